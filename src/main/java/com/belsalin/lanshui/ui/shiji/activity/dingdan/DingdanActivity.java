/*
 * Shows the logged-in user's orders as a paged, pull-to-refresh RecyclerView list, filtered by the
 * criteria held in orderScreenData. onCreate builds the views and loads the first page. It also
 * sends a separate meeting request and stores the count of meetings whose QDZT equals 0 in the
 * static AttendanceMeetingNum. Refresh, retry, a confirmed filter and a received order-list
 * broadcast all reload from the first page; load-more appends the next page to listDatas, and the
 * adapter draws its rows from that list. Tapping a row opens OrderDetailActivity with that row's
 * IDD. The broadcast receiver is registered in initView and unregistered in onDestroy.
 */
package com.belsalin.lanshui.ui.shiji.activity.dingdan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.recyclerview.CommonAdapter;
import com.belsalin.lanshui.adapter.baseadapter.recyclerview.OnItemClickListener;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.application.base.MainBaseActivity;
import com.belsalin.lanshui.model.OrderScreenData;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.neibu.meeting.Meeting;
import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.model.siji.DingDanData;
import com.belsalin.lanshui.ui.broadcast.BroadCastUtil;
import com.belsalin.lanshui.ui.widget.OrderScreenPopup;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.autoloadding.OnLoaddingListener;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.DeviceUtil;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.other.Validators;
import com.belsalin.lanshui.utils.other.VersionUpdata;
import com.belsalin.lanshui.utils.ui.ScreenInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DingdanActivity extends MainBaseActivity implements OnLoaddingListener, OnRefreshListener {
    /**
     * This field is static, so the last computed count outlives any single instance and can be
     * read by other classes as well as through getMsgNum(3).
     */
    public static int AttendanceMeetingNum = 0;

    private Meeting meeting;
    @ViewInject(R.id.screenTemp)
    private View screenTemp;
    @ViewInject(R.id.top_bar_right_tv)
    private TextView mTopBarRight;
    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;

    @ViewInject(R.id.screen)
    private FloatingActionButton screenFab;
    @ViewInject(R.id.top_bar_left_iv)
    private ImageView top_bar_left_iv;

    /**
     * Collects the meeting records returned by requestMsg; calculate counts over the whole list.
     */
    List<Meeting> mMeeting = new ArrayList<>();

    private ArrayList<DingDanData> listDatas = new ArrayList<DingDanData>();
    /**
     * Holds the current filter criteria. screenOnClick replaces it with the popup's result, and
     * every getServiceData call reads it.
     */
    private OrderScreenData orderScreenData = new OrderScreenData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sj_dingdan);
        new VersionUpdata(this);
        initView();
        getServiceData(true);
        requestMsg();
    }

    /**
     * Only index 3 returns a value, the stored meeting count; indexes 1 and 2, and any other
     * index, return 0.
     */
    private int getMsgNum(int index) {
        if (index == 1) {
        } else if (index == 2) {
        } else if (index == 3) {
            return AttendanceMeetingNum;
        }
        return 0;
    }

    /**
     * Counts the meetings whose QDZT parses to 0. For example, QDZT values "0", "1" and "0" give
     * 2. Each QDZT must be a numeric string, because Integer.parseInt throws NumberFormatException
     * otherwise.
     */
    public int calculate(List<Meeting> list) {
        int count = 0;
        for (Meeting my : list) {
            if (Integer.parseInt(my.getQDZT()) == 0) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void initView() {
        setCurrentBotton(1, 3);
        setTop(null, 0, "订单列表", "筛选", 0);
        findViewById(R.id.top_bar_right2).setVisibility(View.VISIBLE);
        setTopOneView(findViewById(R.id.top_bar_right_iv2), 0);
        top_bar_left_iv.setPadding(0, 0, 0, 0);

        swipeViewGroup.setAdapter(adapter);
        // The RecyclerView lays out rows only once it has a layout manager.
        swipeViewGroup.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // position indexes listDatas directly, so the adapter's row order must match that
                // list.
                OrderDetailActivity.startUI(DingdanActivity.this, listDatas.get(position).getIDD());
            }
        });

        //给浮动按钮留出显示位置
        swipeViewGroup.getSwipeToLoadLayout().setClipToPadding(false);
        swipeViewGroup.getSwipeToLoadLayout().setClipChildren(false);
        swipeViewGroup.getRecyclerView().setClipToPadding(false);
        // Must stay paired with unregisterReceiver in onDestroy; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        registerReceiver(broadcastReceiver, BroadCastUtil.getOrderListIntentFilter());
    }

    @Override
    public void onRefresh() {
        // Refresh resets paging and replaces the rows with the first page under the current
        // filters.
        getServiceData(true);
    }

    @Override
    public void onLoadding() {
        // Load-more keeps the paging state and appends the next page.
        getServiceData(false);
    }

    @Override
    public void onRetry(BaseActivity.MODE type, ContextData contextData) {
        // Retry from the empty or error view reloads from the first page.
        getServiceData(true);
    }


    /**
     * 适配器
     */
    CommonAdapter adapter = new CommonAdapter<DingDanData>(this, R.layout.sj_home_listitem, listDatas) {
        @Override
        public void convert(ViewHolder holder, final DingDanData s) {
            holder.setText(R.id.titlt, StringUtils.isNullToConvert(s.getRouteTitle()));
            holder.setText(R.id.companyName, StringUtils.isNullToConvert(s.getLxsAndCgsName()));
            holder.setText(R.id.time, "出团时间 " + s.getUseCarStartTime() + " 到 " + s.getUseCarEndTime());
            // The platform bill number is preferred. When it is empty, the internal bill number is
            // shown with a "(内部)" suffix; for example, an empty platform number and bill number A1
            // display as "团号 A1(内部)".
            holder.setText(R.id.orderNo, "团号 " + StringUtils.isNullToConvert(TextUtils.isEmpty(s.getPlatformBillNumber()) ? s.getBillNumber() + "(内部)" : s.getPlatformBillNumber()));
            holder.setText(R.id.person, StringUtils.isNullToConvert(s.getLxrName()));
            // The status text is red for NO_ACCEPT and NO_PAY and green for every other state.
            if (s.getSjStatus() == PayState.NO_ACCEPT || s.getSjStatus() == PayState.NO_PAY) {
                holder.setTextColor(R.id.state, getResources().getColor(R.color.red));
            } else {
                holder.setTextColor(R.id.state, getResources().getColor(R.color.green));
            }
            holder.setText(R.id.state, s.getSjStatus().getValuse());
            holder.setBadgeCount(R.id.dyLiuYan, s.getGuiderNum());
            holder.setBadgeCount(R.id.chengkLiuYan, s.getCustNum());
            // A CHEGONGSI_ID of -1 labels the third badge "用车单位留言" and fills it with travNum; any
            // other id uses the "车公司留言" label and carCompNum.
            if (s.getCHEGONGSI_ID() == -1) {
                holder.setText(R.id.cgsLiuyanTv, "用车单位留言");
                holder.setBadgeCount(R.id.cgsLiuYan, s.getTravNum());
            } else {
                holder.setText(R.id.cgsLiuyanTv, "车公司留言");
                holder.setBadgeCount(R.id.cgsLiuYan, s.getCarCompNum());
            }
            holder.setOnClickListener(R.id.phoneImage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUtil.callPhone(DingdanActivity.this, s.getLxrPhone());
                }
            });
            // The call icon is visible only when the contact phone passes Validators.isMobile.
            holder.setVisible(R.id.phoneImage, Validators.isMobile(s.getLxrPhone()));
        }
    };

    /**
     * 启动界面
     */
    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, DingdanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//已存在时移到前台
        activity.startActivity(intent);
    }

    /**
     * 获取网络数据
     */
    private void getServiceData(final boolean isFirst) {
        if (isFirst) {
            // A first-page load clears the paging state so the request starts from the beginning;
            // load-more keeps the state to move forward.
            swipeViewGroup.getPagingHelp().clear();
        }
        HttpRequestParams params = new HttpRequestParams("DriverPerson/DriverFindOrders");
        params.addBodyParameter("ID", userData.getId());
        // Each filter is sent only when it is set: a non-empty start time as fstday, a non-null
        // pay state as its key under statu, and non-empty search text as search.
        if (!StringUtils.isEmpty(orderScreenData.getStartTime()))
            params.addBodyParameter("fstday", orderScreenData.getStartTime());
        if (orderScreenData.getPayState() != null)
            params.addBodyParameter("statu", orderScreenData.getPayState().getKey());
        if (!StringUtils.isEmpty(orderScreenData.getMohu()))
            params.addBodyParameter("search", orderScreenData.getMohu());
        // The 筛选 label is red while orderScreenData.isScreenSiji() is true and white otherwise; it
        // is recomputed on every fetch.
        mTopBarRight.setTextColor(getResources().getColor(orderScreenData.isScreenSiji() ? R.color.red : R.color.white));
        params.addPaging(swipeViewGroup.getPagingHelp());
        // Only the first-page request is tied to the swipe layout's refresh indicator; load-more
        // passes null.
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (isFirst) {
                    listDatas.clear();
                }
                listDatas.addAll(swipeViewGroup.getValidData(result.getData(DingDanData.class)));

                Log.d(TAG, "订单数量为：" + listDatas.size());
                // The empty view is shown only when no rows remain after the update, so an empty
                // later page leaves the existing rows on screen.
                if (listDatas.size() == 0) {
                    loadingAndRetryManager.showEmpty(new ContextData(getString(R.string.no_data_dingdan), 0));
                }
                adapter.notifyDataSetChanged();
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null).setStatusChangListener(swipeViewGroup.getRecyclerView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params, callBack));
    }

    public void requestMsg() {
        // Posts type "3" with the user id. Each response is added to mMeeting, and
        // AttendanceMeetingNum is recomputed over every record collected so far.
        HttpRequestParams params = new HttpRequestParams("Meeting/MtHandler");
        params.addBodyParameter("type", "3");

        params.addBodyParameter("id", userData.getId());

        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                mMeeting.addAll(result.getData(Meeting.class));
                AttendanceMeetingNum = calculate(mMeeting);
            }
        };
        x.http().post(params, callBack);
    }

    //广播，更新数据
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Sets the list refreshing only when it is not already refreshing, so repeated
            // broadcasts do not stack refresh requests.
            if (!swipeViewGroup.getSwipeToLoadLayout().isRefreshing()) {
                swipeViewGroup.setRefreshing(true);
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Event(R.id.screen)
    private void screenOnClick(View v) {
        // The popup starts from the current criteria. Confirming replaces orderScreenData with the
        // returned object and reloads from the first page.
        OrderScreenPopup orderScreenPopup = new OrderScreenPopup(this, orderScreenData);
        ScreenInfoUtils screenInfoUtils = new ScreenInfoUtils(this);
        orderScreenPopup.setWidthOrHeight(screenInfoUtils.getWidth(), 0);
        orderScreenPopup.setOnClickListener(new OrderScreenPopup.OnClickListener() {
            @Override
            public void onClickOk(OrderScreenData orderScreenData) {
                DingdanActivity.this.orderScreenData = orderScreenData;
                getServiceData(true);
            }
        });
        orderScreenPopup.show(screenTemp, 0, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops broadcasts from reaching this activity once it is destroyed; this matches the
        // registration in initView.
        unregisterReceiver(broadcastReceiver);
    }
}
