/*
 * Shows the user's cooperating guides in a paged list with pull-to-refresh, load-more and a search
 * box. Each row can place a phone call, remove the partnership, or, when an order id arrived in
 * the "idd" extra, add that guide to the order with a numeric quote. onCreate reads the extra,
 * wires the SwipeViewGroup and search field, then posts the first "CooPeratePartners" request with
 * CType 2. Refresh, retry and search reload from the first page, while load-more appends.
 * listDatas is shared by the adapter and every callback, so each change to it is followed by
 * notifyDataSetChanged.
 */
package com.belsalin.lanshui.ui.lvxing.activity.dingdan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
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
import com.belsalin.lanshui.model.lvxs.TeamDaoyouData;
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
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 合作导游.
 */
public class TameDaoyouListActivity extends SwipeListBaseActivity {
    /**
     * Used as the request code when this screen is started, and also as the result code set after
     * a guide is added to an order, so a caller can compare both values against it.
     */
    public static int REQUEST_CODE = 1235;

    @ViewInject(R.id.shoushuoText)
    private EditText shoushuoText;//搜索

    @ViewInject(R.id.shoushuoLL)
    private LinearLayout shoushuoLL;//搜索

    @ViewInject(R.id.shoushuo)
    private FlatButton shoushuo; //搜索

    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;

    /**
     * Backing list for the adapter. It is cleared only when a first-page response arrives,
     * appended on load-more, and shrinks by one item after a confirmed delete.
     */
    private ArrayList<TeamDaoyouData> listDatas = new ArrayList<>();
    /**
     * Order id from the "idd" extra, or null when opened through startUI(Activity). It decides
     * whether the add-to-order button is shown and is sent with the quote.
     */
    private String idd;


    /**
     * Binds one partner row: name and phone, an add-to-order button that opens a quote dialog, a
     * call area, and a delete button.
     */
    CommonAdapter<TeamDaoyouData> adapter = new CommonAdapter<TeamDaoyouData>(TameDaoyouListActivity.this, R.layout.daoyou_team_list_item, listDatas) {
        @Override
        public void convert(ViewHolder holder, final TeamDaoyouData s) {
            holder.setText(R.id.name, s.getPartnerName());
            holder.setText(R.id.phone, s.getPartnerTel());
            // idd does not change after onCreate, so every row gets the same visibility. Without
            // an order id the add-to-order button stays hidden.
            if (TextUtils.isEmpty(idd)) {
                holder.setVisible(R.id.lajtd, false);
            }
            holder.setOnClickListener(R.id.lajtd, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final BaseDialog dialog = new BaseDialog(TameDaoyouListActivity.this, BaseDialog.MODE.EDITTEXT);
                    // Number-only input, so the quote passed on as content is digits.
                    dialog.setContentInputType(InputType.TYPE_CLASS_NUMBER);
                    dialog.setTitleMain("给导游的报价");
                    dialog.setOnClickCallback(new OnClickCallback() {
                        @Override
                        public void onClick(BaseDialog dialog, Object number, Object content) {
                            // Button number 2 confirms and sends the typed text as the price. Any
                            // other button only dismisses the dialog.
                            if ((int) number == 2) {
                                dialog.dismiss();
                                lajinOrder(content.toString(), s);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                }
            });
            holder.setOnClickListener(R.id.phoneLL, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUtil.callPhone(TameDaoyouListActivity.this, s.getPartnerTel());
                }
            });
            holder.setVisible(R.id.delete, true);
            holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row view so it can be animated out, and the holder position so
                    // delete can look up the item.
                    delete(holder.getConvertView(), holder.getmPosition());
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lxs_cgslist);
        // Must run before initView and the first load, because the adapter reads idd while binding
        // rows.
        jiexiIntent();
        initView();
        fabuService1(true);
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "合作导游", null, 0);
        // The activity is both listener types, so pull-down reaches onRefresh and scrolling to the
        // end reaches onLoadding.
        swipeViewGroup.setOnRefreshListener(this);
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setAdapter(adapter);
        swipeViewGroup.setDividerHeight(getResources().getDimension(R.dimen.dp_0_5));

