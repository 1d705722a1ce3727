/*
 * Lists collection records (type 1, travel agencies) or payment records (type 2, drivers) for the
 * current user, page by page, and shows their totals. startUI passes a title and the type.
 * onCreate reads them, binds one of two adapters to a shared list and loads the first page.
 * getServiceData posts the user id, the type and the paging state; the reply fills the list and a
 * total line built by getMoney. Tapping a row opens PayMangerDetails for that record. A RESULT_OK
 * return with request code 1 puts the list back into its refreshing state.
 */
package com.belsalin.lanshui.ui.chegs.activity.aboutme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.abslistview.CommonAdapter;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.application.base.SwipeListBaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.PayManagerLxsData;
import com.belsalin.lanshui.model.chegs.PayManagerSijiData;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.http.JsonHelper;
import com.belsalin.lanshui.utils.other.DeviceUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 收款记录  和  付款记录
 */

public class PayMangerGatheringPayment extends SwipeListBaseActivity {
    @ViewInject(R.id.moneySum)
    private TextView moneySum;
    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;

    /**
     * Both adapters share this list. It only ever holds records of the class chosen by stype,
     * because getServiceData decodes the reply with that class.
     */
    private ArrayList listDatas = new ArrayList();
    CommonAdapter adapterLxs = new CommonAdapter<PayManagerLxsData>(this, R.layout.pay_manager, listDatas) {
        @Override
        public void convert(ViewHolder holder, final PayManagerLxsData data) {
            holder.setText(R.id.title, data.getRouteTitle());
            holder.setText(R.id.linkmen, "联系人 " + data.getRealName());
            String moneyStr = "金额 " + data.getQuotePrice() + "   " + data.getTourCopTrueStatus().getValuse();
            SpannableString money = new SpannableString(moneyStr);
            // The red starts right after the price and covers the spaces and the status text. For
            // example, with price 500 the span starts at index 6, which is the length of "金额 500".
            money.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), ("金额 " + data.getQuotePrice()).length(), moneyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.money, money);
            holder.setText(R.id.startTime, "日期 " + data.getTime());
            holder.setText(R.id.orderNumber, "团号 " + data.getPlatformBillNumber());
            holder.setText(R.id.companyName, "用车单位 " + data.getWebCompanyName());
            holder.setOnClickListener(R.id.phone, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The phone button on each row dials the travel agency's number for that row.
                    DeviceUtil.callPhone(PayMangerGatheringPayment.this, data.getTravTel());
                }
            });
        }
    };
    /**
     * Same row layout, filled from driver fields. The company line is hidden because a driver
     * record has no company name to show.
     */
    CommonAdapter adapterSiji = new CommonAdapter<PayManagerSijiData>(this, R.layout.pay_manager, listDatas) {
        @Override
        public void convert(ViewHolder holder, final PayManagerSijiData data) {
            holder.setText(R.id.title, data.getRouteTitle());
            holder.setText(R.id.linkmen, "联系人 " + data.getsName());
            String moneyStr = "金额 " + data.getDriverPrice() + "   " + data.getStatus();
            SpannableString money = new SpannableString(moneyStr);
            money.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), ("金额 " + data.getDriverPrice()).length(), moneyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Driver rows colour the status the same way as travel-agency rows, measured from the
            // length of the driver price text.
            holder.setText(R.id.money, money);
            holder.setText(R.id.startTime, "日期 " + data.getTime());
            holder.setText(R.id.orderNumber, "团号 " + data.getPlatformBillNumber());
            holder.setVisible(R.id.companyName, false);
            holder.setOnClickListener(R.id.phone, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUtil.callPhone(PayMangerGatheringPayment.this, data.getsTel());
                }
            });
        }
    };
    private String title;

    /**
     * @param stype    收款明细 、 付款明细     1 2
     */
    public static void startUI(Activity activity, String title, int stype) {
        Intent intent = new Intent(activity, PayMangerGatheringPayment.class);
        intent.putExtra("title", title);
        intent.putExtra("stype", stype);
        // Started without a result, unlike the details screen, which is started for a result.
        activity.startActivity(intent);
    }

    /**
     * 收款明细 、 付款明细     1 2
     */
    private int stype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgs_pay_manager_gathering_payment);
        parseIntent();
        initView();
        getServiceData(true);
    }

    private void parseIntent() {
        title = getIntent().getStringExtra("title");
        // A missing extra leaves 0. initView then picks the driver adapter, and 0 is also the type
        // sent to the server.
        stype = getIntent().getIntExtra("stype", stype);
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, title, null, 0);
        // The adapter is chosen once here. Later notifyDataSetChanged calls pick the same adapter
        // again using the same test.
        swipeViewGroup.setAdapter(stype == 1 ? adapterLxs : adapterSiji);
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setOnRefreshListener(this);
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
    public void onLoadding() {
        // Loading more keeps the paging state and existing rows, so the next page is appended.
        getServiceData(false);
    }

    @Override
    public void onRefresh() {
        getServiceData(true);
    }

    @Override
    public void onRetry(BaseActivity.MODE mode, ContextData data) {
        getServiceData(true);
    }

    @Event(value = R.id.swipe_target, type = AdapterView.OnItemClickListener.class)
    private void lsOnItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes listDatas directly. The record is passed as Serializable, and the
        // details screen casts it back by stype.
        PayMangerDetails.startUI(this, stype, (Serializable) listDatas.get(position));
    }

    /**
     * 得到本页数据
     */
    private void getServiceData(final boolean isFirst) {
        // A first-page load resets the paging state before it is added to the request.
        if (isFirst) {
            swipeViewGroup.getPagingHelp().clear();
        }
        HttpRequestParams params = new HttpRequestParams("CarCompany/CarCompTradeRecord");
        params.addPaging(swipeViewGroup.getPagingHelp());
        params.addBodyParameter("ID", userData.getId());
        params.addBodyParameter("stype", stype);
        // Only a first-page load is linked to the pull-to-refresh layout. Every load reports to
        // the list view and the loading/retry manager.
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // On a first-page reply the old rows are dropped before the code is checked, so
                // the clear happens even when the code is not 0.
                if (isFirst) {
                    listDatas.clear();
                    (stype == 1 ? adapterLxs : adapterSiji).notifyDataSetChanged();
                }
                if (result.getCode() == 0) {
                    if (stype == 1) {
                        // getValidData filters the decoded page before it is appended to the
                        // shared list.
                        listDatas.addAll(swipeViewGroup.getValidData(result.getData(PayManagerLxsData.class)));
                    } else if (stype == 2) {
                        listDatas.addAll(swipeViewGroup.getValidData(result.getData(PayManagerSijiData.class)));
                    }
                    (stype == 1 ? adapterLxs : adapterSiji).notifyDataSetChanged();
                    // The totals come from the root keys "all", "have" and "wei", not from summing
                    // the rows.
                    addAllMoney(JsonHelper.getInt(result.getJsonRoot(), "all"),
                            JsonHelper.getInt(result.getJsonRoot(), "have"),
                            JsonHelper.getInt(result.getJsonRoot(), "wei"));

                    // The empty view is shown only when the whole list is still empty after a
                    // successful reply.
                    if (listDatas.size() == 0) {
                        loadingAndRetryManager.showEmpty(new ContextData("暂无数据", 0));
                    }
                }
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null)
                .setStatusChangListener(swipeViewGroup.getListView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params, callBack));
    }


    private void addAllMoney(int all, int have, int wei) {
        moneySum.setText(getMoney(this, all, have, wei));
    }

    /**
     * 总金额等 字符串处理
     *
     * @param context 上下文
     * @param all     总金额
     * @param yifu    已付
     * @param yue     余额 未付
     */
    public SpannableString getMoney(Context context, int all, int yifu, int yue) {
        // For example, with stype 1 and values 1000, 600 and 400, this builds "合计   总额 1000  已收
        // 600  未收 400".
        StringBuilder sb = new StringBuilder();
        sb.append("合计   ");
        sb.append("总额 ").append(all).append(stype == 1 ? "  已收 " : "  已付 ").append(yifu)
                .append(stype == 1 ? "  未收 " : "  未付 ");
        // A balance of zero or below is shown as 0.
        if (yue > 0) {
            sb.append(yue);
        } else {
            sb.append(0);
        }
        SpannableString span = new SpannableString(sb);
        // The red span starts at the unpaid label that was appended above and runs to the end. The
        // label is searched for again because the numbers before it vary in length.
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), sb.indexOf(stype == 1 ? "  未收 " : "  未付 "), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This matches request code 1 and RESULT_OK from PayMangerDetails, which is sent only
        // after a successful payment or offline settlement.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            swipeViewGroup.setRefreshing(true);
        }
    }
}
