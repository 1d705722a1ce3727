/*
 * Shows one order, whose id comes from the "id" intent extra, and lets the user pay, send
 * messages, view locations, make calls and use the order_detail_button_tongyi and
 * order_detail_button_jujue buttons on it. getServiceData posts to "CustS/OrderInfo" and stores
 * the reply in detailData, which upDataUi and its helpers read to fill the text, hide the driver
 * or guide sections, show the pay button and bottom bar, and tint the icons. Click handlers read
 * the same detailData, so they see whatever the last successful load left there. A new intent, a
 * pull-to-refresh, retry and certain activity results all cause a full reload of the same order.
 */
package com.belsalin.lanshui.ui.yonghu.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chengke.OrderDetailData;
import com.belsalin.lanshui.model.enumeration.GpsStatus;
import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.ui.common.LiuYanActivity;
import com.belsalin.lanshui.ui.common.MapActivity;
import com.belsalin.lanshui.ui.widget.button.FlatButton;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.http.JsonHelper;
import com.belsalin.lanshui.utils.http.PublicHttpRequest;
import com.belsalin.lanshui.utils.other.DeviceUtil;
import com.belsalin.lanshui.utils.ui.LogUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.ToastUtils;
import com.belsalin.lanshui.utils.ui.UiUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Refreshes only; there is no paging here, unlike the order list.
 */
