/*
 * Shows a searchable, paged list of AllDaoyouData rows from the "CooPeratePartners" request, and
 * lets the user add a row to a team or phone it. onCreate sets the layout, wires the swipe list to
 * this activity's refresh and load-more callbacks, then loads the first page through
 * fabuService1(true). Refresh, retry and the search button all restart from the first page, while
 * load-more appends. Every path fills the shared listDatas, which the adapter renders. A
 * successful team add sets the activity result for the caller that opened it through startUI.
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

public class AllDaoyouListActivity extends SwipeListBaseActivity {

    /**
     * The same value is the request code in startUI and the result code passed to setResult after
     * a successful team add.
     */
    public static int REQUEST_CODE = 1236;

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
     * Rows rendered by the adapter. It is declared before the adapter field, so it is already
     * non-null when the adapter initializer captures it. fabuService1 clears it on first-page
     * loads and appends to it otherwise.
     */
    private ArrayList<AllDaoyouData> listDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lxs_cgslist);
        jiexiIntent();
        // initView runs after setContentView because it looks views up by id. The first request is
        // sent only after that, so the list already has its adapter and listeners when results
        // arrive.
        initView();
        fabuService1(true);
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "非合作导游", null, 0);
        swipeViewGroup.setOnRefreshListener(this);
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setAdapter(adapter);
        swipeViewGroup.setDividerHeight(getResources().getDimension(R.dimen.dp_0_5));
        addInfo.setVisibility(View.GONE);
        DrawableUtils.setBackgroundCompat(shoushuoLL, DrawableUtils.getStateListDrawable
                (this, R.color.translucent, R.color.translucent, 6, 1, R.color.main_color));
        // The search button stays enabled only while the box holds any text. Text made only of
        // spaces still enables it, which is why ssOnClick checks the trimmed text again.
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
     * The screen is opened for a result, so the caller's onActivityResult receives whatever
     * setResult sets here.
     */
    public static void startUI(Activity mActivity) {
        Intent intent = new Intent(mActivity, AllDaoyouListActivity.class);
        mActivity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void jiexiIntent() {
        Intent intent = getIntent();
    }


    /**
     * Binds each row's name and phone, a team-add action on lajtd and a dial action on phoneLL. s
     * is final, so both listeners capture that row's own item rather than whatever the recycled
     * view shows later.
     */
    CommonAdapter adapter = new CommonAdapter<AllDaoyouData>(this, R.layout.daoyou_team_list_item, listDatas) {
        @Override
        public void convert(ViewHolder holder, final AllDaoyouData s) {
            holder.setText(R.id.name, s.getsName());
            holder.setText(R.id.phone, s.getsTel());

            holder.setText(R.id.lajtd, "拉进团队");
            holder.setOnClickListener(R.id.lajtd, new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(AllDaoyouListActivity.this, "正在加入团队...") {
                        @Override
                        public void onSuccess(SimpleJsonData result) {
                            super.onSuccess(result);
                            // Only code 0 sets the result. showMessageNoFinish is called with
                            // every result that reaches onSuccess, whatever its code.
                            if (result.getCode() == 0) {
                                AllDaoyouListActivity.this.setResult(REQUEST_CODE);
                            }
                            showMessageNoFinish(result);
                        }
                    };

                    // type 2: guide
                    PublicHttpRequest.lajinTeam(s.getId(), 2, callBack);


                }
            });
            holder.setOnClickListener(R.id.phoneLL, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUtil.callPhone(AllDaoyouListActivity.this, s.getsTel());
                }
            });
        }
    };

    private void fabuService1(final boolean isFirst) {
        // A first-page load clears the paging helper before addPaging reads it, so the request
        // starts over. Load-more calls send the helper unchanged.
        if (isFirst) {
            swipeViewGroup.getPagingHelp().clear();
        }
        // The search text is read, untrimmed, on every call, so refresh, retry and load-more all
        // keep the current filter. After a search for "li", for example, pulling to refresh sends
        // Conditions "li" again.
        String Conditions = shoushuoText.getText().toString();
        HttpRequestParams params = new HttpRequestParams("CooPeratePartners");
        params.addBodyParameter("ID", userData.getId());
        params.addBodyParameter("CType", 2);
        params.addBodyParameter("Info", 1);
        params.addBodyParameter("Conditions", Conditions);
        params.addPaging(swipeViewGroup.getPagingHelp());

        // A loading message is passed only when a filter is set. With empty Conditions the
        // callback gets null.
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this, StringUtils.isEmpty(Conditions) ? null : "加载中...") {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // The list is cleared here, after the response arrives, not before sending. The
                // old rows therefore stay visible while a first-page request is in flight.
                if (isFirst) {
                    listDatas.clear();
                }
                listDatas.addAll(swipeViewGroup.getValidData(result.getData(AllDaoyouData.class)));
                // The empty state depends on the merged list. A load-more that returns nothing
                // after 20 rows leaves those 20 shown, but an empty first page shows the retry
                // prompt, which leads to onRetry.
                if (listDatas.size() == 0) {
                    AllDaoyouListActivity.this.loadingAndRetryManager.showEmpty(new ContextData("暂时没有可合作的导游", 0, "点击重试"));
                }
                adapter.notifyDataSetChanged();
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null)
                .setStatusChangListener(swipeViewGroup.getListView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params, callBack));
    }

    @Event(value = {R.id.shoushuo})
    private void ssOnClick(View view) {
        // Trimmed input that is empty gets a snackbar and sends no request.
        if (StringUtils.isEmpty(shoushuoText.getText().toString().trim())) {
            SnackbarUtil.showLong(this, "请输入搜索内容", 1).show();
            return;
        }
        fabuService1(true);
    }

    @Override
    public void onLoadding() {
        super.onLoadding();
        // Load-more keeps the paging state and appends to listDatas.
        fabuService1(false);
    }

    @Override
    public void onRetry(MODE type, ContextData data) {
        super.onRetry(type, data);
        // Retry from the empty or error state reloads the first page.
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

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
