/*
 * Lists cars page by page from CarCompany/CarCompCars, filtered by the 本公司/非本公司 switch and an
 * optional search text. Each row can be edited or deleted and, when an order idd was passed in,
 * joined to that order. getServiceData is the only loader: onCreate, onRefresh, onRetry and the
 * search button call it with isFirst true to reset paging and replace listDatas, while onLoadding
 * appends the next page. A deleted row leaves listDatas only after the server confirms and the row
 * animation ends. Joining a car to the order closes the screen with REQUEST_CODE as the result
 * code, and an OK result from AddCheLiangListActivity refreshes the list.
 */
package com.belsalin.lanshui.ui.chegs.activity.pingtai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.abslistview.CommonAdapter;
import com.belsalin.lanshui.application.base.SwipeListBaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.AddCheLiangData;
import com.belsalin.lanshui.model.chegs.CheLiangData;
import com.belsalin.lanshui.ui.widget.AnimCheckBox;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.button.FlatButton;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.DialogAddCheLiang;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.animator.OnItemDeleteListener;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.ui.DrawableUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 车辆管理: the company's own (本公司) or other (非本公司) cars, with search, paging, edit and delete.
 * Started with an order idd, each row can also add the car to that order.
 */
public class ClListActivity extends SwipeListBaseActivity {
    /**
     * Also the result code once a car was added to the order.
     */
    public static final int REQUEST_CODE = 1237;
    /**
     * Passed to the list request's callback, and also the click target handled by rightOnClick.
     */
    @ViewInject(R.id.top_bar_right)
    private LinearLayout top_bar_right;
    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;
    @ViewInject(R.id.shoushuo)
    private FlatButton shoushuo;
    @ViewInject(R.id.shoushuoText)
    private EditText shoushuoText;
    @ViewInject(R.id.shoushuoLL)
    private LinearLayout shoushuoLL;
    /**
     * benGs and noBenGs work as a pair; benGsOnClick unchecks the other box whenever one becomes
     * checked, so after the first switch only one stays checked.
     */
    @ViewInject(R.id.benGs)
    private AnimCheckBox benGs;
    @ViewInject(R.id.noBenGs)
    private AnimCheckBox noBenGs;
    /**
     * The adapter is built on this list, so it is changed in place and then notified; assigning a
     * new list would leave the adapter showing the old one.
     */
    private ArrayList<CheLiangData> listDatas = new ArrayList<CheLiangData>();
    /**
     * Order the picked car is added to; null in management mode.
     */
    private String idd;
    /**
     * Which cars are listed: true 本公司 (Judge "1"), false 非本公司 (Judge "2"), as AddCar stores them.
     */
    private boolean isBenGs = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // jiexiIntent must run before initView, because the title and each row's add button depend
        // on idd through isAddOrder.
        jiexiIntent();
        setContentView(R.layout.cgs_cl_search_list);
        initView();
        getServiceData(true);
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        // The title reads 选择车辆 in order mode and 车辆管理 otherwise; the right-hand text 添加车辆 sits in
        // top_bar_right, whose click opens AddCheLiangListActivity.
        setTop(null, R.mipmap.arrows_white_left, isAddOrder() ? "选择车辆" : "车辆管理", "添加车辆", 0);
        swipeViewGroup.setOnRefreshListener(this);
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setAdapter(adapter);
        swipeViewGroup.setDividerHeight(getResources().getDimension(R.dimen.dp_0_5));
        DrawableUtils.setBackgroundCompat(shoushuoLL, DrawableUtils.getStateListDrawable(this, R.color.translucent,
                R.color.translucent, 6, 1, R.color.main_color));
        benGs.setAutoSelect(false);
        noBenGs.setAutoSelect(false);
        // Both boxes start in step with isBenGs, so 本公司 is checked on open.
        benGs.setChecked(isBenGs, false);
        noBenGs.setChecked(!isBenGs, false);
        // Search stays disabled until the field has text; the watcher below re-enables it on each
        // edit.
        shoushuo.setEnabled(false);
        shoushuoText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                shoushuo.setEnabled(!StringUtils.isEmpty(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 车辆管理
     *
     * @param activity
     */
    public static void startUI(Activity activity) {
        // A null idd means management mode.
        startUI(activity, null);
    }

    /**
     * 选择车辆加入订单 idd
     *
     * @param activity
     * @param idd
     */
    public static void startUI(Activity activity, String idd) {
        Intent intent = new Intent(activity, ClListActivity.class);
        // Started for a result in both modes, so the caller can learn that a car joined its order.
        intent.putExtra("idd", idd);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void jiexiIntent() {
        idd = getIntent().getStringExtra("idd");
    }

    /**
     * Order mode when idd is set; startUI(Activity) passes null, which gives management mode.
     */
    private boolean isAddOrder() {
        return !StringUtils.isEmpty(idd);
    }

    CommonAdapter adapter = new CommonAdapter<CheLiangData>(this, R.layout.cgs_cheliang_list_item, listDatas) {
        @Override
        public void convert(final ViewHolder holder, final CheLiangData s) {
            holder.setText(R.id.cph, s.getCph());
            holder.setText(R.id.zuowei, s.getZuoWeiShu());
            holder.setText(R.id.brand, s.getNameAndCarLine());
            holder.setText(R.id.type, "车辆类型 " + s.getCarType() + "    颜色 " + s.getColor());
            // The 加入订单 button appears only in order mode.
            holder.setVisible(R.id.lajtd, isAddOrder());
            holder.setOnClickListener(R.id.lajtd, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addClOrder(s);
                }
            });
            holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the edit page for the tapped car, passing the current switch value
                    // along with it.
                    AddCheLiangListActivity.startUI(ClListActivity.this, AddCheLiangData.init(s, isBenGs));
                }
            });
            holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder goes along so the delete animation can run on this row's own
                    // view.
                    deleteCl(holder, s);
                }
            });
        }
    };

    /**
     * Loads one page; with isFirst true it resets paging first and, on success, replaces the list
     * instead of appending to it.
     */
    private void getServiceData(final boolean isFirst) {
        if (isFirst) {
            swipeViewGroup.getPagingHelp().clear();
        }
        // Trimmed search text; an empty value sends an unfiltered query and also picks the
        // empty-state wording below.
        final String Conditions = shoushuoText.getText().toString().trim();
        HttpRequestParams params = new HttpRequestParams("CarCompany/CarCompCars");
        params.addBodyParameter("ID", userData.getId());
        // stype 1 asks this endpoint for the list; deleteCl sends stype 3 to the same endpoint.
        params.addBodyParameter("stype", 1);
        // Judge 1 lists 本公司 cars, Judge 2 lists 非本公司 cars.
        params.addBodyParameter("Judge", isBenGs ? "1" : "2");
        params.addBodyParameter("search", Conditions);
        params.addPaging(swipeViewGroup.getPagingHelp());
        // A loading text is passed only for a search; a plain list load passes null.
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(ClListActivity.this, StringUtils.isEmpty(Conditions) ? null : "加载中...", top_bar_right) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() == 0) {
                    if (isFirst) {
                        // Cleared only when the reply arrives, so the old rows stay on screen
                        // while a refresh is in flight.
                        listDatas.clear();
                    }
                    listDatas.addAll(swipeViewGroup.getValidData(result.getData(CheLiangData.class)));
                    adapter.notifyDataSetChanged();
                    // Example: a search that matches no car leaves listDatas empty and shows
                    // 你搜索的条件未找到车辆 with 点击重试 and flag -1, which onRetry turns into a reload.
                    // Without a search, the flag is 2 and 立即添加 opens AddCheLiangListActivity.
                    if (listDatas.size() == 0) {
                        loadingAndRetryManager.showEmpty(new ContextData(
                                TextUtils.isEmpty(Conditions) ? "你暂无车辆" : "你搜索的条件未找到车辆",
                                0,
                                TextUtils.isEmpty(Conditions) ? "立即添加" : "点击重试",
                                TextUtils.isEmpty(Conditions) ? 2 : -1));
                    }
                } else {
                    showMessageNoFinish(result);
                }
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null)
                .setStatusChangListener(swipeViewGroup.getListView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params, callBack));
    }

    /**
     * 删除车辆
     */
    private void deleteCl(final ViewHolder holder, final CheLiangData s) {
        // Asks first; only button 2 of the confirm dialog sends the delete.
        BaseDialog dialog = new BaseDialog(this, BaseDialog.MODE.CONFIRM);
        dialog.setContent("确定删除车辆 " + s.getCph() + "?");
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                if ((Integer) number == 2) {
                    HttpRequestParams params = new HttpRequestParams("CarCompany/CarCompCars");
                    params.addBodyParameter("ID", userData.getId());
                    // stype 3 deletes; the car is identified by both its ID and its VCjoinID.
                    params.addBodyParameter("stype", 3);
                    params.addBodyParameter("carid", s.getID());
                    params.addBodyParameter("VCjoinID", s.getVCjoinID());
                    HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(ClListActivity.this, "删除中...") {
                        @Override
                        public void onSuccess(SimpleJsonData result) {
                            super.onSuccess(result);
                            if (result.getCode() == 0) {
                                // On success the row is animated out first, and only the
                                // animation's onDelete callback removes the car. This keeps
                                // listDatas and the adapter in step with what is on screen.
                                UiUtils.deleteItemAnimationRotationX(holder.getConvertView(), holder.getmPosition(), swipeViewGroup.getPagingHelp(), 400, new OnItemDeleteListener() {
                                    @Override
                                    public void onDelete() {
                                        listDatas.remove(s);
                                        adapter.notifyDataSetChanged();
                                        if (listDatas.size() == 0) {
                                            // Deleting the last row shows the same empty state as
                                            // an unfiltered empty list, whose flag 2 leads to the
                                            // add page.
                                            loadingAndRetryManager.showEmpty(new ContextData("你暂无车辆", 0, "立即添加", 2));
                                        }
                                    }
                                });
                            }
                            // Runs on success and failure alike, so the server's message is shown
                            // either way while the screen stays open.
                            showMessageNoFinish(result);
                        }
                    };
                    x.http().post(params, callBack);
                }
            }
        });
        dialog.show();
    }

    /**
     * 加入订单: price and remark from DialogAddCheLiang, then the car joins order idd.
     */
    private void addClOrder(final CheLiangData s) {
        // The dialog supplies the price and the remark; result 2 confirms.
        DialogAddCheLiang dialog = new DialogAddCheLiang(this);
        dialog.setClickCallback(new DialogAddCheLiang.OnClickCallback() {
            @Override
            public void onClick(int result, int price, String remark) {
                if (result == 2) {
                    HttpRequestParams params = new HttpRequestParams("CarCompany/AddNewCarDriver");
                    params.addBodyParameter("operate", "addcar");
                    // idd is the order given at start; this path can only be reached in order
                    // mode, because the button is hidden otherwise.
                    params.addBodyParameter("IDD", idd);
                    params.addBodyParameter("CarID", s.getID());
                    params.addBodyParameter("Money", price);
                    params.addBodyParameter("Remark", remark);
                    HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(ClListActivity.this, "正在加入订单...") {
                        @Override
                        public void onSuccess(SimpleJsonData result) {
                            super.onSuccess(result);
                            if (result.getCode() == 0) {
                                // REQUEST_CODE doubles as the result code, so the caller can test
                                // for it to know that a car joined the order; the screen then
                                // closes.
                                setResult(REQUEST_CODE);
                                finish();
                            }
                            // Shown for every code; on failure the screen stays open so another
                            // car can be picked.
                            showMessage(result);
                        }
                    };
                    x.http().post(params, callBack);
                }
            }
        });
        dialog.show();
    }

    @Event(R.id.top_bar_right)
    private void rightOnClick(View view) {
        // The empty state's 立即添加 button leads to the same page through onRetry.
        AddCheLiangListActivity.startUI(this);
    }

    @Event(R.id.shoushuo)
    private void ssOnClick(View view) {
        // The button is enabled by any text, including spaces only, so the trimmed value is
        // checked again here.
        if (!StringUtils.isEmpty(shoushuoText.getText().toString().trim())) {
            getServiceData(true);
        } else {
            SnackbarUtil.showLong(this, "请输入搜索内容", 1).show();
        }
    }

    /**
     * 本公司 / 非本公司: a radio pair; picking one unchecks the other and reloads the list.
     */
    @Event(type = AnimCheckBox.OnCheckedChangeListener.class, value = {R.id.benGs, R.id.noBenGs})
    private void benGsOnClick(AnimCheckBox view, boolean isChecked) {
        // Each box also reports being unchecked; only the box that becomes checked acts.
        if (!isChecked) {
            return;
        }
        boolean b = view.getId() == R.id.benGs;
        // Tapping the box that is already active changes nothing and does not reload.
        if (b == isBenGs) {
            return;
        }
        isBenGs = b;
        (b ? noBenGs : benGs).setChecked(false, true);
        // Starts a refresh for the newly chosen list; the old rows stay until the reply replaces
        // them.
        swipeViewGroup.setRefreshing(true);
    }

    @Override
    public void onLoadding() {
        super.onLoadding();
        // Appends the next page without clearing.
        getServiceData(false);
    }

    @Override
    public void onRetry(MODE type, ContextData data) {
        super.onRetry(type, data);
        // Flag 2 marks the empty state shown without a search (立即添加), so its button opens the add
        // page; every other retry reloads from page one.
        if (data != null && data.getFlag() == 2) {
            AddCheLiangListActivity.startUI(this);
        } else {
            getServiceData(true);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getServiceData(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddCheLiangListActivity answers RESULT_OK after a car was added or changed.
        if (requestCode == AddCheLiangListActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            swipeViewGroup.setRefreshing(true);
        }
    }
}