public class OrderDetailActivity extends BaseActivity implements OnRefreshListener {
    @ViewInject(R.id.switchRoot)
    private SwipeToLoadLayout swipeToLoadLayout;
    //team
    @ViewInject(R.id.titlt)
    private TextView titltTv;
    @ViewInject(R.id.lxsName)
    private TextView lxsNameTv;
    @ViewInject(R.id.lxrName)
    private TextView lxrNameTv;
    @ViewInject(R.id.lxrPhone)
    private TextView lxrPhoneTv;
    @ViewInject(R.id.timeAll)
    private TextView timeAll;
    @ViewInject(R.id.startCity)
    private TextView startCityTv;
    @ViewInject(R.id.endCity)
    private TextView endCityTv;
    @ViewInject(R.id.tuanNo)
    private TextView tuanNoTv;
    @ViewInject(R.id.money)
    private TextView money;
    //car
    @ViewInject(R.id.sijiRoot)
    private LinearLayout sijiRootLL;
    @ViewInject(R.id.carNumber)
    private TextView carNumberTv;
    @ViewInject(R.id.carType)
    private TextView carTypeTv;
    @ViewInject(R.id.carZuowei)
    private TextView carZuoweiTv;
    @ViewInject(R.id.sjName)
    private TextView sjNameTv;
    @ViewInject(R.id.sjPhone)
    private TextView sjPhoneTv;
    //daoyou
    @ViewInject(R.id.dyRoot)
    private LinearLayout dyRootLL;
    @ViewInject(R.id.dyName)
    private TextView dyNameTv;
    @ViewInject(R.id.dyPhone)
    private TextView dyPhoneTv;
    //other
    @ViewInject(R.id.routeInfo)
    private TextView routeInfoTv;
    @ViewInject(R.id.grayViewTemp)
    private View grayViewTemp;
    @ViewInject(R.id.grayViewTemp2)
    private View grayViewTemp2;
    //pay
    @ViewInject(R.id.lijiPay)
    private FlatButton lijiPay;
    @ViewInject(R.id.bottonLL)
    private LinearLayout bottonLL;
    //liuyan
    @ViewInject(R.id.dyLiuYan)
    private ImageView dyLiuYanIv;
    @ViewInject(R.id.sjLiuYan)
    private ImageView sjLiuYanIv;
    @ViewInject(R.id.lxsLiuYan)
    private ImageView lxsLiuYanIv;
    //weizhi
    @ViewInject(R.id.sjLocation)
    private ImageView sjLocationIv;
    @ViewInject(R.id.dyLocation)
    private ImageView dyLocationIv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the id must be parsed before getServiceData sends it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_order_detail);
        // finish() inside jiexiIntent only schedules the close, so onCreate still goes on to
        // initView and getServiceData even when the id is empty.
        jiexiIntent(getIntent());
        initView();
        getServiceData(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reached when startUI's SINGLE_TOP and CLEAR_TOP flags reuse a running instance, so the
        // new id is read here and a refresh is started instead of a fresh onCreate.
        jiexiIntent(intent);
        swipeToLoadLayout.setRefreshing(true);
    }

    /**
     * Order id sent as IDD; set from the intent, then replaced by the IDD of each successful load
     * and also passed to MapActivity.
     */
    private String id;

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "订单详情", null, 0);
        swipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onRetry(MODE type, ContextData data) {
        super.onRetry(type, data);
        // Retry reloads the same order with the refresh spinner attached.
        getServiceData(true);
    }

    public void jiexiIntent(Intent intent) {
        // A null intent falls back to the one the activity was started with.
        id = (intent == null ? getIntent() : intent).getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showLong(this, "订单信息有误");
            finish();
        }
    }

    /**
     * Empty ids stop here with a short toast, so the detail screen is only started with a
     * non-empty id; the id + "" in the log line avoids passing null to the logger.
     */
    public static void startUI(Activity activity, String id) {
        LogUtils.e("OrderDetailActivity", id + "");
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showShort(activity, "无效的订单");
        } else {
            Intent intent = new Intent(activity, OrderDetailActivity.class);
            intent.putExtra("id", id);
            // NEW_TASK is set along with SINGLE_TOP and CLEAR_TOP, so an existing instance gets
            // onNewIntent rather than a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    /**
     * Same as startUI but takes a plain Context; NEW_TASK is what allows starting an activity from
     * a Context that is not an Activity.
     */
    public static void startUIJpush(Context activity, String id) {
        LogUtils.e("OrderDetailActivity", id + "");
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showShort(activity, "无效的订单");
        } else {
            Intent intent = new Intent(activity, OrderDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id", id);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        getServiceData(true);
    }


    @Event(R.id.lijiPay)
    private void payOnclick(View view) {
        // The amount passed is the unpaid remainder, e.g. a price of 500 with 200 paid sends 300;
        // payStatusChang shows this button only while price exceeds paid.
        PayCkActivity.startUI(this, detailData.getcPriceInt() - detailData.getcPricePaidInt(),detailData.getRouteTitle(),detailData.getIDD());
    }

    @Event(value = {R.id.sjLiuYan, R.id.dyLiuYan, R.id.lxsLiuYan})
    private void liuyanOnclick(View view) {
        // Does nothing until an order has loaded; each icon opens the message screen for its
        // party, with the lxsLiuYan one passing the web user name where the others pass an id.
        if (detailData != null) {
            if (view.getId() == R.id.sjLiuYan) {
                LiuYanActivity.startUI(this, detailData.getIDD(), UserMode.SIJI, detailData.getDriverID());
            } else if (view.getId() == R.id.dyLiuYan) {
                LiuYanActivity.startUI(this, detailData.getIDD(), UserMode.DAOYOU, detailData.getGuiderID());
            } else if (view.getId() == R.id.lxsLiuYan) {
                LiuYanActivity.startUI(this, detailData.getIDD(), UserMode.LVXS, detailData.getWebUserName());
            }
        }
    }

    @Event(R.id.dyLocation)
    private void dyWeizhiOnClick(View view) {
        // Any GPS state other than ON, or no loaded order, shows the hint dialog; only after that
        // is the guide's trade status checked with PayState.isSeeWeizhi.
        if (detailData == null || detailData.getGLclOpen() != GpsStatus.ON) {
            BaseDialog dialog = new BaseDialog(this, BaseDialog.MODE.HINT);
            dialog.setContent(UserMode.DAOYOU.getValuse() + getResources().getString(R.string.gps_no_msg));
            dialog.show();
        } else {
            if (!PayState.isSeeWeizhi(detailData.getgTradeStatus())) {
                SnackbarUtil.showLong(this, "导游" + detailData.getgTradeStatus().getValuse() + "，不可查看位置", 3).show();
            } else {
                // Uses the activity's id field, which the last load set to the order's IDD.
                MapActivity.startUI(this, id, UserMode.DAOYOU, detailData.getGuiderID());
            }
        }
    }

    @Event(R.id.sjLocation)
    private void sjWeizhiOnClick(View view) {
        // Same checks as the guide version, using the driver's GPS state and trade status.
        if (detailData == null || detailData.getCLclOpen() != GpsStatus.ON) {
            BaseDialog dialog = new BaseDialog(this, BaseDialog.MODE.HINT);
            dialog.setContent(UserMode.SIJI.getValuse() + getResources().getString(R.string.gps_no_msg));
            dialog.show();
        } else {
            if (!PayState.isSeeWeizhi(detailData.getdTradeStatus())) {
                SnackbarUtil.showLong(this, "司机" + detailData.getdTradeStatus().getValuse() + "，不可查看位置", 3).show();
            } else {
                MapActivity.startUI(this, id, UserMode.SIJI, detailData.getDriverID());
            }
        }
    }

    @Event(value = {R.id.phoneLL, R.id.sjPhoneLL, R.id.dyPhoneLL})
    private void phoneOnclick(View view) {
        // phoneLL dials the agency number; of the other two ids, sjPhoneLL dials the driver and
        // anything else dials the guide.
        if (view.getId() == R.id.phoneLL) {
            DeviceUtil.callPhone(this, detailData.getAgencyTel());
        } else {
            DeviceUtil.callPhone(this, view.getId() == R.id.sjPhoneLL ? detailData.getDriverTelphone() : detailData.getGuiderTelphone());
        }
    }

    //接受或拒绝订单
    @Event({R.id.order_detail_button_tongyi, R.id.order_detail_button_jujue})
    private void tyAndJjOnclick(View view) {
        // The dialog text changes with which of the two buttons was tapped.
        BaseDialog dialog = new BaseDialog(this, BaseDialog.MODE.CONFIRM);
        dialog.setTitleMain("确认订单");
        dialog.setContent("您确定" + (view.getId() == R.id.order_detail_button_tongyi ? "接受" : "拒绝") + "此订单?");
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                // Only a callback value of 2 sends the request; any other value just lets the
                // dialog close without a call.
                if ((int) number == 2) {
                    HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(
                            OrderDetailActivity.this, (view.getId() == R.id.order_detail_button_tongyi ? "同意中..." : "拒绝中")) {
                        @Override
                        public void onSuccess(SimpleJsonData result) {
                            super.onSuccess(result);
                            if (result.getCode() == 0) {
                                // On code 0 only the local trade status is updated from the
                                // reply's TradeStatus, and payStatusChang redraws the pay button
                                // and bottom bar without reloading the order.
                                detailData.setcTradeStatus(JsonHelper.getInt(result.getJsonObject(), "TradeStatus"));
                                payStatusChang();
                            }
                            // The server message is shown whether or not the code was 0.
                            showMessageNoFinish(result);
                        }
                    };
                    // Sends 0 for order_detail_button_tongyi and 3 for order_detail_button_jujue.
                    PublicHttpRequest.postTongyiAndJujue(detailData.getIDD(), view.getId() == R.id.order_detail_button_tongyi ? 0 : 3, callBack);
                }
            }
        });
        dialog.show();
    }

    /**
     * Starts as an empty object so handlers have something to read before the first load; a
     * successful reply with no data row sets it to null, which the message and location handlers
     * check for.
     */
    private OrderDetailData detailData = new OrderDetailData();

    private void getServiceData(final boolean isFirst) {
        HttpRequestParams params = new HttpRequestParams("CustS/OrderInfo");
        // id may be empty here when jiexiIntent has just called finish.
        params.addBodyParameter("IDD", id);
        params.addBodyParameter("methd", 2);
        params.addPhone(userData);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() == 0) {
                    if (isFirst) {

                    }
                    // getDataOne reads a single row from the reply; null means the order was not
                    // found in it.
                    detailData = result.getDataOne(OrderDetailData.class);
                    if (detailData != null) {
                        // Keeping id in step with the reply means later refreshes and map launches
                        // use the IDD the server returned.
                        id = detailData.getIDD();
                        try {
                            // Errors while filling the UI are caught and printed, so fields set
                            // before the failure stay updated and the rest keep their old values.
                            upDataUi();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Both a missing row and a non-zero code show the same retry view.
                        loadingAndRetryManager.showRetry(new ContextData(0, getString(R.string.loadd_failure)));
                    }
                } else {
                    loadingAndRetryManager.showRetry(new ContextData(0, getString(R.string.loadd_failure)));
                }
            }
        }.setSwipeToLoadLayout(isFirst ? swipeToLoadLayout : null).setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params, callBack));
    }

    private void upDataUi() {
        //team
        titltTv.setText(detailData.getRouteTitle());
        lxsNameTv.setText("旅行社  " + detailData.getWCompanyName());
        lxrNameTv.setText(detailData.getAgenRealName());
        lxrPhoneTv.setText(detailData.getAgencyTel());
        timeAll.setText(detailData.getTimeAll());
        startCityTv.setText("约定上车点 " + detailData.getGetOnPlace());
        endCityTv.setText("约定下车点 " + detailData.getGetOffPlace());
        tuanNoTv.setText("团号 " + detailData.getPlatformBillNumber());
        //car
        if (detailData.getDriverID() > 0) {
            sijiRootLL.setVisibility(View.VISIBLE);
            carNumberTv.setText("车号 " + detailData.getCarNumber());
            carTypeTv.setText("车型 " + detailData.getCarType());
            carZuoweiTv.setText("座位数 " + detailData.getCarSeating());
            sjNameTv.setText(detailData.getDriverName());
            sjPhoneTv.setText(detailData.getDriverTelphone());
        } else {
            sijiRootLL.setVisibility(View.GONE);
        }
        //daoyou
        if (detailData.getGuiderID() > 0) {
            dyRootLL.setVisibility(View.VISIBLE);
            dyNameTv.setText(detailData.getGuiderName());
            dyPhoneTv.setText(detailData.getGuiderTelphone());
        } else {
            dyRootLL.setVisibility(View.GONE);
        }
        // The separator views show if either section is shown, e.g. DriverID 0 and GuiderID 7
        // hides the driver block but keeps both separators visible.
        if (detailData.getDriverID() > 0 || detailData.getGuiderID() > 0) {
            grayViewTemp.setVisibility(View.VISIBLE);
            grayViewTemp2.setVisibility(View.VISIBLE);
        } else {
            grayViewTemp.setVisibility(View.GONE);
            grayViewTemp2.setVisibility(View.GONE);
        }
        routeInfoTv.setText(detailData.getRoute());
        // Runs last so the pay button, bottom bar and money text match the data just loaded.
        payStatusChang();
        liuyanStatus();
    }

    private void liuyanStatus() {
        // Message icons turn red when their flag is true; location icons turn red only for GPS
        // OFF, while the click handlers treat every state except ON as unavailable.
        UiUtils.setImageViewTint(lxsLiuYanIv, detailData.getAgennum() ? R.color.red : R.color.main_color);
        UiUtils.setImageViewTint(sjLiuYanIv, detailData.getSijinum() ? R.color.red : R.color.main_color);
        UiUtils.setImageViewTint(sjLocationIv, detailData.getCLclOpen() == GpsStatus.OFF ? R.color.red : R.color.main_color);
        UiUtils.setImageViewTint(dyLiuYanIv, detailData.getDaoyounum() ? R.color.red : R.color.main_color);
        UiUtils.setImageViewTint(dyLocationIv, detailData.getGLclOpen() == GpsStatus.OFF ? R.color.red : R.color.main_color);
    }

    private void payStatusChang() {
        // Settled when the price is not above the amount paid, e.g. 300 with 300 paid hides the
        // button and 300 with 100 paid shows it.
        boolean isJieqing = detailData.getcPriceInt() <= detailData.getcPricePaidInt();//是否已经结清
        if (isJieqing) {
            lijiPay.setVisibility(View.GONE);
        } else {
            lijiPay.setVisibility(View.VISIBLE);
        }

        // The bottom bar holding the two order buttons appears only while the order is in the
        // NO_ACCEPT state.
        if (detailData.getcTradeStatus() == PayState.NO_ACCEPT) {
            //待接受
            bottonLL.setVisibility(View.VISIBLE);
        } else {
            bottonLL.setVisibility(View.GONE);
        }

        money.setText(detailData.getMoney(this));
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result only causes a reload when both the request code and the result code equal
        // LiuYanActivity.REQUEST_CODE, or both equal 3335.
        if (requestCode == LiuYanActivity.REQUEST_CODE && resultCode == LiuYanActivity.REQUEST_CODE) {
            swipeToLoadLayout.setRefreshing(true);
        }else if(requestCode== 3335&& resultCode==3335){
            swipeToLoadLayout.setRefreshing(true);
        }
    }
}
