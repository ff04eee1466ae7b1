package com.pelnevo.common.base;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnevo.common.R;
import com.pelnevo.common.widget.wangx.MyWebView;
import com.pelnevo.zarouter.RouterConstant;

@Route(path = "/common/webloadActivity")
public class WebLoadActivity extends BaseActivity {

    MyWebView webView;
    String link = "";

    @Override
    protected int attachLayoutRes() {
        return R.layout.common_ac_webload;
    }

    @Override
    public void initData() {
        // The page address comes from the STRING_KEY intent extra. A missing extra replaces the
        // empty default with null.
        link = getIntent().getStringExtra(RouterConstant.STRING_KEY);
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.webView);
        findViewById(R.id.llMenu).setVisibility(View.GONE);
    }

    @Override
    public void start() {
        webView.loadUrl(link);
    }
}
