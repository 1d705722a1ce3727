/*
 * Loads and shows the details of one internal car-rental order, and gates editing it behind
 * permission checks. The order id and type come from the launching intent, and parserIntent turns
 * the id into a select statement. The statement is first posted to an encrypt endpoint, and the
 * string that comes back is posted to a database endpoint. The first returned row becomes
 * detailData, which upDateUi copies into the views. Pull-to-refresh, retry, a new intent and the
 * order-list broadcast all restart this two-request chain. The edit button opens the order editor
 * only after checks against PowerManager and the logged-in user's stored fleet and name.
 */
package com.belsalin.lanshui.ui.chegs.activity.neibu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.neibu.NeiBuOrderDetailData;
import com.belsalin.lanshui.model.chegs.neibu.SqlSecret;
import com.belsalin.lanshui.ui.broadcast.BroadCastUtil;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.DeviceUtil;
import com.belsalin.lanshui.utils.other.SharedPreferencesUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.List;

/**
 * Implements OnRefreshListener so the swipe layout can call onRefresh, which is the single entry
 * point for reloading.
 */
public class InnerOrderDetailActivity extends BaseActivity implements OnRefreshListener {
    /**
     * Swipe layout whose refreshing state is set by onNewIntent and the broadcast receiver. It is
     * handed to both request callbacks, because every caller passes isFirst as true.
     */
    @ViewInject(R.id.switchRoot)
    private SwipeToLoadLayout swipeToLoadLayout;
    // 订单号
    @ViewInject(R.id.neibu_detail_order_id)
    private TextView mOrderId;
    // 订车状态
    @ViewInject(R.id.neibu_detail_order_status)
    private TextView mOrderStatus;
    // 用车性质
    @ViewInject(R.id.neibu_detail_property)
    private TextView mBusProperty;
    // 用车单位
    @ViewInject(R.id.neibu_company_name)
    private TextView mCompanyName;
    // 联系人
    @ViewInject(R.id.lxrName)
    private TextView mContactName;
    // 联系方式
    @ViewInject(R.id.lxrPhone)
    private TextView mContactPhone;
    // 用车时间
    @ViewInject(R.id.car_use_time)
    private TextView mCarUserTime;
    // 返车时间
    @ViewInject(R.id.car_return_time)
    private TextView mCarReturnTime;
    // 租用天数
    @ViewInject(R.id.car_count_of_date)
    private TextView mCarCountOfDate;
    // 上车地点
    @ViewInject(R.id.get_on_car_position)
    private TextView mOnCarPosition;
    // 下车地点
    @ViewInject(R.id.get_off_car_position)
    private TextView mOffPosition;
    // 支付方式
    @ViewInject(R.id.pay_type)
    private TextView mPayType;
    // 预收现金
    @ViewInject(R.id.yushouPrice)
    private TextView mYuShouPrice;
    // 合计收入
    @ViewInject(R.id.hejiPrice)
    private TextView mTotalIncome;
    // 总支出
    @ViewInject(R.id.cgs_detail_zchj)
    private TextView mTotalExpense;
    // 盈余
    @ViewInject(R.id.cgs_yinyu)
    private TextView mSurplus;
    // 额外费用支付方式
    @ViewInject(R.id.cgs_detail_extra_pay)
    private TextView mExtraPay;
    // 乘客
    @ViewInject(R.id.dyName)
    private TextView mDyName;
    // 乘客电话
    @ViewInject(R.id.dyPhone)
    private TextView mDyPhone;
    // 车辆、司机安排
    @ViewInject(R.id.car_num)
    private TextView mCarNum;
    // 车型
    @ViewInject(R.id.car_type)
    private TextView mCarType;
    // 司机名字
    @ViewInject(R.id.sjName)
    private TextView mDriverName;
    // 司机电话
    @ViewInject(R.id.sjPhone)
    private TextView mDriverPhone;
    // 行程
    @ViewInject(R.id.xingcheng)
    private TextView mRoutin;
    // 团队行程
    @ViewInject(R.id.tuan_dui_xingcheng)
    private TextView mTuanDui;
    // 其他要求
    @ViewInject(R.id.qita)
    private TextView mOtherRequired;
    // 备注
    @ViewInject(R.id.beizhu)
    private TextView mBeizhu;
    // 车主支出
    @ViewInject(R.id.car_owner_pay)
    private TextView mCarOwnerPay;

