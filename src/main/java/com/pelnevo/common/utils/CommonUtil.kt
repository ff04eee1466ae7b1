package com.pelnevo.common.utils

import android.content.Context
import android.webkit.WebView

object CommonUtil {

    fun dp2px(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /** Shows an HTML fragment, its images fitted to the page width. */
    fun webViewLoadData(webView: WebView, html: String?) {
        val page = "<html><head><style>img{max-width:100%;height:auto}</style></head><body>${html ?: ""}</body></html>"
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null)
    }
}
