/*
 * Lists routes for the user's company, fetched page by page from "AgencyServer/LineList" and
 * narrowed by the filter the user picks in a dialog. The first load, pull-to-refresh, retry and a
 * newly applied filter all reset paging and replace the list, while load-more appends the next
 * page. listDatas is shared: the adapter renders it, and the HTTP callback fills it before calling
 * notifyDataSetChanged. Tapping a row opens the detail screen for that route's id.
 */
package com.belsalin.lanshui.ui.lvxing.activity.xianlu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.recyclerview.CommonAdapter;
import com.belsalin.lanshui.adapter.baseadapter.recyclerview.OnItemClickListener;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.lvxs.XianLuData;
import com.belsalin.lanshui.model.lvxs.XianLuScreenData;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.autoloadding.OnLoaddingListener;
import com.belsalin.lanshui.ui.widget.dialog.DialogXianLuSelect;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.StringUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class XianluActivity extends BaseActivity implements OnLoaddingListener, OnRefreshListener {


    /**
     * Backing list handed to the adapter at construction; it is only changed inside the HTTP
     * success callback.
     */
    private ArrayList<XianLuData> listDatas = new ArrayList<>();

    @ViewInject(R.id.top_bar_left_iv)
    private ImageView top_bar_left_iv;

    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;

    /**
     * Current filter; saixuanOnClick replaces it, and getServiceData sends only its set fields.
     */
    private XianLuScreenData screenData = new XianLuScreenData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lx_xianlu);
        initView();
        getServiceData(true);
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, getString(R.string.botton_tab42), "筛选", 0);

        // The adapter is a field initializer, so it is already built when the activity is
        // constructed and is not null here.
        swipeViewGroup.setAdapter(adapter);
        swipeViewGroup.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setOnRefreshListener(this);

        adapter.setOnItemClickListener(new OnItemClickListener<XianLuData>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, XianLuData xianLuData, int position) {
                // Looks up the row by position in listDatas; startUI opens nothing if the id is
                // not positive.
                XianLuDetailActivity.startUI(XianluActivity.this,listDatas.get(position).getId());
            }
        });
        swipeViewGroup.getSwipeToLoadLayout().setClipToPadding(false);
        swipeViewGroup.getSwipeToLoadLayout().setClipChildren(false);

        swipeViewGroup.getRecyclerView().setClipToPadding(false);
    }

    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, XianluActivity.class);
        // REORDER_TO_FRONT brings an existing instance of this screen to the front instead of
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        getServiceData(true);
    }

    @Override
    public void onLoadding() {
        getServiceData(false);
    }

    /**
     * xUtils binds this method to clicks on the right top-bar button.
     */
    @Event(R.id.top_bar_right)
    private void saixuanOnClick(View view) {
        // The dialog starts from the current filter so earlier choices show as selected.
        DialogXianLuSelect dialogXianLuSelect = new DialogXianLuSelect(this, screenData);
        dialogXianLuSelect.setClickCallback(new DialogXianLuSelect.OnClickCallback() {
            @Override
            public void onClick(int number, XianLuScreenData screenDatas) {
                // Only callback code 2 applies the returned filter and reloads from page one; any
                // other code leaves the filter and list unchanged.
                if (number == 2) {
                    screenData = screenDatas;
                    getServiceData(true);
                }
            }
        });
        dialogXianLuSelect.show();
    }

    @Override
    public void onRetry(MODE mode, ContextData data) {
        getServiceData(true);
    }

    /**
     * Binds the title, type and class text of each route into the three text views of its row.
     */
    CommonAdapter adapter =
            new CommonAdapter<XianLuData>(this, R.layout.lxs_xianlu_listitem, listDatas) {
                @Override
                public void convert(ViewHolder holder, XianLuData s) {
                    holder.setText(R.id.titlt, s.getlTitle());
                    holder.setText(R.id.lineType, s.getlTypes());
                    holder.setText(R.id.lineFnelei, s.getlClasses());
                }
            };

    private void getServiceData(final boolean isFirst) {

        // A first-page request clears the paging helper so addPaging below asks for the first page
        // again.
        if (isFirst)
            swipeViewGroup.getPagingHelp().clear();
        HttpRequestParams params = new HttpRequestParams("AgencyServer/LineList");
        // The company id is always sent. Conditions is sent only for a non-empty title, and
        // Category and Type only when a selection is not null.
        params.addBodyParameter("AgenID", userData.getCompanyID());
        if (!StringUtils.isEmpty(screenData.getTitle()))
            params.addBodyParameter("Conditions", screenData.getTitle());
        if (screenData.getLuZLData() != null)
            params.addBodyParameter("Category", screenData.getLuZLData().getcName());
        if (screenData.getLuFLData() != null)
            params.addBodyParameter("Type", screenData.getLuFLData().gettName());


        // Adds the helper's current paging state to the request, so the page number depends on the
        // clear above.
        params.addPaging(swipeViewGroup.getPagingHelp());
        HttpCallBack<SimpleJsonData> httpCallBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData tSimpleJsonData) {
                super.onSuccess(tSimpleJsonData);
                // Only a first-page result clears the list, so a load-more page is appended to the
                // rows already shown.
                if (isFirst)
                    listDatas.clear();
                // The parsed rows go through the swipe group's getValidData before they are added.
                listDatas.addAll(swipeViewGroup.getValidData(tSimpleJsonData.getData(XianLuData.class)));

                // The empty view depends on the whole merged list, so an empty later page leaves
                // the earlier rows on screen.
                if (listDatas.size() == 0)
                    loadingAndRetryManager.showEmpty(new ContextData(getString(R.string.no_data_dingdan), 0));

                adapter.notifyDataSetChanged();
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null).setStatusChangListener(swipeViewGroup
        .getRecyclerView()).setLoadingAndRetryManager(loadingAndRetryManager);
        // The request's Cancelable is handed to the base activity through addCancelable.
        addCancelable(x.http().post(params, httpCallBack));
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