    /**
     * Rows and titles that showOrHide shows, hides or relabels according to the order type.
     */
    @ViewInject(R.id.ll_dingdan_xingcheng)
    private LinearLayout mLlDingdanXingcheng;
    @ViewInject(R.id.ll_qita_yaoqiu)
    private LinearLayout mLlQitaYaoqiu;
    @ViewInject(R.id.ll_beizhu)
    private LinearLayout mLlBeizhu;
    @ViewInject(R.id.tv_title_dingdan_xingcheng)
    private TextView mTitleDingDanXingcheng;
    @ViewInject(R.id.tv_title_beizhu)
    private TextView mTitleBeizhu;
    @ViewInject(R.id.tv_title_qita_yaoqiu)
    private TextView mTitleQitaYaoqiu;
    @ViewInject(R.id.tv_title_tuandui)
    private TextView mTitleTuanDui;


    /**
     * Income block. upDateUi hides it when the user lacks SELECT power on the type's D child;
     * nothing here makes it visible again.
     */
    @ViewInject(R.id.ll_money_shouru)
    private LinearLayout mLlMoneyShouRu;

    /**
     * Expense block, hidden in upDateUi when the user lacks SELECT power on the type's C child.
     */
    @ViewInject(R.id.ll_money_zhichu)
    private LinearLayout mLlMoneyZhiChu;

    /**
     * Expense breakdown values; upDateUi writes a single space into them when the column is empty.
     */
    @ViewInject(R.id.feiyong_zhichu)
    private TextView mFeiYongZhiChu;

    @ViewInject(R.id.zujie_zhichu)
    private TextView mZuJieZhiChu;
    /**
     * Passenger info container, bound from the layout and not read by the code shown here.
     */
    @ViewInject(R.id.dyInfoLL)
    private LinearLayout mLlDyInfo;



