/*
 * Shows one route's detail page by loading a server-rendered HTML page into a WebView for the
 * route id passed in the launching Intent. onCreate reads the id, wires the views and then starts
 * the first load, so the id is set before any URL is built. A pull-to-refresh gesture reloads the
 * same URL. The WebViewClient shows a blocking loading dialog when a page starts, and when it
 * finishes it hides the dialog and ends the refresh spinner.
 */
package com.belsalin.lanshui.ui.lvxing.activity.xianlu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.lvxs.XianLuDetailData;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.ui.WebViewUtils;

import org.xutils.view.annotation.ViewInject;

public class XianLuDetailActivity extends BaseActivity {

    /**
     * Route id from the "id" extra; it is used as the query parameter of every page load.
     */
    private int id;

    private XianLuDetailData detailData;

    /**
     * Built once in initView and shared by both WebViewClient callbacks.
     */
    private BaseDialog dialog = null;

    @ViewInject(R.id.webview)
    private WebView webView;

    @ViewInject(R.id.switchRoot)
    private SwipeToLoadLayout swipeToLoadLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lxs_xianlu_detail);
        // Must run before getServiceData, because the URL built there reads the id set here.
        jiexiIntent();
        initView();
        getServiceData();
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "线路详情", null, 0);
        WebViewUtils.configWebview(webView);

        //设置下拉刷新监听
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getServiceData();
            }
        });

        // Not cancelable, so the user cannot dismiss it while a page is still loading.
        dialog = new BaseDialog(this, BaseDialog.MODE.LOADDING);
        dialog.setCancelable(false);
        dialog.setContent("页面加载中");

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                dialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Guarded because onPageFinished can be called without a matching dialog show.
                if (dialog.isShowing())
                    dialog.dismiss();
                // Ends the spinner for both the first load and pull-to-refresh loads, since both
                // go through this client.
                swipeToLoadLayout.setRefreshing(false);
            }
        });
    }

    public static void startUI(Activity activity, int id) {
        // Ids of zero or less are ignored and no screen opens, which matches jiexiIntent treating
        // them as invalid.
        if (id > 0) {
            Intent intent = new Intent(activity, XianLuDetailActivity.class);
            intent.putExtra("id", id);
            activity.startActivity(intent);
        }
    }

    public void jiexiIntent() {
        id = getIntent().getIntExtra("id", 0);
        // The default of 0 for a missing extra also lands here and closes the screen.
        if (id <= 0)
            finish();
    }

    private void getServiceData() {
        // For id 12 the URL is the base URL followed by "HtmlLinInfo.aspx?id=12".
        webView.loadUrl(HttpRequestParams.getBaseUrl() + "HtmlLinInfo.aspx?id=" + id);
        webView.reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
