/*
 * Shows the XuQiuData list in a RecyclerView, loading each page through
 * PublicHttpRequest.getXuQiuData with the filter held in xuQiuScreenData. initView must build the
 * adapter before the first getService call, because that call receives the adapter along with
 * listDatas, the swipe view and the retry manager. Refresh and retry request the first page,
 * loading more requests the next one, and a returned filter or a successful publish only puts the
 * swipe view into its refreshing state. The top bar opens the filter, publish and empty-car
 * screens, a row opens its detail screen, and the four tab buttons only show a toast.
 */
package com.belsalin.lanshui.ui.chegs.activity.xuqiu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.XuQiuAdapter;
import com.belsalin.lanshui.adapter.baseadapter.recyclerview.OnItemClickListener;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.application.base.MainBaseActivity;
import com.belsalin.lanshui.model.XuQiuData;
import com.belsalin.lanshui.model.XuQiuScreenData;
import com.belsalin.lanshui.ui.common.KongCarActivity;
import com.belsalin.lanshui.ui.common.XuqiuDetailActivity;
import com.belsalin.lanshui.ui.common.XuqiuFabuActivity;
import com.belsalin.lanshui.ui.common.XuqiuScreenActivity;
import com.belsalin.lanshui.ui.shiji.activity.dingdan.DingdanActivity;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.autoloadding.OnLoaddingListener;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.PublicHttpRequest;
import com.jauker.widget.BadgeView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class XuqiuActivity extends MainBaseActivity implements OnLoaddingListener, OnRefreshListener {

    /**
     * 适配器
     */
    private XuQiuAdapter adapter;

    /**
     * 左上角筛选图标
     */
    @ViewInject(R.id.top_bar_left_iv)
    private ImageView top_bar_left_iv;
    /**
     * 加载更多和刷新
     */
    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;

    /**
     * 本地生意tab图标
     */
    @ViewInject(R.id.but_local)
    private Button buttonlocal;

    /**
     * 核心配套tab图标
     */
    @ViewInject(R.id.but_core)
    private Button buttoncore;

    /**
     * 关系较好tab 图标
     */
    @ViewInject(R.id.but_friends)
    private Button buttonfriends;

    /**
     * 可套tab图标
     */
    @ViewInject(R.id.but_ketao)
    private Button buttonketao;

    /**
     * 数据源
     */
    private List<XuQiuData> listDatas = new ArrayList<XuQiuData>();
    /**
     * 筛选条件
     */
    private XuQiuScreenData xuQiuScreenData = new XuQiuScreenData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgs_xuqiu);
        initView();
        // The first page is requested with the XuQiuScreenData instance created by the field
        // initializer.
        getService(true);

        // Each of the four tab buttons only shows a short toast naming its tab; none of them
        // changes the filter or reloads the list.
        buttonlocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(XuqiuActivity.this, "本地生意", Toast.LENGTH_SHORT).show();
            }
        });

        buttoncore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(XuqiuActivity.this, "核心配套", Toast.LENGTH_SHORT).show();
            }
        });

        buttonfriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(XuqiuActivity.this, "关系较好", Toast.LENGTH_SHORT).show();
            }
        });

        buttonketao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(XuqiuActivity.this, "可套", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * 消息提醒
     */
    private void msgRemind() {

        //订单按钮
        int order_msg = getMsgNum(1);
        // Each slot gets a new BadgeView attached to its bottom-bar view, with a right margin of
        // 20 and the count returned by getMsgNum.
        BadgeView badgeView_bar_order = new BadgeView(this);
        badgeView_bar_order.setTargetView(findViewById(R.id.bottom_bar_ll1));
        badgeView_bar_order.setBadgeMargin(0, 0, 20, 0);
        badgeView_bar_order.setBadgeCount(order_msg);


        //智能调单按钮
        int smartorder_msg = getMsgNum(2);
        BadgeView badgeView_bar_smartorder = new BadgeView(this);
        badgeView_bar_smartorder.setTargetView(findViewById(R.id.bottom_bar_ll2));
        badgeView_bar_smartorder.setBadgeMargin(0, 0, 20, 0);
        badgeView_bar_smartorder.setBadgeCount(smartorder_msg);
        //加入站内按钮
        int inner_msg = getMsgNum(3);
        BadgeView badgeView_bar_inner = new BadgeView(this);
        badgeView_bar_inner.setTargetView(findViewById(R.id.bottom_bar_ll3));
        badgeView_bar_inner.setBadgeMargin(0, 0, 20, 0);
        badgeView_bar_inner.setBadgeCount(inner_msg);
        //个人中心按钮
        int selfcenter_msg = getMsgNum(4);
        BadgeView badgeView_bar_selfcenter = new BadgeView(this);
        badgeView_bar_selfcenter.setTargetView(findViewById(R.id.bottom_bar_ll4));
        badgeView_bar_selfcenter.setBadgeMargin(0, 0, 20, 0);
        badgeView_bar_selfcenter.setBadgeCount(selfcenter_msg);


    }


    /**
     * 获取Activity里面的未读数
     *
     * @param activity_Num 1是订单页面 2是智能调单 3加入站内 4个人中心
     * @return 消息数量
     */
    private int getMsgNum(int activity_Num) {
        Log.d(TAG, "接受到的会签到会议数量为：" + DingdanActivity.AttendanceMeetingNum);
        // Only slot 3 has a source: it returns the static DingdanActivity.AttendanceMeetingNum, so
        // with that value at 5, getMsgNum(3) gives 5, while 1, 2, 4 or any other number give 0.
        switch (activity_Num) {
            case 3:
                return DingdanActivity.AttendanceMeetingNum;

            default:
                return 0;

        }
    }

    @Override
    public void initView() {

        setCurrentBotton(3, 2);
        setTop(null, R.mipmap.sai_xuan, getString(R.string.botton_tab32), "发布", 0);
        // Makes the second right-hand slot visible; its text is set just below and a tap on it
        // goes to kcOnClick.
        findViewById(R.id.top_bar_right2).setVisibility(View.VISIBLE);
        // Icon 0 gives the second right slot only the "空车" text.
        setTopOneView(findViewById(R.id.top_bar_right_iv2), 0);
        setTopOneView(findViewById(R.id.top_bar_right_tv2), "空车");
        top_bar_left_iv.setPadding(0, 0, 0, 0);

        // The adapter is built on the same listDatas instance that getService later passes to the
        // request helper.
        adapter = new XuQiuAdapter(this, listDatas);
        swipeViewGroup.setAdapter(adapter);
        // A RecyclerView lays out no rows until it has a layout manager, so this one stacks the
        // items vertically.
        swipeViewGroup.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setOnRefreshListener(this);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                // The position indexes listDatas directly, so it must match the adapter's order;
                // the detail screen receives the item's id and -1.
                XuqiuDetailActivity.startUI(XuqiuActivity.this, listDatas.get(position).getmId(), -1);
            }
        });
    }

    /**
     * 界面跳转
     *
     * @param activity 上下文
     */
    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, XuqiuActivity.class);
        /**
         * 界面已存在时移到前台
         */
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /**
     * 发布按钮
     */
    @Event(R.id.top_bar_right)
    private void fbOnClick(View view) {
        XuqiuFabuActivity.startUI(this);
    }

    /**
     * 空车按钮
     */
    @Event(R.id.top_bar_right_tv2)
    private void kcOnClick(View view) {
        KongCarActivity.startUI(this);
    }

    /**
     * 筛选按钮
     */
    @Event(R.id.top_bar_left)
    private void sxOnClick(View view) {
        // Hands the current filter to the filter screen; its result is read back in
        // onActivityResult from the extra "data".
        XuqiuScreenActivity.startUI(this, xuQiuScreenData);
    }

    /**
     * 获取数据
     *
     * @param isFirst 是否是第一页
     */
    private void getService(boolean isFirst) {
        // isFirst true asks for the first page, false for the next; the returned Cancelable is
        // registered with the base activity.
        org.xutils.common.Callback.Cancelable cancelable = PublicHttpRequest.getXuQiuData(this, isFirst, adapter, xuQiuScreenData, listDatas, swipeViewGroup, loadingAndRetryManager);
        // The filter icon is tinted red while xuQiuScreenData.isScreen() is true and white
        // otherwise, so every load shows whether a filter is active.
        top_bar_left_iv.setColorFilter(getResources().getColor(xuQiuScreenData.isScreen() ? R.color.red : R.color.white));
        addCancelable(cancelable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == XuqiuScreenActivity.ACTIVITY_RESULT && requestCode == XuqiuScreenActivity.ACTIVITY_RESULT) {
            // Request and result codes must both equal ACTIVITY_RESULT; the returned object then
            // replaces the old filter for every later getService call and the next filter screen.
            xuQiuScreenData = (XuQiuScreenData) data.getSerializableExtra("data");
            // No request is sent here directly; the swipe view is only switched to its refreshing
            // state.
            swipeViewGroup.setRefreshing(true);
        } else if (resultCode == XuqiuFabuActivity.FABU_SUCCESS_REQUEST_CODE && requestCode == XuqiuFabuActivity.FABU_SUCCESS_REQUEST_CODE) {
            // A successful publish keeps the current filter and only switches the swipe view to
            // refreshing.
            swipeViewGroup.setRefreshing(true);
        }
    }

    @Override
    public void onLoadding() {
        // Loading more keeps the current filter and asks for the next page.
        getService(false);
    }

    @Override
    public void onRefresh() {
        getService(true);
    }

    @Override
    public void onRetry(MODE mode, ContextData data) {
        // Retry restarts at the first page whatever flag the ContextData carries, unlike screens
        // that branch on it.
        getService(true);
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
