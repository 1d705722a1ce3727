/*
 * Shows one order's details for a driver. It reads an order id from the launching intent and posts
 * it, with the logged-in user's id, to DriverPerson/DriverOrders. If the reply carries extra info,
 * it is drawn as generic title/content cards in mLlExtra. Otherwise upDataUi fills the fixed
 * mLlNormal layout and then calls payStatusChang and liuyanStatus. detailData is the shared state:
 * the click handlers that depend on it do nothing until a load has stored it. Pull-to-refresh and
 * retry call getServiceData again, while onNewIntent and a successful accept or refuse put the
 * swipe layout into its refreshing state.
 */
package com.belsalin.lanshui.ui.shiji.activity.dingdan;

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
import com.belsalin.lanshui.model.enumeration.GpsStatus;
import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.model.enumeration.SeeStatus;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.model.siji.OrderDetailData;
import com.belsalin.lanshui.ui.broadcast.BroadCastUtil;
import com.belsalin.lanshui.ui.common.LiuYanActivity;
import com.belsalin.lanshui.ui.common.MapActivity;
import com.belsalin.lanshui.ui.common.UserInfoListActivity;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.http.PublicHttpRequest;
import com.belsalin.lanshui.utils.other.DeviceUtil;
import com.belsalin.lanshui.utils.ui.LogUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.ToastUtils;
import com.belsalin.lanshui.utils.ui.UiUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Implements OnRefreshListener so that a pull gesture on swipeToLoadLayout reloads the order
 * through onRefresh.
 */
public class OrderDetailActivity extends BaseActivity implements OnRefreshListener {

    @ViewInject(R.id.switchRoot)
    private SwipeToLoadLayout swipeToLoadLayout;

    @ViewInject(R.id.dyLiuyan)
    private ImageView dyLiuyanIv;
    @ViewInject(R.id.dyLocation)
    private ImageView dyLocationIv;

    @ViewInject(R.id.lxsLiuyan)
    private ImageView lxsLiuyanIv;
    @ViewInject(R.id.ckWeizhi)
    private ImageView ckWeizhiIv;

    @ViewInject(R.id.title)
    private TextView titleTv;

    @ViewInject(R.id.cheNumber)
    private TextView cheNumberTv;
    @ViewInject(R.id.lxsName)
    private TextView lxsNameTv;
    @ViewInject(R.id.sjStatus)
    private TextView sjStatusTv;
    @ViewInject(R.id.lxrName)
    private TextView lxrNameTv;
    @ViewInject(R.id.timeAll)
    private TextView timeAllTv;
    @ViewInject(R.id.lxrPhone)
    private TextView lxrPhoneTv;

    @ViewInject(R.id.startCity)
    private TextView startCityTv;
    @ViewInject(R.id.endCity)
    private TextView endCity;

    @ViewInject(R.id.cgsStatus)
    private TextView cgsStatusTv;
    @ViewInject(R.id.dyName)
    private TextView dyNameTv;
    @ViewInject(R.id.dyPhone)
    private TextView dyPhoneTv;
    @ViewInject(R.id.ckRenshu)
    private TextView ckRenshu;

    @ViewInject(R.id.yongcheName)
    private TextView yongcheName;
    @ViewInject(R.id.yongchePhone)
    private TextView yongchePhone;
    @ViewInject(R.id.yongcheDanwei)
    private TextView yongcheDanwei;

    @ViewInject(R.id.tuanNo)
    private TextView tuanNoTv;

    @ViewInject(R.id.beizhu)
    private TextView beizhuTv;
    @ViewInject(R.id.routeInfo)
    private TextView routeInfoTv;
    @ViewInject(R.id.money)
    private TextView moneyTv;
    @ViewInject(R.id.ckRoot)
    private LinearLayout ckRootLL;
    @ViewInject(R.id.dyRoot)
    private LinearLayout dyRootLL;
    @ViewInject(R.id.clInfoLL)
    private LinearLayout clInfoLL;
    @ViewInject(R.id.cgsAndLxsInfoRl)
    private RelativeLayout cgsAndLxsInfoRl;
    @ViewInject(R.id.grayDdTemp1)
    private View grayDdTemp1;
    @ViewInject(R.id.grayDdTemp2)
    private View grayDdTemp2;
    @ViewInject(R.id.bottonLL)
    private LinearLayout bottonLL;
    @ViewInject(R.id.infoLl)
    private LinearLayout infoLl;

