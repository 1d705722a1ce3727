/*
 * Shows a searchable, paged list of AllDaoyouData rows from the "CooPeratePartners" request with
 * CType 3. Each row can be added to a team with type 1 or phoned. onCreate sets the layout, wires
 * the swipe list to this activity's refresh and load-more callbacks, and loads the first page.
 * Refresh, retry and search restart from page one, while load-more appends. All of them fill the
 * shared listDatas that the adapter draws. A successful team add sets the activity result to
 * REQUEST_CODE for the caller that opened it through startUI.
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
import com.belsalin.lanshui.application.base.SwipeListBaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.lvxs.AllDaoyouData;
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

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AllSijiListActivity extends SwipeListBaseActivity {

    /**
     * Used both as the request code in startUI and as the result code after a successful team add.
     */
    public static int REQUEST_CODE = 1239;

    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;
    @ViewInject(R.id.addInfo)
    private FloatingActionButton addInfo;
    @ViewInject(R.id.shoushuo)
    private FlatButton shoushuo;
    @ViewInject(R.id.shoushuoLL)
    private LinearLayout shoushuoLL;
    @ViewInject(R.id.shoushuoText)
    private EditText shoushuoText;

    /**
     * Backs the adapter. It must be declared before the adapter field so the adapter initializer
     * receives a non-null list. First-page loads clear it and load-more appends to it.
     */
    private ArrayList<AllDaoyouData> listDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lxs_cgslist);
        jiexiIntent();
        // initView comes after setContentView because it looks views up by id. fabuService1 comes
        // last so the adapter and listeners are set before any response is applied.
        initView();
        fabuService1(true);
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "非合作司机", null, 0);
        swipeViewGroup.setOnRefreshListener(this);
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setAdapter(adapter);
        swipeViewGroup.setDividerHeight(getResources().getDimension(R.dimen.dp_0_5));
        addInfo.setVisibility(View.GONE);
        DrawableUtils.setBackgroundCompat(shoushuoLL, DrawableUtils.getStateListDrawable
                (this, R.color.translucent, R.color.translucent, 6, 1, R.color.main_color));
        // The search button is enabled only while the box is non-empty. Spaces alone still count
        // as text, so ssOnClick repeats the check on trimmed text.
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

    /**
     * Opens this screen for a result, so the caller's onActivityResult sees the result code set
     * after a team add.
     */
    public static void startUI(Activity mActivity) {
        Intent intent = new Intent(mActivity, AllSijiListActivity.class);
        mActivity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void jiexiIntent() {
        Intent intent = getIntent();
    }
    
    /**
     * Fills a siji_team_list_item row with name and phone and attaches team-add and dial actions.
     * s is final, so each listener acts on the item bound in that call.
     */
    CommonAdapter adapter = new CommonAdapter<AllDaoyouData>(this, R.layout.siji_team_list_item, listDatas){
        @Override
        public void convert(ViewHolder holder, final AllDaoyouData s) {
            holder.setText(R.id.name, s.getsName());
            holder.setText(R.id.phone, s.getsTel());
            
            holder.setText(R.id.lajtd, "拉进团队");
            holder.setOnClickListener(R.id.lajtd, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(AllSijiListActivity.this, "正在加入团队...") {
                        @Override
                        public void onSuccess(SimpleJsonData result) {
                            super.onSuccess(result);
                            // Only code 0 sets the result. showMessageNoFinish receives every
                            // result that reaches onSuccess, including non-zero codes.
                            if (result.getCode() == 0) {
                                AllSijiListActivity.this.setResult(REQUEST_CODE);
                            }
                            showMessageNoFinish(result);
                        }
                    };
                    // type 1: driver
                    PublicHttpRequest.lajinTeam(s.getId(), 1, callBack);
                }
            });
            holder.setOnClickListener(R.id.phoneLL, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUtil.callPhone(AllSijiListActivity.this, s.getsTel());
                }
            });
        }
    };
    
    private void fabuService1(final boolean isFirst) {
        // Clearing the paging helper before addPaging reads it makes a first-page request start
        // over. Load-more sends it unchanged.
        if (isFirst){
            swipeViewGroup.getPagingHelp().clear();
        }
        // The filter is reread untrimmed on every call, so a refresh after searching "wang" sends
        // Conditions "wang" again instead of the full list.
        String Conditions = shoushuoText.getText().toString();
        HttpRequestParams params = new HttpRequestParams("CooPeratePartners");
        params.addBodyParameter("ID", userData.getId());
        params.addBodyParameter("CType", 3);
        params.addBodyParameter("Info", 1);
        params.addBodyParameter("Conditions", Conditions);
        params.addPaging(swipeViewGroup.getPagingHelp());
        
        // A loading message is passed only when Conditions is non-empty; otherwise null is passed.
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this, StringUtils.isEmpty(Conditions) ? null : "加载中...") {

            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // Old rows are dropped only once the first-page response arrives, so they remain
                // on screen while the request runs.
                if (isFirst) {
                    listDatas.clear();
                }
                listDatas.addAll(swipeViewGroup.getValidData(result.getData(AllDaoyouData.class)));
                // The empty prompt depends on the whole list. An empty load-more page after
                // earlier rows shows nothing new, while an empty first page shows the retry prompt
                // that leads to onRetry.
                if (listDatas.size() == 0) {
                    AllSijiListActivity.this.loadingAndRetryManager.showEmpty(new ContextData("暂时没有可合作的司机", 0, "点击重试"));
                }
                adapter.notifyDataSetChanged();
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null)
                .setStatusChangListener(swipeViewGroup.getListView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        // The request is registered through addCancelable.
        addCancelable(x.http().post(params, callBack));
    }

    @Event(value = {R.id.shoushuo})
    private void ssOnClick(View view) {
        // Input that is blank after trimming gets a snackbar and no request.
        if (StringUtils.isEmpty(shoushuoText.getText().toString().trim())) {
            SnackbarUtil.showLong(this, "请输入搜索内容", 1).show();
            return;
        }
        fabuService1(true);
    }

    @Override
    public void onLoadding() {
        super.onLoadding();
        // Continues from the current paging state and appends.
        fabuService1(false);
    }

    @Override
    public void onRetry(MODE type, ContextData data) {
        super.onRetry(type, data);
        // Retry from the empty or error view restarts from the first page with the current filter.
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
