/*
 * Lets the signed-in user change their nickname, bind a new phone number or reset their password,
 * with one screen layout for every task. The integer extra "tab_name" picks the task: initData
 * reads it into mTabCode, initLayout shows the matching card and builds the countdown timer, and
 * onClick sends the code request or the submit down the path for that task. A code request that
 * succeeds stores the number it went to in mobile and starts the 60-second countdown. Submit is
 * refused until mobile is set. Server calls go through HttpManager, and results are handled in
 * onNext callbacks.
 */
package com.pelnevo.xiyuan_account.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelnevo.common.bean.UserBean;
import com.pelnevo.common.event.UserEvent;
import com.pelnevo.common.utils.wangx.SPUtils;
import com.pelnevo.common.utils.wangx.ToastUtils;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.common.widget.wangx.ClearEditText;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.api.account.CheckNewPhoneApi;
import com.pelnevo.xiyuan_account.api.account.CheckOldPhoneCodeApi;
import com.pelnevo.xiyuan_account.api.account.NewPhoneCodeApi;
import com.pelnevo.xiyuan_account.api.account.OldPhoneCodeApi;
import com.pelnevo.xiyuan_account.api.account.UpdateInfoApi;
import com.pelnevo.xiyuan_account.base.SoftKeyBoardActivity;
import com.pelnevo.common.model.bean.BaseBean;
import com.pelnevo.xiyuan_account.utils.Utils;
import com.pelnevo.zarouter.RouterConstant;
import com.pelnevo.zretrofit.constant.Cons;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;