    /**
     * Order key sent as "Idd". It starts as the intent extra and is replaced by the server's IDD
     * after a normal load.
     */
    private String id;
    /**
     * Last order returned by the server. It stays null until a load succeeds, so each handler that
     * reads it checks for null first.
     */
    private OrderDetailData detailData = null;

    @ViewInject(R.id.ll_normal)
    private LinearLayout mLlNormal;
    @ViewInject(R.id.ll_extra)
    private LinearLayout mLlExtra;
    @ViewInject(R.id.yongcheLL)
    private LinearLayout yongcheLL;
    @ViewInject(R.id.yongcheLine)
    private View yongcheLine;

    /**
     * setContentView must run before initView, because initView reaches the injected
     * swipeToLoadLayout. jiexiIntent must run before getServiceData so that id is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sj_order_detail);
        jiexiIntent(getIntent());
        initView();
        // The first load passes true, so the swipe layout is handed to the request callback.
        getServiceData(true);
    }

    /**
     * startUI uses CLEAR_TOP and SINGLE_TOP, so opening another order while this screen is on top
     * delivers the intent here instead of creating a new activity. The new id replaces the old
     * one. getIntent() is not updated because setIntent is not called.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        jiexiIntent(intent);
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "订单详情", null, 0);
        swipeToLoadLayout.setOnRefreshListener(this);
    }


    /**
     * Invoked from the loading/retry view after a failed load, and simply repeats the full
     * request.
     */
    @Override
    protected void onRetry(MODE type, ContextData data) {
        super.onRetry(type, data);
        getServiceData(true);
    }

