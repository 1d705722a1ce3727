/*
 * Runs one form that creates (action 21046) or edits (action 21047) an internal car order for one
 * of four business types, holding every entered value in detailData. Option lists are fetched from
 * the server on demand and shown in BaseDialog pickers, whose callbacks write both detailData and
 * the matching view. Each database action is a two-request chain: plain SQL is posted to
 * InnerServer/DESEncryptHandlerNew, and the sql field of the first SqlSecret in the reply is
 * posted as excute to InnerServer/InnerDbHelperNew. On submit, separate chains write the order,
 * Local_BusinessBill, Local_BillCarNew and Local_BillDriverNew, using car and driver lists rebuilt
 * in onActivityResult.
 */
package com.belsalin.lanshui.ui.chegs.activity.neibu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.KeyAndValus;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.UserInforData;
import com.belsalin.lanshui.model.chegs.neibu.CarArrangeAllData;
import com.belsalin.lanshui.model.chegs.neibu.CounterMan;
import com.belsalin.lanshui.model.chegs.neibu.IDDAndOrder;
import com.belsalin.lanshui.model.chegs.neibu.NeiBuCarProperty;
import com.belsalin.lanshui.model.chegs.neibu.NeiBuOrderDetailData;
import com.belsalin.lanshui.model.chegs.neibu.NeiBuYcdwData;
import com.belsalin.lanshui.model.chegs.neibu.NeiBuYcfPersonData;
import com.belsalin.lanshui.model.chegs.neibu.SqlSecret;
import com.belsalin.lanshui.model.chegs.neibu.WebCompanyID;
import com.belsalin.lanshui.ui.broadcast.BroadCastUtil;
import com.belsalin.lanshui.ui.widget.SpinnerButton;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.DialogDateTime;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.DateUtils;
import com.belsalin.lanshui.utils.other.DeviceUtil;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.ui.DrawableUtils;
import com.belsalin.lanshui.utils.ui.LogUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.ToastUtils;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import static com.belsalin.lanshui.model.chegs.neibu.CarArrangeData.escapeSql;

/**
 * 新建或编辑内部订单
 */

public class AddInnerOrderActivity extends BaseActivity {

    /**
     * Logged-in user record, assigned in onCreate after initView. The Local_BusinessBill insert
     * and the full update read its getId() and getCompanyName(), so it must be set before any
     * submit. Being static, it is shared by every instance of this screen and keeps its last value
     * after the screen closes.
     */
    public static UserInforData userData = null;

    @ViewInject(R.id.use_type) private SpinnerButton mUseType;
    @ViewInject(R.id.ycfName) private SpinnerButton ycfName;
    @ViewInject(R.id.ycfPerson) private SpinnerButton mYcfPerson;
    /**
     * Phone field. Choosing a listed contact fills it, the call button dials it, and checkOrder
     * copies its raw text into 联系方式, so whatever is typed here last wins over a number filled in
     * by the contact picker.
     */
    @ViewInject(R.id.ycfPhone) private EditText ycPhone;
    @ViewInject(R.id.startCity) private SpinnerButton startCity;
    @ViewInject(R.id.endCity) private SpinnerButton endCity;
    @ViewInject(R.id.yjtsSb) private SpinnerButton yjtsSb;
    /**
     * Status picker. It starts at 未确定 in create mode. It is made INVISIBLE, which keeps its space
     * in the layout, when the user lacks the CHANGE_ORDER_STATUS power.
     */
    @ViewInject(R.id.order_status) private SpinnerButton mOrderStatus;
    @ViewInject(R.id.qtyq) private EditText mOtherRequest;
    @ViewInject(R.id.pay_type) private SpinnerButton payType;
    @ViewInject(R.id.other_price) private SpinnerButton otherPrice;
    /**
     * Prepaid field. onActivityResult overwrites it with CarsAndDriverListActivity.yushou, and
     * checkOrder then copies its text into 预收现金.
     */
    @ViewInject(R.id.yushouPrice) private EditText yushouPrice;
    @ViewInject(R.id.startTime) private SpinnerButton mStartTime;
    @ViewInject(R.id.endTime) private SpinnerButton mEndTime;
    /**
     * Route text. checkOrder copies it into both 团队行程 and 团队行程100. showOrHide sets the title above
     * it according to the business type.
     */
    @ViewInject(R.id.tdxc) private TextView mTuanDuiXC;
    @ViewInject(R.id.xcxq) private EditText travelDetail;
    @ViewInject(R.id.beizhu) private EditText beizhu;
    /**
     * Section containers and their titles. showOrHide shows or hides them and renames them per
     * business type, so a new section for a type must be handled there.
     */
    @ViewInject(R.id.ll_add_tuandui) private LinearLayout mLlAddTuandui;
    @ViewInject(R.id.ll_add_dingdan_xingcheng) private LinearLayout mLlAddDingdanXingcheng;
    @ViewInject(R.id.ll_add_qita_yaoqiu) private LinearLayout mLlAddQitaYaoqiu;
    @ViewInject(R.id.ll_add_beizhu) private LinearLayout mLlAddBeizhu;
    @ViewInject(R.id.tv_title_tuandui) private TextView mTitleTuanDui;
    @ViewInject(R.id.tv_title_dingdan_xingcheng) private TextView mTitleDingDanXingcheng;
    @ViewInject(R.id.tv_title_qita_yaoqiu) private TextView mTitleQitaYaoqiu;
    @ViewInject(R.id.tv_title_beizhu) private TextView mTitleBeizhu;
    @ViewInject(R.id.counter_man) private SpinnerButton mCounterMan;
    /**
     * Lease title and body are shown only in the last branch of showOrHide, the branch for types
     * other than 21042, 21043 and 21044.
     */
    @ViewInject(R.id.title_lease)private TextView mTitlelease;
    @ViewInject(R.id.content_lease)private LinearLayout mContentlease;
    /**
     * Self-drive and designated-driving boxes act as a pair: checking one unchecks the other (see
     * getselfdriving and getdesignateddriving), and initOrderDataToView checks one of them from
     * 租赁方式.
     */
    @ViewInject(R.id.content_lease_selfdriving)private CheckBox mContentleaseselfdriving;
    @ViewInject(R.id.content_lease_designateddriving)private CheckBox mContentleasedesignateddriving;

    /**
     * Shown before each option-list fetch. Only the success callbacks in this class dismiss it, so
     * a fetch that never reaches onSuccess leaves it showing.
     */
    private ProgressDialog progressDialog;
    /**
     * activityType selects the business type (21042, 21043, 21044, or any other value for the
     * fourth). action selects create or edit. Both come from the Intent in jieXiIntent and must be
     * set before initView reads them.
     */
    private int activityType, action;
    /**
     * Passed to setResult as the result code after a successful create or update. It is static but
     * not final.
     */
    public static int REQUEST_CODE = 580 + 1;
    /**
     * First row of the IDD and order-number query; getIDDServiceData copies its two values into
     * IDD and orderId.
     */
    private IDDAndOrder iddAndOrder;
    /**
     * Backing list for five pickers: use type, pay type, extra pay type, pick-up place and
     * drop-off place. Each fetch clears and refills it, so the dialog labels built by get0_100
     * always come from the most recent fetch and must be built right after it.
     */
    private List<NeiBuCarProperty> properData = new ArrayList<>();

    /**
     * detailData is the order being created or edited. Every picker, checkOrder and
     * onActivityResult write into it, and the SQL statements of this class are built from it.
     */
    private NeiBuOrderDetailData detailData,detailData2;

    /**
     * Query built in initView that returns a new NEWID() together with the highest 订单号 carrying
     * today's prefix. When no order has that prefix yet, it returns the prefix followed by -000.
     */
    private String orderIDDSql;
    /**
     * orderId is the highest existing number, returned by the IDD query.
     * doGetAddInnerOrderLoaclEncodeSql increments it into the new order's number.
     */
    private String orderId;
    /**
     * IDD keys every row written for a new order. iDDEncodeSql holds the converted orderIDDSql
     * between getSecretSqlData and getIDDServiceData.
     */
    private String IDD, iDDEncodeSql="";
    private String EncryptionSQL = "";
    /**
     * Comma-joined 司机 value recorded in initOrderDataToView in edit mode. The driver sync compares
     * it with the current driverlist to find removed and added drivers.
     */
    private String driverforchange;
    /**
     * Converted form of detailData.getUpdateSql(). getUpdateEncodeSql stores it and
     * doUpdateOrderDetail reads it, so the second must not run before the first's reply.
     */
    private String updateSql;
    /**
     * Never reassigned in this class, so every loading text built from it reads 正在发布..., in edit
     * mode too.
     */
    private boolean isAdd = true;

    /**
     * These strings are posted directly as excute to InnerDbHelperNew, without the
     * DESEncryptHandlerNew step that plain SQL goes through elsewhere in this class.
     */
    private static final String ycfNameInfoEncodeSql = "B9C780CB1627C737A660E3DE07879F12F4BA4BC47EE7638B1FCABBD6391121B9DCD108CD78AD7897D608C5CAB3094C9A4DE363372756CE2E";
    private static final String carTypeEncodeSql = "52ABF0277E4BFC4AED69A3D0E989B03EA9DCA502778B46282D5DBBFAAF20ED2BA06DB747FDF02867B21DA2F247C88E73";
    /**
     * Plain SQL for the contacts of the unit last chosen from the list in disPlayYcfInfo; it stays
     * empty until then. Because it is static, it survives between openings of this screen and
     * keeps pointing at the last chosen unit.
     */
    private static String ycfPersonQuerySql = "";
    /**
     * startCityEncodeSql and endCityEncodeSql are identical strings, so both place pickers receive
     * the same list.
     */
    private static final String startCityEncodeSql = "52ABF0277E4BFC4AED69A3D0E989B03EE1CCC7B943000D29AB4FC9FEEB50370AD01C59E7F3E930E673BD1842B65BC7A235FDAF884EE1FB5069FFE81EC946B3E1AAE201BB18736C79";
    private static final String endCityEncodeSql = "52ABF0277E4BFC4AED69A3D0E989B03EE1CCC7B943000D29AB4FC9FEEB50370AD01C59E7F3E930E673BD1842B65BC7A235FDAF884EE1FB5069FFE81EC946B3E1AAE201BB18736C79";
    private static final String payTypeEncodeSql = "52ABF0277E4BFC4AED69A3D0E989B03EA9DCA502778B46282D5DBBFAAF20ED2B1F42A8966A3A69AE234FF5BAC56AD61F";
    private static final String otherPayTypeEncodeSql = "52ABF0277E4BFC4AED69A3D0E989B03EA9DCA502778B46282D5DBBFAAF20ED2B0AE551C13C174CF8BB4E8E6F1EED4EC527062F7FD5B913EC";
    private static final String counterManSql = "225CA25CDA7BA77AA0DAC80EDBE138505A741DCEF4337051DB8AAFB12D9892C2";
    /**
     * driverlist and carslist are built in onActivityResult as parallel lists: entry k of carslist
     * is the plate of the car that driver k was assigned to. driverforchangelist holds the drivers
     * the edited order had on load, and the driver sync removes names from it as they are matched.
     */
    private List<String> driverlist = new ArrayList<String>();
    private List<String> carslist = new ArrayList<String>();
    private List<String> driverforchangelist = new ArrayList<String>();