        DrawableUtils.setBackgroundCompat(shoushuoLL, DrawableUtils.getStateListDrawable(TameDaoyouListActivity.this, R.color.translucent,
                R.color.translucent, 6, 1, R.color.main_color));
        shoushuoText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables search only while the field is non-empty. Whitespace-only text still
                // enables it, so ssOnClick checks again after trimming.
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
     * Opens the screen only when idd is non-empty. Otherwise the call does nothing and no screen
     * starts.
     */
    public static void startUI(Activity activity, String idd) {
        if (!TextUtils.isEmpty(idd)) {
            Intent intent = new Intent(activity, TameDaoyouListActivity.class);
            intent.putExtra("idd", idd);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * Opens the screen without an order id, so the add-to-order buttons are hidden.
     */
    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, TameDaoyouListActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void jiexiIntent() {
        idd = getIntent().getStringExtra("idd");
    }

    /**
     * 刷新.
     */
    private void fabuService1(final boolean isFirst) {
        // A first-page load resets the paging helper, so addPaging sends the first page again.
        if (isFirst) swipeViewGroup.getPagingHelp().clear();
        // The raw search text is sent on every load, including refresh and load-more, so an active
        // filter also applies to later pages.
        final String Conditions = shoushuoText.getText().toString();
        HttpRequestParams params = new HttpRequestParams("CooPeratePartners");
        params.addBodyParameter("ID", userData.getId());
        // CType 2 is the only request value that differs from the driver list, which sends 3.
        params.addBodyParameter("CType", 2);
        params.addBodyParameter("Info", 0);
        params.addBodyParameter("Conditions", Conditions);
        params.addPaging(swipeViewGroup.getPagingHelp());

        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>
                (TameDaoyouListActivity.this, StringUtils.isEmpty(Conditions) ? null : "加载中...") {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // Clearing happens here rather than before the request, so old rows stay visible
                // until a new first page arrives, and stay if the request fails.
                if (isFirst) {
                    listDatas.clear();
                }
                listDatas.addAll(swipeViewGroup.getValidData(result.getData(TeamDaoyouData.class)));
                adapter.notifyDataSetChanged();

                // With no rows left, the empty view's action goes to onRetry in Empty mode, which
                // opens the add-guide screen.
                if (listDatas.size() == 0) {
                    loadingAndRetryManager.showEmpty(new ContextData("没有合作导游", 0, "立即添加"));
                }
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null)
                .setStatusChangListener(swipeViewGroup.getListView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        // Registers the request with the base class as cancelable.
        addCancelable(x.http().post(params, callBack));
    }

    /**
     * 拉进订单.
     */

    private void lajinOrder(String Price, TeamDaoyouData s) {
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(TameDaoyouListActivity.this, "正在加入订单...") {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // On code 0, REQUEST_CODE (not RESULT_OK) becomes the result code, so the launcher
                // learns a guide was added. The screen stays open either way.
                if (result.getCode() == 0) {
                    setResult(REQUEST_CODE);
                }
                showMessageNoFinish(result);
            }
        };
        // The model object sends the order id and the typed price together with this callback.
        s.addOrderDaoyou(idd, Price, callBack);
    }

    /**
     * 删除.
     */
    private void delete(final View layout, final int position) {
        // The item is captured now and later removed by reference, so the removal still targets
        // this guide if positions shift while the request or the animation runs.
        final TeamDaoyouData item = listDatas.get(position);
        BaseDialog dialog = new BaseDialog(TameDaoyouListActivity.this, BaseDialog.MODE.CONFIRM);
        dialog.setContent("确定把当前导游解除合作关系?");
        dialog.show();
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                // Only button 2 starts the delete request. Other buttons send nothing.
                if ((int) number == 2) {
                    HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>
                            (TameDaoyouListActivity.this, "删除中...") {
                        @Override
                        public void onSuccess(SimpleJsonData result) {
                            super.onSuccess(result);
                            if (result.getCode() == 0) {
                                // The row is animated first (duration argument 400). The list
                                // entry is removed only when the animation reports onDelete.
                                UiUtils.deleteItemAnimationRotationX(layout, position, swipeViewGroup.getPagingHelp(), 400, new OnItemDeleteListener() {
                                    @Override
                                    public void onDelete() {
                                        listDatas.remove(item);
                                        adapter.notifyDataSetChanged();
                                        if (listDatas.size() == 0) {
                                            loadingAndRetryManager.showEmpty(new ContextData("没有合作导游", 0, "点击添加"));
                                        }
                                    }
                                });
                            }
                            // The server message is shown whatever code came back.
                            showMessageNoFinish(result);
                        }
                    };
                    item.deleteTameDaoyou(callBack);
                }
            }
        });
    }


    /**
     * 添加导游.
     */
    @Event(R.id.top_bar_arrow2)
    private void addInfoOnClick(View view) {
        // Opens the list of all guides. A result coming back from it is handled in
        // onActivityResult.
        AllDaoyouListActivity.startUI(this);
    }

    @Event(R.id.shoushuo)
    private void ssOnClick(View view) {
        // Trimming is used only for this check. fabuService1 sends the untrimmed text.
        if (!StringUtils.isEmpty(shoushuoText.getText().toString().trim())) {
            fabuService1(true);
        } else {
            SnackbarUtil.showLong(this, "请输入搜索内容", 1).show();
        }
    }

    @Override
    public void onLoadding() {
        super.onLoadding();
        // false keeps the current rows and paging state, so the next page is appended.
        fabuService1(false);
    }

    @Override
    public void onRetry(BaseActivity.MODE type, ContextData data) {
        super.onRetry(type, data);
        // The Empty state's action opens the add-guide screen. Any other mode reloads the first
        // page.
        if (type == BaseActivity.MODE.Empty) {
            AllDaoyouListActivity.startUI(this);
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
        // Both codes must equal AllDaoyouListActivity.REQUEST_CODE before the list is set
        // refreshing. Other results from it are ignored.
        if (requestCode == AllDaoyouListActivity.REQUEST_CODE && resultCode == AllDaoyouListActivity.REQUEST_CODE) {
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