    /**
     * A null intent falls back to getIntent(). A missing or empty "id" extra shows a toast and
     * finishes the activity.
     */
    public void jiexiIntent(Intent intent) {
        Intent in;
        if (intent == null) {
            in = getIntent();
        } else {
            in = intent;
        }
        id = in.getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showShort(this, "订单信息有误");
            finish();
        }
    }


    /**
     * Starts the screen for one order from an Activity. An empty or null id only shows a toast, so
     * nothing is launched without a key.
     */
    public static void startUI(Activity activity, String id) {
        LogUtils.e("OrderDetailActivity", id + "");
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showShort(activity, "无效的订单");
        } else {
            Intent intent = new Intent(activity, OrderDetailActivity.class);
            intent.putExtra("id", id);
            // NEW_TASK combined with CLEAR_TOP and SINGLE_TOP reuses an existing instance on top
            // of the stack, which then gets onNewIntent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
    }

    /**
     * Same as startUI but takes any Context. The NEW_TASK flag is what Android requires to start
     * an activity from a context that is not an Activity.
     */
    public static void startUIJpush(Context activity, String id) {
        LogUtils.e("OrderDetailActivity", id + "");
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showShort(activity, "无效的订单");
        } else {
            Intent intent = new Intent(activity, OrderDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("id", id);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        getServiceData(true);
    }

    /**
     * Opens the passenger list only when both getCgsSee and getSjSee are ON. If getCgsSee is OFF,
     * the see_no_msg hint is shown. If it is ON but getSjSee is OFF, the see_no_msg_cgs hint is
     * shown.
     */
    @Event(R.id.cgsInfoRl)
    private void chengkeInfoOnclick(View view) {
        if (detailData != null) {
            if (detailData.getCgsSee() == SeeStatus.ON) {
                if (detailData.getSjSee() == SeeStatus.ON) {
                    UserInfoListActivity.startUI(this, UserMode.CHENGK, detailData.getIDD());
                } else {
                    BaseDialog dialog = new BaseDialog(this, BaseDialog.MODE.HINT);
                    dialog.setContent(getString(R.string.see_no_msg_cgs));
                    dialog.show();
                }
            } else {
                BaseDialog dialog = new BaseDialog(this, BaseDialog.MODE.HINT);
                dialog.setContent(getString(R.string.see_no_msg));
                dialog.show();
            }
        }
    }

    /**
     * Uses only id, so it works even before detailData has loaded.
     */
    @Event(R.id.clMore)
    private void clMoreOnClick(View view) {
        CheLiangActivity.startUI(this, id);
    }

    @Event(R.id.dyInfoRl)
    private void dyInfoOnclick(View view) {
        if (detailData != null) {
            UserInfoListActivity.startUI(this, UserMode.DAOYOU, detailData.getIDD());
        }
    }

    /**
     * Guide location needs two checks to pass. GPS sharing must be ON, or a hint dialog is shown.
     * PayState.isSeeWeizhi must accept the guide's trade status, or a snackbar names that status.
     */
    @Event(R.id.dyWeizhiIv)
    private void dyWeizhiOnClick(View view) {
        if (detailData != null) {
            if (detailData.getGlclopen() == GpsStatus.ON) {
                if (!PayState.isSeeWeizhi(detailData.getgTradeStatus())) {
                    SnackbarUtil.showLong(this, "导游" + detailData.getgTradeStatus().getValuse() + "，不可查看位置", 3).show();
                } else {
                    MapActivity.startUI(this, id, UserMode.DAOYOU, detailData.getGuiderID());

                }
            } else {
                BaseDialog dialog = new BaseDialog(this, BaseDialog.MODE.HINT);
                dialog.setContent(UserMode.DAOYOU.getValuse() + getResources().getString(R.string.gps_no_msg));
                dialog.show();
            }
        }
    }

    /**
     * Uses the same two visibility gates and messages as chengkeInfoOnclick, but opens the map for
     * the order's vehicle by id alone.
     */
    @Event(R.id.sjWeizhiLL)
    private void sjWeizhiOnClick(View view) {
        if (detailData != null) {
            if (detailData.getCgsSee() == SeeStatus.ON) {
                if (detailData.getSjSee() == SeeStatus.ON) {
                    MapActivity.startUI(this, id);
                } else {
                    BaseDialog dialog = new BaseDialog(this, BaseDialog.MODE.HINT);
                    dialog.setContent(getString(R.string.see_no_msg_cgs));
                    dialog.show();
                }
            } else {
                BaseDialog dialog = new BaseDialog(this, BaseDialog.MODE.HINT);
                dialog.setContent(getString(R.string.see_no_msg));
                dialog.show();
            }
        }
    }

    /**
     * The guide button always messages the guide by GuiderID. The other button depends on
     * getCarCompanyID: 0 does nothing, -1 messages the travel agency by web user name, and any
     * other value messages that car company by id.
     */
    @Event({R.id.dyLiuyan, R.id.lxsLiuyan})
    private void liuyanOnclick(View view) {
        if (detailData != null) {
            if (view.getId() == R.id.dyLiuyan) {
                LiuYanActivity.startUI(this, detailData.getIDD(), UserMode.DAOYOU, detailData.getGuiderID());
            } else if (view.getId() == R.id.lxsLiuyan) {
                if (detailData.getCarCompanyID() != 0) {
                    if (detailData.getCarCompanyID() == -1) {
                        LiuYanActivity.startUI(this, detailData.getIDD(), UserMode.LVXS, detailData.getWebUserName());
                    } else {
                        LiuYanActivity.startUI(this, detailData.getIDD(), UserMode.CEGS, detailData.getCarCompanyID());
                    }
                }
            }
        }
    }

    /**
     * phoneLL dials the contact's phone and dyPhoneLL dials the guide's phone.
     */
    @Event({R.id.phoneLL, R.id.dyPhoneLL})
    private void phoneOnclick(View view) {
        if (detailData != null) {
            if (view.getId() == R.id.phoneLL || view.getId() == R.id.dyPhoneLL) {
                DeviceUtil.callPhone(this, view.getId() == R.id.phoneLL ? detailData.getLxrPhone() : detailData.getGuiderTelphone());
            }
        }
    }

    /**
     * Both buttons share one confirm dialog, and the clicked id picks the wording and the status
     * code.
     */
    @Event({R.id.order_detail_button_tongyi, R.id.order_detail_button_jujue})
    private void tyAndJjOnclick(View view) {
        BaseDialog dialog = new BaseDialog(this, BaseDialog.MODE.CONFIRM);
        dialog.setTitleMain("确认订单");
        dialog.setContent("您确定" + (view.getId() == R.id.order_detail_button_tongyi ? "接受" : "拒绝") + "此订单?");
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                // The request is sent only when the dialog reports number 2. Any other button
                // leaves the order untouched.
                if ((int) number == 2) {
                    HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(OrderDetailActivity.this, view.getId() == R.id.order_detail_button_tongyi ? "同意中..." : "拒绝中") {
                        @Override
                        public void onSuccess(SimpleJsonData result) {
                            super.onSuccess(result);
                            // Only code 0 triggers a refresh of this screen and the order-list
                            // broadcast. showMessageNoFinish runs for every result, so failures
                            // are shown too.
                            if (result.getCode() == 0) {
                                swipeToLoadLayout.setRefreshing(true);
                                BroadCastUtil.sendOrderList(OrderDetailActivity.this);
                            }
                            showMessageNoFinish(result);
                        }
                    };
                    // Accept posts status 0 and refuse posts status 3 for the order's IDD.
                    PublicHttpRequest.postTongyiAndJujue(detailData.getIDD(), view.getId() == R.id.order_detail_button_tongyi ? 0 : 3, callBack);
                }
            }
        });
        dialog.show();
    }

    /**
     * @param isFirst 是否是第一次
     */
    private void getServiceData(final boolean isFirst) {
        // Posts three body parameters: the order id, the logged-in user's id, and a fixed type of
        // "1".
        HttpRequestParams params = new HttpRequestParams("DriverPerson/DriverOrders");
        params.addBodyParameter("Idd", id);
        params.addBodyParameter("ID", userData.getId());
        params.addBodyParameter("type", "1");

        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {

            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // A non-zero code goes straight to the retry view at the else branch. A zero code
                // with no parsable data also ends in retry, through the null branch below.
                if (result.getCode() == 0) {
                    try {
                        detailData = result.getDataOne(OrderDetailData.class);

                        // A non-empty extra-info string switches the screen to generic cards, and
                        // the fixed layout is not filled.
                        if (detailData != null && !TextUtils.isEmpty(detailData.getExtraInfo())){
                            // Cleared first, so repeated refreshes replace the cards instead of
                            // appending more.
                            mLlExtra.removeAllViews();
                            // The server text uses '~' where JSON has double quotes. For example,
                            // {~extra~:[{~title~:~A~,~content~:~B~}]} becomes valid JSON that
                            // yields one card with title A and content B.
                            String extraJson = detailData.getExtraInfo().replace('~','"');
                            mLlNormal.setVisibility(View.GONE);
                            mLlExtra.setVisibility(View.VISIBLE);

                            // Set here because payStatusChang, which normally handles the
                            // accept/refuse bar, is not called on this path.
                            if (detailData.getdTradeStatus() == PayState.NO_ACCEPT) {// 未接受的状态显示同意或者拒绝
                                bottonLL.setVisibility(View.VISIBLE);
                            } else {
                                bottonLL.setVisibility(View.GONE);
                            }

                            // A malformed string or a missing "extra" key throws JSONException.
                            // The catch below only prints it, so the visibility switch above has
                            // already taken effect.
                            JSONObject object = new JSONObject(extraJson);
                            JSONArray extraArray = object.getJSONArray("extra");

                            for (int i = 0; i < extraArray.length(); i++) {

                                // Each array element becomes a white vertical card. setMargins and
                                // setPadding take pixel values, not dp.
                                LinearLayout einfoItemLL = new LinearLayout(OrderDetailActivity.this);
                                LinearLayout.LayoutParams einfoLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                einfoLP.setMargins(0, 10, 0, 10);
                                einfoItemLL.setBackgroundColor(getResources().getColor(R.color.white));
                                einfoItemLL.setLayoutParams(einfoLP);
                                einfoItemLL.setPadding(40, 8, 40, 8);
                                einfoItemLL.setOrientation(LinearLayout.VERTICAL);

                                TextView title = new TextView(OrderDetailActivity.this);
                                title.setText(extraArray.getJSONObject(i).getString("title"));

                                TextView content = new TextView(OrderDetailActivity.this);
                                content.setTextColor(getResources().getColor(R.color.black));
                                // setTextSize with one argument uses sp units.
                                content.setTextSize(18);
                                content.setText(extraArray.getJSONObject(i).getString("content"));

                                einfoItemLL.addView(title);
                                einfoItemLL.addView(content);

                                mLlExtra.addView(einfoItemLL);

                            }
                            // Returns so the normal-layout branch below does not also run for the
                            // same result.
                            return;
                        }
                        if (detailData != null) {
                            // Adopts the server's IDD, so later map and vehicle screens use the
                            // key the server returned.
                            id = detailData.getIDD();
                            mLlNormal.setVisibility(View.VISIBLE);
                            mLlExtra.setVisibility(View.GONE);
                            upDataUi();
                        } else {
                            loadingAndRetryManager.showRetry(new ContextData(getString(R.string.loadd_failure), 0));
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                } else {
                    // Only an unsuccessful server code reaches here. A null result with code 0 is
                    // handled at the null branch above.
                    loadingAndRetryManager.showRetry(new ContextData(0, getString(R.string.loadd_failure)));
                }
            }

        }.setSwipeToLoadLayout(isFirst ? swipeToLoadLayout : null)
                .setLoadingAndRetryManager(loadingAndRetryManager);


        // Registered with addCancelable, so the base activity can track and cancel the pending
        // request.
        addCancelable(x.http().post(params, callBack));
    }


    /**
     * Fills the fixed layout from detailData and must only run once detailData is non-null.
     * JSONException is declared for the caller's try block.
     */
    private void upDataUi() throws JSONException {

        titleTv.setText(detailData.getRouteTitle());
        lxsNameTv.setText(detailData.getLxsAndCgsName());
        lxrNameTv.setText("联系人　" + detailData.getLxrName());
        lxrPhoneTv.setText(detailData.getLxrPhone());
        timeAllTv.setText(detailData.getTimeAll());
        startCityTv.setText("约定上车点 " + detailData.getGetOnPlace());
        endCity.setText("约定下车点 " + detailData.getGetOffPlace());
        tuanNoTv.setText("团号 " + detailData.getPlatformBillNumber());
        routeInfoTv.setText(detailData.getRoute());
        beizhuTv.setText(detailData.getOtherRequire());

        // A refused order hides the whole guide, passenger and vehicle block. Every other status
        // shows it.
        if (detailData.getdTradeStatus() != PayState.REFUSE) {
            infoLl.setVisibility(View.VISIBLE);

            // The guide section and its divider appear only for a positive GuiderID.
            if (detailData.getGuiderID() > 0) {
                dyRootLL.setVisibility(View.VISIBLE);
                grayDdTemp2.setVisibility(View.VISIBLE);
                dyNameTv.setText(detailData.getGuiderName());
                dyPhoneTv.setText(detailData.getGuiderTelphone());
            } else {
                dyRootLL.setVisibility(View.GONE);
                grayDdTemp2.setVisibility(View.GONE);
            }

            // Passenger count reads as placed/total. For example, 12 of 40 shows "12/40", and a
            // total of 0 hides the row and its divider.
            if (detailData.getALLCust() > 0) {
                ckRootLL.setVisibility(View.VISIBLE);
                grayDdTemp1.setVisibility(View.VISIBLE);
                ckRenshu.setText(detailData.getPlaceCust() + "/" + detailData.getALLCust());
            } else {
                grayDdTemp1.setVisibility(View.GONE);
                ckRootLL.setVisibility(View.GONE);
            }

            // For a positive CarCompanyID, the vehicle number and the travel-side contact are
            // filled.
            if (detailData.getCarCompanyID() > 0) {
                clInfoLL.setVisibility(View.VISIBLE);
                cheNumberTv.setText(detailData.getCph());
                yongcheName.setText(detailData.getTravRenName());
                yongchePhone.setText(detailData.getTravRenTel());
                yongcheDanwei.setText(detailData.getTravCompName());
                yongcheLL.setVisibility(View.VISIBLE);
                yongcheLine.setVisibility(View.VISIBLE);
            } else {
                clInfoLL.setVisibility(View.GONE);
                yongcheLL.setVisibility(View.GONE);
                yongcheLine.setVisibility(View.GONE);
            }

            // This check runs after the previous one and has the last word on the yongche row. The
            // row stays visible only when CarCompanyID is positive and isShowUser is true, and
            // then its fields hold the YongChe values.
            if (detailData.getCarCompanyID() > 0 && detailData.isShowUser()) {
                yongcheName.setText(detailData.getYongCheName());
                yongchePhone.setText(detailData.getYongCheTel());
                yongcheDanwei.setText(detailData.getYongCheCompName());
                yongcheLL.setVisibility(View.VISIBLE);
                yongcheLine.setVisibility(View.VISIBLE);
            } else {
                yongcheLL.setVisibility(View.GONE);
                yongcheLine.setVisibility(View.GONE);
            }
        } else {
            infoLl.setVisibility(View.GONE);
        }

        payStatusChang();

        liuyanStatus();
    }


    /**
     * Tints are red where attention is needed: the agency or company message flag is true, the
     * guide message flag is true, or the guide's GPS is OFF. Otherwise the main color is used.
     */
    private void liuyanStatus() {
        UiUtils.setImageViewTint(lxsLiuyanIv, detailData.getLxsAndCgsLiuyan() ? R.color.red : R.color.main_color);
        UiUtils.setImageViewTint(dyLiuyanIv, detailData.getGuiderNum() ? R.color.red : R.color.main_color);
        UiUtils.setImageViewTint(dyLocationIv, detailData.getGlclopen() != GpsStatus.OFF ? R.color.main_color : R.color.red);
    }

    /**
     * 更新所有状态
     */
    private void payStatusChang() {

        // 车队和旅行社是否显示
        if (detailData.getCarCompanyID() == 0) {
            // Hidden only when CarCompanyID is exactly 0. The -1 agency case used by liuyanOnclick
            // keeps the row visible.
            cgsAndLxsInfoRl.setVisibility(View.GONE);
        } else {
            cgsAndLxsInfoRl.setVisibility(View.VISIBLE);
        }

        cgsStatusTv.setText(detailData.getCgsAndLxsStatus());
        // 订单状态
        if (detailData.getdTradeStatus() == PayState.NO_ACCEPT) {// 未接受的状态显示同意或者拒绝
            // The accept/refuse bar is offered only while the order is NO_ACCEPT. Once accepted or
            // refused, the refresh after the request hides it.
            bottonLL.setVisibility(View.VISIBLE);
        } else {
            bottonLL.setVisibility(View.GONE);
        }

        moneyTv.setText(detailData.getMoney(this));

        // 拒绝或取消时显示状态
        if (detailData.getdTradeStatus() == PayState.REFUSE || detailData.getdTradeStatus() == PayState.QUXIAO) {
            // The status label is shown only for REFUSE or QUXIAO, and it displays that status's
            // own text.
            sjStatusTv.setVisibility(View.VISIBLE);
            sjStatusTv.setText(detailData.getdTradeStatus().getValuse());
        } else {
            sjStatusTv.setVisibility(View.GONE);
        }

    }

    /**
     * onResume, onPause and onDestroy add nothing beyond the superclass behavior.
     */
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
