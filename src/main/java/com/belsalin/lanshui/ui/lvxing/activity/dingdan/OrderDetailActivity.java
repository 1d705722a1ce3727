/*
 * Shows one order's details to the travel-agency side and lets the user act on it: change the
 * quoted price, change the order state, set who may see passenger positions, open message,
 * contact-list, vehicle and map screens, or place calls. Opening the activity or reloading runs
 * getServiceData, which posts the order id to the server and stores the parsed OrderDetailData in
 * detailData. upDataUi then fills and shows or hides every view from that model. Click handlers
 * read the same detailData and do nothing while it is null. Handlers that change data on the
 * server update detailData and only the views they touch.
 */
package com.belsalin.lanshui.ui.lvxing.activity.dingdan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.enumeration.CgsOrderState;
import com.belsalin.lanshui.model.enumeration.GpsStatus;
import com.belsalin.lanshui.model.enumeration.HanfeiStatus;
import com.belsalin.lanshui.model.enumeration.LxsOrderState;
import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.model.enumeration.SeeStatus;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.model.lvxs.OrderDetailData;
import com.belsalin.lanshui.ui.common.LiuYanActivity;
import com.belsalin.lanshui.ui.common.MapActivity;
import com.belsalin.lanshui.ui.widget.SpinnerButton;
import com.belsalin.lanshui.ui.widget.button.FlatButton;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.DialogLxsQuanxian;
import com.belsalin.lanshui.ui.widget.dialog.DialogLxsUpdataMoney;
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

public class OrderDetailActivity extends BaseActivity implements OnRefreshListener {

    @ViewInject(R.id.switchRoot)
    private SwipeToLoadLayout swipeToLoadLayout;
    @ViewInject(R.id.top_bar_right)
    private ViewGroup rightButton;
    @ViewInject(R.id.title)
    private TextView titleTv;

    /**
     * The car-company block starting here is hidden when getCarCompanyID() is 0 and shown for any
     * other value; upDataUi sets it.
     */
    @ViewInject(R.id.cgsName)
    private TextView cgsNameTv;
    @ViewInject(R.id.cgsStatus)
    private TextView cgsStatusTv;
    @ViewInject(R.id.lxrName)
    private TextView lxrNameTv;
    @ViewInject(R.id.lxrPhone)
    private TextView lxrPhoneTv;

    @ViewInject(R.id.timeAll)
    private TextView timeAllTv;
    @ViewInject(R.id.wofangPrice)
    private TextView wofangPriceTv;
    @ViewInject(R.id.duifangPrice)
    private TextView duifangPriceTv;
    @ViewInject(R.id.tuanNoAndZwsRs)
    private TextView tuanNoAndZwsRsTv;
    @ViewInject(R.id.startCity)
    private TextView startCityTv;
    @ViewInject(R.id.endCity)
    private TextView endCityTv;
    /**
     * Tapping this shows the order-state choice through OrderDetailData; its label is written by
     * upDataUi and updataStatus.
     */
    @ViewInject(R.id.lxsStatus)
    private SpinnerButton lxsStatusSb;
    @ViewInject(R.id.xingcheng)
    private TextView xingchengTv;
    @ViewInject(R.id.beizhu)
    private TextView beizhuTv;
    @ViewInject(R.id.huifuRoot)
    private LinearLayout huifuRoot;
    @ViewInject(R.id.huifu)
    private TextView huifuTv;

    @ViewInject(R.id.ckRenshu)
    private TextView ckRenshuTv;
    @ViewInject(R.id.ckGpsRenshu)
    private TextView ckGpsRenshuTv;
    @ViewInject(R.id.ckSetting)
    private ImageView ckSettingIv;
    @ViewInject(R.id.ckWeizhi)
    private ImageView ckWeizhiIv;
    @ViewInject(R.id.dyName)
    private TextView dyNameTv;
    @ViewInject(R.id.dyLiuyan)
    private ImageView dyLiuyanIv;
    @ViewInject(R.id.dyStatus)
    private TextView dyStatusTv;
    @ViewInject(R.id.dyWeizhi)
    private ImageView dyWeizhiIv;
    @ViewInject(R.id.dyPhoneLL)
    private LinearLayout dyPhoneLL;

    @ViewInject(R.id.sjName)
    private TextView sjNameTv;
    @ViewInject(R.id.sjLiuyan)
    private ImageView sjLiuyanIv;
    @ViewInject(R.id.sjStatus)
    private TextView sjStatusTv;
    @ViewInject(R.id.sjWeizhi)
    private ImageView sjWeizhiIv;
    @ViewInject(R.id.sjPhoneLL)
    private LinearLayout sjPhoneLL;

