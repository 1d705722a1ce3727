/*
 * Lists companies returned by the "CooPeratePartners" endpoint with CType 1 in a paged, searchable
 * swipe list, and lets the user pull one into their team or dial its phone. onCreate sets the
 * layout, wires the views and then loads the first page. Refresh, retry and search reload from
 * page one, while load-more appends the next page; all of them go through fabuService1, which
 * reads the search box on each call. listDatas backs the adapter, so each load changes it and then
 * notifies the adapter. After a successful team join, REQUEST_CODE is set as the activity result
 * for the screen that launched it through startUI.
 */
package com.belsalin.lanshui.ui.lvxing.activity.dingdan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.abslistview.CommonAdapter;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.application.base.SwipeListBaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.CheGongSData;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.button.FlatButton;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.http.PublicHttpRequest;
import com.belsalin.lanshui.utils.other.DeviceUtil;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.ui.DrawableUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AllCgsListActivity extends SwipeListBaseActivity {

    /**
     * Passed to startActivityForResult by startUI and also set as the result code after a
     * successful join, so the caller sees 993 in both places.
     */
    public static int REQUEST_CODE = 993;

    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;
    @ViewInject(R.id.addInfo)
    private FloatingActionButton addInfo;
    @ViewInject(R.id.shoushuoLL)
    private LinearLayout shoushuoLL;
    @ViewInject(R.id.shoushuoText)
    private EditText shoushuoText;
    @ViewInject(R.id.shoushuo)
    private FlatButton shoushuo;

    /**
     * Declared above adapter on purpose: Java runs field initializers in textual order, so moving
     * this below adapter would hand the adapter a null list.
     */
    private ArrayList<CheGongSData> listDatas = new ArrayList<>();

    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, AllCgsListActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lxs_cgslist);
        jiexiIntent();
        initView();
        // The first load runs only after initView has attached the adapter and listeners, because
        // fabuService1 reads the paging helper and the search box.
        fabuService1(true);
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "非合作车公司", null, 0);
        swipeViewGroup.setOnRefreshListener(this);
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setAdapter(adapter);
        swipeViewGroup.setDividerHeight(getResources().getDimension(R.dimen.dp_0_5));
        addInfo.setVisibility(View.GONE);

        DrawableUtils.setBackgroundCompat(shoushuoLL, DrawableUtils.getStateListDrawable(
                this, R.color.translucent, R.color.translucent, 6, 1, R.color.main_color));
        // Keeps the search button disabled while the box is empty. The check is not trimmed, so
        // typing only spaces enables the button, and ssOnClick then rejects the blank input.
        shoushuoText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isEmpty(s.toString())) {
                    shoushuo.setEnabled(false);
                } else {
                    shoushuo.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void jiexiIntent() {
        Intent intent = getIntent();
    }

    /**
     * Each row shows the company name, phone and contact field, with two click targets bound to
     * that row's item s.
     */
    CommonAdapter<CheGongSData> adapter = new CommonAdapter<CheGongSData>(this, R.layout.cgs_team_list_item, listDatas) {
        @Override
        public void convert(ViewHolder holder, CheGongSData s) {
            holder.setText(R.id.name, s.getCompanyName());
            holder.setText(R.id.phone, s.getTelphone());
            holder.setText(R.id.lxr, s.getBackUp4());
            holder.setText(R.id.lajtd, "拉进团队");
            holder.setOnClickListener(R.id.lajtd, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On code 0 the activity result is set, but the screen stays open. The server
                    // message is shown either way, so a failed join still reports its reason.
                    HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(AllCgsListActivity.this, "正在加入团队") {
                        @Override
                        public void onSuccess(SimpleJsonData result) {
                            super.onSuccess(result);
                            if (result.getCode() == 0) {
                                AllCgsListActivity.this.setResult(REQUEST_CODE);
                            }
                            showMessageNoFinish(result);
                        }
                    };
                    // convert sets a fresh listener on each bind, so the captured s is always the
                    // company currently shown in that row.
                    PublicHttpRequest.lajinTeam(s.getCompanyID(), 3, callBack);
                }
            });
            holder.setOnClickListener(R.id.phoneLL, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUtil.callPhone(AllCgsListActivity.this, s.getTelphone());
                }
            });
        }
    };

    /**
     * Loads one page. With isFirst true it resets paging and, on success, replaces the list; with
     * false it appends. The current search text is sent on every call, so with "abc" in the box a
     * pull-to-refresh reloads page one of the matches for "abc".
     */
    private void fabuService1(final boolean isFirst) {
        if (isFirst)
            swipeViewGroup.getPagingHelp().clear();
        String Conditions = shoushuoText.getText().toString();
        HttpRequestParams params = new HttpRequestParams("CooPeratePartners");
        params.addBodyParameter("ID", userData.getId());
        params.addBodyParameter("CType", 1);
        params.addBodyParameter("Info", 1);
        params.addBodyParameter("Conditions", Conditions);
        params.addPaging(swipeViewGroup.getPagingHelp());

        // the loading dialog is only shown for searches
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this, StringUtils.isEmpty(Conditions) ? null : "加载中...") {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (isFirst)
                    listDatas.clear();
                listDatas.addAll(swipeViewGroup.getValidData(result.getData(CheGongSData.class)));
                // The empty state appears only when the whole list is empty; a load-more that
                // returns nothing leaves the existing rows visible.
                if (listDatas.size() == 0) {
                    loadingAndRetryManager.showEmpty(new ContextData("暂时没有可合作的车公司", 0, "点击重试"));
                }
                adapter.notifyDataSetChanged();
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null)
                .setStatusChangListener(swipeViewGroup.getListView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        // Only first-page loads hand the swipe layout to the callback, while load-more passes
        // null. Registering the request with addCancelable ties it to the activity's set of
        // cancellable requests.
        addCancelable(x.http().post(params, callBack));
    }

    @Event(value = R.id.shoushuo)
    private void ssOnClick(View view) {
        // Hides the keyboard first, then checks the trimmed text. For example, "   " shows the
        // snackbar, while "  ab" passes and is sent untrimmed.
        UiUtils.exitInput(this);
        if (!StringUtils.isEmpty(shoushuoText.getText().toString().trim())) {
            fabuService1(true);
        } else {
            SnackbarUtil.showLong(view, "请输入搜索内容", 2).show();
        }
    }

    @Override
    public void onLoadding() {
        super.onLoadding();
        // Appends the next page without clearing the list or the paging state.
        fabuService1(false);
    }

    @Override
    public void onRetry(BaseActivity.MODE type, ContextData data) {
        super.onRetry(type, data);
        // Retry from the empty or error view restarts from page one with the current search text,
        // as refresh does.
        fabuService1(true);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        fabuService1(true);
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
