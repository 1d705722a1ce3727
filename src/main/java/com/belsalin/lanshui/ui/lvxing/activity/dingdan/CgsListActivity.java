/*
 * Shows a paged, searchable list of partner car companies loaded from the "CooPeratePartners"
 * request, and lets the user pick one to hand back to the caller, phone it, or end the
 * partnership. fabuService1 is the only loader. First load, refresh, search and non-empty retry
 * pass true, which resets paging and replaces the rows. Load-more passes false and appends the
 * next page. listDatas is shared with the adapter, so every change to it is followed by
 * notifyDataSetChanged. Both the add button and the empty view's button open AllCgsListActivity,
 * and a matching result from it puts the list back into its refreshing state.
 */
package com.belsalin.lanshui.ui.lvxing.activity.dingdan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.animator.OnItemDeleteListener;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.DeviceUtil;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.ui.DrawableUtils;
import com.belsalin.lanshui.utils.ui.LogUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 合作车公司列表
 */
public class CgsListActivity extends SwipeListBaseActivity {
    /**
     * Backing list handed to the adapter. fabuService1 fills it and delete removes from it.
     */
    private ArrayList<CheGongSData> listDatas = new ArrayList<>();

    /**
     * Serves as the request code when this screen is launched and also as the result code given to
     * setResult when a row is picked. Callers must therefore compare both codes against it.
     */
    public static int REQUEST_CODE = 991;

