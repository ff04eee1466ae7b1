/*
 * Runs the settings screen: it shows the cache size, clears the cache on confirmation, opens the
 * about page and logs the user out. initData measures the cache folder on a background thread and
 * posts the result into mCacheTv, whose text later decides whether clearing runs. onClick
 * dispatches by view id to a confirm dialog for cache or logout, or to a route for about. Logging
 * out calls the server and, on success, drops the token and stored user before restarting at the
 * login page.
 */
package com.pelnevo.xiyuan_account.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelnevo.common.utils.wangx.ToastUtils;
import com.pelnevo.common.utils.wangx.UserUtils;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.api.setting.LoginOutApi;
import com.pelnevo.xiyuan_account.base.AccountBaseActivity;
import com.pelnevo.common.model.bean.BaseBean;
import com.pelnevo.xiyuan_account.utils.DataCleanUtils;
import com.pelnevo.xiyuan_account.utils.FileUtils;
import com.pelnevo.zarouter.RouterConstant;
import com.pelnevo.zretrofit.constant.Cons;
import com.pelnevo.zretrofit.http.HttpManager;
import com.pelnevo.zretrofit.listener.HttpOnNextListener;

import java.io.File;

/**
 * 设置
 */

@Route(path = "/account/setting")
public class SettingActivity extends AccountBaseActivity implements View.OnClickListener {

    /**
     * mCacheTv's text is both what the user sees and the state clearCache checks before deleting.
     */
    private TextView mTitleTv, mCacheTv, mLogoutTv;
    private LinearLayout mCacheLayout, mUpdateLayout, mAboutLayout;

    @Override
    protected int getLayout() {
        return R.layout.account_ac_setting;
    }

    @Override
    protected void initView() {
        mTitleTv = findViewById(R.id.tv_nav_title);
        mCacheTv = findViewById(R.id.tv_cache);
        mLogoutTv = findViewById(R.id.tv_logout);
        mCacheLayout = findViewById(R.id.ll_cache);
        mAboutLayout = findViewById(R.id.ll_about);
    }

    @Override
    protected void initListener() {
        mCacheLayout.setOnClickListener(this);
        mAboutLayout.setOnClickListener(this);
        mLogoutTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTitleTv.setText(R.string.account_setting);

        // Measuring a folder walks the file system, so it runs off the main thread; any exception
        // is only logged and leaves the label as the layout set it.
        new Thread(() -> {
            try {
                String cacheSize = DataCleanUtils.getCacheSize(new File(FileUtils.getDiskCacheDir(SettingActivity.this)));
                // views may only be touched on the main thread
                runOnUiThread(() -> {
                    // The result arrives later from the background thread, so the label is checked
                    // before it is written.
                    if(mCacheTv != null){
                        mCacheTv.setText(cacheSize);
                    }
                });
            } catch (Exception e) {
                Log.d("devtag", "Get Cache File Size Error");
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_cache) {
            clearCache();
        } else if (v.getId() == R.id.ll_about) {
            ARouter.getInstance().build(RouterConstant.Account.PAGER_SETTING_ABOUT)
                    .withTransition(R.anim.page_from_right, R.anim.page_to_left)
                    .navigation(this);
        } else if (v.getId() == R.id.tv_logout) {
            logout();
        }
    }

    /**
     * 退出登录
     */
    private void logout() {
        new MaterialDialog.Builder(this)
                .title("确定要退出登录吗?")
                .positiveText("退出")
                .negativeText("取消")
                .onPositive((dialog, which) -> {
                    LoginOutApi api = new LoginOutApi(new HttpOnNextListener<BaseBean>() {

                        @Override
                        public void onNext(BaseBean data) {
                            // The shared token and stored user are cleared first so the login page
                            // starts with no session left.
                            Cons.TOKEN_ID = null;
                            UserUtils.getInstance().clearUser();
                            // NEW_TASK together with CLEAR_TASK removes every activity in the
                            // current task, so pressing back on the login page does not return to
                            // signed-in screens.
                            ARouter.getInstance().build(RouterConstant.Login.PAGER_LOGIN)
                                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .withTransition(R.anim.page_from_right, R.anim.page_to_left)
                                    .navigation(SettingActivity.this);
                        }
                    }, this);
                    HttpManager.getInstance().doHttpDeal(api);
                    // The dialog closes as soon as the request is sent, without waiting for the
                    // reply.
                    dialog.dismiss();
                })
                .onNegative((dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * 检查更新
     */
    private void checkVersion() {
        ToastUtils.show("待接");
    }

    /**
     * 清理缓存
     */
    private void clearCache() {
        new MaterialDialog.Builder(this)
                .title("清除缓存")
                .content("确定要清除当前的缓存内容吗?")
                .positiveText("清除")
                .negativeText("取消")
                .onPositive((dialog, which) -> {
                    String currentCache = mCacheTv.getText().toString();
                    // Deletion is skipped when the label is empty or already reads 0.00KB, the
                    // same text written below after a clear, so confirming a second time deletes
                    // nothing.
                    if(!currentCache.isEmpty() && !"0.00KB".equals(currentCache)) {
                        try {
                            // Clears the external cache directory and then the internal one; if
                            // the first call throws, the second is skipped and the label is not
                            // reset.
                            DataCleanUtils.deleteFolderFile(getExternalCacheDir().getPath(), true);
                            DataCleanUtils.deleteFolderFile(getCacheDir().getPath(), true);
                            if(mCacheTv != null){
                                mCacheTv.setText("0.00KB");
                                ToastUtils.show("清理完毕");
                            }
                        } catch (Exception e) {
                            Log.d("devtag", "Clean Cache File Error");
                        }
                    }
                    dialog.dismiss();
                })
                .onNegative((dialog, which) -> dialog.dismiss())
                .show();
    }

}
