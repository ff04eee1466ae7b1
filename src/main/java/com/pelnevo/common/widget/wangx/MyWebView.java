/*
 * A WebView with JavaScript on, a wide viewport fitted to the screen, zoom off and default
 * caching. Its client swallows link navigation, shows a toast on load errors and cancels loads
 * that hit an SSL error. Page completion and progress reach outside code only through the listener
 * and progress bar given by the two setters; both are null-checked when used, so either may be
 * left unset or set after construction.
 */
package com.pelnevo.common.widget.wangx;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.pelnevo.common.utils.wangx.ToastUtils;

public class MyWebView extends WebView {
    private ProgressBar progressbar;
    private PageFinishedListener pageFinishedListener;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);// 适应屏幕
        getSettings().setSupportZoom(false);        //禁止缩放
        getSettings().setBuiltInZoomControls(false);
        getSettings().setDisplayZoomControls(false);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        getSettings().setLoadsImagesAutomatically(true);
        getSettings().setDefaultTextEncodingName("utf-8");

        setWebChromeClient(new MyWebView.WebChromeClient());
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Passes the finished URL on only when a listener has been registered.
                if (pageFinishedListener != null) pageFinishedListener.onFinish(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                ToastUtils.show("网络异常");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load instead of proceeding past the certificate error.
                handler.cancel();
            }
        });
    }

    /**
     * 进度条
     */
    public void setProgressbar(ProgressBar progressbar) {
        this.progressbar = progressbar;
    }

    public void setPageFinishedListener(PageFinishedListener pageFinishedListener) {
        this.pageFinishedListener = pageFinishedListener;
    }

    public interface PageFinishedListener {
        void onFinish(WebView webView, String url);
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressbar != null) {
                // At 100 the bar is hidden; any lower value shows it again, for example when a new
                // load starts, and updates its progress.
                if (newProgress == 100) {
                    progressbar.setVisibility(GONE);

                } else {
                    if (progressbar.getVisibility() == GONE)
                        progressbar.setVisibility(VISIBLE);
                    progressbar.setProgress(newProgress);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