    /**
     * xUtils-injected search row. These fields must already be injected when initView runs,
     * because it dereferences them immediately.
     */
    @ViewInject(R.id.shoushuoLL)
    private LinearLayout shoushuoLL;
    @ViewInject(R.id.shoushuo)
    private FlatButton shoushuo;
    @ViewInject(R.id.shoushuoText)
    private EditText shoushuoText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which reads the injected views and top bar.
        setContentView(R.layout.lxs_cgslist);
        initView();
        // Uses true so paging starts from a cleared state on the first load.
        fabuService1(true);
    }

    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "合作车公司", null, 0);

        // Pull-to-refresh and load-more from the list come back into onRefresh and onLoadding
        // below.
        swipeViewGroup.setOnRefreshListener(this);
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setAdapter(adapter);
        swipeViewGroup.setDividerHeight(getResources().getDimension(R.dimen.dp_0_5));

        DrawableUtils.setBackgroundCompat(shoushuoLL, DrawableUtils.getStateListDrawable(this, R.color.translucent,
                R.color.translucent, 6, 1, R.color.main_color));
        shoushuoText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled for any non-empty text, whitespace included. ssOnClick
                // trims the text, so spaces alone still end in the "请输入搜索内容" snackbar.
                if (StringUtils.isEmpty(s.toString())) {
                    shoushuo.setEnabled(false);
                } else {
                    shoushuo.setEnabled(true);
                }
                LogUtils.e("onTextChanged", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Launches for a result. A picked company comes back under the "data" extra with result code
     * REQUEST_CODE.
     */
    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, CgsListActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void startUI(Activity activity, boolean isLajin) {
        Intent intent = new Intent(activity, CgsListActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void jiexiIntent() {
        Intent intent = getIntent();
    }

    /**
     * Field initializers run in textual order, so listDatas at the top is already non-null when it
     * is passed here.
     */
    CommonAdapter adapter = new CommonAdapter<CheGongSData>(this, R.layout.cgs_team_list_item, listDatas) {
        @Override
        public void convert(final ViewHolder holder, final CheGongSData s) {
            holder.setText(R.id.name, s.getCompanyName());
            holder.setText(R.id.phone, s.getTelphone());
            holder.setText(R.id.lxr, s.getBackUp4());
            // Picking a row puts the company in the "data" extra and closes the screen. putExtra
            // only accepts it because CheGongSData is Serializable or Parcelable.
            holder.setOnClickListener(R.id.lajtd, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("data", s);
                    setResult(REQUEST_CODE, intent);
                    finish();
                }
            });
            holder.setOnClickListener(R.id.phoneLL, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUtil.callPhone(CgsListActivity.this, s.getTelphone());
                }
            });

            holder.setVisible(R.id.delete, true);
            // The row's position is read from the holder at click time, not bound once, so it
            // follows the row's current place in the list.
            holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 取消合作的车公司
                    delete(holder.getConvertView(), holder.getmPosition());
                }
            });
        }
    };


    /**
     * With isFirst true, paging is cleared so the first page is requested. The old rows are
     * dropped only when the reply arrives. With false, the next page is appended.
     */
    private void fabuService1(boolean isFirst) {

        if (isFirst) {
            swipeViewGroup.getPagingHelp().clear();
        }

        // The untrimmed search text is sent as Conditions. An empty box asks for the unfiltered
        // list.
        String Conditions = shoushuoText.getText().toString();
        HttpRequestParams params = new HttpRequestParams("CooPeratePartners");
        params.addBodyParameter("ID", userData.getId());
        params.addBodyParameter("CType", 1);
        params.addBodyParameter("Info", 0);
        params.addBodyParameter("Conditions", Conditions);
        params.addPaging(swipeViewGroup.getPagingHelp());

        // "加载中..." is passed only when a search term is present, otherwise null. The swipe layout
        // is attached only for first-page loads, and the list and loadingAndRetryManager are
        // attached for every load.
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this, StringUtils.isEmpty(Conditions) ? null : "加载中...") {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);

                // Clearing inside the callback keeps the current rows on screen until the new page
                // arrives.
                if (isFirst)
                    listDatas.clear();
                listDatas.addAll(swipeViewGroup.getValidData(result.getData(CheGongSData.class)));
                adapter.notifyDataSetChanged();

                // An empty result shows the empty view. Its "立即添加" button reaches onRetry in Empty
                // mode.
                if (listDatas.size() == 0) {
                    loadingAndRetryManager.showEmpty(new ContextData("没有合作的车公司", 0, "立即添加"));
                }
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null)
                .setStatusChangListener(swipeViewGroup.getListView())
                .setLoadingAndRetryManager(loadingAndRetryManager);

        // The request's Cancelable is registered with the activity through addCancelable.
        addCancelable(x.http().post(params, callBack));
    }

    /**
     * The item is captured before the dialog opens, and it is later removed by object rather than
     * index. The right entry goes even if the list shifts while the request runs.
     */
    private void delete(final View layout, final int position) {
        final CheGongSData item = listDatas.get(position);
        BaseDialog dialog = new BaseDialog(this, BaseDialog.MODE.CONFIRM);
        dialog.setContent("确定把当前车公司解除合作关系?");
        dialog.show();
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                // Only a callback value of 2 sends the removal; any other value does nothing here.
                if ((int) number == 2) {
                    final HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(CgsListActivity.this, "删除中...") {
                        @Override
                        public void onSuccess(SimpleJsonData result) {
                            super.onSuccess(result);
                            // Code 0 runs the row animation first. The list entry is removed only
                            // inside onDelete. showMessageNoFinish reports every result, success
                            // or not.
                            if (result.getCode() == 0) {
                                UiUtils.deleteItemAnimationRotationX(layout, position, swipeViewGroup.getPagingHelp(), 400, new OnItemDeleteListener() {
                                    @Override
                                    public void onDelete() {
                                        listDatas.remove(item);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                            showMessageNoFinish(result);
                        }
                    };
                    // The removal request itself is issued by the item, and the callback above
                    // handles its reply.
                    item.deleteTameCgs(callBack);
                }
            }
        });

    }

    @Event(R.id.addInfo)
    private void addInfoOnClick(View view) {
        AllCgsListActivity.startUI(this);
    }

    @Event(R.id.shoushuo)
    private void ssOnClick(View view) {
        // An empty trimmed search is rejected with a snackbar instead of reloading. Clearing the
        // box therefore can't restore the full list through this button.
        if (!StringUtils.isEmpty(shoushuoText.getText().toString().trim())) {
            fabuService1(true);
        } else {
            SnackbarUtil.showLong(this, "请输入搜索内容", 1).show();
        }
    }


    @Override
    public void onLoadding() {
        super.onLoadding();
        // false appends the next page to the current rows.
        fabuService1(false);
    }

    @Override
    public void onRetry(BaseActivity.MODE type, ContextData data) {
        super.onRetry(type, data);
        // The Empty state's button means "add", so it opens the full company list. Every other
        // state reloads from the first page.
        if (type == BaseActivity.MODE.Empty) {
            AllCgsListActivity.startUI(this);
        } else {
            fabuService1(true);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        fabuService1(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose request and result codes both equal AllCgsListActivity.REQUEST_CODE
        // puts the list into its refreshing state.
        if (requestCode == AllCgsListActivity.REQUEST_CODE && resultCode == AllCgsListActivity.REQUEST_CODE) {
            swipeViewGroup.setRefreshing(true);
        }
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
