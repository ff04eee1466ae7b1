/*
 * Final step of adding a baby: it shows the collected details, then uploads the portrait and saves
 * the baby record on the server. initData reads picUrl, period, sex, born and name from the intent
 * and throws if any of them is missing. Tapping save starts uploadPic, and the upload's success
 * callback calls realSave with the server-side image URLs. realSave's callback updates the locally
 * stored user and posts a UserEvent. It then opens either the main screen with the task cleared or
 * BabyManageActivity carrying the new baby.
 */
package com.pelnevo.xiyuan_account.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.pelnevo.common.bean.BabyBean;
import com.pelnevo.common.bean.UserBean;
import com.pelnevo.common.event.UserEvent;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.api.manage.SaveApi;
import com.pelnevo.xiyuan_account.api.upload.SingleApi;
import com.pelnevo.xiyuan_account.base.AccountBaseActivity;
import com.pelnevo.common.bean.PicBean;
import com.pelnevo.zarouter.RouterConstant;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加宝宝的最后界面，上传信息
 */
public class BabyManageAddActivity extends AccountBaseActivity implements View.OnClickListener {
    private TextView mTitleTv;
    private TextView mSaveTv;
    private TextView mNameTv;
    private TextView mSexTv;
    private TextView mBornTv;
    private TextView mDateTv;
    private CircleImageView mPortraitImage;
    /**
     * Path of the chosen portrait; uploadPic wraps it in a File, so it must name a local file.
     */
    private String picUrl;
    private String period;
    private String born;
    private String name;
    private String sex;
    /**
     * Read from the "isFirst" extra, false when absent; after a successful save it chooses between
     * the main screen and BabyManageActivity.
     */
    private boolean isFirst;

    @Override
    protected int getLayout() {
        return R.layout.account_ac_manage_add;
    }

    @Override
    protected void initView() {
        mTitleTv = findViewById(R.id.tv_nav_title);
        mSaveTv = findViewById(R.id.tv_save);
        mNameTv = findViewById(R.id.tv_name);
        mSexTv = findViewById(R.id.tv_sex);
        mBornTv = findViewById(R.id.tv_born);
        mDateTv = findViewById(R.id.tv_date);
        mPortraitImage = findViewById(R.id.iv_portrait);
    }

    @Override
    protected void initListener() {
        mSaveTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTitleTv.setText(R.string.account_baby_add);
        picUrl = getIntent().getStringExtra("picUrl");
        period = getIntent().getStringExtra("period");
        sex = getIntent().getStringExtra("sex");
        born = getIntent().getStringExtra("born");
        name = getIntent().getStringExtra("name");
        isFirst = getIntent().getBooleanExtra("isFirst",false);
        // Each required extra is checked and a missing one throws IllegalArgumentException, so
        // callers must pass all five.
        if (picUrl == null) {
            throw new IllegalArgumentException("can not find picUrl");
        }
        if (period == null) {
            throw new IllegalArgumentException("can not find period");
        }
        if (sex == null) {
            throw new IllegalArgumentException("can not find sex");
        }
        if (born == null) {
            throw new IllegalArgumentException("con not find born");
        }
        if (name == null) {
            throw new IllegalArgumentException("con not find name");
        }

        // Turns display text of the form "<year>年<MM>月<DD>日" into "<year>-<MM>-<DD>"; this dashed
        // form is both shown and later sent to the server.
        born = born.replace("年", "-").replace("月", "-").replace("日", "");

        Glide.with(this).load(picUrl).into(mPortraitImage);
        mNameTv.setText(name);
        // Any sex value other than "MAN" (case-insensitive) is shown as female.
        mSexTv.setText("MAN".equalsIgnoreCase(sex) ? "男" : "女");
        mBornTv.setText(born);
        // Only period "BORN" keeps the layout's default date label; any other period switches it
        // to the due-date label.
        if (!"BORN".equalsIgnoreCase(period)) {
            mDateTv.setText("预  产  期");
        }


    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_save) {
            // Passes the field values, so the date sent is the dashed form produced in initData.
            uploadPic(picUrl, period, sex, born, name);
        }
    }

    /**
     * 上传图片
     */
    private void uploadPic(String picUrl, final String period, final String sex, final String born, final String name) {
        SingleApi api = new SingleApi(new HttpOnNextListener<PicBean>() {
            @Override
            public void onNext(PicBean picBean) {
                // The save request is built only here, after the upload returns, and it uses the
                // server's full and relative URLs instead of the local path.
                realSave(picBean.getUrl(), picBean.getRelativeUrl(), period, sex, born, name);
            }
        }, this, "BABY_IMAGE", new File(picUrl));
        api.setShowProgress(true);
        api.setCancel(false);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 信息存储
     */
    private void realSave(String picUrl, final String relativePicUrl, final String period, String sex, String born, String name) {
        SaveApi saveApi = new SaveApi(new HttpOnNextListener<BabyBean>() {
            @Override
            public void onNext(BabyBean babyBean) {
                //userBean 数据更新
                babyBean.setChildPicture(relativePicUrl);
                // The baby, now carrying the relative image path, is appended to the cached user's
                // list, and a new list is created when the user had none.
                UserBean userBean = UserUtils.getInstance().getUser();
                if(userBean.getBabyInfoList() != null){
                    userBean.getBabyInfoList().add(babyBean);
                }else{
                    List<BabyBean> babyBeans = new ArrayList<>();
                    babyBeans.add(babyBean);
                    userBean.setBabyInfoList(babyBeans);
                }
                //更新本地用户信息
                UserUtils.getInstance().setUser(userBean);
                //发送用户变更事件给其它页面处理
                EventBus.getDefault().post(new UserEvent(userBean));
                //新增宝宝成功，跳转到主页
                if(isFirst){
                    // For the first baby, the whole task is cleared and the main screen opens, so
                    // back cannot return to the add flow.
                    ARouter.getInstance().build(RouterConstant.MAIN_ACTIVITY)
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .withTransition(R.anim.page_from_right, R.anim.page_to_left)
                            .navigation(BabyManageAddActivity.this);
                }else {
                    // Otherwise BabyManageActivity receives the saved baby under "babyBean" and
                    // appends it in onNewIntent, where it counts toward the three-baby limit.
                    Intent intent = new Intent(BabyManageAddActivity.this, BabyManageActivity.class);
                    intent.putExtra("babyBean", babyBean);
                    startActivity(intent);
                }
            }
        }, this, UserUtils.getInstance().getUser().getUserId(), picUrl, name, sex, born, period);
        saveApi.setShowProgress(true);
        saveApi.setCancel(false);
        HttpManager.getInstance().doHttpDeal(saveApi);
    }
}
