/*
 * Shows a web page inside the app. initView finds the layout's WebView and titles the toolbar from
 * the intent's "title", and start loads the intent's "url".
 */
package com.pelnevo.xiyuan_login.ui;

import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnevo.common.base.BaseActivity;
import com.pelnevo.xiyuan_login.R;

/**
 * 协议页：显示"title"，加载"url"。
 */
@Route(path = "/login/xieyi")
public class XieYiActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected int attachLayoutRes() {
        return R.layout.login_ac_xieyi;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        mWebView = findViewById(R.id.webView);
        initToolBarText(getIntent().getStringExtra("title"));
    }

    @Override
    public void start() {
        // initView must run before start, since mWebView is only assigned there.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
