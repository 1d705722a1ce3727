/*
 * Shows the 注册协议 page. The title is sent to the AboutMe endpoint, and the URL in the first reply
 * item is loaded into a WebView set up for JavaScript and pinch zoom. An error code shows the
 * server's message, and a missing or empty URL leaves the view blank.
 */
package com.belsalin.lanshui.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.AboutExplainBriefData;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.StringUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 注册协议
 */
public class RegisterProtocolActivity extends BaseActivity {
    /**
     * Serves both as the screen title and as the title sent to the server, so changing it also
     * changes which entry is requested.
     */
    public static final String TITLE = "注册协议";

    @ViewInject(R.id.webview)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_protocol);
        initView();
        getServiceData();
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, TITLE, null, 0);
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        setting.setDisplayZoomControls(false);
        setting.setLoadWithOverviewMode(true);
        // The wide viewport together with overview mode fits the page to the screen width when it
        // first loads.
        setting.setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, RegisterProtocolActivity.class);
        activity.startActivity(intent);
    }

    private void getServiceData() {
        HttpRequestParams params = new HttpRequestParams("AboutMe");
        params.addBodyParameter("title", TITLE);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() == 0) {
                    // Only the first data item of the reply is read.
                    AboutExplainBriefData data = result.getDataOne(AboutExplainBriefData.class);
                    // When the reply has no URL, nothing is loaded and no message is shown.
                    if (data != null && !StringUtils.isEmpty(data.getUrl())) {
                        webView.loadUrl(data.getUrl());
                    }
                } else {
                    showMessageNoFinish(result);
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity finishes tearing down.
        webView.destroy();
        super.onDestroy();
    }
}