import java.util.Locale;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class ModifyActivity extends SoftKeyBoardActivity implements View.OnClickListener {
    /**
     * Values for mTabCode, passed in the "tab_name" extra; CHECK_PHONE verifies the current number
     * and then reopens this screen as MODIFY_PHONE.
     */
    public static final int MODIFY_NICKNAME = 0;
    public static final int MODIFY_PHONE = 1;
    public static final int MODIFY_PASSWORD = 2;
    public static final int CHECK_PHONE = 3;

    private TextView mTitleTv, mSubmitTv, mCodeTv;
    private ClearEditText mPhoneEt, mPasswordEt, mAgainEt,mNickNameEt;
    private EditText mCodeEt;
    private CardView mNickNameLayout,mCheckPhoneLayout,mPasswordLayout;

    /**
     * Fixed once in initData and read by every click and callback to pick its branch.
     */
    private int mTabCode;
    /**
     * Built only for the three phone-code tasks, so it stays null for MODIFY_NICKNAME; each caller
     * null-checks it before starting it.
     */
    private CountDownTimer checkPhoneTimer;
    /**
     * Null until a code request succeeds, then holds the number the code went to; submit checks
     * against this, not the text field, so later edits to the field are ignored.
     */
    private String mobile;


    @Override
    protected int getLayout() {
        return R.layout.account_ac_modify;
    }

    @Override
    protected void initView() {
        mTitleTv = findViewById(R.id.tv_nav_title);
        mSubmitTv = findViewById(R.id.tv_submit);
        mPhoneEt = findViewById(R.id.et_phone);
        mPasswordEt = findViewById(R.id.et_password);
        mAgainEt = findViewById(R.id.et_again);
        mCodeTv = findViewById(R.id.tv_code);
        mNickNameEt = findViewById(R.id.et_nickname);
        mCodeEt = findViewById(R.id.et_code);

        //layout
        mNickNameLayout = findViewById(R.id.fl_nickname);
        mCheckPhoneLayout = findViewById(R.id.fl_check_phone);
        mPasswordLayout = findViewById(R.id.fl_password);
    }

    @Override
    protected void initListener() {
        mSubmitTv.setOnClickListener(this);
        mCodeTv.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // A missing extra gives -1, and the screen then fails at once rather than showing no card.
        mTabCode = getIntent().getIntExtra("tab_name", -1);
        if (mTabCode == -1) {
            throw new IllegalArgumentException("can not find tab code");
        }
        initLayout(mTabCode);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from writing to mCodeTv after the activity is gone.
        if (checkPhoneTimer != null) {
            checkPhoneTimer.cancel();
            checkPhoneTimer = null;
        }
        super.onDestroy();
    }

    private void initLayout(int code) {
        switch (code) {
            case  MODIFY_NICKNAME:
                mNickNameLayout.setVisibility(View.VISIBLE);
                mTitleTv.setText("修改昵称");
                mSubmitTv.setText("提交修改");
                break;
            case MODIFY_PHONE:
                mCheckPhoneLayout.setVisibility(View.VISIBLE);
                mTitleTv.setText("绑定手机号");
                mSubmitTv.setText("绑定");
                // Counts down 60 s in 1 s steps; the code button stays disabled while it ticks and
                // is enabled again on finish.
                checkPhoneTimer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long l) {
                        // Rounds the remaining milliseconds to whole seconds and subtracts one,
                        // e.g. l = 59990 gives round(59.99) = 60, minus 1 = 59, shown as "59秒".
                        int sec = (int) (Math.round(l / 1000.0) - 1);
                        if (mCodeTv != null) {
                            mCodeTv.setText(String.format(Locale.CHINA, "%d秒", sec));
                            mCodeTv.setEnabled(false);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (mCodeTv != null) {
                            mCodeTv.setText("点击获取");
                            mCodeTv.setEnabled(true);
                        }
                    }
                };
                break;
            case MODIFY_PASSWORD:
                mCheckPhoneLayout.setVisibility(View.VISIBLE);
                mPasswordLayout.setVisibility(View.VISIBLE);
                mTitleTv.setText("修改密码");
                // Shows the stored phone through Utils.手机号掩码 and locks the field, because the code
                // request for this task sends the user id, not the field text.
                mPhoneEt.setText(Utils.手机号掩码(UserUtils.getInstance().getUser().getPhone()));
                mPhoneEt.setEnabled(false);
                checkPhoneTimer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long l) {
                        int sec = (int) (Math.round(l / 1000.0) - 1);
                        if (mCodeTv != null) {
                            mCodeTv.setText(String.format(Locale.CHINA, "%d秒", sec));
                            mCodeTv.setEnabled(false);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (mCodeTv != null) {
                            mCodeTv.setText("点击获取");
                            mCodeTv.setEnabled(true);
                        }
                    }
                };
                break;
            case CHECK_PHONE:
                mCheckPhoneLayout.setVisibility(View.VISIBLE);
                mTitleTv.setText("验证手机号");
                mSubmitTv.setText("下一步");
                mPhoneEt.setText((Utils.手机号掩码(UserUtils.getInstance().getUser().getPhone())));
                mPhoneEt.setEnabled(false);
                checkPhoneTimer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long l) {
                        int sec = (int) (Math.round(l / 1000.0) - 1);
                        if (mCodeTv != null) {
                            mCodeTv.setText(String.format(Locale.CHINA, "%d秒", sec));
                            mCodeTv.setEnabled(false);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (mCodeTv != null) {
                            mCodeTv.setText("点击获取");
                            mCodeTv.setEnabled(true);
                        }
                    }
                };
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_submit) {
            switch (mTabCode) {
                case  MODIFY_NICKNAME:
                    String nickname = mNickNameEt.getText().toString().trim();
                    verifyNickName(nickname);
                    break;
                case  MODIFY_PHONE:
                case  MODIFY_PASSWORD:
                case  CHECK_PHONE:
                    // The three phone tasks share these checks: a code must have been requested
                    // successfully (mobile set) and the typed code must not be blank.
                    String code = mCodeEt.getText().toString().trim();
                    if (mobile==null) {
                        ToastUtils.show("请获取验证码");
                        break;
                    }
                    if (code.isEmpty()) {
                        ToastUtils.show("请输入验证码");
                        break;
                    }
                    // Only the password task also needs both password fields filled and equal
                    // before the code is checked.
                    if (mTabCode == MODIFY_PASSWORD) {
                        //密码
                        String password=mPasswordEt.getText().toString();
                        String pass2 = mAgainEt.getText().toString();

                        if (password.isEmpty()) {
                            ToastUtils.show("请输入新密码");
                            break;
                        } else if (pass2.isEmpty()) {
                            ToastUtils.show("请确认密码");
                            break;
                        } else if (!password.equals(pass2)) {
                            ToastUtils.show("密码不一致,请重新输入");
                            break;
                        }
                        startValidateCode(mobile, code,password,pass2);
                    }else {
                        startValidateCode(mobile, code, null,null);
                    }
                    break;
                default:
                    break;
            }
        } else if (view.getId() == R.id.tv_code) {
            // CHECK_PHONE and MODIFY_PASSWORD request a code for the account's existing number by
            // user id, while MODIFY_PHONE sends one to the number typed in.
            if (mTabCode == CHECK_PHONE) {
                OldPhoneCodeApi api=new OldPhoneCodeApi(new HttpOnNextListener<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Records the stored phone as mobile only after the server accepts the
                        // request, which unlocks submit.
                        mobile= UserUtils.getInstance().getUser().getPhone();
                        if (checkPhoneTimer != null) {
                            checkPhoneTimer.start();
                        }
                    }
                },this,UserUtils.getInstance().getUser().getUserId());
                HttpManager.getInstance().doHttpDeal(api);
            } else if (mTabCode == MODIFY_PHONE) {
                String phone = mPhoneEt.getText().toString();
                startGetCode(phone);
            } else if (mTabCode == MODIFY_PASSWORD) {
                OldPhoneCodeApi api=new OldPhoneCodeApi(new HttpOnNextListener<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        mobile= UserUtils.getInstance().getUser().getPhone();
                        if (checkPhoneTimer != null) {
                            checkPhoneTimer.start();
                        }
                    }
                },this,UserUtils.getInstance().getUser().getUserId());
                HttpManager.getInstance().doHttpDeal(api);
            }
        }
    }


    /**
     * 发送验证码
     */
    private void startGetCode(String phone) {
        // Checks for an empty entry before the format check, so each case gets its own toast.
        if (phone.isEmpty()) {
            ToastUtils.show("请输入手机号");
            return;
        } else if (!Utils.checkPhone(phone)) {
            ToastUtils.show("手机号格式有误");
            return;
        }
        NewPhoneCodeApi api=new NewPhoneCodeApi(new HttpOnNextListener<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                // Assigned inside the success callback, so a failed send leaves mobile unchanged
                // and submit stays blocked.
                mobile = phone;
                if (checkPhoneTimer != null) {
                    checkPhoneTimer.start();
                }
            }
        },this,phone);
        HttpManager.getInstance().doHttpDeal(api);
    }
    /**
     * 验证码
     */
    private void startValidateCode(String phone, String code, String password, String pass2) {
        // These are separate ifs, not else-ifs, but mTabCode never changes, so at most one request
        // is sent.
        if (mTabCode==CHECK_PHONE) {
            CheckOldPhoneCodeApi api=new CheckOldPhoneCodeApi(new HttpOnNextListener<String>() {
                @Override
                public void onNext(String s) {
                    // A correct old-phone code opens a fresh instance of this screen in
                    // MODIFY_PHONE mode and closes this one, so going back does not return to the
                    // check step.
                    Intent intent=new Intent(ModifyActivity.this,ModifyActivity.class);
                    intent.putExtra("tab_name",MODIFY_PHONE);
                    startActivity(intent);
                    overridePendingTransition(R.anim.page_from_right,R.anim.page_to_left);
                    finish();
                }
            },this,UserUtils.getInstance().getUser().getUserId(),code);
            HttpManager.getInstance().doHttpDeal(api);
        }
        if (mTabCode==MODIFY_PHONE) {
            CheckNewPhoneApi api=new CheckNewPhoneApi(new HttpOnNextListener<BaseBean>() {
                @Override
                public void onNext(BaseBean baseBean) {
                    ToastUtils.show("绑定成功");
                    // After binding, the session token and cached user are cleared and the new
                    // number is saved under "sp_phone". The login page then opens with NEW_TASK
                    // and CLEAR_TASK, which removes every screen behind it.
                    Cons.TOKEN_ID=null;
                    UserUtils.getInstance().clearUser();
                    SPUtils.putString(ModifyActivity.this,"sp_phone",phone);
                    ARouter.getInstance().build(RouterConstant.Login.PAGER_LOGIN)
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .withTransition(R.anim.page_from_right,R.anim.page_to_left)
                            .navigation(ModifyActivity.this);
                }
            },this,UserUtils.getInstance().getUser().getUserId(),phone,code);
            HttpManager.getInstance().doHttpDeal(api);
        }
        if (mTabCode==MODIFY_PASSWORD) {
            CheckOldPhoneCodeApi api=new CheckOldPhoneCodeApi(new HttpOnNextListener<String>() {
                @Override
                public void onNext(String s) {
                    // The new password is sent only after the server accepts the code, in a bean
                    // carrying just the user id and password.
                    UserBean bean = new UserBean();
                    bean.setId(UserUtils.getInstance().getUser().getUserId());
                    bean.setPassword(password);
                    updateUserInfo(bean);
                }
            },this,UserUtils.getInstance().getUser().getUserId(),code);
            HttpManager.getInstance().doHttpDeal(api);
        }
    }


    private void verifyNickName(String nickname) {
        // Accepts only 2 to 10 characters from U+4E00 to U+9FA5, so letters, digits, spaces or "张"
        // alone (one character) fail and show the hint string.
        Pattern p = Pattern.compile("^[\u4E00-\u9FA5]{2,10}$");
        if (p.matcher(nickname).matches()) {
            UserBean bean = new UserBean();
            bean.setId(UserUtils.getInstance().getUser().getUserId());
            bean.setUsername(nickname);
            updateUserInfo(bean);
        } else {
            ToastUtils.show(getResources().getString(R.string.account_account_modify_hint_nikename));
        }
    }

    private void updateUserInfo(UserBean info) {
        UpdateInfoApi api=new UpdateInfoApi(new HttpOnNextListener<UserBean>() {
            @Override
            public void onNext(UserBean userBean) {
                // Copies the changed field from the server's reply into the cached user for this
                // task, saves it and posts a UserEvent. It then shows the toast and calls
                // onClickNavBack(null); a task not matched here shows an empty toast.
                UserBean userInfo = UserUtils.getInstance().getUser();
                String resultHint = "";
                if (mTabCode == MODIFY_NICKNAME) {
                    userInfo.setUserName(userBean.getUsername());
                    resultHint = "昵称修改成功";
                }
                else if (mTabCode == MODIFY_PHONE) {
                    userInfo.setPhone(userBean.getPhone());
                    resultHint = "绑定成功";
                }
                else if (mTabCode == MODIFY_PASSWORD) {
                    userInfo.setPassword(userBean.getPassword());
                    resultHint = "密码修改成功";
                }
                UserUtils.getInstance().setUser(userInfo);
                EventBus.getDefault().post(new UserEvent(userInfo));
                ToastUtils.show(resultHint);
                onClickNavBack(null);
            }
        },this,info);
        HttpManager.getInstance().doHttpDeal(api);
    }


}