    @ViewInject(R.id.cheNumber)
    private TextView cheNumberTv;

    /**
     * Shown only when getCarCompanyID() is greater than 0, together with priceTempLL.
     */
    @ViewInject(R.id.updateBaojia)
    private FlatButton updateBaojia;

    @ViewInject(R.id.priceTemp)
    private RelativeLayout priceTempLL;
    @ViewInject(R.id.phoneTemp)
    private LinearLayout phoneTempLL;
    @ViewInject(R.id.dyInfoLinear)
    private View dyInfoLinear;
    @ViewInject(R.id.dyInfoLL)
    private LinearLayout dyInfoLL;
    @ViewInject(R.id.sijiInfoLL)
    private LinearLayout sijiInfoLL;
    @ViewInject(R.id.clInfoLL)
    private LinearLayout clInfoLL;

    /**
     * Order id taken from the launching intent, then replaced by the IDD the server returns on
     * each successful load; the map screens use it.
     */
    private String id;
    /**
     * Null before the first successful load and after a failed one; every click handler that reads
     * it checks for null first.
     */
    public OrderDetailData detailData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lxs_order_detail);
        // The id must be read before the first request, because getServiceData posts it as IDD.
        jiexiIntent(getIntent());
        initView();
        getServiceData(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        jiexiIntent(intent);
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AddOrderActivity.REQUEST_CODE && resultCode == AddOrderActivity.REQUEST_CODE) {
            swipeToLoadLayout.setRefreshing(true);
        } else if (requestCode == UserInfoListActivity.REQUEST_CODE && resultCode == UserInfoListActivity.REQUEST_CODE) {
            swipeToLoadLayout.setRefreshing(true);
        } else if (requestCode == LiuYanActivity.REQUEST_CODE && resultCode == LiuYanActivity.REQUEST_CODE) {
            swipeToLoadLayout.setRefreshing(true);
        }
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "订单详情", "修改", 0);
        rightButton.setVisibility(View.GONE);
        swipeToLoadLayout.setOnRefreshListener(this);
    }


    /**
     * An empty or null id only shows a toast and starts nothing. NEW_TASK, CLEAR_TOP and
     * SINGLE_TOP together reuse an instance already on top, which then receives onNewIntent.
     */
    public static void startUI(Activity activity, String idd) {
        LogUtils.e("OrderDetailActivity", "" + idd);
        if (TextUtils.isEmpty(idd)) {
            ToastUtils.showShort(activity, "无效的订单");
        } else {
            Intent intent = new Intent(activity, OrderDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("id", idd);
            activity.startActivity(intent);
        }
    }

    /**
     * Same as startUI but takes any Context, since NEW_TASK allows launching from outside an
     * activity.
     */
    public static void startUIJpush(Context activity, String id) {
        LogUtils.e("OrderDetailActivity", "" + id);
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showShort(activity, "无效的订单");
        } else {
            Intent intent = new Intent(activity, OrderDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("id", id);
            activity.startActivity(intent);
        }
    }

    /**
     * A null intent falls back to the activity's own intent. An empty id shows a toast and calls
     * finish().
     */
    public void jiexiIntent(Intent intent) {
        if (intent == null) {
            intent = getIntent();
        }
        id = intent.getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showShort(OrderDetailActivity.this, "订单信息有误");
            finish();
        }
    }

    @Override
    public void onRefresh() {
        getServiceData(true);
    }

    @Override
    public void onRetry(MODE type, ContextData data) {
        getServiceData(true);
    }

    @Event(R.id.top_bar_right)
    private void rightOnclick(View view) {
        if (detailData != null) {
            if (detailData.getAgenycyStatus() == LxsOrderState.YES && detailData.getCarBesure() == CgsOrderState.YES) {
                BaseDialog dialog = new BaseDialog(OrderDetailActivity.this, BaseDialog.MODE.HINT);
                dialog.setContent("双方已经确认，不可修改");
                dialog.show();
            } else {
                AddOrderActivity.startUI(OrderDetailActivity.this, detailData.getAddOrderData());
            }
        }
    }

    @Event(R.id.updateBaojia)
    private void updateBaojiaOnClick(View view) {
        if (detailData != null) {

            if (detailData.getAgenycyStatus() == LxsOrderState.QUXIAO) {
                BaseDialog dialog = new BaseDialog(this, BaseDialog.MODE.CONFIRM);
                dialog.setTitleMain("提示");
                dialog.setConfirm("立即更改");
                dialog.setContent("订单已取消不可修改价格,是否立即更改状态?");
                dialog.setOnClickCallback(new OnClickCallback() {
                    @Override
                    public void onClick(BaseDialog dialog, Object number, Object content) {
                        if ((int) number == 2) {
                            // The view argument is not read by lxsStatusOnClick, so null is passed
                            // here.
                            lxsStatusOnClick(null);
                        }
                    }
                });
                dialog.show();
            } else {
                DialogLxsUpdataMoney dialog = new DialogLxsUpdataMoney(OrderDetailActivity.this, detailData.getInclued() == HanfeiStatus.YSE, detailData.getHopePriceInt());
                dialog.setClickCallback(new DialogLxsUpdataMoney.OnClickCallback() {
                    @Override
                    public void onClick(int number, int baojia, boolean isHanfei) {
                        upDataMoney(baojia, isHanfei);
                    }
                });
                dialog.show();
            }
        }
    }

    @Event(R.id.lxsStatus)
    private void lxsStatusOnClick(View view) {
        if (detailData != null) {
            detailData.updataStatus(OrderDetailActivity.this);
        }
    }

    /**
     * Stores the state's key in the model, then reads the state back from the model for the label,
     * so the spinner always shows the model's value after conversion.
     */
    public void updataStatus(LxsOrderState orderState) {
        detailData.setAgenycyStatus(orderState.getKey());
        lxsStatusSb.setText(detailData.getAgenycyStatus().getValuse());
    }

    @Event({R.id.sjLiuyan, R.id.dyLiuyan})
    private void liuyanOnclick(View view) {
        if (detailData != null) {
            if (view.getId() == R.id.sjLiuyan) {
                LiuYanActivity.startUI(OrderDetailActivity.this, detailData.getIDD(), UserMode.SIJI, detailData.getDriverID());
            } else if (view.getId() == R.id.dyLiuyan) {
                LiuYanActivity.startUI(OrderDetailActivity.this, detailData.getIDD(), UserMode.DAOYOU, detailData.getGuiderID());
            }
        }
    }

    @Event({R.id.phoneLL, R.id.dyPhoneLL, R.id.sjPhoneLL})
    private void phoneOnclick(View view) {
        if (detailData != null) {
            if (view.getId() == R.id.phoneLL) {
                DeviceUtil.callPhone(OrderDetailActivity.this, detailData.getReplyTel());
            } else if (view.getId() == R.id.dyPhoneLL) {
                DeviceUtil.callPhone(OrderDetailActivity.this, detailData.getGuiderTelphone());
            } else if (view.getId() == R.id.sjPhoneLL) {
                DeviceUtil.callPhone(OrderDetailActivity.this, detailData.getDriverTelphone());
            }
        }
    }

    @Event({R.id.sijiInfoLL, R.id.ckInfoLL, R.id.dyInfoLL})
    private void moreOnClick(View view) {
        if (detailData != null) {
            if (view.getId() == R.id.sijiInfoLL) {
                if (detailData.getCarCompanyID() == -1 || detailData.getCarCompanyID() == 0) {
                    UserInfoListActivity.startUI(OrderDetailActivity.this, UserMode.SIJI, detailData.getIDD());
                } else if (detailData.getCarCompanyID() > 0) {
                    // Orders placed with a car company use the shared user list screen
                    com.belsalin.lanshui.ui.common.UserInfoListActivity.startUI(OrderDetailActivity.this, UserMode.SIJI, detailData.getIDD());
                }
            } else {
                UserInfoListActivity.startUI(OrderDetailActivity.this, view.getId() == R.id.ckInfoLL ? UserMode.CHENGK : UserMode.DAOYOU, detailData.getIDD());
            }
        }

    }

    @Event(R.id.clInfoLL)
    private void clInfoLLOnClick(View view) {
        // Opens the vehicle screen for this order; the row is only visible when upDataUi found a
        // vehicle id greater than 0.
        if (detailData != null) {
            CheLiangActivity.startUI(this, detailData.getIDD());
        }
    }

    @Event(R.id.ckSetting)
    private void ckSettingOnClick(View view) {
        if (detailData != null) {
            DialogLxsQuanxian dialog = new DialogLxsQuanxian(this);
            dialog.setGcfAndDySwitch(detailData.getCgsSee(), detailData.getDySee());
            dialog.setClickCallback(new DialogLxsQuanxian.OnClickCallback() {
                @Override
                public void onClick(int number, SeeStatus gcf, SeeStatus dy) {
                    HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(OrderDetailActivity.this, "修改中...") {
                        @Override
                        public void onSuccess(SimpleJsonData result) {
                            super.onSuccess(result);
                            if (result.getCode() == 0) {
                                detailData.setCgsSee(JsonHelper.getInt(result.getJsonObject(), "cgsSee"));
                                detailData.setDySee(JsonHelper.getInt(result.getJsonObject(), "dySee"));
                            }
                            showMessageNoFinish(result);
                        }
                    };
                    PublicHttpRequest.lxsUpdataGcfAndDySee(detailData.getIDD(), gcf, dy, callBack);
                }
            });
            dialog.show();
        }
    }

    @Event(R.id.dyWeizhi)
    private void dyWeizhiOnClick(View view) {
        if (detailData != null) {
            if (detailData.getGLclOpen() == GpsStatus.ON) {
                if (!PayState.isSeeWeizhi(detailData.getgTradeStatus())) {
                    SnackbarUtil.showLong(OrderDetailActivity.this, "导游" + detailData.getgTradeStatus().getValuse() + "，不可查看位置", 3).show();
                } else {
                    MapActivity.startUI(OrderDetailActivity.this, id, UserMode.DAOYOU, detailData.getGuiderID());
                }
            } else {
                BaseDialog dialog = new BaseDialog(OrderDetailActivity.this, BaseDialog.MODE.HINT);
                dialog.setContent(UserMode.DAOYOU.getValuse() + getResources().getString(R.string.gps_no_msg));
                dialog.show();
            }
        }
    }

    @Event(R.id.sjWeizhi)
    private void sjWeizhiOnClick(View view) {
        if (detailData != null) {
            if (detailData.getCLclOpen() == GpsStatus.ON) {
                if (!PayState.isSeeWeizhi(detailData.getdTradeStatus())) {
                    SnackbarUtil.showLong(OrderDetailActivity.this, "司机" + detailData.getdTradeStatus().getValuse() + "，不可查看位置", 3).show();
                } else {
                    MapActivity.startUI(OrderDetailActivity.this, id, UserMode.SIJI, detailData.getDriverID());
                }
            } else {
                BaseDialog dialog = new BaseDialog(OrderDetailActivity.this, BaseDialog.MODE.HINT);
                dialog.setContent(UserMode.SIJI.getValuse() + getResources().getString(R.string.gps_no_msg));
                dialog.show();
            }
        }
    }

    @Event(R.id.ckWeizhi)
    private void ckWeizhiOnClick(View view) {
        if (detailData != null) {
            MapActivity.startUI(OrderDetailActivity.this, id);
        }
    }

    @Event(R.id.clWeizhi)
    private void clWeizhiOnClick(View view) {
        BaseDialog dialog = new BaseDialog(OrderDetailActivity.this, BaseDialog.MODE.HINT);
        dialog.setContent("功能暂未开放");
        dialog.show();
    }

    /**
     * Posts the new price and the fee-included flag as 1 or 0. Example: a price of 800 with fees
     * included posts HopePrice=800 and inclued=1. On code 0 the model takes the HopePrice and
     * inclued that the server returns, and only the own-price text is redrawn.
     */
    private void upDataMoney(int HopePrice, boolean inclued) {
        HttpRequestParams params = new HttpRequestParams("AgencyServer/UpdateHopePrice");
        params.addBodyParameter("IDD", id);
        params.addBodyParameter("HopePrice", HopePrice);
        params.addBodyParameter("inclued", inclued ? 1 : 0);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(OrderDetailActivity.this, "修改中...") {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // The server message is shown before the result is checked, so failures are
                // reported too.
                showMessageNoFinish(result);
                if (result.getCode() == 0) {
                    int h = JsonHelper.getInt(result.getJsonObject(), "HopePrice");
                    int in = JsonHelper.getInt(result.getJsonObject(), "inclued");
                    detailData.setHopePrice(h);
                    detailData.setInclued(in);
                    wofangPriceTv.setText(detailData.getWofangPrice(OrderDetailActivity.this));
                }
            }
        };
        x.http().post(params, callBack);

    }


    /**
     * Posts the order id with methd 0 to fetch one order. The swipe layout is handed to the
     * callback only when isFirst is true; every caller here passes true. The loading manager shows
     * the retry view on a non-zero code or when no data object comes back.
     */
    private void getServiceData(final boolean isFirst) {
        HttpRequestParams params = new HttpRequestParams("AgencyServer/OrderInfo");
        params.addBodyParameter("IDD", id);
        params.addBodyParameter("methd", 0);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(OrderDetailActivity.this) {

            @Override
            public void onError(Throwable error, boolean isOnCallback) {
                super.onError(error, isOnCallback);
                // Clearing the model on error turns every guarded click handler into a no-op until
                // a load succeeds.
                detailData = null;
            }

            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() == 0) {
                    if (isFirst) {

                    }
                    detailData = result.getDataOne(OrderDetailData.class);
                    if (detailData != null) {
                        // The server's IDD replaces the intent id, so later requests and map
                        // screens use the id the server returned.
                        id = detailData.getIDD();
                        upDataUi();
                    } else {
                        loadingAndRetryManager.showRetry(new ContextData(0, getString(R.string.loadd_failure)));
                    }
                } else {
                    loadingAndRetryManager.showRetry(new ContextData(0, getString(R.string.loadd_failure)));
                }

            }
        }.setSwipeToLoadLayout(isFirst ? swipeToLoadLayout : null).setLoadingAndRetryManager(loadingAndRetryManager);
        // The request is registered through addCancelable, which the base class is given to hold.
        addCancelable(x.http().post(params, callBack));

    }

    /**
     * Redraws every section from detailData. getCarCompanyID() has three cases: 0 hides the
     * car-company block, -1 shows it without the reply row, and a positive value shows it with the
     * reply row. The price section, the driver actions and the vehicle row depend on the same
     * value.
     */
    private void upDataUi() {
        rightButton.setVisibility(View.VISIBLE);
        titleTv.setText(detailData.getRouteTitle());

        if (detailData.getCarCompanyID() == 0) {
            cgsNameTv.setVisibility(View.GONE);
            cgsStatusTv.setVisibility(View.GONE);
            lxrNameTv.setVisibility(View.GONE);
            lxrPhoneTv.setVisibility(View.GONE);
            phoneTempLL.setVisibility(View.GONE);
            huifuRoot.setVisibility(View.GONE);
        } else {
            if (detailData.getCarCompanyID() == -1) {
                huifuRoot.setVisibility(View.GONE);
            } else {
                huifuRoot.setVisibility(View.VISIBLE);
            }

            cgsNameTv.setVisibility(View.VISIBLE);
            cgsStatusTv.setVisibility(View.VISIBLE);
            lxrNameTv.setVisibility(View.VISIBLE);
            lxrPhoneTv.setVisibility(View.VISIBLE);
            phoneTempLL.setVisibility(View.VISIBLE);

            cgsNameTv.setText(detailData.getCgsName());
            cgsStatusTv.setText(detailData.getCgsStatus());
            lxrNameTv.setText(detailData.getLXRName());
            lxrPhoneTv.setText(detailData.getLXRPhone());
        }

        // One confirmed price replaces the own and other-side prices only when the agency state
        // and the car-company state are both YES and the company id is not -1.
        if (detailData.getAgenycyStatus() == LxsOrderState.YES && detailData.getCarCompanyID() != -1 && detailData.getCarBesure() == CgsOrderState.YES) {
            wofangPriceTv.setText(detailData.getQuerenPrice(this));
            duifangPriceTv.setVisibility(View.GONE);
        } else {
            wofangPriceTv.setText(detailData.getWofangPrice(this));
            duifangPriceTv.setText(detailData.getDuifangPrice(this));
            duifangPriceTv.setVisibility(View.VISIBLE);
        }

        timeAllTv.setText(detailData.getTimeAll());
        tuanNoAndZwsRsTv.setText(detailData.getTuanNoAndZwsRs());
        startCityTv.setText("约定上车点 " + detailData.getGetOnPlace());
        endCityTv.setText("约定下车点 " + detailData.getGetOffPlace());
        lxsStatusSb.setText(detailData.getAgenycyStatus().getValuse());
        xingchengTv.setText(detailData.getRoute());
        beizhuTv.setText(detailData.getOtherRequire());
        huifuTv.setText(detailData.getReplyContent());

        // With no passengers, the count row becomes a prompt to add passengers in the main color.
        // Otherwise it shows counts over the total: for example, 3 placed of 5 passengers gives
        // 3/5.
        if (detailData.getALLCust() <= 0) {
            ckWeizhiIv.setVisibility(View.GONE);
            ckGpsRenshuTv.setText("未添加乘客 立即添加");
            ckRenshuTv.setText("");
            ckGpsRenshuTv.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            ckGpsRenshuTv.setTextColor(getResources().getColor(R.color.black));
            ckWeizhiIv.setVisibility(View.VISIBLE);
            ckGpsRenshuTv.setText(detailData.getPlaceCust() + "/" + detailData.getALLCust());
            ckRenshuTv.setText(detailData.getBanTuoCust() + "/" + detailData.getALLCust());
        }

        // A guide id of 0 or less hides the guide's message, map and phone actions and colors the
        // name in the main color; the name and status text are still set below.
        if (detailData.getGuiderID() <= 0) {
            dyLiuyanIv.setVisibility(View.GONE);
            dyWeizhiIv.setVisibility(View.GONE);
            dyPhoneLL.setVisibility(View.GONE);
            dyNameTv.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            dyNameTv.setTextColor(getResources().getColor(R.color.black));
            dyLiuyanIv.setVisibility(View.VISIBLE);
            dyWeizhiIv.setVisibility(View.VISIBLE);
            dyPhoneLL.setVisibility(View.VISIBLE);
        }

        dyNameTv.setText(detailData.getGuiderName());
        dyStatusTv.setText(detailData.getgTradeStatus().getValuse());

        // All driver actions are made visible first, and the branches below hide some of them, so
        // each refresh starts from the same state.
        sjLiuyanIv.setVisibility(View.VISIBLE);
        sijiInfoLL.setVisibility(View.VISIBLE);
        sjWeizhiIv.setVisibility(View.VISIBLE);
        sjNameTv.setText((detailData.getDriverName()));
        sjPhoneLL.setVisibility(View.VISIBLE);

        // Orders with a positive car-company id show the price section and the quote button. They
        // always hide the driver message icon and status, and hide the driver info and phone rows
        // when no driver id is set. Other orders hide pricing and show the driver status; with no
        // driver they also hide the phone, message and map icons.
        if (detailData.getCarCompanyID() > 0) {
            priceTempLL.setVisibility(View.VISIBLE);
            updateBaojia.setVisibility(View.VISIBLE);

            if (detailData.getDriverID() <= 0) {
                sijiInfoLL.setVisibility(View.GONE);
                sjPhoneLL.setVisibility(View.GONE);
            }
            sjLiuyanIv.setVisibility(View.GONE);
            sjStatusTv.setText("");
        } else {
            priceTempLL.setVisibility(View.GONE);
            updateBaojia.setVisibility(View.GONE);
            sjStatusTv.setText(detailData.getdTradeStatus().getValuse());
            if (detailData.getDriverID() > 0) {
                sjNameTv.setTextColor(getResources().getColor(R.color.black));
            } else {
                sjNameTv.setTextColor(getResources().getColor(R.color.main_color));
                sjStatusTv.setText("");
                sjPhoneLL.setVisibility(View.GONE);
                sjLiuyanIv.setVisibility(View.GONE);
                sjWeizhiIv.setVisibility(View.GONE);
            }
        }

        // The vehicle row needs a company id other than -1 and a vehicle id greater than 0.
        if (detailData.getCarCompanyID() == -1 || detailData.getCNID() <= 0) {
            clInfoLL.setVisibility(View.GONE);
        } else {
            clInfoLL.setVisibility(View.VISIBLE);
            cheNumberTv.setText(detailData.getCarNumber());
        }
        // The icon tints are set last, after visibility, from the same model.
        liuyanStatus();
    }


    private void liuyanStatus() {
        // The message icons turn red when the model's message flags are true, and the map icons
        // turn red when that person's GPS flag is OFF; otherwise all four use the main color.
        UiUtils.setImageViewTint(sjLiuyanIv, detailData.getSijinum() ? R.color.red : R.color.main_color);
        UiUtils.setImageViewTint(sjWeizhiIv, detailData.getCLclOpen() == GpsStatus.OFF ? R.color.red : R.color.main_color);
        UiUtils.setImageViewTint(dyLiuyanIv, detailData.getDaoyounum() ? R.color.red : R.color.main_color);
        UiUtils.setImageViewTint(dyWeizhiIv, detailData.getGLclOpen() == GpsStatus.OFF ? R.color.red : R.color.main_color);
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
