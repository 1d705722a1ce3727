/*
 * Shows a paged, pull-to-refresh list of orders from CarCompany/CarCompFindOrders, with a floating
 * filter button, an add-order entry and a driver/agency acceptance line on each row.
 * getServiceData is the single loader: the first load in onCreate, refresh, retry and load-more
 * all go through it, and isFirst decides whether paging and the list restart. listDatas is shared
 * by the loader and the adapter, so rows change only by mutating that list and then calling
 * notifyDataSetChanged. Separately, initView starts a two-request chain that turns the inner login
 * phone into permission data stored in PowerManager. A broadcast receiver, registered in initView
 * and unregistered in onDestroy, puts the list back into its refreshing state.
 */
package com.belsalin.lanshui.ui.chegs.activity.pingtai;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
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
import com.belsalin.lanshui.model.chegs.PingTaiOrderData;
import com.belsalin.lanshui.model.chegs.neibu.NeibuUserInfo;
import com.belsalin.lanshui.model.chegs.neibu.SqlSecret;
import com.belsalin.lanshui.model.enumeration.CgsOrderState;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.ui.broadcast.BroadCastUtil;
import com.belsalin.lanshui.ui.chegs.activity.neibu.InnerConstant;
import com.belsalin.lanshui.ui.chegs.activity.neibu.PowerManager;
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
import com.belsalin.lanshui.utils.ui.ToastUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Acts as its own load-more and pull-to-refresh listener, so both gestures end up in
 * getServiceData with a different isFirst value.
 */
public class PingTaiActivity extends MainBaseActivity implements OnLoaddingListener, OnRefreshListener {
    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;
    @ViewInject(R.id.screen)
    private FloatingActionButton screenFab;
    @ViewInject(R.id.screenTemp)
    private View screenTemp;
    @ViewInject(R.id.top_bar_right_tv)
    private TextView mTopBarRight;

    /**
     * Handed to the adapter at construction, so it must be changed in place and never reassigned,
     * or the adapter keeps showing the old instance. Item clicks also index into it by adapter
     * position.
     */
    private ArrayList<PingTaiOrderData> listDatas = new ArrayList<>();
    /**
     * The current filter is read on every request, so later pages use the same filter as the first
     * page. The popup replaces it as a whole.
     */
    private OrderScreenData orderScreenData = new OrderScreenData();