    /**
     * Stays null until the first successful load, so both click handlers return early while it is
     * null.
     */
    private NeiBuOrderDetailData detailData;
    /**
     * Set by getSecretSqlData's success callback and sent by getServiceData, so it must be filled
     * before the second request runs.
     */
    private String encodeSql = "";//加密之后的sql
    /**
     * Starts as the intent's "id" extra and is replaced by the IDD column of each loaded row.
     */
    private String iDd = "";//接收以前页面传过来的IDd
    /**
     * Plain select statement rebuilt by parserIntent. It is the input to the encrypt request.
     */
    private String executeSql = "";//执行的sql语句
    /**
     * Static, so all instances share it and the most recently parsed intent decides its value.
     * 21042, 21043 and 21044 have their own branches, -1 means the extra was missing, and any
     * other value takes the default branches.
     */
    public static int activityType;
    // 租赁方式
    @ViewInject(R.id.tv_neibu_counter_lease)
    private TextView mTvneibucounterlease;
    //业务员
    @ViewInject(R.id.tv_neibu_counter_man)
    private TextView mCounterMan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent must be parsed before initView, because showOrHide reads activityType. The
        // select statement must also exist before the first request posts it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgs_neibu_order_detail_activity);
        parserIntent(getIntent());
        initView();
        getSecretSqlData(true);
    }

    private void parserIntent(Intent intent) {
        // onNewIntent passes the new intent; a null argument falls back to the one the activity
        // was started with.
        if (intent == null) {
            intent = getIntent();
        }
        this.iDd = intent.getStringExtra("id");
        //执行获取数据的sql语句
        // 转义单引号，避免id破坏sql语句
        String safeIdd = iDd == null ? null : iDd.replace("'", "''");
        // A null id is concatenated as the text "null". The emptiness check below then closes the
        // screen.
        executeSql = "select IDD,订单号,用车性质,订车状态,用车日期,返车日期,租用天数,额外费用支付方式,用车单位,司机,联系人," +
                "联系方式,司机电话,乘客,乘客联系电话,上车地点,下车地点,适用车型,车牌号,车辆类型,付款方式,实际行程,预收现金," +
                "收入合计,支出合计,盈余,备注,其他要求,团队行程100,团队行程,用车时间,用车时间1,返车时间,返车时间1," +
                "司机车辆安排状态,租借支出,车主支出,费用支出,业务员,所属车队,所属公司,操作人员," +
                "租赁方式 " + "from cdzl_bj where IDD = '" + safeIdd + "'";
        if (TextUtils.isEmpty(iDd)) {
            ToastUtils.showShort(this, "订单信息有误");
            finish();
        }
        // -1 is the default when the "activityType" extra is absent, and it is treated as invalid
        // order information.
        activityType = intent.getIntExtra("activityType", -1);
        if (activityType == -1) {
            ToastUtils.showShort(this, "订单信息有误");
            finish();
        }
    }

    /**
     * Maps the order type to the power tag used for the UPDATE check. 21042, 21043 and 21044 each
     * have a tag, and every other value, including -1, falls through to the last tag.
     */
    public String getPowerTag(int currentType) {
        if (currentType == 21042) {
            return "<010101>";
        } else if (currentType == 21043) {
            return "<010102>";
        } else if (currentType == 21044) {
            return "<010103>";
        }
        return "<010104>";
    }

    @Override
    public void initView() {
        setTop(null, R.mipmap.arrows_white_left, "订单详情", "修改", 0);
        swipeToLoadLayout.setOnRefreshListener(this);
        // The receiver is registered here and unregistered in onDestroy, so each created instance
        // holds exactly one registration.
        registerReceiver(broadcastReceiver, BroadCastUtil.getOrderListIntentFilter());
        showOrHide(activityType);
    }

    /**
     * Only the default branch shows the lease-method view. 21043 and 21044 get the same layout:
     * they hide the order-itinerary and other-requirements rows and leave that row's title unset.
     */
    private void showOrHide(int type) {
        if (type == 21042) {
            mTitleTuanDui.setText("团队行程");
            mTitleDingDanXingcheng.setText("订单行程");
            mTitleQitaYaoqiu.setText("其他要求");
            mTitleBeizhu.setText("备注");
            mLlDingdanXingcheng.setVisibility(View.VISIBLE);
            mLlQitaYaoqiu.setVisibility(View.VISIBLE);
            mLlBeizhu.setVisibility(View.VISIBLE);
        } else if (type == 21043) {
            // Types 21043 and 21044 label the team-itinerary row "班线行程" instead of "团队行程".
            mTitleTuanDui.setText("班线行程");
            mTitleBeizhu.setText("备注");
            mLlDingdanXingcheng.setVisibility(View.GONE);
            mLlQitaYaoqiu.setVisibility(View.GONE);
            mLlBeizhu.setVisibility(View.VISIBLE);
        } else if (type == 21044) {
            mTitleTuanDui.setText("班线行程");
            mTitleBeizhu.setText("备注");
            mLlDingdanXingcheng.setVisibility(View.GONE);
            mLlQitaYaoqiu.setVisibility(View.GONE);
            mLlBeizhu.setVisibility(View.VISIBLE);
        } else {
            // The default type labels the two itinerary rows "计划行程" and "实际行程".
            mTitleTuanDui.setText("计划行程");
            mTitleDingDanXingcheng.setText("实际行程");
            mTitleBeizhu.setText("备注");
            mLlDingdanXingcheng.setVisibility(View.VISIBLE);
            mLlQitaYaoqiu.setVisibility(View.GONE);
            mLlBeizhu.setVisibility(View.VISIBLE);
            mTvneibucounterlease.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the extras and the select statement are refreshed here; showOrHide is not run
        // again, so the row layout set in onCreate stays.
        parserIntent(intent);
        // Puts the layout into its refreshing state, which leads to onRefresh and a full reload
        // with the new statement.
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // Restarts from the encrypt step, because encodeSql is derived from executeSql and must
        // follow it.
        getSecretSqlData(true);
    }

    @Override
    protected void onRetry(MODE type, ContextData contextData) {
        Log.d("hahah", "i catch the retry");
        // Retry also restarts both requests, since either one may have been the failing step.
        getSecretSqlData(true);
    }

    /**
     * Checks run in this order, and the first failure shows a snackbar and stops. The user needs
     * UPDATE power on the type's tag and SELECT power on child A. Child F is needed when the order
     * belongs to another fleet, and child E when another person operated it. Only if every check
     * passes does the editor open with the loaded order and code 21047.
     */
    @Event(value = R.id.rightFuntion)
    private void rightOnclick(View v) {
        if (detailData == null) {
            return;
        }
        if (!PowerManager.getInstance().hasCurStepPower(getPowerTag(activityType), PowerManager.ActionType.UPDATE)) {
            SnackbarUtil.showShort(InnerOrderDetailActivity.this, "您没有修改订单的权限，请与管理员联系", 3).show();
            return;
        }
        if (!PowerManager.getInstance().hasCurStepPower(PowerManager.getInstance().getPowerChildType(activityType, PowerManager.Letter.A), PowerManager.ActionType.SELECT)) {
            SnackbarUtil.showShort(InnerOrderDetailActivity.this, "您没有业务操作的权限，请与管理员联系", 3).show();
            return;
        }

        // Compares the stored "neibuUserCheDui" value with the order's 所属车队. For example, a user
        // stored under one fleet opening another fleet's order without F power is stopped here.
        if (!SharedPreferencesUtils.getSharedPreferencesKeyAndValue(this, "InnerLoginInfo", "neibuUserCheDui").equals(detailData.get所属车队())) {
            Log.d("chedui", SharedPreferencesUtils.getSharedPreferencesKeyAndValue(this, "InnerLoginInfo", "neibuUserCheDui") + ","+ detailData.get所属车队());

            if (!PowerManager.getInstance().hasCurStepPower(PowerManager.getInstance().getPowerChildType(activityType, PowerManager.Letter.F), PowerManager.ActionType.SELECT)) {
                SnackbarUtil.showShort(InnerOrderDetailActivity.this, "您没有修改其他车队订单的权限，请与管理员联系", 3).show();
                return;
            }

        }

        // Passes when the stored real name equals the order's 操作人员, or when the user holds SELECT
        // power on child E.
        if (!(SharedPreferencesUtils.getSharedPreferencesKeyAndValue(this, "InnerLoginInfo", "neibuUserRealName").equals(detailData.get操作人员()))
                && !PowerManager.getInstance().hasCurStepPower(PowerManager.getInstance().getPowerChildType(activityType, PowerManager.Letter.E), PowerManager.ActionType.SELECT)) {
            SnackbarUtil.showShort(InnerOrderDetailActivity.this, "您没有修改其他人员订单的权限，请与管理员联系", 3).show();
            return;
        }

        AddInnerOrderActivity.startUI(this, activityType, detailData, 21047);

    }

    @Event(value = R.id.leftFunction)
    private void onLeftClick(View v) {
        // Both the toolbar back button and the system back key empty the static car list in
        // CarsAndDriverListActivity before leaving, so its entries do not outlive this screen.
        CarsAndDriverListActivity.carsDatas.clear();
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        CarsAndDriverListActivity.carsDatas.clear();
        super.onBackPressed();

    }

    /**
     * 以下是网络请求
     */
    private void getSecretSqlData(boolean isFirst) {
        // First request. It sends the plain statement along with the stored login values and gets
        // back the form the database endpoint expects.
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("sql", executeSql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));

        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                //解析出需要的sql
                List<SqlSecret> sqlSecret = result.getData(SqlSecret.class);
                // Takes the first returned entry; an empty list makes next() throw
                // NoSuchElementException.
                SqlSecret secret = sqlSecret.iterator().next();
                encodeSql = secret.getSql();
                // The second request is started only from this success callback, which keeps the
                // two steps in order.
                getServiceData(true);
            }
        }
                .setSwipeToLoadLayout(isFirst ? swipeToLoadLayout : null)
                .setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(requestParams, callBack));
    }

    public void getServiceData(boolean isFirst) {
        // Second request. It runs the encoded statement and expects at most one order row in the
        // response.
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("excute", encodeSql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));

        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // A code of 0 means success. Any other code, or a success with no row, shows the
                // retry view with the load-failure text.
                if (result.getCode() == 0) {
                    if (isFirst) {
                    }
                    detailData = result.getDataOne(NeiBuOrderDetailData.class);
                    if (detailData != null) {
                        iDd = detailData.getIDD();
                        upDateUi();
                    } else {
                        loadingAndRetryManager.showRetry(new ContextData(0, getString(R.string.loadd_failure)));
                    }
                } else {
                    loadingAndRetryManager.showRetry(new ContextData(0, getString(R.string.loadd_failure)));
                }
            }
        }.setSwipeToLoadLayout(isFirst ? swipeToLoadLayout : null)
                .setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(requestParams, callBack));
    }


    /**
     * Missing text fields show "暂无" and a missing status shows "未确定". Money totals default to "0"
     * and the expense breakdown to a single space, while salesman and lease method default to an
     * empty string.
     */
    private void upDateUi() {
        if (TextUtils.isEmpty(detailData.get订单号())) {
            mOrderId.setText("暂无");
        } else {
            mOrderId.setText(detailData.get订单号());
        }
        if (TextUtils.isEmpty(detailData.get订车状态())) {
            mOrderStatus.setText("未确定");
        } else {
            mOrderStatus.setText(detailData.get订车状态());
        }
        if (TextUtils.isEmpty(detailData.get用车性质())) {
            mBusProperty.setText("暂无");
        } else {
            mBusProperty.setText(detailData.get用车性质());
        }
        if (TextUtils.isEmpty(detailData.get用车单位())) {
            mCompanyName.setText("暂无");
        } else {
            mCompanyName.setText(detailData.get用车单位());
        }
        if (TextUtils.isEmpty(detailData.get联系人())) {
            mContactName.setText("暂无");
        } else {
            mContactName.setText(detailData.get联系人());
        }
        if (TextUtils.isEmpty(detailData.get联系方式())) {
            mContactPhone.setText("暂无");
        } else {
            mContactPhone.setText(detailData.get联系方式());
        }
        if (TextUtils.isEmpty(detailData.get用车日期())) {
            mCarUserTime.setText("暂无");
        } else {
            // Keeps only the part of the date before the first space and appends the separate time
            // column. For example, "yyyy-MM-dd 00:00:00" with 用车时间1 "08:30" shows "yyyy-MM-dd
            // 08:30". A null time column is appended as "null".
            String userTime = detailData.get用车日期().split(" ")[0] + " " + detailData.get用车时间1();
            mCarUserTime.setText(userTime);
        }
        if (TextUtils.isEmpty(detailData.get返车日期())) {
            mCarReturnTime.setText("暂无");
        } else {
            String returnTime = detailData.get返车日期().split(" ")[0] + " " + detailData.get返车时间1();
            mCarReturnTime.setText(returnTime);
        }
        if (TextUtils.isEmpty(detailData.get租用天数())) {
            mCarCountOfDate.setText("暂无");
        } else {
            mCarCountOfDate.setText(detailData.get租用天数());
        }
        if (TextUtils.isEmpty(detailData.get上车地点())) {
            mOnCarPosition.setText("暂无");
        } else {
            mOnCarPosition.setText(detailData.get上车地点());
        }
        if (TextUtils.isEmpty(detailData.get下车地点())) {
            mOffPosition.setText("暂无");
        } else {
            mOffPosition.setText(detailData.get下车地点());
        }
        if (TextUtils.isEmpty(detailData.get付款方式())) {
            mPayType.setText("暂无");
        } else {
            mPayType.setText(detailData.get付款方式());
        }
        if (TextUtils.isEmpty(detailData.get预收现金())) {
            mYuShouPrice.setText("0");
        } else {
            mYuShouPrice.setText(detailData.get预收现金());
        }
        if (TextUtils.isEmpty(detailData.get收入合计())) {
            mTotalIncome.setText("0");
        } else {
            mTotalIncome.setText(detailData.get收入合计());
        }
        if (TextUtils.isEmpty(detailData.get支出合计())) {
            mTotalExpense.setText("0");
        } else {
            mTotalExpense.setText(detailData.get支出合计());
        }
        //盈余
        if (TextUtils.isEmpty(detailData.get盈余())) {
            mSurplus.setText("0");
        } else {
            mSurplus.setText(detailData.get盈余());
        }


        // These checks run on every load, but they only ever hide the blocks. Once a block is
        // hidden it stays hidden for the life of the activity.
        if (!PowerManager.getInstance().hasCurStepPower(PowerManager.getInstance().getPowerChildType(
                activityType, PowerManager.Letter.C), PowerManager.ActionType.SELECT)) {
            mLlMoneyZhiChu.setVisibility(View.GONE);
        }

        if (!PowerManager.getInstance().hasCurStepPower(PowerManager.getInstance().getPowerChildType(
                activityType, PowerManager.Letter.D), PowerManager.ActionType.SELECT)) {
            mLlMoneyShouRu.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(detailData.get额外费用支付方式())) {
            mExtraPay.setText("暂无");
        } else {
            mExtraPay.setText(detailData.get额外费用支付方式());
        }
        if (TextUtils.isEmpty(detailData.get乘客())) {
            mDyName.setText("暂无");
        } else {
            mDyName.setText(detailData.get乘客());
        }
        if (TextUtils.isEmpty(detailData.get乘客联系电话())) {
            mDyPhone.setText("暂无");
        } else {
            mDyPhone.setText(detailData.get乘客联系电话());
        }
        // The 司机 column fills the car-and-driver arrangement view.
        if (TextUtils.isEmpty(detailData.get司机())) {
            mCarNum.setText("暂无");
        } else {
            mCarNum.setText(detailData.get司机());
        }
        if (TextUtils.isEmpty(detailData.get车辆类型())) {
            mCarType.setText("暂无");
        } else {
            mCarType.setText(detailData.get车辆类型());
        }
        if (TextUtils.isEmpty(detailData.get司机电话())) {
            mDriverPhone.setText("暂无");
        } else {
            mDriverPhone.setText(detailData.get司机电话());
        }
        if (TextUtils.isEmpty(detailData.get实际行程())) {
            mRoutin.setText("暂无");
        } else {
            mRoutin.setText(detailData.get实际行程());
        }
        // The team-itinerary row shows the 团队行程 column under whichever title showOrHide set.
        if (TextUtils.isEmpty(detailData.get团队行程())) {
            mTuanDui.setText("暂无");
        } else {
            mTuanDui.setText(detailData.get团队行程());
        }
        if (TextUtils.isEmpty(detailData.get其他要求())) {
            mOtherRequired.setText("暂无");
        } else {
            mOtherRequired.setText(detailData.get其他要求());
        }
        if (TextUtils.isEmpty(detailData.get备注())) {
            mBeizhu.setText("暂无");
        } else {
            mBeizhu.setText(detailData.get备注());
        }
        //车主支出
        if (TextUtils.isEmpty(detailData.get车主支出())) {
            mCarOwnerPay.setText(" ");
        } else {
            mCarOwnerPay.setText(detailData.get车主支出());
        }

        //费用支出
        if (TextUtils.isEmpty(detailData.get费用支出())) {
            mFeiYongZhiChu.setText(" ");
        } else {
            mFeiYongZhiChu.setText(detailData.get费用支出());
        }

        //租借支出
        if (TextUtils.isEmpty(detailData.get租借支出())) {
            mZuJieZhiChu.setText(" ");
        } else {
            mZuJieZhiChu.setText(detailData.get租借支出());
        }

        //业务员名字

        if (TextUtils.isEmpty(detailData.get业务员())) {
            mCounterMan.setText("");
        } else {
            mCounterMan.setText(detailData.get业务员());

        }

        //租赁方式
        if (TextUtils.isEmpty(detailData.get租赁方式())) {
            mTvneibucounterlease.setText("");
        } else {
            mTvneibucounterlease.setText(detailData.get租赁方式());
        }
    }

    /**
     * Only the passenger-phone and car-info ids are acted on. The other registered ids reach the
     * default case.
     */
    @Event(value = {R.id.ll_dy_phone,R.id.clInfoLL, R.id.chePlainLL,R.id.chePlainLL_tv,R.id.ll_dingdan_xingcheng})
    private void onClick(View v) {
        // 数据尚未加载完成
        if (detailData == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_dy_phone:

                // An empty passenger phone shows a toast instead of starting a call.
                if (TextUtils.isEmpty(detailData.get乘客联系电话())) {
                    ToastUtils.show(InnerOrderDetailActivity.this, "乘客没有联系电话", 0);
                } else {
                    DeviceUtil.callPhone(InnerOrderDetailActivity.this, detailData.get乘客联系电话());
                }
                break;
            case R.id.clInfoLL:
                // Opens the car and driver list with code 21048, the order number and the current
                // type.
                CarsAndDriverListActivity.startUI(InnerOrderDetailActivity.this,21048,detailData.get订单号(),activityType);
                break;
            default:
                break;
        }
    }

    /**
     * 此activity的广播
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            swipeToLoadLayout.setRefreshing(true);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the registration in initView, so the receiver is released once the activity
        // is destroyed.
        unregisterReceiver(broadcastReceiver);
    }
}
