/*
 * Shows the orders behind one statistics row. It reads a company id, a title and a date range from
 * the launching Intent, posts an "OrderDetail" request for that range, and lists each returned
 * order with its date, title, price and route. The header shows the range, the order count and the
 * price sum, and these are recomputed after every response. The filter button opens
 * StatisticsScreenPop over the shared orderData: confirming swaps in the chosen range and reloads,
 * while resetting restores the Intent's range and reloads. Pull-to-refresh and load-more never
 * fetch, because the whole list arrives in one response.
 */
package com.belsalin.lanshui.ui.daoyou.activity.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.recyclerview.CommonAdapter;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.daoyou.GuideCgsOrderDetail;
import com.belsalin.lanshui.model.public_model.StatisticsOrderData;
import com.belsalin.lanshui.ui.daoyou.activity.dingdan.OrderDetailActivity;
import com.belsalin.lanshui.ui.widget.StatisticsScreenPop;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.autoloadding.LoadState;
import com.belsalin.lanshui.ui.widget.autoloadding.OnLoaddingListener;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.ui.ScreenInfoUtils;
import com.belsalin.lanshui.utils.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 历史统计明细
 */

public class GuideStatisticsDetail extends BaseActivity implements OnLoaddingListener, OnRefreshListener {


   /**
    * Wraps the RecyclerView and its pull-to-refresh layout; initView attaches the adapter and both
    * listeners to it.
    */
   @ViewInject(R.id.switchRoot)
   private SwipeViewGroup swipeViewGroup;

   @ViewInject(R.id.tv_header_timezone)      //时间区间
   private TextView mTvHeaderTimeZone;
   @ViewInject(R.id.tv_order_count)           //订单单数
   private TextView mTvOrderCount;
   @ViewInject(R.id.tv_total_money)          //总金额
   private TextView mTvTotalMoney;

   @ViewInject(R.id.top_bar_right_tv)
   private TextView mTopBarRight;

   @ViewInject(R.id.screenTemp)
   private View screenTemp;

   //数据
   private CommonAdapter<GuideCgsOrderDetail> commonAdapter;
   /**
    * Backing list shared by commonAdapter and updateTopBar. It is cleared and refilled in place,
    * so the adapter keeps the same reference.
    */
   private List<GuideCgsOrderDetail> detailList = new ArrayList<>();     //明细
   /**
    * Sent as "tid" in every request; if it is empty, parserIntent closes the screen.
    */
   private String lxsID;
   private String title;                 //标题
   /**
    * Current filter range. It starts from the Intent's startTime/endTime and is replaced by the
    * object StatisticsScreenPop passes back on confirm.
    */
   private StatisticsOrderData orderData = new StatisticsOrderData();
   