    private BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only switches the list into its refreshing state when an order-list broadcast
            // arrives; no request is sent from here directly.
            swipeViewGroup.setRefreshing(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgs_pingtai);
        new VersionUpdata(this);
        initView();
        getServiceData(true);
    }

    @Override
    public void initView() {
        setCurrentBotton(1,2);
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null,0,"订单列表","新增",0);
        findViewById(R.id.top_bar_right2).setVisibility(View.VISIBLE);
        setTopOneView(findViewById(R.id.top_bar_right_iv2),0);
        setTopOneView(findViewById(R.id.top_bar_right_tv2),"筛选");
        // The adapter field is initialized during construction, so it already exists here even
        // though it is declared further down.
        swipeViewGroup.setAdapter(adapter);
        swipeViewGroup.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setOnRefreshListener(this);
        swipeViewGroup.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The position comes from the adapter, which is bound to listDatas, so it points
                // at the tapped row's order.
                OrderDetailActivity.startUI(PingTaiActivity.this,listDatas.get(position).getIDD());
            }
        });

        swipeViewGroup.getSwipeToLoadLayout().setClipToPadding(false);
        swipeViewGroup.getSwipeToLoadLayout().setClipChildren(false);
        swipeViewGroup.getRecyclerView().setClipToPadding(false);

        // Paired with unregisterReceiver in onDestroy; registering a second time elsewhere would
        // leave one registration unmatched.
        registerReceiver(broadcastReceiver, BroadCastUtil.getOrderListIntentFilter());

        loadPowerMap();
    }

    /**
     * 从服务器加载权限数据
     */
    private void loadPowerMap(){
        // Single quotes in the phone are doubled so the value stays inside the quoted SQL literal,
        // e.g. O'x becomes O''x.
        String encodeSql = "select 手机,姓名,密码,部门,车队,权限 from zlgl_czry where 手机 = '"
                + InnerConstant.getInnerTel(PingTaiActivity.this).replace("'", "''") + "'";

        HttpRequestParams params = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        params.addBodyParameter("tel", InnerConstant.getInnerTel(PingTaiActivity.this));
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(PingTaiActivity.this));
        params.addBodyParameter("sql", encodeSql);
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(PingTaiActivity.this));

        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(PingTaiActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // A nonzero code is reported as missing inner login configuration. Otherwise only
                // the first SqlSecret is used, and its sql string, not the query built above, is
                // what checkUserFromServer receives.
                if (result.getCode()!=0){
                    ToastUtils.show(PingTaiActivity.this, "未配置内部登录信息", 0);
                }else {
                    String sql = result.getData(SqlSecret.class).iterator().next().getSql();
                    checkUserFromServer(sql);
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    /**
     * 从服务器加载当前用户的信息
     */
    private void checkUserFromServer(String sql) {

        // The sql value is sent as excute exactly as returned by the previous request, together
        // with the same inner tel, number and password.
        HttpRequestParams params = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(PingTaiActivity.this));
        params.addBodyParameter("excute", sql);
        params.addBodyParameter("tel", InnerConstant.getInnerTel(PingTaiActivity.this));
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(PingTaiActivity.this));

        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(PingTaiActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode()!=0){
                    ToastUtils.show(PingTaiActivity.this, result.getMsg(), 0);
                } else {
                    ArrayList<NeibuUserInfo> users = result.getData(NeibuUserInfo.class);
                    // If no user row comes back, PowerManager is left untouched. Otherwise the
                    // first row's 权限 value initializes the power map.
                    if (users != null && !users.isEmpty()) {
                        NeibuUserInfo neibuUserInfo = users.get(0);
                        PowerManager.getInstance().initPowerMap(neibuUserInfo.get权限());
                    }
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }


    public static void startUI(Activity activity){
        Intent intent=new Intent(activity,PingTaiActivity.class);
        // REORDER_TO_FRONT brings an existing instance of this screen forward instead of stacking
        // a second one, so its list and filter state are kept.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    @Event(R.id.screen)
    private void screenOnClick(View view){
        // The popup starts from the current filter, and the choice takes effect only in onClickOk.
        // There the whole OrderScreenData is swapped and the list is set refreshing, so the next
        // request reads the new filter.
        final OrderScreenPopup orderScreenPopup=new OrderScreenPopup(this,orderScreenData, UserMode.LVXS);
        ScreenInfoUtils screenInfoUtils=new ScreenInfoUtils(this);
        orderScreenPopup.setWidthOrHeight(screenInfoUtils.getWidth(),0);
        orderScreenPopup.setOnClickListener(new OrderScreenPopup.OnClickListener() {
            @Override
            public void onClickOk(OrderScreenData data) {
                orderScreenData = data;
                swipeViewGroup.setRefreshing(true);
            }
        });
        orderScreenPopup.show(screenTemp, 0,0);
    }

    @Override
    public void onRefresh() {
        getServiceData(true);
    }

    @Override
    public void onLoadding() {
        getServiceData(false);
    }

    @Override
    public void onRetry(BaseActivity.MODE mode, ContextData contextData) {
        // A retry always restarts from the first page.
        getServiceData(true);
    }

    @Event(R.id.top_bar_right)
    private void addOrderOnClick(View view){
        AddOrderActivity.startUI(this);
    }

    private void getServiceData(final boolean isFirst){
        // When isFirst is true, paging state is cleared before addPaging reads it, so the request
        // asks for the first page. When false, paging continues from wherever earlier loads left
        // the helper.
        if (isFirst){
            swipeViewGroup.getPagingHelp().clear();
        }

        HttpRequestParams requestParams= new HttpRequestParams("CarCompany/CarCompFindOrders");
        requestParams.addBodyParameter("ID", userData.getId());
        requestParams.addBodyParameter("ic", "time");
        // Each filter is sent only when it is set. An empty start time or search text, a missing
        // agency or one whose id is zero or less, and a null state all leave their parameter out.
        if (!TextUtils.isEmpty(orderScreenData.getStartTime())){
            requestParams.addBodyParameter("firstday", orderScreenData.getStartTime());
        }
        if (!TextUtils.isEmpty(orderScreenData.getMohu())){
            requestParams.addBodyParameter("Comp", orderScreenData.getMohu());
        }
        if (orderScreenData.getLxsData()!=null&&orderScreenData.getLxsData().getAgencyZID()>0){
            requestParams.addBodyParameter("Compid", orderScreenData.getLxsData().getAgencyZID());
        }
        if (orderScreenData.getLxsState() !=null){
            requestParams.addBodyParameter("Status", orderScreenData.getLxsState().getKey());
        }

        // The top-bar right text turns red while isScreenSiji is true and white otherwise, and
        // this is recomputed on every load.
        mTopBarRight.setTextColor(getResources().getColor(orderScreenData.isScreenSiji()?R.color.red:R.color.white));

        requestParams.addPaging(swipeViewGroup.getPagingHelp());
        // The swipe layout is passed only on first-page loads, so load-more replies leave the
        // pull-to-refresh view alone.
        HttpCallBack<SimpleJsonData> callBack=new HttpCallBack<SimpleJsonData>(PingTaiActivity.this){
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // listDatas is cleared only when the reply arrives, so old rows stay visible
                // during a refresh. Load-more appends the rows returned by getValidData to the
                // end.
                if (isFirst){
                    listDatas.clear();
                }
                ArrayList<PingTaiOrderData> listTemps=result.getData(PingTaiOrderData.class);
                listTemps = swipeViewGroup.getValidData(listTemps);
                listDatas.addAll(listTemps);
                // The empty view appears only when the combined list is empty, not when a later
                // page alone returns nothing.
                if (listDatas.size()==0){
                    loadingAndRetryManager.showEmpty(new ContextData(getString(R.string.no_data_dingdan),0));
                }
                adapter.notifyDataSetChanged();
            }
        }.setSwipeToLoadLayout(isFirst?swipeViewGroup.swipeView:null)
                .setStatusChangListener(swipeViewGroup.getRecyclerView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(requestParams,callBack));
    }

    /**
     * Binds each PingTaiOrderData into cgs_home_listitem. It reads listDatas directly, which is
     * why the loader mutates that list instead of passing new data.
     */
    CommonAdapter<PingTaiOrderData> adapter=new CommonAdapter<PingTaiOrderData>(this,R.layout.cgs_home_listitem,listDatas) {
        @Override
        public void convert(ViewHolder holder, final PingTaiOrderData s) {
            holder.setText(R.id.titlt, StringUtils.isNullToConvert(s.getRouteTitle()));
            holder.setText(R.id.orderNo,"团号 "+s.getPlatformBillNumber());
            holder.setText(R.id.startTime, s.getUseCarStartTime());
            holder.setText(R.id.lxsName,s.getCompanyName());
            holder.setText(R.id.name,s.getRealName());

            // Only QUXIAO (red) and NO_QUEREN (main colour) show the status label with the state's
            // getValuse text; every other state hides it.
            if (s.getCarBesure()== CgsOrderState.QUXIAO){
                holder.setVisible(R.id.cgsStatus,true);
                holder.setTextColor(R.id.cgsStatus,getResources().getColor(R.color.red));

                holder.setText(R.id.cgsStatus,s.getCarBesure().getValuse());

            }else if (s.getCarBesure()==CgsOrderState.NO_QUEREN){
                holder.setVisible(R.id.cgsStatus, true);
                holder.setTextColor(R.id.cgsStatus, getResources().getColor(R.color.main_color));

                holder.setText(R.id.cgsStatus, s.getCarBesure().getValuse());
            }else {
                holder.setVisible(R.id.cgsStatus,false);
            }

            // Shows the getBanTuoCust count as a badge followed by "/" and getALCust, e.g. 3 and
            // 10 read as 3 /10.
            holder.setBadgeCountNoColor(R.id.renshuOk, s.getBanTuoCust());
            holder.setText(R.id.renshuAll,"/"+s.getALCust());

            // Builds the text 司机(getNmam), optionally followed by two spaces, 旅行社 and
            // (getTourCopTrueStatus). Colour and size spans are then applied by character index.
            StringBuilder acceptStatus=new StringBuilder();
            acceptStatus.append("司机");
            String str1="("+s.getNmam()+")";
            acceptStatus.append(str1);

            // lxsIndex marks where the agency part starts. When WebCompanyID is -1 there is no
            // agency part, so lxsIndex equals the full length and span2 covers an empty range.
            int lxsIndex=0;
            if (s.getWebCompanyID()!=-1){
                acceptStatus.append("  旅行社");
                String str2="("+s.getTourCopTrueStatus()+")";
                acceptStatus.append(str2);

                lxsIndex = acceptStatus.indexOf("  旅行社");
                holder.setVisible(R.id.name, true);
            }else {
                lxsIndex = acceptStatus.length();
                holder.setVisible(R.id.name, false);
            }

            SpannableString ss=new SpannableString(acceptStatus);
            // Driver text is green when isSijiQd is true and red otherwise. Agency text is red
            // when its status contains 未. Example: "ab" and "cd" give 司机(ab)  旅行社(cd), length 15
            // and lxsIndex 6, so span1 covers 0–6 and span2 covers 6–15.
            ForegroundColorSpan span1=new ForegroundColorSpan(getResources().getColor(s.isSijiQd()?R.color.green:R.color.red ));
            ForegroundColorSpan span2=new ForegroundColorSpan(getResources().getColor(s.getTourCopTrueStatus().contains("未")?R.color.red:R.color.green));
            ss.setSpan(span1,0,lxsIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(span2,lxsIndex,acceptStatus.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan sizeSpan=new RelativeSizeSpan(0.7f);
            // Shrinks only the bracketed part after 司机 to 70%; in the example that is characters 2
            // to 6.
            int siji = "司机".length();
            ss.setSpan(sizeSpan,siji,lxsIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (s.getWebCompanyID()!=-1){
                RelativeSizeSpan sizeSpan2=new RelativeSizeSpan(0.7f);
                // The agency label, two spaces plus 旅行社, is 5 characters long. So the shrink
                // starts at 6+5=11 and runs to 15, leaving the label at full size.
                int lvxsString = "  旅行社".length();
                ss.setSpan(sizeSpan2,lxsIndex+lvxsString,acceptStatus.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            holder.setText(R.id.acceptStatus, ss);

            holder.setBadgeCount(R.id.sjLiuYan, s.getSijiNum());

            // The call icon is visible only when getTelphone passes Validators.isMobile. Tapping
            // it dials that same number through DeviceUtil.
            holder.setVisible(R.id.phoneImage, Validators.isMobile(s.getTelphone()));
            holder.setOnClickListener(R.id.phoneImage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUtil.callPhone(PingTaiActivity.this,s.getTelphone());
                }
            });
        }
    };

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
        // Matches the registerReceiver call in initView, so the receiver stops receiving
        // order-list broadcasts once this screen is destroyed.
        unregisterReceiver(broadcastReceiver);
    }
}
