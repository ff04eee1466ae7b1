/*
 * Account settings screen that shows the stored user's portrait, nickname, masked phone and
 * QQ/WeChat binding state, and lets the user change each one. Clicks lead to a portrait picker, to
 * ModifyActivity with a mode code, or to a QQ or WeChat bind or unbind. Each bind, unbind or
 * portrait update that succeeds writes the changed user back to UserUtils and posts a UserEvent,
 * which this screen also receives and redraws from through initLayout. QQ login and picture
 * results come back through onActivityResult, while a WeChat bind goes on only when a
 * WeChatBandEvent arrives on the event bus.
 */
package com.pelnevo.xiyuan_account.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelnevo.common.bean.UserBean;
import com.pelnevo.common.event.UserEvent;
import com.pelnevo.common.event.WeChatBandEvent;
import com.pelnevo.common.utils.wangx.ToastUtils;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.common.utils.wangx.WeChatLoginUtils;
import com.pelnevo.permission.wangx.PermissionUtils;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.api.account.BandQQorWeChatAccountApi;
import com.pelnevo.xiyuan_account.api.account.UnBandQQorWeChatAccountApi;
import com.pelnevo.xiyuan_account.api.account.UpdateInfoApi;
import com.pelnevo.xiyuan_account.api.upload.SingleApi;
import com.pelnevo.xiyuan_account.base.AccountBaseActivity;
import com.pelnevo.common.bean.PicBean;
import com.pelnevo.common.model.bean.BaseBean;
import com.pelnevo.xiyuan_account.utils.Utils;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：账户设置
 */
@Route(path = "/account/account")
public class AccountActivity extends AccountBaseActivity implements View.OnClickListener {

    private TextView mTitleTv;
    private TextView mNickNameTv;
    private TextView mPhoneTv;
    /**
     * The text of these two labels doubles as binding state: onClick compares it with the literal
     * 未绑定 to choose between binding and unbinding.
     */
    private TextView mQQTv;
    private TextView mWeChatTv;
    private CircleImageView mPortraitIv;
    private LinearLayout mPortraitLayout;
    private LinearLayout mNickNameLayout;
    private LinearLayout mPhoneLayout;
    private LinearLayout mPasswordLayout;
    private LinearLayout mQQLayout;
    private LinearLayout mWeChatLayout;

    @Override
    protected int getLayout() {
        return R.layout.account_ac_account;
    }

    @Override
    protected void initView() {
        mTitleTv = findViewById(R.id.tv_nav_title);
        mNickNameTv = findViewById(R.id.tv_nikename);
        mPhoneTv = findViewById(R.id.tv_phone);
        mQQTv = findViewById(R.id.tv_qq);
        mWeChatTv = findViewById(R.id.tv_wechat);

        mPortraitIv = findViewById(R.id.iv_portrait);

        mPortraitLayout = findViewById(R.id.ll_portriat);
        mNickNameLayout = findViewById(R.id.ll_nickname);
        mPhoneLayout = findViewById(R.id.ll_phone);
        mPasswordLayout = findViewById(R.id.ll_password);
        mQQLayout = findViewById(R.id.ll_qq);
        mWeChatLayout = findViewById(R.id.ll_wechat);
    }