   @Override
   public void initView() {
      // Must run before setTop, because it fills title, which becomes the bar text.
      parserIntent();
      setBackArrows(findViewById(R.id.top_bar_left));
      setTop(null, R.mipmap.arrows_white_left, title, "筛选", 0);
      // Each row binds one order; tapping it opens OrderDetailActivity with that order's getIDD().
      commonAdapter = new CommonAdapter<GuideCgsOrderDetail>(this, R.layout.item_siji_statistics_detail, detailList) {
         @Override
         public void convert(ViewHolder holder, final GuideCgsOrderDetail detail) {
            holder.setText(R.id.tv_time, detail.getUseCarStartDate());
            holder.setText(R.id.tv_title, detail.getRouteTitle());
            holder.setText(R.id.tv_money, detail.getGuiderPrice());
            holder.setText(R.id.tv_route, detail.getRoute());
            holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  OrderDetailActivity.startUI(GuideStatisticsDetail.this, detail.getIDD());
               }
            });
         }
      };
      swipeViewGroup.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
      swipeViewGroup.setAdapter(commonAdapter);
      swipeViewGroup.setOnLoaddingListener(this);
      swipeViewGroup.setOnRefreshListener(this);
      // With clipping off on both the refresh layout and the list, rows can draw into the padding
      // area while scrolling.
      swipeViewGroup.getSwipeToLoadLayout().setClipToPadding(false);
      swipeViewGroup.getSwipeToLoadLayout().setClipChildren(false);
      swipeViewGroup.getRecyclerView().setClipToPadding(false);
      // Passes isFirst true so the list is cleared before the first result is added.
      getServiceData(true, orderData);
   }

   private void parserIntent() {
      Intent intent = getIntent();
      lxsID = intent.getStringExtra("lxsID");
      // Without an id there is nothing to query, so a toast is shown and the activity is finished.
      if (TextUtils.isEmpty(lxsID)) {
         ToastUtils.showShort(this, "统计信息有误");
         finish();
      }
      title = intent.getStringExtra("title");
      if (TextUtils.isEmpty(title)) {
         title = "未知";
      }
      // Copies the Intent's range into orderData so the first request and the header use it.
      initOrderData();
   }

   /**
    * isFirst true clears detailList on success; false would append. Every caller here passes true.
    * A code >= 0 counts as success; a negative code shows the server message in the empty layout.
    * Both branches then notify the adapter and recompute the header, so after an error the list
    * and totals show zero.
    */
   public void getServiceData(final boolean isFirst, StatisticsOrderData orderData) {
      HttpRequestParams params = new HttpRequestParams("OrderDetail");
      params.addBodyParameter("type", "4");                                //type = 4
      params.addBodyParameter("id", userData.getId());
      params.addBodyParameter("tid", lxsID);
      params.addBodyParameter("strTime", orderData.getStartTime());
      params.addBodyParameter("endTime", orderData.getEndTime());
      HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
         @Override
         public void onSuccess(SimpleJsonData result) {
            super.onSuccess(result);
            if (isFirst) detailList.clear();
            if (result.getCode() >= 0) {
               detailList.addAll(result.getData(GuideCgsOrderDetail.class));
               if (detailList.size() == 0)  loadingAndRetryManager.showEmpty(new ContextData("暂无统计数据",0));
            } else {
               loadingAndRetryManager.showEmpty(new ContextData(result.getMsg() + "加载出错",0));
            }
            commonAdapter.notifyDataSetChanged();
            updateTopBar(detailList);
         }
      }.setLoadingAndRetryManager(loadingAndRetryManager);
      addCancelable(x.http().post(params, callBack));
   }

   /**
    * The range text comes from the orderData field, not from a parameter. Each price goes through
    * Integer.parseInt, so a price such as "12.5" would throw. Example: prices "120" and "80" give
    * count 2 and total 200.
    */
   private void updateTopBar(List<GuideCgsOrderDetail> detailList) {
      mTvHeaderTimeZone.setText(orderData.getStartTime() + " 到 " + orderData.getEndTime());
      int totalMoney = 0;
      int orderCount = 0;
      for (GuideCgsOrderDetail sectionsList : detailList) {
         totalMoney = totalMoney + Integer.parseInt(sectionsList.getGuiderPrice());
         orderCount++;
      }
      mTvOrderCount.setText("" + orderCount);
      mTvTotalMoney.setText("" + totalMoney);

   }

   @Event(value = R.id.top_bar_right_tv)
   private void screenOnClick(View view) {
      StatisticsScreenPop screenPop = new StatisticsScreenPop(this, orderData);
      ScreenInfoUtils screenInfoUtils = new ScreenInfoUtils(this);
      screenPop.setWidthOrHeight(screenInfoUtils.getWidth(), 0);
      screenPop.setOnPopClickListener(new StatisticsScreenPop.OnPopClickListener() {
         @Override
         public void onConfirmClick(StatisticsOrderData orderData) {     //确定按钮
            GuideStatisticsDetail.this.orderData = orderData;
            getServiceData(true, orderData);
            // Red filter text marks a custom range as active; reset turns it white again.
            mTopBarRight.setTextColor(getResources().getColor(R.color.red));
         }

         @Override
         public void onResetClick() {                    //重置
            // Rewrites whatever object orderData currently refers to, which after a confirm is the
            // pop's object, then reloads with it.
            initOrderData();
            mTopBarRight.setTextColor(getResources().getColor(R.color.white));
            getServiceData(true, orderData);
         }
      });
      screenPop.show(screenTemp, 0, 0);
   }

   private void initOrderData() {
      orderData.setStartTime(getIntent().getStringExtra("startTime"));
      orderData.setEndTime(getIntent().getStringExtra("endTime"));
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_siji_statistics_detail);
      // The layout is set first because initView looks up views in it.
      initView();
   }
   
   /**
    * The extra keys must match the ones read in parserIntent and initOrderData.
    */
   public static void startUI(Context activity, String lxsID, String title, String startTime, String endTime) {
      Intent intent = new Intent(activity, GuideStatisticsDetail.class);
      intent.putExtra("lxsID", lxsID);
      intent.putExtra("title", title);
      intent.putExtra("startTime", startTime);
      intent.putExtra("endTime", endTime);
      activity.startActivity(intent);
   }

   @Override
   public void onLoadding() {
      onRefresh();
   }

   /**
    * Makes no request: it only stops the spinner and marks the list NoData. onLoadding delegates
    * here, so load-more ends the same way.
    */
   @Override
   public void onRefresh() {
      swipeViewGroup.setRefreshing(false);
      swipeViewGroup.getRecyclerView().setState(LoadState.NoData);
   }


   /**
    * Reloads from scratch with the current filter range.
    */
   @Override
   protected void onRetry(MODE type,ContextData contextData) {
      super.onRetry(type,contextData);
      getServiceData(true, orderData);
   }
}
