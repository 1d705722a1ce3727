/*
 * Enables JavaScript and DOM storage on a WebView and fits pages to its width using UTF-8 as the
 * default encoding.
 */
package com.belsalin.lanshui.utils.ui;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView 设置
 */
public class WebViewUtils {

    public static void configWebview(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with overview mode, the page's viewport meta tag is honoured and the page is
        // zoomed out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
    }
}
