/*
 * Shows one help or about page inside a WebView. startUi passes the chosen EnumTitle's display
 * name as the "title" extra, and onCreate reads it back. It then sets up the top bar and the
 * WebView and posts an "AboutMe" request carrying that title. When the response code is 0, the
 * returned data's URL is loaded into the WebView. Only the about topic also shows a version line.
 */
package com.belsalin.lanshui.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.AboutExplainBriefData;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.StringUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AboutExplainBriefActivity extends BaseActivity {

    /**
     * Each constant's string serves as the screen title, as the "title" parameter sent to the
     * server, and as the value initView matches to decide on the version line.
     */
    public enum EnumTitle{
        cgsExplain("车公司操作说明"),
        yhExplain("乘客操作说明"),
        dyExplain("导游操作说明"),
        lxsExplain("用车单位操作说明"),
        about("关于软件"),
        brief("蓝水介绍"),
        sjExplain("司机操作说明");

        private String name;
        EnumTitle(String s) {
            this.name = s;
        }
        public String getName(){
            return name;
        }
    }
    @ViewInject(R.id.textview)
    private TextView textview;
    public static void startUi(Context context,EnumTitle title){
        if(TextUtils.isEmpty(userData.getId()+"")||title.equals(null))return;
        Intent intent = new Intent(context,AboutExplainBriefActivity.class);
        intent.putExtra("title",title.getName());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_explain_brief);
        // Order matters: initView reads the title set by ParseIntent, and the request's success
        // path calls addData, which needs the webView set up in initView.
        ParseIntent();
        initView();
        getServiceData();
    }

    private String title;

    private void ParseIntent(){
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void initView() {

        setTop(null, R.mipmap.arrows_white_left, title, null, 0);
        setBackArrows(findViewById(R.id.top_bar_left));

        webView = (WebView) findViewById(R.id.wv_me_webview);
        WebSettings setting = webView.getSettings();
        setSettings(setting);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());

        // Only the about topic shows the version text; every other topic hides the view.
        if(StringUtils.isEquals(EnumTitle.about.getName(),title)){
            textview.setVisibility(View.VISIBLE);
            textview.setText("当前版本  3.1.5");
        }else{
            textview.setVisibility(View.GONE);
        }

    }

    private void setSettings(WebSettings setting) {
        // JavaScript and DOM storage are on for pages that need them. Wide viewport with overview
        // mode scales the page to the screen width. Pinch zoom works while the on-screen zoom
        // buttons stay hidden.
        setting.setJavaScriptEnabled(true);
        setting.setBuiltInZoomControls(true); // 设置显示缩放按钮
        setting.setDisplayZoomControls(false); // 隐藏原生的缩放控件
        setting.setSupportZoom(true); // 支持缩放
        setting.setDomStorageEnabled(true); // 启用DOM存储
        setting.setDatabaseEnabled(true); // 启用数据库
        setting.setLoadWithOverviewMode(true);
        setting.setUseWideViewPort(true); // 使用宽视口
    }

    private WebView webView;
    /**
     * Stays null until a response with code 0 arrives; addData is only reached after it is set.
     */
    private AboutExplainBriefData data = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView when the screen closes so it releases its resources.
        webView.destroy();
    }

    private void addData(){
        webView.loadUrl(data.getUrl());

    }

    private void getServiceData(){
        HttpRequestParams params = new HttpRequestParams("AboutMe");
        params.addBodyParameter("title",title);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(AboutExplainBriefActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // Any other code skips loading, so the WebView stays empty.
                if(result.getCode() == 0){
                    data = result.getDataOne(AboutExplainBriefData.class);
                    addData();
                }
            }
        };
        addCancelable(x.http().post(params,callBack));
    }
}
