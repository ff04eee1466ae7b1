/*
 * Shows an about screen whose two rows open agreement pages. A click builds a route to the same
 * login-module page, passing a title and a URL as string extras along with a slide transition; the
 * clicked row's view id decides which pair is sent.
 */
package com.pelnevo.xiyuan_account.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelnevo.xiyuan_account.R;
import com.pelnevo.xiyuan_account.base.AccountBaseActivity;
import com.pelnevo.zarouter.RouterConstant;

@Route(path = "/account/setting/about")
public class SettingAboutActivity extends AccountBaseActivity implements View.OnClickListener {

    private TextView mTitleTv;
    /**
     * Two clickable rows, both routed to the same agreement page but with different extras.
     */
    private LinearLayout mZhuceLayout, mYinsiLayout;

    @Override
    protected int getLayout() {
        return R.layout.account_ac_setting_about;
    }

    @Override
    protected void initView() {
        mTitleTv = findViewById(R.id.tv_nav_title);
        mZhuceLayout = findViewById(R.id.ll_xieyi_zhuce);
        mYinsiLayout = findViewById(R.id.ll_xieyi_yinsi);
    }

    @Override
    protected void initListener() {
        mZhuceLayout.setOnClickListener(this);
        mYinsiLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTitleTv.setText("关于我们");
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by view id; a click on any other view does nothing.
        if (v.getId() == R.id.ll_xieyi_zhuce) {
            // Navigation starts from this activity so the transition animations can be applied to
            // it.
            ARouter.getInstance().build(RouterConstant.Login.PAGER_XIEYI)
                    .withString("title", "示例注册协议")
                    .withString("url", "https://manager.example/userfiles/Registrationagreement.html")
                    .withTransition(R.anim.page_from_right, R.anim.page_to_left)
                    .navigation(this);
        }else if (v.getId() == R.id.ll_xieyi_yinsi) {
            ARouter.getInstance().build(RouterConstant.Login.PAGER_XIEYI)
                    .withString("title", "示例隐私协议")
                    .withString("url", "https://manager.example/userfiles/Privacypolicy.html")
                    .withTransition(R.anim.page_from_right, R.anim.page_to_left)
                    .navigation(this);
        }
    }
}