    /**
     * Rows behind the contact, unit and salesperson pickers. Each fetch replaces the contents, and
     * each picker's labels are built from its list by index.
     */
    private List<NeiBuYcfPersonData> neiBuYcfPesonDatas = new ArrayList<>();
    private List<NeiBuYcdwData> neibuYcfdwDatas = new ArrayList<>();
    private List<CounterMan> counterMen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgs_neibu_add_order);
        // jieXiIntent must run before initView, because initView reads action and activityType for
        // the title, the order-number query and the section layout.
        jieXiIntent(getIntent());
        initView();
        // userData is assigned only after the views are set up. Nothing during setup reads it; it
        // is first needed when the user submits.
        userData = UserInforData.getDbUserData();
    }

    /**
     * Order-number prefix by business type: 21042 gives L, 21043 gives B, 21044 gives C, and any
     * other value, including -1, gives Z.
     */
    private String getLetter(int valus) {
        return valus == 21042 ? "L" : (valus == 21043 ? "B" : (valus == 21044 ? "C" : "Z"));
    }

    /**
     * Reads the type and action extras. A missing extra gives -1, which shows a toast and calls
     * finish(). finish() does not return early, so the rest of this method and of onCreate still
     * run for that instance.
     */
    private void jieXiIntent(Intent intent) {
        activityType = intent.getIntExtra("activityType", -1);
        if (activityType == -1) {
            ToastUtils.showShort(this, "订单信息有误");
            finish();
        }
        action = intent.getIntExtra("action", -1);
        if (action == -1) {
            ToastUtils.showShort(this, "订单信息有误");
            finish();
        } else {
            //21046 新建订单, 21047 编辑订单
            if (action == 21046) {
                // carsDatas is a static list shared with CarsAndDriverListActivity. Clearing it
                // keeps a new order from inheriting cars chosen for an earlier one.
                CarsAndDriverListActivity.carsDatas.clear();
                detailData = new NeiBuOrderDetailData();
                // A new order starts as 未确定, the first of the three states offered by get3_100.
                detailData.set订车状态("未确定");
                mOrderStatus.setText("未确定");
            } else if (action == 21047) {
                // The edited order arrives as the Serializable extra set by startUI. If it is
                // absent, detailData stays null and rightOnclick does nothing.
                detailData = (NeiBuOrderDetailData) intent.getSerializableExtra("orderData");
            }
        }
    }

    @Override
    public void initView() {
        //左边选项响应为白色或者灰色背景效果
        findViewById(R.id.top_bar_left)
                .setBackgroundDrawable(DrawableUtils.getStateListDrawable(this, R.color.translucent, R.color.gray_ee, R.color.gray_ee));
        // Only the title text differs between create and edit; the right button reads 完成 in both.
        if (action == 21046) {
            setTop(null, R.mipmap.arrows_white_left, "新建内部订单", "完成", 0);
        } else {
            setTop(null, R.mipmap.arrows_white_left, "编辑内部订单", "完成", 0);
        }
        progressDialog = new ProgressDialog(this);
        // CONVERT style 12 gives the server date as yymmdd, so the prefix is the type letter
        // followed by that stamp. LIKE with prefix-% limits MAX to today's numbers, and isnull
        // supplies prefix-000 when none exist. Example: type 21043 with no order today returns B,
        // the stamp and -000, which doGetAddInnerOrderLoaclEncodeSql turns into -001.
        orderIDDSql = "select top 1 NEWID() AS IDD,isnull(MAX(订单号),'" + getLetter(activityType) + "'+CONVERT(varchar(100), GETDATE(), 12)+'-000') AS 订单号 FROM cdzl_bj where 订单号 " +
                "LIKE '" + getLetter(activityType) + "'+CONVERT(varchar(100), GETDATE(), 12)+'-%'";
        // Edit mode fills the views from detailData and checks the status power inside
        // initOrderDataToView; create mode only checks the power here.
        if (action == 21047) {
            initOrderDataToView();
        } else {
            // The power is looked up with PowerManager.Letter.L together with activityType. It
            // only decides whether the status picker is visible; the status value is still written
            // on submit.
            if (!PowerManager.getInstance().hasCurStepPower(PowerManager.getInstance().getPowerChildType(activityType, PowerManager.Letter.L), PowerManager.ActionType.CHANGE_ORDER_STATUS)) {
                mOrderStatus.setVisibility(View.INVISIBLE);
            }
        }
        // Gives these fields the bordered, press-highlighted background built in setViewBack.
        setViewBack(travelDetail);
        setViewBack(beizhu);
        setViewBack(startCity);
        setViewBack(endCity);
        setViewBack(payType);
        setViewBack(yushouPrice);
        setViewBack(otherPrice);
        setViewBack(mOtherRequest);
        setViewBack(mTuanDuiXC);
        // Titles and visible sections depend on activityType, which jieXiIntent has already read.
        showOrHide(activityType);
    }

    /**
     * Types 21043 and 21044 hide the order-itinerary and other-requirement blocks, so their titles
     * are left untouched. The last branch covers every other type and is the only one that shows
     * the lease section.
     */
    private void showOrHide(int valus) {
        if (valus == 21042) {
            mTitleTuanDui.setText("团队行程");
            mTitleDingDanXingcheng.setText("订单行程");
            mTitleQitaYaoqiu.setText("其他要求");
            mTitleBeizhu.setText("备注");

            mLlAddDingdanXingcheng.setVisibility(View.VISIBLE);
            mLlAddQitaYaoqiu.setVisibility(View.VISIBLE);
            mLlAddBeizhu.setVisibility(View.VISIBLE);
        } else if (valus == 21043) {
            mTitleTuanDui.setText("班线行程");
            mTitleBeizhu.setText("备注");

            mLlAddDingdanXingcheng.setVisibility(View.GONE);
            mLlAddQitaYaoqiu.setVisibility(View.GONE);
            mLlAddBeizhu.setVisibility(View.VISIBLE);
        } else if (valus == 21044) {
            mTitleTuanDui.setText("班线行程");
            mTitleBeizhu.setText("备注");

            mLlAddDingdanXingcheng.setVisibility(View.GONE);
            mLlAddQitaYaoqiu.setVisibility(View.GONE);
            mLlAddBeizhu.setVisibility(View.VISIBLE);
        } else {
            mTitleTuanDui.setText("计划行程");
            mTitleDingDanXingcheng.setText("实际行程");
            mTitleBeizhu.setText("备注");

            mLlAddDingdanXingcheng.setVisibility(View.VISIBLE);
            mLlAddQitaYaoqiu.setVisibility(View.GONE);
            mLlAddBeizhu.setVisibility(View.VISIBLE);
            mTitlelease.setVisibility(View.VISIBLE);
            mContentlease.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens this screen with request code 1, so onActivityResult of the caller receives its
     * result. Only edit mode (21047) carries the order. For create mode (21046) the empty branch
     * adds nothing. For any other powerAction, jieXiIntent leaves detailData null.
     */
    public static void startUI(Activity activity, int venusType, NeiBuOrderDetailData orderDetailData, int powerAction) {
        Intent intent = new Intent(activity, AddInnerOrderActivity.class);
        intent.putExtra("activityType", venusType);
        intent.putExtra("action", powerAction);
        if (powerAction == 21046) {

        } else if (powerAction == 21047) {
            intent.putExtra("orderData", orderDetailData);
        }
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Submit handler for the 完成 button. Create mode stamps operator, team and company on
     * detailData and starts the IDD query. Edit mode stamps the editor and starts four independent
     * chains at once: the order row update, the Local_BusinessBill sync, the driver sync and the
     * car table sync. None of them waits for another, so they may finish in any order.
     */
    @Event(R.id.top_bar_right)
    private void rightOnclick(View view) {
        if (detailData != null) {
            if (action == 21046) {
                if (checkOrder()) {//检测订单信息
                    detailData.set操作人员(InnerConstant.getInnerUserRealName(AddInnerOrderActivity.this));
                    detailData.set所属车队(InnerConstant.getInnerUserCheDui(AddInnerOrderActivity.this));
                    detailData.set所属公司(InnerConstant.getInnerUserDep(AddInnerOrderActivity.this));
                    //开启网络请求
                    getSecretSqlData();
                }
            } else if (action == 21047) {
                if (checkOrder()) {
                    detailData.set修改人(InnerConstant.getInnerUserRealName(AddInnerOrderActivity.this));
                    getUpdateEncodeSql();
                    //同步更新Local_BusinessBill表的数据
                    doGetUpdateInnerOrderLoaclEncodeSql();
                    //同步更新(Local_BillDriverNew)
                    doGetUpdateInnerOrderDriverEncodeSqlbefore();
                    //同步更新(local_billcar)
                    doGetUpdateInnerOrderCarEncodeSql();
                }
            }
        }
    }
    //加密内部sql语句
    private void encryptionSQLinner(String sql) {
        List<SqlSecret> secrets = new ArrayList<>();
        EncryptionSQL = "";
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("sql", sql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> sqlSecretHttpCallBack = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                EncryptionSQL = result.getData(SqlSecret.class).iterator().next().getSql();
                Log.d("EncryptionSQL", EncryptionSQL);
            }
        };
        addCancelable(x.http().post(requestParams, sqlSecretHttpCallBack));
    }
    private void doGetUpdateInnerOrderCarEncodeSql() {
        // Sets CarName on every Local_BillCarNew row of this order to detailData's 车牌号, which
        // onActivityResult replaces with the comma-joined plate list, and stamps UpdateTime.
        // Example: P1 with two drivers and P2 with one give CarName P1,P1,P2 on each row.
        String sql = "update Local_BillCarNew set CarName='" + detailData.get车牌号() + "',UpdateTime=getdate()" + ",SFSC='' where BillIDD='" + detailData.getIDD() + "'";
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        // Every request in this class carries the same credentials from InnerConstant (cnum, tel,
        // pwd), plus sql for the DESEncryptHandlerNew step or excute for the InnerDbHelperNew
        // step.
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("sql", sql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> drivers = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                String sql2 = result.getData(SqlSecret.class).iterator().next().getSql();
                doGetUpdateInnerOrderCarEncodeSql2(sql2);
            }
        };
        addCancelable(x.http().post(requestParams, drivers));
    }

    /**
     * Runs the converted car update. A code of 0 or more counts as success, and the outcome is
     * only logged.
     */
    private void doGetUpdateInnerOrderCarEncodeSql2(String sql2) {
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("excute", sql2);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> checkOrderCallback = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() >= 0) {//执行成功
                    Log.d("kd_更新车辆表订单", "成功");
                } else {
                    Log.d("kd_更新车辆表订单", "失败");
                }
            }
        };
        addCancelable(x.http().post(requestParams, checkOrderCallback));
    }

    /**
     * Works out which drivers were removed from and added to the edited order, then syncs
     * Local_BillDriverNew. Each removed driver gets a 平台ID lookup followed by a cancel update, and
     * each new driver a lookup followed by an insert. Drivers present both before and after are
     * left alone. When the order had no drivers on load, every current driver is inserted.
     */
    private void doGetUpdateInnerOrderDriverEncodeSqlbefore() {
        // Splits the names recorded in initOrderDataToView. They are appended to whatever
        // driverforchangelist already holds.
        if(driverforchange!=null){
            String[] array = driverforchange.split(",");
            for (int i = 0; i < array.length; i++) {
                driverforchangelist.add(array[i]);
            }
        }
        Log.d("修改前司机信息",String.valueOf(driverforchangelist.size()));
        String car = "";
        Log.d("待发送司机数量", String.valueOf(driverlist.size()));
        // Removes later duplicates and keeps first occurrences in order. Example: [A, B, A, C, B]
        // goes through k=0, which removes the second A, and k=1, which removes the second B,
        // ending as [A, B, C]. carslist is not changed here, so the two lists are still paired by
        // position afterwards.
        for (int k = 0; k < driverlist.size(); k++) {
            for (int i = driverlist.size() - 1; i > k; i--) {
                if (driverlist.get(i).equals(driverlist.get(k))) {
                    driverlist.remove(i);
                }
            }
        }
        Log.d("待发送司机数量2", String.valueOf(driverlist.size()));
        // Non-empty means the order had drivers on load. The else branch treats every current
        // driver as new.
        if(driverforchangelist.size()!=0)
        {
            // flag keeps the deduplicated count, so the check further down can tell whether any
            // name matched.
            int flag = driverlist.size();
            //登陆后驾驶信息有改变
            for(int i=0;i<driverforchangelist.size();i++) {
                for (int j = 0; j<driverlist.size();j++){
                   if(driverforchangelist.get(i).equals(driverlist.get(j))) {
                       driverlist.remove(j);
                       driverforchangelist.remove(i);
                       i--;
                       break;
                   }
                }
            }
            // The names left in driverforchangelist are no longer assigned, and each one is
            // cancelled. car is taken from carslist at the same index only when that index exists;
            // otherwise the previous value, initially empty, is reused.
            if(driverforchangelist.size()!=0){
                for(int i=0;i<driverforchangelist.size();i++){
                    if(carslist.size()!=0&&i<carslist.size())
                        car = carslist.get(i);
                String sql = "select 平台ID from zlgl_sjzl where 姓名='" + driverforchangelist.get(i) + "'";
                // finalI and finalCar are captured for the callback. The driver name itself is
                // read from driverforchangelist by index when the reply arrives, not when the
                // request is sent.
                int finalI = i;
                String finalCar = car;
                HttpRequestParams requestParams = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
                requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
                requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
                requestParams.addBodyParameter("sql", sql);
                requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
                Log.d("kd_sqlsijiid", sql);
                HttpCallBack<SimpleJsonData> drivers = new HttpCallBack<SimpleJsonData>(this) {
                    @Override
                    public void onSuccess(SimpleJsonData result) {
                        super.onSuccess(result);
                        String sql = result.getData(SqlSecret.class).iterator().next().getSql();
                        updatesijistatus(sql, driverforchangelist.get(finalI), finalCar);
                    }
                };
           addCancelable(x.http().post(requestParams, drivers));
            }
            }
            // flag still equals the size only when no name matched. In that case this loop looks
            // up and cancels every old driver a second time, in addition to the loop above.
            if(flag==driverlist.size()){
               for(int i=0;i<driverforchangelist.size();i++) {
                   if(carslist.size()!=0&&i<carslist.size())
                       car = carslist.get(i);
                   String sql = "select 平台ID from zlgl_sjzl where 姓名='" + driverforchangelist.get(i) + "'";
                   Log.d("kd_sqlsijiid", sql);
                   int finalI = i;
                   String finalCar = car;
                   HttpRequestParams requestParams = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
                   requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
                   requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
                   requestParams.addBodyParameter("sql", sql);
                   requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
                   HttpCallBack<SimpleJsonData> drivers = new HttpCallBack<SimpleJsonData>(this) {
                       @Override
                       public void onSuccess(SimpleJsonData result) {
                           super.onSuccess(result);
                           String sql = result.getData(SqlSecret.class).iterator().next().getSql();
                           updatesijistatus(sql, driverforchangelist.get(finalI), finalCar);
                       }
                   };
                   addCancelable(x.http().post(requestParams, drivers));
               }
            }
            // The names left in driverlist were not on the order before, so each gets a new row.
            // Here car is read by index whenever carslist is non-empty.
            if(driverlist.size()!=0){
                for (int k = 0; k < driverlist.size(); k++) {
                    if(carslist.size()!=0)
                        car = carslist.get(k);
                    String sql = "select 平台ID from zlgl_sjzl where 姓名='" + driverlist.get(k) + "'";
                    Log.d("kd_sqlsijiid", sql);
                    int finalI = k;
                    String finalCar = car;
                    HttpRequestParams requestParams = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
                    requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
                    requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
                    requestParams.addBodyParameter("sql", sql);
                    requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
                    HttpCallBack<SimpleJsonData> drivers = new HttpCallBack<SimpleJsonData>(this) {
                        @Override
                        public void onSuccess(SimpleJsonData result) {
                            super.onSuccess(result);
                            String sql = result.getData(SqlSecret.class).iterator().next().getSql();
                            doGetUpdateInnerOrderDriverEncodeSqlbefore2(sql, driverlist.get(finalI), finalCar);
                        }
                    };
                addCancelable(x.http().post(requestParams, drivers));
                }
            }
            else{
                Log.d("司机表更新问题","没有需要新增的车辆");
            }
        }
        else{
            // No drivers on load: every deduplicated current driver is looked up and inserted.
            for (int k = 0; k < driverlist.size(); k++) {
                if(carslist.size()!=0)
                    car = carslist.get(k);
                String sql = "select 平台ID from zlgl_sjzl where 姓名='" + driverlist.get(k) + "'";
                Log.d("kd_sqlsijiid", sql);
                int finalI = k;
                String finalCar = car;
                HttpRequestParams requestParams = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
                requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
                requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
                requestParams.addBodyParameter("sql", sql);
                requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
                HttpCallBack<SimpleJsonData> drivers = new HttpCallBack<SimpleJsonData>(this) {
                    @Override
                    public void onSuccess(SimpleJsonData result) {
                        super.onSuccess(result);
                        String sql = result.getData(SqlSecret.class).iterator().next().getSql();
                        doGetUpdateInnerOrderDriverEncodeSqlbefore2(sql, driverlist.get(finalI), finalCar);
                    }
                };
               addCancelable(x.http().post(requestParams, drivers));
            }
        }
    }
    /**
     * Runs the converted 平台ID lookup. On a code of 0 or more, it passes the first row's 平台ID to
     * updatesijistatus2. This request is not registered with addCancelable.
     */
    private void updatesijistatus(String sql,String drivername,String car){
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("excute", sql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> requestParam = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this, (isAdd ? "正在发布..." : "正在修改...")) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() >= 0) {//执行成功
                    Log.d("kd_获取司机ID", "成功");
                    updatesijistatus2(result.getData(SqlSecret.class).iterator().next().get平台ID(),drivername,car);
                } else {
                    Log.d("kd_获取司机ID", "失败" + result);
                }
            }
        };
        x.http().post(requestParams, requestParam);
    }
    private void updatesijistatus2(String 平台ID,String drivername,String car){
        // Marks this driver's rows for the order as cancelled and modified by setting IsCancel and
        // ModifyState to 1, matching on BillIDD and DriverName. The 平台ID and car arguments do not
        // enter the statement.
        String sql = "update Local_BillDriverNew set IsCancel = '1',ModifyState = '1' where Local_BillDriverNew.BillIDD='" + detailData.getIDD() + "' AND Local_BillDriverNew.DriverName='" + drivername + "'";
        Log.d("有没有执行替换司机后的操作", sql);
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("sql", sql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> drivers = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                String sql = result.getData(SqlSecret.class).iterator().next().getSql();
                updatesijistatus3(sql);
            }
        };
        addCancelable(x.http().post(requestParams, drivers));
    }
    /**
     * Runs the converted cancel update. The outcome is only logged.
     */
    private void updatesijistatus3(String sql2) {
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("excute", sql2);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> checkOrderCallback = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() >= 0) {//执行成功
                    Log.d("kd_更新司机表状态（取消）", "成功");

                } else {
                    Log.d("kd_更新司机表状态（取消）", "失败");
                }
            }
        };
        addCancelable(x.http().post(requestParams, checkOrderCallback));
    }
    /**
     * Runs the converted 平台ID lookup for a driver added during the edit, and passes the first
     * row's 平台ID on to the insert builder together with the name and plate.
     */
    private void doGetUpdateInnerOrderDriverEncodeSqlbefore2(String sql,String drivername,String car) {
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("excute", sql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> requestParam = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this, (isAdd ? "正在发布..." : "正在修改...")) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() >= 0) {//执行成功
                    Log.d("kd_获取司机ID", "成功");
                    doGetUpdateInnerOrderDriverEncodeSql(result.getData(SqlSecret.class).iterator().next().get平台ID(),drivername,car);
                } else {
                    Log.d("kd_获取司机ID", "失败" + result);
                }
            }
        };
        x.http().post(requestParams, requestParam);
    }

    private void doGetUpdateInnerOrderDriverEncodeSql(String driverid,String drivername,String car) {
        // A null or empty ID or plate becomes '' so that the statement holds an empty string.
        // Concatenating a Java null would write the text null instead.
        if (driverid == null || driverid.equals("")) {
            driverid = "";
            Log.d("没有找到司机ID", "1");
        }
        if (car == null || car.equals("")) {
            car = "";
            Log.d("没有找到汽车", "1");
        }
        // The edit path stores the server's getdate() as dTradeDate, where the create path stores
        // the order's 用车日期. SetPaid starts at 0 and dTradeStatus at -1; the other status columns
        // start empty.
        String sql = "insert into Local_BillDriverNew (BillIDD,DriverID,DriverName,CarName,DriverPrice,DriverPricePaid,dTradeDate,SetPaid" +
                ",UpdateTime,SFSC,dSeeStatus,dTradeStatus,IsCancel,ModifyState,extraInfo) values " +
                "('" + detailData.getIDD() + "','" + driverid + "'," +
                "'" + drivername + "','" + car + "','','',getdate(),'0',getdate(),'','','-1','','','')";
        Log.d("更新司机表", sql);
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("sql", sql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> checkOrderCallback = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                String sql = result.getData(SqlSecret.class).iterator().next().getSql();
                doGetUpdateInnerOrderDriverEncodeSql2(sql);
            }
        };
       addCancelable(x.http().post(requestParams, checkOrderCallback));
    }

    /**
     * Runs the converted driver insert. The outcome is only logged.
     */
    private void doGetUpdateInnerOrderDriverEncodeSql2(String sql2) {
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("excute", sql2);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> checkOrderCallback = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() >= 0) {//执行成功
                    Log.d("kd_更新司机表订单", "成功");
                } else {
                    Log.d("kd_更新司机表订单", "失败");
                }
            }
        };
        addCancelable(x.http().post(requestParams, checkOrderCallback));

    }

    private void doGetUpdateInnerOrderLoaclEncodeSql() {
        // Reads the WebCompanyID of the order's Local_BusinessBill row to choose which update
        // applies. The create path always writes -1 there.
        String sql = "select WebCompanyID from Local_BusinessBill where IDD = '" + detailData.getIDD() + "'";
        Log.d("kd_sql", sql);
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("sql", sql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> drivers = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                String sql = result.getData(SqlSecret.class).iterator().next().getSql();
                doGetUpdateInnerOrderLoaclEncodeSql2(sql);
            }
        };
       addCancelable(x.http().post(requestParams, drivers));
    }

    /**
     * Executes the lookup and reads only the first returned row. A WebCompanyID of -1 selects the
     * full update in doGetUpdateInnerOrderLoaclEncodeSql3; any other value selects the narrower
     * doGetUpdateInnerOrderLoaclEncodeSql4.
     */
    private void doGetUpdateInnerOrderLoaclEncodeSql2(String sql2) {
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("excute", sql2);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> checkOrderCallback = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() >= 0) {//执行成功
                    String webcompnyid = result.getData(WebCompanyID.class).iterator().next().getWebCompanyID();
                    Log.d("kd_获取WebCompanyID", "成功");
                    if (webcompnyid.equals("-1")) {
                        doGetUpdateInnerOrderLoaclEncodeSql3();
                    } else {
                        doGetUpdateInnerOrderLoaclEncodeSql4();
                    }
                } else {
                    Log.d("kd_获取WebCompanyID", "失败");
                }
            }
        };
       addCancelable(x.http().post(requestParams, checkOrderCallback));
    }

    private void doGetUpdateInnerOrderLoaclEncodeSql3() {
        // Full rewrite for rows with WebCompanyID -1. Dates, times, payment, places and unit are
        // copied, 团队行程 goes into Routetitle, Route and Route200, and 联系人 into userNamestr,
        // AgencyName and UserName. OtherRequire, peopleRequire, DayNumber, the three price
        // columns, Remark, seatRequire and OrderStatus are blanked, and carbesure returns to 未确定.
        // Each text value passes through escapeSql.
        String sql = "update Local_BusinessBill set UseCarStartDate='" + escapeSql(detailData.get用车日期()) + "',UseCarStartTime='" + escapeSql(detailData.get用车时间()) + "',UseCarEndDate='" + escapeSql(detailData.get返车日期()) + "',UseCarEndTime='" + escapeSql(detailData.get返车时间()) + "',WebCompanyID='-1',WebUserName='-1',CarCompanyID='" + userData.getId()
                + "',Routetitle='" + escapeSql(detailData.get团队行程()) + "',Route='" + escapeSql(detailData.get团队行程()) + "',Route200='" + escapeSql(detailData.get团队行程()) + "',OtherRequire='" + "" + "',peopleRequire='" + "" + "',userNamestr='" + escapeSql(detailData.get联系人()) + "'" +
                ",Guider='" + escapeSql(detailData.get乘客()) + "',Guider_tel='" + escapeSql(detailData.get乘客联系电话()) + "',DayNumber='" + "" + "',HopePrice='" + "" + "',QuotePrice='" + "" + "',Actualprice='" + "" + "',Modeofpayment='" + escapeSql(detailData.get付款方式()) + "',Remark='" + "" + "',GetOnPlace='" + escapeSql(detailData.get上车地点()) + "',GetOffPlace='" + escapeSql(detailData.get下车地点()) + "',UserCompanyName='" + escapeSql(detailData.get用车单位()) + "',seatRequire='" + "" + "',AgencyName='" + escapeSql(detailData.get联系人()) + "'," +
                "AgencyTel='" + escapeSql(detailData.get联系方式()) + "',UserName='" + escapeSql(detailData.get联系人()) + "',UserTel='" + escapeSql(detailData.get联系方式()) + "',OrderStatus='" + "" + "',carbesure='未确定' where IDD='" + escapeSql(detailData.getIDD()) + "'";
        Log.d("kd_sql内部", sql);
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("sql", sql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> drivers = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                String sql = result.getData(SqlSecret.class).iterator().next().getSql();
                doGetUpdateInnerOrderLoaclEncodeSql5(sql);

            }
        };
       addCancelable(x.http().post(requestParams, drivers));
    }

    /**
     * Runs the converted full update. The outcome is only logged.
     */
    private void doGetUpdateInnerOrderLoaclEncodeSql5(String sql2) {
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("excute", sql2);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> checkOrderCallback = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() >= 0) {//执行成功
                    Log.d("kd_更新内部订单", "成功");
                } else {
                    Log.d("kd_更新内部订单", "失败");
                }
            }
        };
       addCancelable(x.http().post(requestParams, checkOrderCallback));
    }

    private void doGetUpdateInnerOrderLoaclEncodeSql4() {
        // Narrower update for any other WebCompanyID. Dates, times, payment, places, unit,
        // UserName and UserTel are copied, and DayNumber, QuotePrice, Actualprice, Remark and
        // OrderStatus are blanked. Company, route, passenger and agency columns keep their stored
        // values.
        String sql = "update Local_BusinessBill set UseCarStartDate='" + escapeSql(detailData.get用车日期()) + "',UseCarStartTime='" + escapeSql(detailData.get用车时间()) + "',UseCarEndDate='" + escapeSql(detailData.get返车日期()) + "',UseCarEndTime='" + escapeSql(detailData.get返车时间()) + "',DayNumber='" + "" + "',QuotePrice='" + "" + "',Actualprice='" + "" + "',Modeofpayment='" + escapeSql(detailData.get付款方式()) + "',Remark='" + "" + "',GetOnPlace='" + escapeSql(detailData.get上车地点()) + "',GetOffPlace='" + escapeSql(detailData.get下车地点()) +
                "',UserCompanyName='" + escapeSql(detailData.get用车单位()) + "',UserName='" + escapeSql(detailData.get联系人()) + "',UserTel='" + escapeSql(detailData.get联系方式()) + "',OrderStatus='" + "" + "' where IDD='" + escapeSql(detailData.getIDD()) + "'";
        Log.d("kd_sql", sql);
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("sql", sql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> drivers = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                String sql = result.getData(SqlSecret.class).iterator().next().getSql();
                doGetUpdateInnerOrderLoaclEncodeSql6(sql);
            }
        };
        addCancelable(x.http().post(requestParams, drivers));
    }

    /**
     * Runs the converted narrower update. The outcome is only logged.
     */
    private void doGetUpdateInnerOrderLoaclEncodeSql6(String sql2) {
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("excute", sql2);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> checkOrderCallback = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() >= 0) {//执行成功
                    Log.d("kd_更新平台订单", "成功");
                } else {
                    Log.d("kd_更新平台订单", "失败");
                }
            }
        };
        addCancelable(x.http().post(requestParams, checkOrderCallback));
    }

    //更新数据
    private void getUpdateEncodeSql() {
        // The statement comes from detailData after checkOrder has copied the text fields into it.
        // Its converted form is kept in updateSql for doUpdateOrderDetail.
        String sql = detailData.getUpdateSql();
        Log.d("xubohao", sql);

        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("sql", sql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));

        HttpCallBack<SimpleJsonData> sqlSecretHttpCallBack = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);

                updateSql = result.getData(SqlSecret.class).iterator().next().getSql();
                doUpdateOrderDetail();
            }
        };
       addCancelable(x.http().post(requestParams, sqlSecretHttpCallBack));
    }

    /**
     * Runs the order update stored in updateSql.
     */
    private void doUpdateOrderDetail() {
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("excute", updateSql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));

        HttpCallBack<SimpleJsonData> sqlSecretHttpCallBack = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // Only code 0 counts here, whereas the sync chains accept any code of 0 or more.
                // The car list chain starts only when cars were added, changed or deleted. The
                // broadcast, setResult and finish follow at once without waiting for that chain.
                if (result.getCode() == 0) {
                    if (!(CarsAndDriverListActivity.carsDatas.isEmpty() && CarsAndDriverListActivity.deletedCarsDatas.isEmpty())) {
                        getUpdatCarListEncodeSql();
                    }
                    BroadCastUtil.sendOrderList(AddInnerOrderActivity.this);
                    setResult(REQUEST_CODE);
                    finish();
                }
            }
        };
        addCancelable(x.http().post(requestParams, sqlSecretHttpCallBack));
    }

    /**
     * Builds one batch of statements from the shared car lists, joined with semicolons. Each
     * carsDatas entry adds its insert or update according to its ActionType; entries of other
     * types add nothing. Each deletedCarsDatas entry adds a delete only when it is marked DELETE.
     * Example: one INSERT car and one deleted car give insert;delete;. If nothing matches, an
     * empty string is still sent.
     */
    private void getUpdatCarListEncodeSql() {
        String sql = "";
        for (CarArrangeAllData cardata : CarsAndDriverListActivity.carsDatas) {
            // Each entry first receives this order's IDD, its start and return dates and times,
            // and an empty 回签时间, so the generated statements refer to the current order values.
            cardata.setIDD(detailData.getIDD());
            cardata.set日期(detailData.get用车日期());
            cardata.set日期1(detailData.get用车日期());
            cardata.set时间1(detailData.get用车时间());
            cardata.set日期2(detailData.get返车日期());
            cardata.set时间2(detailData.get返车时间());
            cardata.set回签时间("");
            // SYS receives the type name from getTypeName, for example 班车 for 21043.
            cardata.setSYS(getTypeName(activityType));
            if (cardata.getActionType() == CarArrangeAllData.ActionType.INSERT) {
                Log.d("haha", "i catch some insert things");
                sql += cardata.getInsertSql() + ";";
            } else if (cardata.getActionType() == CarArrangeAllData.ActionType.UPDATE) {
                Log.d("haha", "i catch some update things");
                sql += cardata.getUpdateSql() + ";";
            }
        }

        for (CarArrangeAllData carData : CarsAndDriverListActivity.deletedCarsDatas) {
            if (carData.getActionType() == CarArrangeAllData.ActionType.DELETE) {
                Log.d("haha", "i catch some delete things");
                sql += carData.getDeleteSql() + ";";
            }
        }

        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("sql", sql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));

        Log.d("xubohao5", sql);
        HttpCallBack<SimpleJsonData> sqlSecretHttpCallBack = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                String insertSql = result.getData(SqlSecret.class).iterator().next().getSql();

                Log.d("xubohao2", insertSql);
                doUpdateCarList(insertSql);
            }
        };
        addCancelable(x.http().post(requestParams, sqlSecretHttpCallBack));
    }

    /**
     * Runs the car batch. This request is not registered with addCancelable.
     */
    private void doUpdateCarList(String insertSql) {
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("excute", insertSql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));

        HttpCallBack<SimpleJsonData> sqlSecretHttpCallBack = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this, (isAdd ? "正在发布..." : "正在修改...")) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // On code 0, summarizes carsDatas back into the order: comma-joined plates and 司机
                // names, arrangement state 1 and the car count. With no cars it writes empty
                // strings, state 0 and count 0. Example: P1 driven by A and P2 by B give P1,P2,
                // A,B and 2. Only the first driver slot of each car is counted here, while
                // onActivityResult also includes 司机2 and 司机3.
                if (result.getCode() == 0) {
                    String cars = "";
                    String drivers = "";
                    int carsCount = 0;
                    if (CarsAndDriverListActivity.carsDatas.size() > 0) {
                        for (int i = 0; i < CarsAndDriverListActivity.carsDatas.size(); i++) {
                            if (i == CarsAndDriverListActivity.carsDatas.size() - 1) {
                                cars = cars + CarsAndDriverListActivity.carsDatas.get(i).get车牌号();
                                drivers = drivers + CarsAndDriverListActivity.carsDatas.get(i).get司机();
                            } else {
                                cars = cars + CarsAndDriverListActivity.carsDatas.get(i).get车牌号() + ",";
                                drivers = drivers + CarsAndDriverListActivity.carsDatas.get(i).get司机() + ",";
                            }
                            carsCount = carsCount + 1;
                        }
                        detailData.set车牌号(cars);
                        detailData.set司机(drivers);
                        detailData.set司机车辆安排状态("1");
                        detailData.set车辆数量("" + carsCount);
                    } else {
                        detailData.set车牌号("");
                        detailData.set司机("");
                        detailData.set司机车辆安排状态("0");
                        detailData.set车辆数量("0");
                    }
                    doEncodeUpdateOrderExtraField();
                }
            }
        };
       x.http().post(requestParams, sqlSecretHttpCallBack);
    }

    /**
     * Top-left button. Button 2 clears the shared carsDatas so that unsaved car choices do not
     * carry into the next order, then calls the superclass back handling directly. Calling this
     * class's onBackPressed would show the dialog again.
     */
    @Event(R.id.top_bar_left)
    private void onLeftClick(View v) {
        BaseDialog dialog = new BaseDialog(AddInnerOrderActivity.this, BaseDialog.MODE.CONFIRM);
        dialog.setTitleMain("你确定放弃保存此订单吗？");
        dialog.setContent("这将不会保存您的修改！");
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                if ((Integer) number == 2) {//选择右边按钮则关闭
                    CarsAndDriverListActivity.carsDatas.clear();
                    AddInnerOrderActivity.super.onBackPressed();
                }
            }
        });
        dialog.show();

    }

    /**
     * System back shows the same discard confirmation as the top-left button and takes the same
     * path on button 2.
     */
    @Override
    public void onBackPressed() {
        BaseDialog dialog = new BaseDialog(AddInnerOrderActivity.this, BaseDialog.MODE.CONFIRM);
        dialog.setTitleMain("你确定放弃保存此订单吗？");
        dialog.setContent("这将不会保存您的修改！");
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                if ((Integer) number == 2) {//选择右边按钮则关闭
                    CarsAndDriverListActivity.carsDatas.clear();
                    AddInnerOrderActivity.super.onBackPressed();
                }
            }
        });
        dialog.show();
    }

    /**
     * First step of creating an order: converts orderIDDSql, keeps the result in iDDEncodeSql and
     * runs it through getIDDServiceData.
     */
    private void getSecretSqlData() {
        Log.d("xubohao", orderIDDSql);
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("sql", orderIDDSql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> orderIDDCallback = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                iDDEncodeSql = result.getData(SqlSecret.class).iterator().next().getSql();
                getIDDServiceData(true);

            }
        };
       addCancelable(x.http().post(requestParams, orderIDDCallback));
    }

    /**
     * Runs the IDD and number query. Nothing further happens unless the code is 0 and a row comes
     * back.
     */
    private void getIDDServiceData(boolean isAdd) {
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("excute", iDDEncodeSql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> allCarsCallBack = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() == 0) {
                    Log.d("99", "1");

                    iddAndOrder = result.getDataOne(IDDAndOrder.class);
                    if (iddAndOrder != null) {
                        orderId = iddAndOrder.get订单号();
                        IDD = iddAndOrder.getIDD();
                        // The four chains start back to back without waiting for each other.
                        // doGetAddInnerOrderEncodeSql runs first and receives orderId as read;
                        // doGetAddInnerOrderLoaclEncodeSql then stores the incremented number in
                        // detailData. Both do that work before their first request is sent, so
                        // later steps reading detailData's 订单号 see the incremented value.
                        doGetAddInnerOrderEncodeSql();
                        //插入到local_busniess表中
                        doGetAddInnerOrderLoaclEncodeSql();
                        //插入到local_billCar表中
                        doGetAddInnerOrderCarEncodeSql();
                        //插入到local_driver表中
                        doGetAddInnerOrderDriverEncodeSqlBefore();
                    } else {
                        Log.d("99", "2");
                    }
                }
            }
        };
       addCancelable(x.http().post(requestParams, allCarsCallBack));
    }

    /**
     * Writes one Local_BillCarNew row per distinct plate in carslist, keyed by IDD, with an empty
     * Carid. A plate already seen is skipped: for [P1, P1, P2], index 1 finds P1 at index 0 and is
     * skipped, so P1 and P2 are each inserted once.
     */
    private void doGetAddInnerOrderCarEncodeSql() {
        Log.d("车辆数", String.valueOf(carslist.size()));
        for (int i = 0; i < carslist.size(); i++) {
            if (carslist.indexOf(carslist.get(i)) < i) {
                continue;
            }
            String sql = "insert into Local_BillCarNew (BillIDD,Carid,CarName,UpdateTime,SFSC) values ('" + IDD + "','" + "" + "','" + carslist.get(i) + "',GETDATE(),'')";
            Log.d("kd_sql2", sql);
            HttpRequestParams requestParams = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
            requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
            requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
            requestParams.addBodyParameter("sql", sql);
            requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
            HttpCallBack<SimpleJsonData> car = new HttpCallBack<SimpleJsonData>(this) {
                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);
                    Log.d("99", "2");
                    String sql = result.getData(SqlSecret.class).iterator().next().getSql();
                    doAddInnerOrderCarEncodeSql(sql);
                }
            };
           addCancelable(x.http().post(requestParams, car));
        }

    }

    /**
     * Runs one converted car insert. A code of 0 or more counts as success and is only logged.
     * This request is not registered with addCancelable.
     */
    private void doAddInnerOrderCarEncodeSql(String sql) {
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("excute", sql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> requestParam = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this, (isAdd ? "正在发布..." : "正在修改...")) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() >= 0) {
                    Log.d("kd_localcar新增", "新增成功");
                } else {
                    Log.d("kd_localcar新增", "新增失败" + result);
                }
            }
        };
        x.http().post(requestParams, requestParam);
    }


    /**
     * Deduplicates driverlist the same way as the edit path, keeping first occurrences in order.
     * For each remaining driver it then looks up 平台ID in zlgl_sjzl by name and inserts a
     * Local_BillDriverNew row with that value. carslist itself is not changed, so entries are
     * paired by position after removals.
     */
    private void doGetAddInnerOrderDriverEncodeSqlBefore() {
        Log.d("待发送司机数量", String.valueOf(driverlist.size()));
        for (int k = 0; k < driverlist.size(); k++) {
            for (int i = driverlist.size() - 1; i > k; i--) {
                if (driverlist.get(i).equals(driverlist.get(k))) {
                    driverlist.remove(i);
                }
            }
        }
        Log.d("待发送司机数量2", String.valueOf(driverlist.size()));
        String car = "";
        for (int i = 0; i < driverlist.size(); i++) {
            // car is read by index whenever carslist is non-empty. finalI and finalCar are
            // captured for the callback, which reads the name from driverlist when the reply
            // arrives.
            if(carslist.size()!=0)
            car = carslist.get(i);
            String sql = "select 平台ID from zlgl_sjzl where 姓名='" + driverlist.get(i) + "'";
            Log.d("kd_sqlsijiid", sql);
            int finalI = i;
            String finalCar = car;
            HttpRequestParams requestParams = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
            requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
            requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
            requestParams.addBodyParameter("sql", sql);
            requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
            HttpCallBack<SimpleJsonData> drivers = new HttpCallBack<SimpleJsonData>(this) {
                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);
                    String sql = result.getData(SqlSecret.class).iterator().next().getSql();
                    doGetAddInnerOrderDriverEncodeSqlBefore2(sql, driverlist.get(finalI), finalCar);
                }
            };
           addCancelable(x.http().post(requestParams, drivers));
        }

    }

    /**
     * Runs the converted 平台ID lookup for a new order's driver, and passes the first row's 平台ID,
     * the name and the plate to the insert builder.
     */
    private void doGetAddInnerOrderDriverEncodeSqlBefore2(String sql, String drivername, String car) {
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("excute", sql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> requestParam = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this, (isAdd ? "正在发布..." : "正在修改...")) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() >= 0) {//执行成功
                    Log.d("kd_获取司机ID", "成功");
                    doGetAddInnerOrderDriverEncodeSql(result.getData(SqlSecret.class).iterator().next().get平台ID(), drivername, car);
                } else {
                    Log.d("kd_获取司机ID", "失败" + result);
                }
            }
        };
        x.http().post(requestParams, requestParam);

    }

    /**
     * Inserts the driver row for a new order, keyed by IDD, with the order's 用车日期 as dTradeDate,
     * SetPaid 0 and dTradeStatus -1. Unlike the edit path, a null ID or plate is not replaced by
     * an empty string here.
     */
    private void doGetAddInnerOrderDriverEncodeSql(String driverid, String drivername, String car) {
        Log.d("kd_driverid", driverid);
        String sql = "";
        sql = "insert into Local_BillDriverNew (BillIDD,DriverID,DriverName,CarName,DriverPrice,DriverPricePaid,dTradeDate,SetPaid" +
                ",UpdateTime,SFSC,dSeeStatus,dTradeStatus,IsCancel,ModifyState,extraInfo) values " +
                "('" + IDD + "','" + driverid + "'," +
                "'" + drivername + "','" + car + "','','','" + detailData.get用车日期() + "','0',getdate(),'','','-1','','','')";
        Log.d("kd_sql", sql);
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("sql", sql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> localbusniness = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                String sql = result.getData(SqlSecret.class).iterator().next().getSql();
                doAddInnerOrderDriverEncodeSql(sql);
            }
        };
       addCancelable(x.http().post(requestParams,localbusniness));
    }

    /**
     * Runs the converted driver insert. The outcome is only logged.
     */
    private void doAddInnerOrderDriverEncodeSql(String sql) {
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("excute", sql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> requestParam = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this, (isAdd ? "正在发布..." : "正在修改...")) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() >= 0) {//执行成功
                    Log.d("kd_localdriver新增", "新增成功");
                } else {
                    Log.d("kd_localdriver新增", "新增失败" + result);
                }
            }
        };
        x.http().post(requestParams, requestParam);
    }

    /**
     * Derives the new order number and inserts the Local_BusinessBill row. orderId must hold a -
     * followed by digits; otherwise split or parseInt throws before any request is sent.
     */
    private void doGetAddInnerOrderLoaclEncodeSql() {
        String smax = "";
        String[] parts = orderId.split("-");
        int max_id = Integer.parseInt(parts[1]);
        // Increments the suffix and pads it to three digits. Examples: -007 becomes 008, -099
        // becomes 100, and -999 becomes 1000, since nothing is padded beyond three digits. If the
        // incremented value is 0 or less, the suffix stays empty.
        if (max_id + 1 > 0 && max_id + 1 <= 9) {
            smax = "00" + (max_id + 1);
        } else if (max_id + 1 > 9 && max_id + 1 <= 99) {
            smax = "0" + (max_id + 1);
        } else if (max_id + 1 > 99 && max_id + 1 <= 999) {
            smax = "" + (max_id + 1);
        } else if (max_id + 1 > 999) {
            smax = "" + (max_id + 1);
        }
        String str = parts[0] + "-" + (smax);
        // Stored in detailData so that the car list step after the order insert uses the same
        // number.
        detailData.set订单号(str);
        Log.d("kd_订单号1", detailData.get订单号());
        Log.d("kd_用车日期", detailData.get用车时间());
        Log.d("kd_用车日期", detailData.get用车时间());


        String sql = "";
        // The insert names 81 columns, and the values below are appended in the same order, so
        // adding or dropping one value shifts every later column. Each optional field becomes an
        // escaped quoted string, or the bare word null, because Java concatenation of null gives
        // that text and the database reads it as NULL. WebCompanyID and WebUserName start at -1,
        // the value the edit path checks.
        sql = "insert into Local_BusinessBill (IDD, SYS, WebCompanyID, WebUserName, BillNumber, CarCompanyID, CarCompanyName, Contactperson," +
                "Wayofcontact, CarNumber, DriverName, DriverTelphone, MakeBillDate, UseCarStartDate, UseCarStartTime, UseCarEndDate, " +
                "UseCarEndTime, DayNumber,AdultNumber, ChildrenNumber, BabyNumber, StratProvince, StartCity, StartCounty, EndProvince, EndCity, EndCounty, WayCity, Route, Route200," +
                "Seating1, Seating2, OtherRequire, HopePrice, QuotePrice, Actualprice, SendStatus, ReceiveStatus, SeeStatus, BillingStatus, TourCopTrueStatus," +
                "CarCopTrueStatus, TravelAgencyStatus, SupplyCompanyStatus, Modeofpayment, PrepaidAmount, PaidAmount, UnpaidAmount, hasbeenreceivedAmount, NochargeAmount," +
                "UpdateTime, GrouID, Remark, BackUp1, BackUp2, BackUp3, BackUp4, BackUp5, GetOnPlace, GetOffPlace, UserCompanyName, UserName, UserTel, BillingStatusLock,OrderStatus,PlatformBillNumber," +
                "seatRequire,peopleRequire,replyContent,replyContrant,replyTel,carcompEdit,carcompAction,Routetitle,userNamestr,Guider,Guider_tel,AgencyName,AgencyTel,sfsc,carbesure) values" +
                " ('" + IDD + "','" + getTypeName(activityType) + "','-1','-1'";
        // BillNumber receives the incremented order number.
        if (detailData.get订单号() != null && !detailData.get订单号().equals(""))
            sql += ",'" + escapeSql(detailData.get订单号()) + "'";
        else
            sql += "," + null;
        // CarCompanyID and CarCompanyName come from the logged-in userData. Contactperson follows,
        // and Wayofcontact is always an empty string.
        sql += ",'" + userData.getId() + "'";
        sql += "," + "'" + escapeSql(userData.getCompanyName()) + "'";
        if (detailData.get联系人() != null && !detailData.get联系人().equals(""))
            sql += "," + "'" + escapeSql(detailData.get联系人()) + "'";
        else
            sql += "," + null;
        sql += ",'" + "'";
        // CarNumber also treats the text null as missing.
        if (detailData.get车牌号() != null && !detailData.get车牌号().equals("") && !detailData.get车牌号().equals("null"))
            sql += "," + "'" + escapeSql(detailData.get车牌号()) + "'";
        else
            sql += "," + null;
        if (detailData.get司机() != null && !detailData.get司机().equals(""))
            sql += "," + "'" + escapeSql(detailData.get司机()) + "'";
        else
            sql += "," + null;
        if (detailData.get司机电话() != null && !detailData.get司机电话().equals(""))
            sql += "," + "'" + escapeSql(detailData.get司机电话()) + "'";
        else
            sql += "," + null;
        // MakeBillDate is the server's current time. The start date, start time, return date and
        // return time follow in that order.
        sql += "," + "GETDATE()";
        if (detailData.get用车日期() != null && !detailData.get用车日期().equals(""))
            sql += "," + "'" + escapeSql(detailData.get用车日期()) + "'";
        else
            sql += "," + null;
        if (detailData.get用车时间() != null && !detailData.get用车时间().equals(""))
            sql += "," + "'" + escapeSql(detailData.get用车时间()) + "'";
        else
            sql += "," + null;
        if (detailData.get返车日期() != null && !detailData.get返车日期().equals(""))
            sql += "," + "'" + escapeSql(detailData.get返车日期()) + "'";
        else
            sql += "," + null;
        if (detailData.get返车时间() != null && !detailData.get返车时间().equals(""))
            sql += "," + "'" + escapeSql(detailData.get返车时间()) + "'";
        else
            sql += "," + null;
        // 租用天数 fills DayNumber.
        if (detailData.get租用天数() != null && !detailData.get租用天数().equals(""))
            sql += "," + "'" + escapeSql(detailData.get租用天数()) + "'";
        else
            sql += "," + null;
        // AdultNumber, ChildrenNumber and BabyNumber get NULL, and the seven province, city,
        // county and way-city columns get empty strings.
        sql += "," + null + "," + null + "," + null + ",'','','','','','',''";
        // 团队行程 fills Route, and 团队行程100 fills Route200 on the next step.
        if (detailData.get团队行程() != null && !detailData.get团队行程().equals(""))
            sql += "," + "'" + escapeSql(detailData.get团队行程()) + "'";
        else
            sql += "," + null;
        if (detailData.get团队行程100() != null && !detailData.get团队行程100().equals(""))
            sql += "," + "'" + escapeSql(detailData.get团队行程100()) + "'";
        else
            sql += "," + null;
        // Seating1 and Seating2 get NULL.
        sql += "," + null + "," + null;
        // 备注 fills OtherRequire.
        if (detailData.get备注() != null && !detailData.get备注().equals(""))
            sql += "," + "'" + escapeSql(detailData.get备注()) + "'";
        else
            sql += "," + null;
        // The same 收入合计 fills HopePrice, QuotePrice and Actualprice through this check and the
        // next two.
        if (detailData.get收入合计() != null && !detailData.get收入合计().equals(""))
            sql += "," + "'" + escapeSql(detailData.get收入合计()) + "'";
        else
            sql += "," + null;
        if (detailData.get收入合计() != null && !detailData.get收入合计().equals(""))
            sql += "," + "'" + escapeSql(detailData.get收入合计()) + "'";
        else
            sql += "," + null;
        if (detailData.get收入合计() != null && !detailData.get收入合计().equals(""))
            sql += "," + "'" + escapeSql(detailData.get收入合计()) + "'";
        else
            sql += "," + null;
        // The eight columns from SendStatus to SupplyCompanyStatus get NULL.
        sql += "," + null + "," + null + "," + null + "," + null + "," + null;
        sql += "," + null + "," + null + "," + null;
        // 付款方式 fills Modeofpayment.
        if (detailData.get付款方式() != null && !detailData.get付款方式().equals(""))
            sql += "," + "'" + escapeSql(detailData.get付款方式()) + "'";
        else
            sql += "," + null;
        // The five amount columns from PrepaidAmount to NochargeAmount get NULL.
        sql += "," + null + "," + null + "," + null + "," + null + "," + null;
        // UpdateTime and GrouID get NULL, Remark an empty string, BackUp1 the text 新增, and BackUp2
        // to BackUp5 NULL.
        sql += "," + null + "," + null + ",''" + ",'新增'" + "," + null + "," + null + "," + null + "," + null;
        // GetOnPlace, GetOffPlace, UserCompanyName, UserName and UserTel follow, from the pick-up
        // place, drop-off place, unit, contact and phone.
        if (detailData.get上车地点() != null && !detailData.get上车地点().equals(""))
            sql += "," + "'" + escapeSql(detailData.get上车地点()) + "'";
        else
            sql += "," + null;
        if (detailData.get下车地点() != null && !detailData.get下车地点().equals(""))
            sql += "," + "'" + escapeSql(detailData.get下车地点()) + "'";
        else
            sql += "," + null;
        if (detailData.get用车单位() != null && !detailData.get用车单位().equals(""))
            sql += "," + "'" + escapeSql(detailData.get用车单位()) + "'";
        else
            sql += "," + null;
        if (detailData.get联系人() != null && !detailData.get联系人().equals(""))
            sql += "," + "'" + escapeSql(detailData.get联系人()) + "'";
        else
            sql += "," + null;
        if (detailData.get联系方式() != null && !detailData.get联系方式().equals(""))
            sql += "," + "'" + escapeSql(detailData.get联系方式()) + "'";
        else
            sql += "," + null;
        // 订车状态 fills BillingStatusLock.
        if (detailData.get订车状态() != null && !detailData.get订车状态().equals(""))
            sql += "," + "'" + escapeSql(detailData.get订车状态()) + "'";
        else
            sql += "," + null;
        // OrderStatus and PlatformBillNumber get NULL.
        sql += "," + null + "," + null;
        // 车辆类型 fills seatRequire. peopleRequire and replyContent then get NULL.
        if (detailData.get车辆类型() != null && !detailData.get车辆类型().equals(""))
            sql += "," + "'" + escapeSql(detailData.get车辆类型()) + "'";
        else
            sql += "," + null;
        sql += "," + null + "," + null;
        // 操作人员, stamped in rightOnclick, fills replyContrant. replyTel is then empty, and
        // carcompEdit and carcompAction get NULL.
        if (detailData.get操作人员() != null && !detailData.get操作人员().equals(""))
            sql += "," + "'" + escapeSql(detailData.get操作人员()) + "'";
        else
            sql += "," + null;
        sql += "," + "''" + "," + null + "," + null;
        // Routetitle, userNamestr, Guider, Guider_tel, AgencyName and AgencyTel follow, from the
        // route, contact, passenger, passenger phone, contact and phone.
        if (detailData.get团队行程() != null && !detailData.get团队行程().equals(""))
            sql += "," + "'" + escapeSql(detailData.get团队行程()) + "'";
        else
            sql += "," + null;
        if (detailData.get联系人() != null && !detailData.get联系人().equals(""))
            sql += "," + "'" + escapeSql(detailData.get联系人()) + "'";
        else
            sql += "," + null;
        if (detailData.get乘客() != null && !detailData.get乘客().equals(""))
            sql += "," + "'" + escapeSql(detailData.get乘客()) + "'";
        else
            sql += "," + null;
        if (detailData.get乘客联系电话() != null && !detailData.get乘客联系电话().equals(""))
            sql += "," + "'" + escapeSql(detailData.get乘客联系电话()) + "'";
        else
            sql += "," + null;
        if (detailData.get联系人() != null && !detailData.get联系人().equals(""))
            sql += "," + "'" + escapeSql(detailData.get联系人()) + "'";
        else
            sql += "," + null;
        if (detailData.get联系方式() != null && !detailData.get联系方式().equals(""))
            sql += "," + "'" + escapeSql(detailData.get联系方式()) + "'";
        else
            sql += "," + null;
        // sfsc gets 0 and carbesure gets 未确定, the same value the full update resets it to.
        sql += "," + "'" + 0 + "','未确定')";

        Log.d("kd_sql1", sql);
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("sql", sql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> localbusniness = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                String sql = result.getData(SqlSecret.class).iterator().next().getSql();
                doAddInnerOrderLoaclEncodeSql(sql);
            }
        };
        addCancelable(x.http().post(requestParams, localbusniness));
    }

    /**
     * Runs the converted Local_BusinessBill insert. The outcome is only logged, and the request is
     * not registered with addCancelable.
     */
    private void doAddInnerOrderLoaclEncodeSql(String sql) {
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("excute", sql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> requestParam = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this, (isAdd ? "正在发布..." : "正在修改...")) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() >= 0) {//执行成功
                    Log.d("kd_localbusiness新增", "新增成功");
                } else {
                    Log.d("kd_localbusiness新增", "新增失败" + result);
                }
            }
        };
        x.http().post(requestParams, requestParam);
    }

    private void doGetAddInnerOrderEncodeSql() {
        // Builds the main order insert from detailData with IDD, the unincremented orderId and the
        // type name. A null result ends this chain, so neither the order row nor its car list is
        // written.
        String sql = detailData.getInsertSql(IDD, orderId, getTypeName(activityType));

        if (sql != null) {

            Log.d("xubohao", sql);
            HttpRequestParams requestParams = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
            requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
            requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
            requestParams.addBodyParameter("sql", sql);
            requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));

            HttpCallBack<SimpleJsonData> sqlSecretHttpCallBack = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this) {
                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);
                    String insertSql = result.getData(SqlSecret.class).iterator().next().getSql();
                    doAddInnerOrder(insertSql);
                }
            };
           addCancelable(x.http().post(requestParams, sqlSecretHttpCallBack));
        }
    }

    /**
     * Runs the main order insert.
     */
    private void doAddInnerOrder(String sql) {
        Log.d("xubohao", sql);
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("excute", sql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> requestParam = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this, (isAdd ? "正在发布..." : "正在修改...")) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // On code 0, starts the car list chain when carsDatas has entries, broadcasts the
                // list refresh, sets the result and finishes without waiting for that chain.
                // showMessage(result) runs whatever the code.
                if (result.getCode() == 0) {
                    Log.d("kd_总表新增", "新增成功");
                    if (!CarsAndDriverListActivity.carsDatas.isEmpty()) {
                        getAddCarListEncodeSql();
                    }

                    BroadCastUtil.sendOrderList(AddInnerOrderActivity.this);
                    setResult(REQUEST_CODE);
                    finish();
                } else {

                    Log.d("kd_总表新增", "新增失败");
                }
                showMessage(result);
            }
        };
        x.http().post(requestParams, requestParam);
    }


    private void getAddCarListEncodeSql() {
        // Uses the number that doGetAddInnerOrderLoaclEncodeSql stored before this chain began.
        // When it is null, nothing is sent.
        String orderNum = detailData.get订单号();
        if (orderNum != null) {
            String sql = getCarsListSql(orderNum);
            Log.d("xubohaosql", sql);
            HttpRequestParams requestParams = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
            requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
            requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
            requestParams.addBodyParameter("sql", sql);
            requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
            HttpCallBack<SimpleJsonData> encodeCallBack = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this) {
                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);
                    String insertSql = result.getData(SqlSecret.class).iterator().next().getSql();
                    doAddCarList(insertSql);
                }
            };
           addCancelable(x.http().post(requestParams, encodeCallBack));
        }
    }

    /**
     * Stamps each carsDatas entry with the order number, IDD, dates, times, an empty 回签时间 and the
     * type name, then concatenates their insert statements. A semicolon is appended only after the
     * last insert; the earlier ones are joined exactly as getInsertSql returns them. The entries
     * are changed in place, so the shared list keeps these values.
     */
    private String getCarsListSql(String orderNum) {
        String sql = "";
        for (int i = 0; i < CarsAndDriverListActivity.carsDatas.size(); i++) {
            CarsAndDriverListActivity.carsDatas.get(i).set订单号(orderNum);
            CarsAndDriverListActivity.carsDatas.get(i).setIDD(detailData.getIDD());
            CarsAndDriverListActivity.carsDatas.get(i).set日期(detailData.get用车日期());
            CarsAndDriverListActivity.carsDatas.get(i).set日期1(detailData.get用车日期());
            CarsAndDriverListActivity.carsDatas.get(i).set时间1(detailData.get用车时间());
            CarsAndDriverListActivity.carsDatas.get(i).set日期2(detailData.get返车日期());
            CarsAndDriverListActivity.carsDatas.get(i).set时间2(detailData.get返车时间());
            CarsAndDriverListActivity.carsDatas.get(i).set回签时间("");
            CarsAndDriverListActivity.carsDatas.get(i).setSYS(getTypeName(activityType));
            if (i == CarsAndDriverListActivity.carsDatas.size() - 1) {
                sql += CarsAndDriverListActivity.carsDatas.get(i).getInsertSql() + ";";
            } else {
                sql += CarsAndDriverListActivity.carsDatas.get(i).getInsertSql();
            }
        }
        Log.d("KD_SQLSIJI",sql);
        return sql;
    }

    /**
     * Runs the car inserts for a new order.
     */
    private void doAddCarList(String sql) {
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("excute", sql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));

        HttpCallBack<SimpleJsonData> requestParam = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // Same summary step as in doUpdateCarList: on code 0, the plates, first drivers,
                // arrangement state and car count are copied into detailData and then written by
                // doEncodeUpdateOrderExtraField.
                if (result.getCode() == 0) {
                    String cars = "";
                    String drivers = "";
                    int carsCount = 0;
                    if (CarsAndDriverListActivity.carsDatas.size() > 0) {
                        for (int i = 0; i < CarsAndDriverListActivity.carsDatas.size(); i++) {
                            if (i == CarsAndDriverListActivity.carsDatas.size() - 1) {
                                cars = cars + CarsAndDriverListActivity.carsDatas.get(i).get车牌号();
                                drivers = drivers + CarsAndDriverListActivity.carsDatas.get(i).get司机();
                            } else {
                                cars = cars + CarsAndDriverListActivity.carsDatas.get(i).get车牌号() + ",";
                                drivers = drivers + CarsAndDriverListActivity.carsDatas.get(i).get司机() + ",";
                            }
                            carsCount = carsCount + 1;
                        }
                        detailData.set车牌号(cars);
                        detailData.set司机(drivers);
                        detailData.set司机车辆安排状态("1");
                        detailData.set车辆数量("" + carsCount);
                    } else {
                        detailData.set车牌号("");
                        detailData.set司机("");
                        detailData.set司机车辆安排状态("0");
                        detailData.set车辆数量("0");
                    }
                    doEncodeUpdateOrderExtraField();
                }
            }
        };
       addCancelable(x.http().post(requestParams, requestParam));
    }

    private void doEncodeUpdateOrderExtraField() {
        // Writes the car summary fields through detailData's cars-info update. A null statement
        // ends the chain.
        String sql = detailData.getCarsInfoUpdateSql();
        if (sql != null) {
            Log.d("xubohaosql", sql);
            HttpRequestParams requestParams = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
            requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
            requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
            requestParams.addBodyParameter("sql", sql);
            requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
            HttpCallBack<SimpleJsonData> encodeCallBack = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this) {
                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);
                    String insertSql = result.getData(SqlSecret.class).iterator().next().getSql();
                    doUpdateOrderExtraField(insertSql);
                }
            };
            addCancelable(x.http().post(requestParams, encodeCallBack));
        }
    }

    /**
     * Last step of both car chains. Only a code of 0 is logged.
     */
    private void doUpdateOrderExtraField(String insertSql) {
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("excute", insertSql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> requestParam = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() == 0) {
                    LogUtils.d("xubohao", "更新订单额外域成功");
                }
            }
        };
        addCancelable(x.http().post(requestParams, requestParam));
    }

    /**
     * Type name stored in the SYS columns: 21042 gives 旅游, 21043 gives 班车, 21044 gives 长包, and any
     * other value gives 临租.
     */
    private String getTypeName(int valus) {
        return (valus == 21042 ? "旅游" : (valus == 21043 ? "班车" : (valus == 21044 ? "长包" : "临租")));
    }

    /**
     * Shared click handler for the pickers. Pickers backed by server data show progressDialog and
     * start a fetch whose callback opens the dialog. The days and status pickers open at once with
     * fixed lists. The lease boxes update 租赁方式, and the arrange-cars row opens
     * CarsAndDriverListActivity, whose return runs onActivityResult.
     */
    @Event(value = {R.id.ycfName, R.id.startCity, R.id.endCity, R.id.yjtsSb, R.id.use_type, R.id.counter_man, R.id.order_status, R.id.ycfPerson, R.id.pay_type, R.id.other_price, R.id.cgs_neibu_arrange_cars,R.id.content_lease_selfdriving,R.id.content_lease_designateddriving})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ycfName:
                progressDialog.show();
                getYcInfo();
                break;
            case R.id.startCity:
                progressDialog.show();
                getStartCity();
                break;
            case R.id.endCity:
                progressDialog.show();
                getEndCity();
                break;
            case R.id.yjtsSb:
                BaseDialog yujitianshu = new BaseDialog(this, BaseDialog.MODE.SELECT);
                yujitianshu.setTitleMain("选择预计天数");
                // get1_100 includes its end bound, so 1 and 99 give the 99 choices 1 through 99.
                yujitianshu.setSelectData(get1_100(1, 99, false));
                yujitianshu.setOnClickCallback(new OnClickCallback() {
                    @Override
                    public void onClick(BaseDialog dialog, Object number, Object content) {
                        // A negative number means no list item was chosen; only a real choice
                        // updates 租用天数 and the label.
                        if ((Integer) number >= 0) {
                            KeyAndValus keyAndValus = (KeyAndValus) content;
                            detailData.set租用天数(keyAndValus.getValus());
                            yjtsSb.setText("预计天数 " + keyAndValus.getValus() + "天");
                        }
                    }
                });
                yujitianshu.show();
                break;
            case R.id.use_type:
                progressDialog.show();
                getCarProperty();
                break;
            case R.id.order_status:
                BaseDialog orderStatus = new BaseDialog(this, BaseDialog.MODE.SELECT);
                orderStatus.setTitleMain("选择订单状态");
                // Three fixed states, 未确定, 已确定 and 已取消, with keys 0 to 2.
                orderStatus.setSelectData(get3_100(false));
                orderStatus.setOnClickCallback(new OnClickCallback() {
                    @Override
                    public void onClick(BaseDialog dialog, Object number, Object content) {
                        if ((Integer) number >= 0) {
                            KeyAndValus keyAndValus = (KeyAndValus) content;
                            detailData.set订车状态(keyAndValus.getValus());
                            mOrderStatus.setText(keyAndValus.getValus());
                        }
                    }
                });
                orderStatus.show();
                break;
            case R.id.counter_man:
                progressDialog.show();
                getCounterMan();
                break;
            case R.id.ycfPerson:
                progressDialog.show();
                getYcfPesron();
                break;
            case R.id.content_lease_selfdriving:
                getselfdriving();
                break;
            case R.id.content_lease_designateddriving:
                getdesignateddriving();
                break;
            case R.id.pay_type:
                progressDialog.show();
                getPayType();
                break;
            case R.id.other_price:
                progressDialog.show();
                getOtherPayType();
                break;
            case R.id.cgs_neibu_arrange_cars://安排车辆
                // Create mode passes no order number, while edit mode passes the current 订单号,
                // together with the business type.
                if (action == 21046) {
                    CarsAndDriverListActivity.startUI(this, 21046, null, activityType);
                } else if (action == 21047) {
                    CarsAndDriverListActivity.startUI(this, 21047, detailData.get订单号(), activityType);
                }
                break;
        }
    }

    /**
     * Power tag by business type, in the same order as getLetter: 21042, 21043, 21044, then every
     * other value.
     */
    public String getPowerTag(int valus) {
        return valus == 21042 ? "<010101>" : (valus == 21043 ? "<010102>" : (valus == 21044 ? "<010103>" : "<010104>"));
    }

    /**
     * Fetches salespeople with the fixed query, replaces counterMen, and opens the picker.
     */
    private void getCounterMan() {
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("excute", counterManSql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> allCarsCallBack = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                progressDialog.dismiss();
                counterMen.clear();
                counterMen.addAll(result.getData(CounterMan.class));
                disCounterInfo();
            }
        };
        addCancelable(x.http().post(requestParams, allCarsCallBack));
    }

    /**
     * Salesperson picker with a text box. A non-negative number selects a listed name. Otherwise
     * content is the typed text, used only when non-empty. Either way 业务员 and the label are set
     * together.
     */
    private void disCounterInfo() {
        BaseDialog counterMan = new BaseDialog(this, BaseDialog.MODE.EDITANDSELECT);
        counterMan.setTitleMain("选择业务员");
        counterMan.setSelectData(get5_100(0, counterMen.size(), false));
        counterMan.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                if ((Integer) number >= 0) {
                    KeyAndValus keyAndValus = (KeyAndValus) content;
                    detailData.set业务员(keyAndValus.getValus());
                    mCounterMan.setText(keyAndValus.getValus());
                } else {
                    if (!TextUtils.isEmpty((String) content)) {
                        detailData.set业务员((String) content);
                        mCounterMan.setText((String) content);
                    }
                }
            }
        });
        counterMan.show();
    }

    /**
     * Drop-off places reuse properData, replacing whatever the previous picker loaded.
     */
    private void getEndCity() {
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("excute", endCityEncodeSql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> allCarsCallBack = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                progressDialog.dismiss();
                properData.clear();
                properData.addAll(result.getData(NeiBuCarProperty.class));
                disEndCityInfo();
            }
        };
        addCancelable(x.http().post(requestParams, allCarsCallBack));
    }

    /**
     * A list choice, or non-empty typed text, goes into 下车地点 and the endCity view.
     * AddInnerOrderActivity.this is written out because the local dialog variable shadows the
     * endCity field.
     */
    private void disEndCityInfo() {
        BaseDialog endCity = new BaseDialog(this, BaseDialog.MODE.EDITANDSELECT);
        endCity.setTitleMain("选择下车地点");
        endCity.setSelectData(get0_100(0, properData.size(), false));
        endCity.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                if ((Integer) number >= 0) {
                    KeyAndValus keyAndValus = (KeyAndValus) content;
                    Log.d("xubohao12", keyAndValus.getValus());
                    detailData.set下车地点(keyAndValus.getValus());
                    AddInnerOrderActivity.this.endCity.setText(keyAndValus.getValus());
                } else {
                    if (!TextUtils.isEmpty((String) content)) {
                        detailData.set下车地点((String) content);
                        AddInnerOrderActivity.this.endCity.setText((String) content);
                    }
                }
            }
        });
        endCity.show();
    }

    /**
     * Pick-up places reuse properData, replacing whatever the previous picker loaded.
     */
    private void getStartCity() {
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("excute", startCityEncodeSql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> allCarsCallBack = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                progressDialog.dismiss();
                properData.clear();
                properData.addAll(result.getData(NeiBuCarProperty.class));
                disStartCityInfo();
            }
        };
        addCancelable(x.http().post(requestParams, allCarsCallBack));
    }

    /**
     * A list choice, or non-empty typed text, goes into 上车地点 and the startCity view.
     * AddInnerOrderActivity.this is written out because the local dialog variable shadows the
     * startCity field.
     */
    private void disStartCityInfo() {
        BaseDialog startCity = new BaseDialog(this, BaseDialog.MODE.EDITANDSELECT);
        startCity.setTitleMain("选择上车地点");
        startCity.setSelectData(get0_100(0, properData.size(), false));
        startCity.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                if ((Integer) number >= 0) {
                    KeyAndValus keyAndValus = (KeyAndValus) content;
                    Log.d("xubohao12", keyAndValus.getValus());
                    detailData.set上车地点(keyAndValus.getValus());
                    AddInnerOrderActivity.this.startCity.setText(keyAndValus.getValus());
                } else {
                    if (!TextUtils.isEmpty((String) content)) {
                        detailData.set上车地点((String) content);
                        AddInnerOrderActivity.this.startCity.setText((String) content);
                    }
                }
            }
        });
        startCity.show();
    }


    /**
     * With a unit chosen from the list, ycfPersonQuerySql is converted and run through
     * doQueryYcfPerson. Without one, the picker lists whatever contacts are already loaded, and
     * only typed text is accepted, because list choices are ignored in that branch.
     */
    private void getYcfPesron() {
        if (!TextUtils.isEmpty(ycfPersonQuerySql)) {
            HttpRequestParams requestParams = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
            requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
            requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
            requestParams.addBodyParameter("sql", ycfPersonQuerySql);
            requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
            HttpCallBack<SimpleJsonData> encodeCallBack = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this) {
                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);
                    String insertSql = result.getData(SqlSecret.class).iterator().next().getSql();
                    doQueryYcfPerson(insertSql);
                }
            };
            addCancelable(x.http().post(requestParams, encodeCallBack));
        } else {
            progressDialog.dismiss();
            BaseDialog yongchefanghe = new BaseDialog(this, BaseDialog.MODE.EDITANDSELECT);
            yongchefanghe.setTitleMain("选择联系人名称");
            yongchefanghe.setSelectData(get4_100(0, neiBuYcfPesonDatas.size(), false));
            yongchefanghe.setOnClickCallback(new OnClickCallback() {
                @Override
                public void onClick(BaseDialog dialog, Object number, Object content) {
                    if ((Integer) number < 0) {
                        if (!TextUtils.isEmpty((String) content)) {
                            mYcfPerson.setText((String) content);
                            detailData.set联系人((String) content);
                        }
                    }
                }
            });
            yongchefanghe.show();
        }
    }

    /**
     * Runs the contact query, replaces the contact rows and opens the picker.
     */
    private void doQueryYcfPerson(String sql) {
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("excute", sql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> encodeCallBack = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                progressDialog.dismiss();
                neiBuYcfPesonDatas.clear();
                neiBuYcfPesonDatas.addAll(result.getData(NeiBuYcfPersonData.class));
                BaseDialog yongchefanghe = new BaseDialog(AddInnerOrderActivity.this, BaseDialog.MODE.EDITANDSELECT);
                yongchefanghe.setTitleMain("选择联系人名称");
                yongchefanghe.setSelectData(get4_100(0, neiBuYcfPesonDatas.size(), false));
                yongchefanghe.setOnClickCallback(new OnClickCallback() {
                    @Override
                    public void onClick(BaseDialog dialog, Object number, Object content) {
                        // Choosing a listed contact also fills 联系方式 and the phone field from that
                        // row's 手机号码, or clears the field when the row has none. Typed text sets
                        // only the contact name.
                        if ((Integer) number >= 0) {
                            KeyAndValus keyAndValus = (KeyAndValus) content;
                            detailData.set联系人(keyAndValus.getValus());
                            mYcfPerson.setText(keyAndValus.getValus());
                            // number is used directly as an index into neiBuYcfPesonDatas. This
                            // lines up because get4_100 is called with start 0 and without the 暂无
                            // entry.
                            if (!TextUtils.isEmpty(neiBuYcfPesonDatas.get((Integer) number).get手机号码())) {
                                detailData.set联系方式(neiBuYcfPesonDatas.get((Integer) number).get手机号码());
                                ycPhone.setText(neiBuYcfPesonDatas.get((Integer) number).get手机号码());
                                // Moves the cursor to the end of the inserted number.
                                ycPhone.setSelection(neiBuYcfPesonDatas.get((Integer) number).get手机号码().length());
                            } else {
                                ycPhone.setText("");
                            }
                        } else {
                            if (!TextUtils.isEmpty((String) content)) {
                                detailData.set联系人((String) content);
                                mYcfPerson.setText((String) content);
                            }
                        }
                    }
                });
                yongchefanghe.show();
            }
        };
        addCancelable(x.http().post(requestParams, encodeCallBack));
    }

    /**
     * Fetches the units with the fixed query, replaces neibuYcfdwDatas, and opens the unit picker.
     */
    private void getYcInfo() {
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("excute", ycfNameInfoEncodeSql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> allCarsCallBack = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                progressDialog.dismiss();
                neibuYcfdwDatas.clear();
                neibuYcfdwDatas.addAll(result.getData(NeiBuYcdwData.class));
                disPlayYcfInfo();
            }
        };
        addCancelable(x.http().post(requestParams, allCarsCallBack));
    }

    /**
     * Unit picker. A listed unit also prepares ycfPersonQuerySql for the contact picker. Typed
     * text sets the unit but leaves ycfPersonQuerySql as it was, still pointing at any unit chosen
     * earlier.
     */
    private void disPlayYcfInfo() {
        BaseDialog carUnit = new BaseDialog(AddInnerOrderActivity.this, BaseDialog.MODE.EDITANDSELECT);
        carUnit.setTitleMain("用车单位");
        carUnit.setSelectData(get2_100(0, neibuYcfdwDatas.size(), false));
        carUnit.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                if ((Integer) number >= 0) {
                    KeyAndValus keyAndValus = (KeyAndValus) content;
                    Log.d("xubohao12", keyAndValus.getValus());
                    //记录内部联系人语句
                    String condtionOrder = "单位名称='" + keyAndValus.getValus() + "' GROUP BY 单位名称,手机号码,姓名";
                    // Grouping by unit, phone and name makes identical contact rows appear once.
                    // Example: choosing unit U gives a query whose condition is 单位名称='U', grouped
                    // by those three columns.
                    ycfPersonQuerySql = "select 单位名称,姓名,手机号码 from zlgl_ycdw_ry where " + condtionOrder;
                    if (!TextUtils.isEmpty(keyAndValus.getValus())) {
                        ycfName.setText(keyAndValus.getValus());
                        detailData.set用车单位(keyAndValus.getValus());
                    }
                } else {
                    if (!TextUtils.isEmpty((String) content)) {
                        ycfName.setText((String) content);
                        detailData.set用车单位((String) content);

                    }
                }
            }
        });
        carUnit.show();
    }

    /**
     * Extra-fee payment types reuse properData, replacing whatever the previous picker loaded.
     */
    private void getOtherPayType() {
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("excute", otherPayTypeEncodeSql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> allCarsCallBack = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                progressDialog.dismiss();
                properData.clear();
                properData.addAll(result.getData(NeiBuCarProperty.class));
                printData();
                displayOtherPayDialog();
            }
        };
        addCancelable(x.http().post(requestParams, allCarsCallBack));
    }

    /**
     * Only a list choice sets 额外费用支付方式 and the label; this picker has no text entry.
     */
    private void displayOtherPayDialog() {
        BaseDialog otherPayType = new BaseDialog(this, BaseDialog.MODE.SELECT);
        otherPayType.setTitleMain("额外费用支付方式");
        otherPayType.setSelectData(get0_100(0, properData.size(), false));
        otherPayType.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                if ((Integer) number >= 0) {
                    KeyAndValus keyAndValus = (KeyAndValus) content;
                    Log.d("xubohao12", keyAndValus.getValus());
                    detailData.set额外费用支付方式(keyAndValus.getValus());
                    otherPrice.setText(keyAndValus.getValus());
                }
            }
        });
        otherPayType.show();
    }

    /**
     * Payment types reuse properData, replacing whatever the previous picker loaded.
     */
    private void getPayType() {
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("excute", payTypeEncodeSql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> allCarsCallBack = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                progressDialog.dismiss();
                properData.clear();
                properData.addAll(result.getData(NeiBuCarProperty.class));
                printData();
                displayPayTypeDialog();
            }
        };
        addCancelable(x.http().post(requestParams, allCarsCallBack));
    }

    /**
     * Runs on click, after the box has toggled. Checked sets 租赁方式 to 自驾 and unchecks the other
     * box; unchecked clears 租赁方式. setChecked on the other box does not trigger its click handler,
     * so getdesignateddriving does not run.
     */
    private void getselfdriving(){
        if(mContentleaseselfdriving.isChecked()){
            detailData.set租赁方式("自驾");
            mContentleasedesignateddriving.setChecked(false);
            }else if(mContentleaseselfdriving.isChecked()==false){
                 detailData.set租赁方式("");
            }
    }
    /**
     * Mirror of getselfdriving: checked sets 代驾 and unchecks the self-drive box, and unchecked
     * clears 租赁方式.
     */
    private void getdesignateddriving(){
        if(mContentleasedesignateddriving.isChecked()){
           detailData.set租赁方式("代驾");
            mContentleaseselfdriving.setChecked(false);
        }else if(mContentleasedesignateddriving.isChecked()==false){
            detailData.set租赁方式("");
        }
    }

    //司机手机号打电话 开始

    @Event(R.id.tv_ipd_phonecall)
    private void phonecallOnClick(View v){
        // Dials the number in the phone field. An empty field, or the literal text null, gets a
        // toast instead.
        if(TextUtils.isEmpty(ycPhone.getText())||ycPhone.getText().toString().equals("null")){
            Toast.makeText(this,"请输入司机手机号",Toast.LENGTH_SHORT).show();
        }else {
            DeviceUtil.callPhone(this, ycPhone.getText().toString());
        }
    }

    //司机手机号打电话 结束

    @Event(value = {R.id.startTime, R.id.endTime})
    private void timeOnClick(View v) {
        // One handler serves both time rows. startFlag tells them apart and selects which set of
        // fields the chosen time fills.
        final boolean startFlag = (v.getId() == R.id.startTime);
        DialogDateTime dateTime = new DialogDateTime(this, DialogDateTime.MODE.DATE_Y_M_D_H_M);
        dateTime.setTitleMain(startFlag ? "选择开始时间" : "选择结束时间");
        dateTime.setOnClickCallback(new DialogDateTime.OnClickCallback() {
            @Override
            public void onClick(DialogDateTime dialog, Object number, Object content) {
                // Button 2 confirms, and content is then the chosen Calendar.
                if ((Integer) number == 2) {//选择右边按钮
                    Calendar res = (Calendar) content;
                    if (startFlag) {
                        // 用车日期 keeps only the day, with the time forced to 00:00:00, 用车时间1 keeps
                        // only the time, and 用车时间 keeps both. Example: 14:30 on day D gives D
                        // 00:00:00, 14:30:00 and D 14:30:00.
                        detailData.set用车日期(DateUtils.getTime(res.getTime(), "yyyy-MM-dd") + " 00:00:00");
                        detailData.set用车时间1(DateUtils.getTime(res.getTime(), "HH:mm:ss"));
                        detailData.set用车时间(DateUtils.getTime(res.getTime(), "yyyy-MM-dd HH:mm:ss"));
                        mStartTime.setText(DateUtils.getTime(res.getTime(), "yyyy-MM-dd HH:mm:ss"));

                        // Once both ends are set, 租用天数 is recomputed as the calendar days between
                        // them plus one, counting both ends. Example: a start at 22:00 on day D
                        // and an end at 08:00 on D+1 give 1 + 1 = 2. A start later than the end
                        // shows a toast and keeps the earlier 租用天数.
                        if(!TextUtils.isEmpty(detailData.get用车时间()) && !TextUtils.isEmpty(detailData.get返车时间())){
                            Date datestart = null;
                            Date dateend = null;
                            try {
                                datestart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(detailData.get用车时间());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            try {
                                dateend = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(detailData.get返车时间());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Log.d("datestart", String.valueOf(datestart));
                            Log.d("dateend", String.valueOf(dateend));
                            if (datestart.getTime() <= dateend.getTime()) {
                                String days = String.valueOf(differentDays(datestart, dateend) + 1);
                                detailData.set租用天数(days);
                                yjtsSb.setText("预计天数 " + days + "天");
                                Log.d("days", days);
                            } else {
                                Toast.makeText(AddInnerOrderActivity.this, "日期填写有误", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // Mirror of the start branch for the return fields, followed by the same
                        // day recount.
                        detailData.set返车日期(DateUtils.getTime(res.getTime(), "yyyy-MM-dd") + " 00:00:00");
                        detailData.set返车时间1(DateUtils.getTime(res.getTime(), "HH:mm:ss"));
                        detailData.set返车时间(DateUtils.getTime(res.getTime(), "yyyy-MM-dd HH:mm:ss"));
                        mEndTime.setText(DateUtils.getTime(res.getTime(), "yyyy-MM-dd HH:mm:ss"));
                        if(!TextUtils.isEmpty(detailData.get用车时间()) && !TextUtils.isEmpty(detailData.get返车时间())){
                            Date datestart = null;
                            Date dateend = null;
                            try {
                                datestart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(detailData.get用车时间());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            try {
                                dateend = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(detailData.get返车时间());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Log.d("datestart", String.valueOf(datestart));
                            Log.d("dateend", String.valueOf(dateend));
                            if (datestart.getTime() <= dateend.getTime()) {
                                String days = String.valueOf(differentDays(datestart, dateend) + 1);
                                detailData.set租用天数(days);
                                yjtsSb.setText("预计天数 " + days + "天");
                                Log.d("days", days);
                            } else {
                                Toast.makeText(AddInnerOrderActivity.this, "日期填写有误", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });
        // Gives the dialog both stored dates and tells it which end is being chosen.
        dateTime.setMaxAndMinCalender(detailData.get用车日期(), detailData.get返车日期(), startFlag);
        dateTime.show();
    }

    /**
     * Counts calendar-day boundaries between the two dates and ignores the time of day. Across
     * years, it adds 365 or 366 for each year from year1 up to year2, using the Gregorian leap
     * rule, and then adds the day-of-year difference. Example: day 365 of a common year to day 2
     * of the next year gives 365 + (2 − 365) = 2.
     */
    public static int differentDays(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 != year2)  //不是同一年
        {
            int timeDistance = 0;
            for (int i = year1; i < year2; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0)    //闰年
                {
                    timeDistance += 366;
                } else    //不是闰年
                {
                    timeDistance += 365;
                }
            }
            return timeDistance + (day2 - day1);
        } else    //同一年
        {
            return day2 - day1;
        }

    }

    /**
     * Use types reuse properData, replacing whatever the previous picker loaded.
     */
    private void getCarProperty() {
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("excute", carTypeEncodeSql);
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> allCarsCallBack = new HttpCallBack<SimpleJsonData>(AddInnerOrderActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                progressDialog.dismiss();
                properData.clear();
                properData.addAll(result.getData(NeiBuCarProperty.class));
                printData();
                displayCarPropertyDialog();
            }
        };
        addCancelable(x.http().post(requestParams, allCarsCallBack));
    }

    /**
     * Only a list choice sets 付款方式 and the label; this picker has no text entry.
     */
    private void displayPayTypeDialog() {
        BaseDialog paytype = new BaseDialog(this, BaseDialog.MODE.SELECT);
        paytype.setTitleMain("选择支付方式");
        paytype.setSelectData(get0_100(0, properData.size(), false));
        paytype.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                if ((Integer) number >= 0) {
                    KeyAndValus keyAndValus = (KeyAndValus) content;
                    Log.d("xubohao12", keyAndValus.getValus());
                    detailData.set付款方式(keyAndValus.getValus());
                    payType.setText(keyAndValus.getValus());
                }
            }
        });
        paytype.show();
    }

    /**
     * Logs the size of properData and each 种类 it holds.
     */
    private void printData() {
        Log.d("xubohao", "size = " + properData.size());
        for (NeiBuCarProperty neiBuCarProperty : properData) {
            Log.d("xubohao", neiBuCarProperty.get种类());
        }
    }

    /**
     * Only a list choice sets 用车性质; the label shows it after the 用车性质 prefix.
     */
    private void displayCarPropertyDialog() {
        BaseDialog carProperty = new BaseDialog(this, BaseDialog.MODE.SELECT);
        carProperty.setTitleMain("选择用车性质");
        carProperty.setSelectData(get0_100(0, properData.size(), false));
        carProperty.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                if ((Integer) number >= 0) {
                    KeyAndValus keyAndValus = (KeyAndValus) content;
                    Log.d("xubohao12", keyAndValus.getValus());
                    detailData.set用车性质(keyAndValus.getValus());
                    mUseType.setText("用车性质 " + keyAndValus.getValus());
                }
            }
        });
        carProperty.show();
    }

    /**
     * Labels come from properData over the range start to end, end excluded, with the row index as
     * key. buxian true would put a -1 暂无 entry first; every caller here passes false.
     */
    private ArrayList<KeyAndValus<String>> get0_100(int start, int end, boolean buxian) {
        ArrayList<KeyAndValus<String>> list = new ArrayList<>();
        if (buxian)
            list.add(new KeyAndValus<>(-1, "暂无"));
        for (int i = start; i < end; i++) {
            list.add(new KeyAndValus<>(i, properData.get(i).get种类()));
        }
        return list;
    }

    /**
     * Plain numbers from start to end, both included, each used as its own key.
     */
    private ArrayList<KeyAndValus<String>> get1_100(int start, int end, boolean buxian) {
        ArrayList<KeyAndValus<String>> list = new ArrayList<>();
        if (buxian)
            list.add(new KeyAndValus<>(-1, "暂无"));
        for (int i = start; i <= end; i++) {
            list.add(new KeyAndValus<>(i, String.valueOf(i)));
        }
        return list;
    }

    /**
     * Unit names from neibuYcfdwDatas, keyed by row index.
     */
    private ArrayList<KeyAndValus<String>> get2_100(int start, int end, boolean buxian) {
        ArrayList<KeyAndValus<String>> list = new ArrayList<>();
        if (buxian)
            list.add(new KeyAndValus<>(-1, "暂无"));
        for (int i = start; i < end; i++) {
            list.add(new KeyAndValus<>(i, neibuYcfdwDatas.get(i).get单位名称()));
        }
        return list;
    }

    /**
     * Contact names from neiBuYcfPesonDatas, keyed by row index, which the phone lookup in
     * doQueryYcfPerson relies on.
     */
    private ArrayList<KeyAndValus<String>> get4_100(int start, int end, boolean buxian) {
        ArrayList<KeyAndValus<String>> list = new ArrayList<>();
        if (buxian)
            list.add(new KeyAndValus<>(-1, "暂无"));
        for (int i = start; i < end; i++) {
            list.add(new KeyAndValus<>(i, neiBuYcfPesonDatas.get(i).get姓名()));
        }
        return list;
    }

    /**
     * Salesperson names from counterMen, keyed by row index; the declared return type is a raw
     * ArrayList.
     */
    private ArrayList get5_100(int start, int end, boolean buxian) {
        ArrayList<KeyAndValus<String>> list = new ArrayList<>();
        if (buxian)
            list.add(new KeyAndValus<>(-1, "暂无"));
        for (int i = start; i < end; i++) {
            list.add(new KeyAndValus<>(i, counterMen.get(i).get姓名()));
        }
        return list;
    }

    /**
     * Fixed status list used by the status picker.
     */
    private ArrayList<KeyAndValus<String>> get3_100(boolean buxian) {
        ArrayList<KeyAndValus<String>> list = new ArrayList<>();
        if (buxian)
            list.add(new KeyAndValus<>(-1, "暂无"));
        list.add(new KeyAndValus<>(0, "未确定"));
        list.add(new KeyAndValus<>(1, "已确定"));
        list.add(new KeyAndValus<>(2, "已取消"));
        return list;
    }

    private void setViewBack(View view) {
        // Transparent at rest and gray_dd when pressed, with corners of dp_4 and a gray border
        // dp_0_5 wide, converted to pixels.
        StateListDrawable drawable = DrawableUtils.getStateListDrawable(
                this,
            /*默认透明*/     R.color.translucent,
            /*按下灰色*/     R.color.gray_dd,
                              (int) getResources().getDimension(R.dimen.dp_4),//圆角
                              (int) getResources().getDimension(R.dimen.dp_0_5),//边宽
                              R.color.gray);//边色
        DrawableUtils.setBackgroundCompat(view, drawable);
    }

    /**
     * Copies the free-text fields into detailData, then requires the start date, end date and unit
     * in that order. Only the first missing one is reported, with a snackbar and a shake on its
     * view. The text is copied even when validation fails. The unit can only come from its picker
     * or from the loaded order.
     */
    private boolean checkOrder() {
        boolean isAllowOrder = false;

        UiUtils.exitInput(this);

        detailData.set备注(beizhu.getText().toString().trim());
        detailData.set实际行程(travelDetail.getText().toString().trim());
        detailData.set其他要求(mOtherRequest.getText().toString().trim());
        // 联系方式 takes the raw phone text, untrimmed, replacing any number the contact picker set.
        detailData.set联系方式(ycPhone.getText().toString());//手机号
        detailData.set预收现金(yushouPrice.getText().toString());//预收款
        // Both route fields come from the same view, so Route and Route200 hold identical text.
        detailData.set团队行程100(mTuanDuiXC.getText().toString());
        detailData.set团队行程(mTuanDuiXC.getText().toString());
        if (StringUtils.isEmpty(detailData.get用车日期())) {
            SnackbarUtil.showLong(mStartTime, "请选择开始时间", 3).show();
            UiUtils.shakeLeft(mStartTime, 0.85f, 6);
        } else if (StringUtils.isEmpty(detailData.get返车日期())) {
            SnackbarUtil.showLong(mEndTime, "请选择结束时间", 3).show();
            UiUtils.shakeLeft(mEndTime, 0.85f, 6);
        } else if (StringUtils.isEmpty(detailData.get用车单位())) {
            SnackbarUtil.showLong(ycfName, "请输入用车单位", 3).show();
            UiUtils.shakeLeft(ycfName, 0.85f, 6);
        } else {
            isAllowOrder = true;
        }

        return isAllowOrder;
    }

    /**
     * Runs for every returning screen, without checking requestCode or resultCode. It rebuilds
     * driverlist and carslist from the shared carsDatas and copies the totals from
     * CarsAndDriverListActivity into detailData.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String cars = "";
        String drivers = "";
        driverlist.clear();
        carslist.clear();
        // Each non-empty driver slot (司机, 司机2, 司机3) adds its name to driverlist and the car's
        // plate to carslist, keeping both lists aligned by index. Example: P1 with 司机 A and 司机2 B,
        // plus P2 with 司机 C, give [A, B, C] and [P1, P1, P2]. The last-element branch and the
        // other branch do the same work.
        for (int i = 0; i < CarsAndDriverListActivity.carsDatas.size(); i++) {
            if (!StringUtils.isEmpty(CarsAndDriverListActivity.carsDatas.get(i).get司机())) {
                if (i == CarsAndDriverListActivity.carsDatas.size() - 1) {
                    Log.d("kd_司机99", CarsAndDriverListActivity.carsDatas.get(i).get司机());
                    driverlist.add(CarsAndDriverListActivity.carsDatas.get(i).get司机());
                    carslist.add(CarsAndDriverListActivity.carsDatas.get(i).get车牌号());
                } else {
                    Log.d("kd_司机98", CarsAndDriverListActivity.carsDatas.get(i).get司机());
                    driverlist.add(CarsAndDriverListActivity.carsDatas.get(i).get司机());
                    carslist.add(CarsAndDriverListActivity.carsDatas.get(i).get车牌号());
                }
            }
            if (!StringUtils.isEmpty(CarsAndDriverListActivity.carsDatas.get(i).get司机2())) {
                if (i == CarsAndDriverListActivity.carsDatas.size() - 1) {
                    Log.d("kd_司机97", CarsAndDriverListActivity.carsDatas.get(i).get司机2());
                    driverlist.add(CarsAndDriverListActivity.carsDatas.get(i).get司机2());
                    carslist.add(CarsAndDriverListActivity.carsDatas.get(i).get车牌号());
                } else {
                    Log.d("kd_司机96", CarsAndDriverListActivity.carsDatas.get(i).get司机2());
                    driverlist.add(CarsAndDriverListActivity.carsDatas.get(i).get司机2());
                    carslist.add(CarsAndDriverListActivity.carsDatas.get(i).get车牌号());
                }
            }
            if (!StringUtils.isEmpty(CarsAndDriverListActivity.carsDatas.get(i).get司机3())){
                if (i == CarsAndDriverListActivity.carsDatas.size() - 1) {
                    Log.d("kd_司机95", CarsAndDriverListActivity.carsDatas.get(i).get司机3());
                    driverlist.add(CarsAndDriverListActivity.carsDatas.get(i).get司机3());
                    carslist.add(CarsAndDriverListActivity.carsDatas.get(i).get车牌号());
                } else {
                    Log.d("kd_司机94", CarsAndDriverListActivity.carsDatas.get(i).get司机3());
                    driverlist.add(CarsAndDriverListActivity.carsDatas.get(i).get司机3());
                    carslist.add(CarsAndDriverListActivity.carsDatas.get(i).get车牌号());
                }
            }
        }

        // Joins both lists with commas into 司机 and 车牌号: A,B,C and P1,P1,P2 in the example above.
        for (int i = 0; i < driverlist.size(); i++) {
            if (i == driverlist.size() - 1) {
                drivers += driverlist.get(i);
            } else {
                drivers += driverlist.get(i) + ",";
            }
        }
        for (int i = 0; i < carslist.size(); i++) {
            if (i == carslist.size() - 1) {
                cars += carslist.get(i);
            } else {
                cars += carslist.get(i) + ",";
            }
        }
        detailData.set司机(drivers);
        detailData.set车牌号(cars);
        // The money totals come from CarsAndDriverListActivity's static fields, overwriting any
        // value typed into the prepaid field.
        yushouPrice.setText(CarsAndDriverListActivity.yushou + "");//预收款
        detailData.set预收现金(CarsAndDriverListActivity.yushou + "");
        detailData.set收入合计(CarsAndDriverListActivity.income + "");
        detailData.set车主支出(CarsAndDriverListActivity.czOutCome + "");
        detailData.set费用支出(CarsAndDriverListActivity.fyOutCome + "");
        try {
            // 盈余 is surplus minus 租借支出, and 支出合计 is 租借支出 plus outcome; an empty 租借支出 counts as 0.
            // Example: surplus 500, outcome 300 and 租借支出 120 give 380.0 and 420.0. Text that does
            // not parse throws, is caught, and leaves both fields unchanged.
            detailData.set盈余(CarsAndDriverListActivity.surplus - Float.parseFloat(TextUtils.isEmpty(detailData.get租借支出()) ? "0" : detailData.get租借支出()) + "");
            detailData.set支出合计(Float.parseFloat(TextUtils.isEmpty(detailData.get租借支出()) ? "0" : detailData.get租借支出()) + CarsAndDriverListActivity.outcome + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Edit mode only: fills each view whose detailData value is non-empty and leaves the layout
     * defaults otherwise. The time rows show the day-only 用车日期 and 返车日期, and the days row shows
     * the bare 租用天数 without the prefix the pickers write.
     */
    private void initOrderDataToView() {
        if (!StringUtils.isEmpty(detailData.get用车性质())) {//用车性质
            mUseType.setText(detailData.get用车性质());
        }
        if (!StringUtils.isEmpty(detailData.get用车单位())) {//用车单位
            ycfName.setText(detailData.get用车单位());
        }
        if (!StringUtils.isEmpty(detailData.get联系方式())) {//手机号
            ycPhone.setText(detailData.get联系方式());
            ycPhone.setSelection(detailData.get联系方式().length());
        }
        if (!StringUtils.isEmpty(detailData.get上车地点())) {//上车地点
            startCity.setText(detailData.get上车地点());
        }
        if (!StringUtils.isEmpty(detailData.get下车地点())) {//下车地点
            endCity.setText(detailData.get下车地点());
        }
        if (!StringUtils.isEmpty(detailData.get付款方式())) {//付款方式
            payType.setText(detailData.get付款方式());
        }
        if (!StringUtils.isEmpty(detailData.get预收现金())) {//预收款
            yushouPrice.setText(detailData.get预收现金());
        }
        if (!StringUtils.isEmpty(detailData.get用车日期())) {//开始时间
            mStartTime.setText(detailData.get用车日期());
        }
        if (!StringUtils.isEmpty(detailData.get返车日期())) {//结束时间
            mEndTime.setText(detailData.get返车日期());
        }
        if (!StringUtils.isEmpty(detailData.get租用天数())) {//预计天数
            yjtsSb.setText(detailData.get租用天数());
        }
        if (!StringUtils.isEmpty(detailData.get实际行程())) {//订单行程
            travelDetail.setText(detailData.get实际行程());
        }
        if (!StringUtils.isEmpty(detailData.get备注())) {//备注
            beizhu.setText(detailData.get备注());
        }
        if (!StringUtils.isEmpty(detailData.get团队行程())) {//团队行程
            mTuanDuiXC.setText(detailData.get团队行程());
        }

        if (!StringUtils.isEmpty(detailData.get联系人())) {//联系人
            mYcfPerson.setText(detailData.get联系人());
        }
        // Without the power the status view is hidden. With it, an empty 订车状态 shows 未确定.
        if (!PowerManager.getInstance().hasCurStepPower(PowerManager.getInstance().getPowerChildType(activityType, PowerManager.Letter.L), PowerManager.ActionType.CHANGE_ORDER_STATUS)) {
            //修改订单状态控制
            mOrderStatus.setVisibility(View.INVISIBLE);
        } else {
            //订车状态
            if (!StringUtils.isEmpty(detailData.get订车状态())) {
                mOrderStatus.setText(detailData.get订车状态());
            } else {
                mOrderStatus.setText("未确定");
            }
        }
        //其他要求
        if(!StringUtils.isEmpty(detailData.get其他要求())){
            mOtherRequest.setText(detailData.get其他要求());
        }
        //额外费用支付方式
        if(!StringUtils.isEmpty(detailData.get额外费用支付方式())){
            otherPrice.setText(detailData.get额外费用支付方式());
        }
        //业务员
        if (!StringUtils.isEmpty(detailData.get业务员())) {
            mCounterMan.setText(detailData.get业务员());
        }
        //租赁方式
        if (!StringUtils.isEmpty(detailData.get租赁方式())) {
            // Any non-empty value other than 自驾 checks the designated-driving box.
            if(detailData.get租赁方式().equals("自驾"))
            mContentleaseselfdriving.setChecked(true);
            else
                mContentleasedesignateddriving.setChecked(true);
        }
        //司机信息(提交后,判断分配情况)
        if (!StringUtils.isEmpty(detailData.get司机())) {
            // Records the drivers present on load, for the driver sync on submit to compare
            // against.
            driverforchange = detailData.get司机();
            Log.d("修改前的司机",driverforchange);
        }

    }
}