    @Override
    protected void initListener() {
        mPortraitLayout.setOnClickListener(this);
        mNickNameLayout.setOnClickListener(this);
        mPhoneLayout.setOnClickListener(this);
        mPasswordLayout.setOnClickListener(this);
        mQQLayout.setOnClickListener(this);
        mWeChatLayout.setOnClickListener(this);
        // This registration is what delivers UserEvent and WeChatBandEvent to the subscriber
        // methods below; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void initData() {
        mTitleTv.setText(R.string.account_account);
        // Without a stored user this clears the stored user and closes the screen, so it never
        // renders with a null user.
        if (UserUtils.getInstance().getUser() != null)
            initLayout(UserUtils.getInstance().getUser());
        else {
            UserUtils.getInstance().clearUser();
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // The nickname, phone and password rows all open ModifyActivity and differ only in the
        // mode code; the phone row uses the phone-check code rather than a modify code.
        if (view.getId() == R.id.ll_portriat) {
            openCamera();
        } else if (view.getId() == R.id.ll_nickname) {
            intoModifyPage(ModifyActivity.MODIFY_NICKNAME);
        } else if (view.getId() == R.id.ll_phone) {
            intoModifyPage(ModifyActivity.CHECK_PHONE);
        } else if (view.getId() == R.id.ll_password) {
            intoModifyPage(ModifyActivity.MODIFY_PASSWORD);
        } else if (view.getId() == R.id.ll_qq) {

            // The action follows the label last drawn by initLayout, not a fresh look at the
            // stored user.
            if ("未绑定".equals(mQQTv.getText().toString())) {//未绑定的状态
                bandQQ();
            } else {
                // The social object is read without a null check; initLayout only draws the bound
                // label when getSocial() is non-null, and unbinding clears fields without removing
                // the object, so a bound label implies it exists.
                unBandQQorWeChat(UserUtils.getInstance().getUser().getUserId(), UserUtils.getInstance().getUser().getSocial().getQQProviderId(),
                        UserUtils.getInstance().getUser().getSocial().getQQProviderUserId());
            }
        } else if (view.getId() == R.id.ll_wechat) {

            if ("未绑定".equals(mWeChatTv.getText().toString())) {
                bandWeChat();
            } else {
                unBandQQorWeChat(UserUtils.getInstance().getUser().getUserId(), UserUtils.getInstance().getUser().getSocial().getWeiXinProviderId(),
                        UserUtils.getInstance().getUser().getSocial().getWeiXinProviderUserId());
            }

        }
    }

    /**
     * 接收user变化，刷新页面
     *
     * @param userEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent userEvent) {
        // An event without a user is ignored and the screen stays as it was.
        if (userEvent.getUserBean() != null)
            initLayout(userEvent.getUserBean());

    }

    /**
     * 接收WeChatBandEvent
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatBandEvent(WeChatBandEvent event) {
        Log.d("wangx", "接收到EventBus");
        // Only an event carrying a unionid starts the bind request; that value is sent as the
        // WeChat provider user id.
        if (event.getUnionid() != null) {
            bindWeChatAccount(event.getUnionid());
        }

    }

    /**
     * Glide falls back to account_portrait when the picture fails to load. QQ or WeChat is drawn
     * as bound exactly when its provider id is non-empty, and a missing social object marks both
     * as unbound.
     */
    private void initLayout(UserBean userBean) {
        RequestOptions options = new RequestOptions().error(R.drawable.account_portrait);
        Glide.with(this).load(userBean.getUserPicture()).apply(options).into(mPortraitIv);
        mNickNameTv.setText(userBean.getUserName());
        mPhoneTv.setText(Utils.手机号掩码(userBean.getPhone()));
        if (userBean.getSocial() == null) {//初始化绑定状态
            mQQTv.setText("未绑定");
            mWeChatTv.setText("未绑定");
        } else {
            if (TextUtils.isEmpty(userBean.getSocial().getQQProviderId())) {
                mQQTv.setText("未绑定");
            } else {
                mQQTv.setText("已绑定");
            }

            if (TextUtils.isEmpty(userBean.getSocial().getWeiXinProviderId())) {
                mWeChatTv.setText("未绑定");
            } else {
                mWeChatTv.setText("已绑定");
            }
        }


    }

    /**
     * Builds a bottom dialog with camera, album and cancel actions. Both picture actions start
     * PictureSelector with forResult, so the chosen file arrives later in onActivityResult under
     * REQUEST_CAMERA or CHOOSE_REQUEST.
     */
    private void openCamera() {
        final Dialog dialog = new Dialog(this, R.style.account_MyDialog);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.account_dialog_camera);
        dialog.findViewById(R.id.tv_camera).setOnClickListener(v -> {
            // Camera and storage permissions are requested first; the rationale callback asks
            // again, and a toast appears only for permissions denied forever, so a plain denial
            // ends silently.
            PermissionUtils.permission(Manifest.permission_group.CAMERA, Manifest.permission_group.STORAGE).rationale(shouldRequest -> {
                shouldRequest.again(true);
            }).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    PictureSelector.create(AccountActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .imageFormat(".png")// 拍照保存图片格式后缀
                            .setOutputCameraPath("/佑贝")// 自定义拍照保存路径
                            .compress(true)// 是否压缩
                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                            .forResult(PictureConfig.REQUEST_CAMERA);
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever,
                                     List<String> permissionsDenied) {
                    if (!permissionsDeniedForever.isEmpty()) {
                        ToastUtils.show(getResources().getString(R.string.account_permission_ondenied));
                    }
                }
            }).request();
            // The dialog closes as soon as the permission request starts, without waiting for its
            // outcome.
            dialog.dismiss();
        });
        dialog.findViewById(R.id.tv_album).setOnClickListener(v -> {
            // The album allows a single image and hides its own camera entry; as in the camera
            // path, images of 100 KB or less are left uncompressed.
            PictureSelector.create(AccountActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .isCamera(false)
                    .glideOverride(160, 160)
                    .compress(true)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.account_DialogBottom);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both picker codes share one path: the picked image is uploaded, and the relative URL the
        // server returns is then saved as the user's picture through updateUserInfo.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST: // 相册选择
            case PictureConfig.REQUEST_CAMERA: // 拍照
                if (resultCode == Activity.RESULT_OK && data != null) {
                    List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                    // Only the first item is taken, which matches maxSelectNum(1) in the album
                    // call; the compressed path is used because both picker calls set
                    // compress(true).
                    String path = localMediaList.get(0).getCompressPath();

                    SingleApi singleApi = new SingleApi(new HttpOnNextListener<PicBean>() {
                        @Override
                        public void onNext(PicBean picBean) {
                            String relativeUrl = picBean.getRelativeUrl();

                            // The update body is a new UserBean holding only the user id and the
                            // new relative URL.
                            UserBean userBean = new UserBean();
                            userBean.setId(UserUtils.getInstance().getUser().getUserId());
                            userBean.setUserPicture(relativeUrl);

                            updateUserInfo(userBean);
                        }

                    }, this, "USER_IMAGE", new File(path));
                    singleApi.setShowProgress(true);
                    singleApi.setCancel(false);
                    HttpManager.getInstance().doHttpDeal(singleApi);
                }
                break;

            // Results under these two request codes are passed to the Tencent SDK so the QQ login
            // started in bandQQ can finish; no listener is given in this call.
            case 11101: // QQ登录
            case 10102:
                Tencent.onActivityResultData(requestCode, resultCode, data, null);
                break;
        }

        // The superclass gets every result after the local handling, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateUserInfo(UserBean userBean) {
        UpdateInfoApi updateInfoApi = new UpdateInfoApi(new HttpOnNextListener<UserBean>() {
            @Override
            public void onNext(UserBean model) {
                // Only the picture is copied from the server reply onto the stored user, so every
                // other field keeps its local value.
                UserBean user = UserUtils.getInstance().getUser();
                user.setUserPicture(model.getUserPicture()); //更新信息，刷新我的界面
                UserUtils.getInstance().setUser(user);
                EventBus.getDefault().post(new UserEvent(user));

                ToastUtils.show("头像设置成功");
            }
        }, this, userBean);
        HttpManager.getInstance().doHttpDeal(updateInfoApi);

    }

    private void intoModifyPage(int tabName) {
        Intent intent = new Intent(this, ModifyActivity.class);
        // The mode code travels as the int extra tab_name.
        intent.putExtra("tab_name", tabName);
        startActivity(intent);
        overridePendingTransition(R.anim.page_from_right, R.anim.page_to_left);
    }


    /**
     * 第三方登陆
     */
    private void bandQQ() {
        // A new Tencent instance is made on each bind attempt and the login asks for scope all.
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        tencent.login(this, "all", new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // The login result is treated as a JSON object and only its openid is used; if
                // openid is missing, JSONException is printed and no bind request is sent.
                JSONObject jsonObject = (JSONObject) o;
                try {
                    String openId = jsonObject.getString("openid");
                    bindQQAccount(openId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(UiError uiError) {
                Log.e("wangx", "uiError = " + uiError.errorDetail);
                ToastUtils.show("登录错误");
            }

            @Override
            public void onCancel() {
                ToastUtils.show("登录取消");
            }
        });
    }

    /**
     * Both checks stop with a toast before any request; when they pass, the request is sent and
     * nothing here waits for the answer, since the bind goes on only when a WeChatBandEvent with a
     * unionid reaches onWeChatBandEvent.
     */
    private void bandWeChat() {
        //微信SDK未初始化
        if (WeChatLoginUtils.api == null) {
            ToastUtils.show("微信SDK初始化错误");
            return;
        }

        //判断微信是否安装
        if (!WeChatLoginUtils.api.isWXAppInstalled()) {
            ToastUtils.show("您还未安装微信客户端");
            return;
        }
        //请求登录信息
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "yubei_wx_band";
        //执行请求
        WeChatLoginUtils.api.sendReq(req);
    }

    /**
     * 绑定QQ
     */
    private void bindQQAccount(String openId) {
        // On success the stored user's social object is created if absent, then its QQ provider id
        // is set to qq and its provider user id to the openid; the non-empty provider id is what
        // makes initLayout draw the QQ row as bound after the UserEvent.
        BandQQorWeChatAccountApi bandQQorWeChatAccountApi = new BandQQorWeChatAccountApi(new HttpOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean model) {
                ToastUtils.show("绑定成功");
                UserBean user = UserUtils.getInstance().getUser();
                if (user.getSocial() == null) {
                    UserBean.SocialBean socialBean = new UserBean.SocialBean();
                    socialBean.setQQProviderId("qq");
                    socialBean.setQQProviderUserId(openId);
                    user.setSocial(socialBean);
                } else {
                    user.getSocial().setQQProviderId("qq");
                    user.getSocial().setQQProviderUserId(openId);
                }

                UserUtils.getInstance().setUser(user);
                //通知修改
                EventBus.getDefault().post(new UserEvent(user));
            }
        }, this, UserUtils.getInstance().getUser().getUserId(), "qq", openId);
        HttpManager.getInstance().doHttpDeal(bandQQorWeChatAccountApi);
    }

    private void bindWeChatAccount(String unionid) {

        // Works like bindQQAccount but with provider weixin and the unionid; it also sets
        // life-cycle code 1 on the request, which the QQ bind and the unbind calls leave unset.
        BandQQorWeChatAccountApi bandQQorWeChatAccountApi = new BandQQorWeChatAccountApi(new HttpOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean model) {
                ToastUtils.show("绑定成功");
                UserBean user = UserUtils.getInstance().getUser();
                if (user.getSocial() == null) {
                    UserBean.SocialBean socialBean = new UserBean.SocialBean();
                    socialBean.setWeiXinProviderId("weixin");
                    socialBean.setWeiXinProviderUserId(unionid);
                    user.setSocial(socialBean);
                } else {
                    user.getSocial().setWeiXinProviderId("weixin");
                    user.getSocial().setWeiXinProviderUserId(unionid);
                }
                UserUtils.getInstance().setUser(user);
                //通知修改
                EventBus.getDefault().post(new UserEvent(user));
            }
        }, this, UserUtils.getInstance().getUser().getUserId(), "weixin", unionid);
        bandQQorWeChatAccountApi.setLifeCycleCode(1);
        HttpManager.getInstance().doHttpDeal(bandQQorWeChatAccountApi);
    }

    /**
     * 解除绑定QQ或WeChat
     */
    private void unBandQQorWeChat(String userId, String who, String openId) {

        // The provider value is the one read from the stored social object, so it is qq or weixin
        // as written by the bind methods; on success the matching provider fields are set to null,
        // and that null id is what makes initLayout draw 未绑定 again.
        UnBandQQorWeChatAccountApi unBandQQorWeChatAccountApi = new UnBandQQorWeChatAccountApi(new HttpOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean model) {
                ToastUtils.show("解绑成功");
                UserBean user = UserUtils.getInstance().getUser();

                // Any value other than qq clears the WeChat fields.
                if ("qq".equals(who)) {
                    user.getSocial().setQQProviderId(null);
                    user.getSocial().setQQProviderUserId(null);
                } else {
                    user.getSocial().setWeiXinProviderId(null);
                    user.getSocial().setWeiXinProviderUserId(null);
                }

                UserUtils.getInstance().setUser(user);
                //通知修改
                EventBus.getDefault().post(new UserEvent(user));
            }
        }, this, userId, who, openId);
        HttpManager.getInstance().doHttpDeal(unBandQQorWeChatAccountApi);


    }


}
