/*
 * Shows one car-company order, loaded by id from the CarCompany/CarCompOrders endpoint, and lets
 * the user act on it: edit the quote, change the car-company status, toggle individual-use
 * visibility, call or message contacts, open maps and sub-lists, and convert the order into an
 * internal order. The id arrives in the "id" extra and is read by jiexiIntent on create and on
 * every new intent. getServiceData stores the result in detailData and upDataUi renders it;
 * swipe-to-refresh and the retry view both rerun that load. Update requests patch detailData and
 * the affected view when the result code is zero, without reloading. Conversion is a chain of
 * dialogs and requests (formalorder, ConversionOrder, ConversionOrder2, ConversionOrder3) that
 * share the chosen type through ordertype.
 */
package com.belsalin.lanshui.ui.chegs.activity.pingtai;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.application.base.Global;
import com.belsalin.lanshui.model.DifficultJsonData;
import com.belsalin.lanshui.model.KeyAndValus;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.neibu.NeiBuYcfPersonData;
import com.belsalin.lanshui.model.chegs.GetUseCarCompany;
import com.belsalin.lanshui.model.chegs.OrderDetailData;
import com.belsalin.lanshui.model.chegs.neibu.SqlSecret;
import com.belsalin.lanshui.model.enumeration.CgsOrderState;
import com.belsalin.lanshui.model.enumeration.GpsStatus;
import com.belsalin.lanshui.model.enumeration.LxsOrderState;
import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.model.enumeration.SeeStatus;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.ui.chegs.activity.neibu.InnerConstant;
import com.belsalin.lanshui.ui.chegs.activity.neibu.PowerManager;
import com.belsalin.lanshui.ui.common.LiuYanActivity;
import com.belsalin.lanshui.ui.common.MapActivity;
import com.belsalin.lanshui.ui.common.UserInfoListActivity;
import com.belsalin.lanshui.ui.widget.SpinnerButton;
import com.belsalin.lanshui.ui.widget.button.FlatButton;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.DialogCgsYongChe;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.http.JsonHelper;
import com.belsalin.lanshui.utils.other.DeviceUtil;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.ui.LogUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.ToastUtils;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Implements OnRefreshListener so that a pull on swipeToLoadLayout, or a programmatic
 * setRefreshing(true), comes back through onRefresh and reloads the order.
 */
public class OrderDetailActivity extends BaseActivity implements OnRefreshListener {

    private static final int DIALOG = 1;

    @ViewInject(R.id.qita)
    private TextView qitaTv;
    @ViewInject(R.id.huifu)
    private TextView huifuTv;
    @ViewInject(R.id.zwsAndren)
    private TextView zwsAndrenTv;
    @ViewInject(R.id.time)
    private TextView timeTv;
    @ViewInject(R.id.order_no)
    private TextView orderNoTv;
    @ViewInject(R.id.startCity)
    private TextView startCityTv;
    @ViewInject(R.id.endCity)
    private TextView endCityTv;
    @ViewInject(R.id.xingcheng)
    private TextView xingchengTv;
    @ViewInject(R.id.cheNumber)
    private TextView cheNumberTv;


    @ViewInject(R.id.lxrName)
    private TextView lxrNameTv;
    @ViewInject(R.id.lxPhone)
    private TextView lxPhoneTv;
    @ViewInject(R.id.lxsName)
    private TextView lxsNameTv;
    @ViewInject(R.id.lxsStatus)
    private TextView lxsStatusTv;
    @ViewInject(R.id.sjName)
    private TextView sjNameTv;
    @ViewInject(R.id.sjStatus)
    private TextView sjStatusTv;
    @ViewInject(R.id.wofangPrice)
    private TextView wofangPriceTv;
    @ViewInject(R.id.duifangPrice)
    private TextView duifangPriceTv;
    @ViewInject(R.id.dyName)
    private TextView dyNameTv;
    @ViewInject(R.id.dyPhone)
    private TextView dyPhoneTv;
    @ViewInject(R.id.ckRenshu)
    private TextView ckRenshuTv;
    @ViewInject(R.id.dyWeizhi)
    private ImageView dyWeizhiIv;
    @ViewInject(R.id.sjWeizhi)
    private ImageView sjWeizhiIv;
    @ViewInject(R.id.sjLiuyan)
    private ImageView sjLiuyanIv;
    @ViewInject(R.id.sjSetting)
    private ImageView sjSetting;

    @ViewInject(R.id.updateBaojia)
    private FlatButton updateBaojia;
    @ViewInject(R.id.titlt)
    private TextView titltTv;


    @ViewInject(R.id.cgsStatus)
    private SpinnerButton cgsStatusSb;
    @ViewInject(R.id.huifuRoot)
    private LinearLayout huifuRoot;
    @ViewInject(R.id.switchRoot)
    private SwipeToLoadLayout swipeToLoadLayout;
    @ViewInject(R.id.lxsRoot)
    private RelativeLayout lxsRoot;
    @ViewInject(R.id.dyInfoLL)
    private LinearLayout dyInfoLL;
    @ViewInject(R.id.ckInfoLL)
    private LinearLayout ckInfoLL;
    @ViewInject(R.id.sijiInfoLL)
    private LinearLayout sijiInfoLL;

    @ViewInject(R.id.formal_order)
    private Button formalorder;

    @ViewInject(R.id.top_bar_right_tv)
    private FlatButton top_bar_right_tv;

    /**
     * Order id. It is read from the "id" extra and replaced by detailData.getIDD() after each
     * successful load. The update requests, the map screen and the car/driver sub-lists send this
     * value, not detailData's.
     */
    private String id;

    /**
     * Null until the first successful load. It is then replaced on each reload and patched in
     * place by the update callbacks. Handlers that read it before a load finishes must check for
     * null.
     */
    public OrderDetailData detailData;
    @ViewInject(R.id.sjPhoneLL)
    private ImageView sjPhoneLL;

    private EditText editText;

    boolean[] flags = {false, false, false};
    String[] items = null;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before jiexiIntent and initView. initView then has to run before
        // getServiceData, because the load hands swipeToLoadLayout to its callback and upDataUi
        // writes into the injected views.
        setContentView(R.layout.cgs_order_detail);
        jiexiIntent(getIntent());
        initView();
        getServiceData(true);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // startUI and startUIJpush use SINGLE_TOP, so a new start on top of an existing instance
        // arrives here instead of onCreate. The new id is parsed first, and setRefreshing(true)
        // then starts the reload through onRefresh.
        jiexiIntent(intent);
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void initView()
    {
        setBackArrows(findViewById(R.id.top_bar_left));
        // The right-hand label is created here but hidden straight away; upDataUi shows it only
        // for orders whose WebCompanyID is -1.
        setTop(null, R.mipmap.arrows_white_left, "订单详情", "修改", 0);
        top_bar_right_tv.setVisibility(View.GONE);
        swipeToLoadLayout.setOnRefreshListener(this);
    }

    /**
     * Starts the screen for an order id from an Activity and silently does nothing when the id is
     * null or empty. CLEAR_TOP with SINGLE_TOP reuses an existing instance and delivers the id to
     * onNewIntent rather than stacking a second copy.
     */
    public static void startUI(Activity ct, String idd)
    {

        LogUtils.e("OrderDetailActivity",idd+"");
        if (!TextUtils.isEmpty(idd))
        {
            Intent it = new Intent(ct, OrderDetailActivity.class);
            it.putExtra("id", idd);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ct.startActivity(it);
        }
    }

    /**
     * Same launch as startUI but accepts any Context, which is why NEW_TASK matters: starting an
     * activity from a non-Activity context requires it. An empty id shows an "invalid order" toast
     * instead of opening anything.
     */
    public static void startUIJpush(Context ct, String id)
    {
        LogUtils.e("OrderDetailActivity",id+"");
        if (TextUtils.isEmpty(id))
            ToastUtils.showShort(ct,"无效的订单");
        else
        {
            Intent it = new Intent(ct, OrderDetailActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            it.putExtra("id", id);
            ct.startActivity(it);
        }
    }

    /**
     * Reads the order id into the id field. A null intent falls back to the one that started the
     * activity. An empty id shows an error toast and finishes the activity.
     */
    public void jiexiIntent(Intent intent)
    {
        if (intent == null)
            intent = getIntent();
        id = intent.getStringExtra("id");
        if (TextUtils.isEmpty(id))
        {
            ToastUtils.showShort(OrderDetailActivity.this, "订单信息有误");
            finish();
        }
    }

    /**
     * Pull-to-refresh reloads the full order and re-renders every view.
     */
    @Override
    public void onRefresh()
    {
        getServiceData(true);
    }

    /**
     * The retry view shown by getServiceData on failure reruns the same load.
     */
    @Override
    public void onRetry(MODE type, ContextData data)
    {
        getServiceData(true);
    }

    /**
     * Opens AddOrderActivity with the order's editable data. onActivityResult reloads when both
     * codes equal AddOrderActivity.REQUEST_CODE.
     */
    @Event(R.id.top_bar_right_tv)
    private void rightOnclick(View view)
    {
        if (detailData != null)
            AddOrderActivity.startUI(OrderDetailActivity.this,detailData.getAddOrderData());
    }

    /**
     * 转为正式订单
     * @param view
     */
    @Event(R.id.formal_order)
    private void formalorder(View view){

        // Conversion needs the permission checked with code "<0101>" for SELECT, plus a stored
        // inner tel and inner number. A missing permission and missing settings give the same
        // toast asking the user to finish inner configuration first.
        if (!PowerManager.getInstance().hasCurStepPower("<0101>", PowerManager.ActionType.SELECT)) {
            Toast.makeText(this,"请先进行内部配置",Toast.LENGTH_SHORT).show();
        }else {
            if (TextUtils.isEmpty(InnerConstant.getInnerTel(this)) || TextUtils.isEmpty(InnerConstant.getInnerNum(OrderDetailActivity.this))) {
                Toast.makeText(this,"请先进行内部配置",Toast.LENGTH_SHORT).show();

            } else {
                // A yes/no confirmation; only the positive button continues to ConversionOrder and
                // the type picker.
                new AlertDialog.Builder(this)
                        .setTitle("转为正式订单")
                        .setMessage("您确认要将此订单转为正式订单吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ConversionOrder();
                                Log.d("kd", "确定");
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("kd", "取消");
                    }
                })
                        .show();
            }
        }
    }


    /**
     * Order type label chosen in ConversionOrder, later written as the SYS value. It is only
     * assigned in the choice listener, so after one selection it keeps that value for any later
     * dialog.
     */
    String ordertype = null;

    private void ConversionOrder(){
        // The four type labels (tourism, shuttle bus, factory charter, rental) are stored exactly
        // as shown, so the saved text is the Chinese label itself.
        final String[] arrayOrder = {"旅游","班车","厂包","租赁"};
        // Checked index -1 starts with nothing selected. The positive button gets a null listener
        // so that its click can be replaced after show().
        AlertDialog alterDiaglog = new AlertDialog.Builder(this)
                .setTitle("请选择订单类型")
                .setPositiveButton("确认", null)
                .setSingleChoiceItems(arrayOrder,-1,new DialogInterface.OnClickListener() { // 第二个参数是被选择项的索引
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // 选择后保存
                        ordertype=arrayOrder[which];
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("dialog2","取消");
                        Toast.makeText(OrderDetailActivity.this,"已取消",Toast.LENGTH_SHORT).show();
                    }
                })
                .create();
        // getButton returns null until the dialog is shown, so the positive-button override below
        // must come after show(). Replacing the button's View listener also stops the automatic
        // dismiss.
        alterDiaglog.show();

        // 未选择类型时不关闭对话框
        alterDiaglog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continues only when a label has been picked. ConversionOrder2 is started before
                // the dialog is dismissed; otherwise the dialog stays open with a toast.
                if (ordertype!=null && !ordertype.equals("")) {
                    ConversionOrder2();
                    alterDiaglog.dismiss();
                }else{
                    Toast.makeText(OrderDetailActivity.this,"请选择一个订单类型",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Finds the using-unit name for the converted order. With WebCompanyID -1 the order's
     * travcompname is used directly. Otherwise the unit is looked up through two requests: this
     * one sends a select to InnerServer/DESEncryptHandlerNew, and ConversionOrder3 executes the
     * statement that comes back.
     */
    private void ConversionOrder2(){
        if (!"null".equals(String.valueOf(detailData.getWebCompanyID())) || detailData.getWebCompanyID()!=0){

            if (detailData.getWebCompanyID()==-1) {
                addInnerOrder(detailData.getTravcompname());
            }else{

                // Selects unit name and person name from zlgl_ycdw_ry for rows whose travel-agency
                // column equals the order's WebCompanyID. The id is placed inside quotes in the
                // statement text.
                String sql3="select 单位名称,姓名 from zlgl_ycdw_ry where 旅行社ID='" + detailData.getWebCompanyID() + "'";
                // Every inner-server request carries the stored cnum, tel and pwd values from
                // InnerConstant, next to the payload parameter.
                HttpRequestParams params = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
                params.addBodyParameter("cnum", InnerConstant.getInnerNum(OrderDetailActivity.this));
                params.addBodyParameter("tel", InnerConstant.getInnerTel(OrderDetailActivity.this));
                params.addBodyParameter("sql", sql3);
                params.addBodyParameter("pwd", InnerConstant.getInnerPwd(OrderDetailActivity.this));

                HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(OrderDetailActivity.this) {
                    @Override
                    public void onSuccess(SimpleJsonData result) {
                        super.onSuccess(result);
                        // Only the first SqlSecret's sql string is used. An empty list ends the
                        // conversion without any message.
                        List<SqlSecret> mList = result.getData(SqlSecret.class);
                        if (mList.isEmpty()) {
                            return;
                        }
                        String  sql=mList.iterator().next().getSql();
                        ConversionOrder3(sql);
                    }
                };
                addCancelable(x.http().post(params, callBack));
            }
        }

    }

    /**
     * Composes four insert statements from detailData, ordertype and the inner user settings, all
     * keyed by the order's IDD: a row in cdzl_bj, a bill in Local_BusinessBill, and blank car and
     * driver rows in Local_BillCarNew and Local_BillDriverNew. companyname fills the using-unit
     * columns, and dates come from the order's start and end times.
     */
    private void addInnerOrder(String companyname){
        List<String> sqlList=new ArrayList<>();
        String     order = "insert into cdzl_bj(修改日期,SYS,IDD,S_P,订单号,用车性质,订车状态,用车日期,返车日期,租用天数,额外费用支付方式,用车单位,联系人,联系方式,司机电话,司机,上车地点,下车地点,适用车型,付款方式,实际行程,收入合计,支出合计,乘客,乘客联系电话,盈余,备注,其他要求,车牌号,车辆类型,团队行程100,预收现金,用车时间,用车时间1,返车时间,返车时间1,团队行程,操作人员,车主支出,费用支出,所属车队,所属公司,业务员,租赁方式)" +
                "values (GETDATE(),'" + ordertype + "','" + detailData.getIDD() + "','0'," +
                "'" + detailData.getPlatformBillNumber() + "'," +
                "'','未确定'," +
                "'" + detailData.getUseCarStartTime() + "'," +
                "'" + detailData.getUseCarEndTime() + "'," +
                "'" + detailData.getDayNumber() + "'," +//租用天数
                "''," +//额外费用支付方式
                "'" + companyname + "'," +//用车单位
                "'" + detailData.getRealName() + "'," +//联系人
                "'" + detailData.getTelphone() + "'," +
                "''," +//司机电话
                "''," +//司机
                "'" + detailData.getGetOnPlace() + "'," +//上车地点
                "'" + detailData.getGetOffPlace() + "'," +//下车地点
                "''," +//适用车型
                "''," +//付款方式
                "''," +//实际行程
                "'0.0'," +//收入合计
                "'0.0'," +//支出合计
                "''," +//乘客
                "''," +//乘客联系电话
                "'0.0'," +//盈余
                "''," +//备注
                "''," +//其他要求
                "''," +//车牌号
                "''," +//车辆类型
                "'99'," +//团队行程100
                "'0.0'," +//预收现金
                "'00:00:00'," +//用车时间
                "'00:00:00'," +//用车时间1
                "'00:00:00'," +//返车时间
                "'00:00:00'," +//返车时间1
                "'" + detailData.getRouteTitle() + "',"+
                "'" + InnerConstant.getInnerUserRealName(OrderDetailActivity.this) + "'," +
                "'0.0'," +//车主支出
                "'0.0'," +//费用支出
                "'" + InnerConstant.getInnerUserCheDui(OrderDetailActivity.this) + "'," +//所属车队
                "'" + InnerConstant.getInnerUserDep(OrderDetailActivity.this) + "'," +//所属公司
                "''," +//业务员
                "''"+//租赁方式
                ")";
        sqlList.add(order);

        String     order2 = "insert into Local_BusinessBill (IDD, SYS, WebCompanyID, WebUserName, BillNumber, CarCompanyID, CarCompanyName, Contactperson," +
                "Wayofcontact, CarNumber, DriverName, DriverTelphone, MakeBillDate, UseCarStartDate, UseCarStartTime, UseCarEndDate, UseCarEndTime, DayNumber," +
                "AdultNumber, ChildrenNumber, BabyNumber, StratProvince, StartCity, StartCounty, EndProvince, EndCity, EndCounty, WayCity, Route, Route200," +
                "Seating1, Seating2, OtherRequire, HopePrice, QuotePrice, Actualprice, SendStatus, ReceiveStatus, SeeStatus, BillingStatus, TourCopTrueStatus," +
                "CarCopTrueStatus, TravelAgencyStatus, SupplyCompanyStatus, Modeofpayment, PrepaidAmount, PaidAmount, UnpaidAmount, hasbeenreceivedAmount, NochargeAmount," +
                "UpdateTime, GrouID, Remark, BackUp1, BackUp2, BackUp3, BackUp4, BackUp5, GetOnPlace, GetOffPlace, UserCompanyName, UserName, UserTel, BillingStatusLock," +
                "OrderStatus,PlatformBillNumber,seatRequire,peopleRequire,replyContent,replyContrant,replyTel,carcompEdit,carcompAction,Routetitle,userNamestr,Guider,Guider_tel," +
                "AgencyName,AgencyTel,sfsc,carbesure) " +
                "values ('" + detailData.getIDD() + "','" + ordertype + "','" +
                detailData.getWebCompanyID() + "','-1','" +//WebCompanyID WebUserName
                detailData.getPlatformBillNumber() + "','" + detailData.getCarCompanyID() + "','" + InnerConstant.getInnerUserDep(OrderDetailActivity.this) + "','',''," +
                "'','','',GETDATE(),'" + detailData.getUseCarStartTime() + "','" + detailData.getUseCarStartTime() + "','"
                + detailData.getUseCarEndTime() + "','" + detailData.getUseCarEndTime() + "','1','','','','','','','','','','','" +
                detailData.getRouteTitle() + "','"+detailData.getRouteTitle()+"'," +
                "'','','','','','','','','','','','','','','','','','','','','','','','新增','','','','','','','" + companyname + "','','','未确定','','','','','','" + InnerConstant.getInnerUserRealName(OrderDetailActivity.this) + "','','',''," +
                "'"+detailData.getRouteTitle()+"','','','','','','0','未确定')";
        sqlList.add(order2);

        String     order3 = "insert into Local_BillCarNew (BillIDD,Carid,CarName,UpdateTime,SFSC) values ('" + detailData.getIDD() + "','','',GETDATE(),'')";
        sqlList.add(order3);

        String order4 = "insert into Local_BillDriverNew (BillIDD,DriverID,DriverName,CarName,DriverPrice,DriverPricePaid," +
                "dTradeDate,SetPaid,UpdateTime,SFSC,dSeeStatus,dTradeStatus,IsCancel,ModifyState,extraInfo) " +
                "values ('" + detailData.getIDD() + "','','','','','','" +
                detailData.getUseCarStartTime() +
                "','0',getdate(),'','','-1','','','')";
        sqlList.add(order4);
    }

    /**
     * Partner car companies filled by getUseCarCompany; each successful response replaces the
     * whole list.
     */
    private List<GetUseCarCompany> getUseCarList=new ArrayList<>();

    /**
     * Requests the user's partner list with act "getl" and the logged-in tel/pwd. After the list
     * is replaced, addUseCarCompany is called only when the list comes back empty.
     */
    private void getUseCarCompany() {
        HttpRequestParams params = new HttpRequestParams("CarCompany/LxsPtners");
        params.addBodyParameter("tel", userData.getTel());
        params.addBodyParameter("pwd", userData.getPwd());
        params.addBodyParameter("act", "getl");

        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(OrderDetailActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                getUseCarList.clear();
                getUseCarList.addAll(result.getData(GetUseCarCompany.class));
                if (getUseCarList.size()==0){
                    addUseCarCompany();
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    private void addUseCarCompany(){

    }

    /**
     * Sends the statement returned by ConversionOrder2 as the "excute" parameter to
     * InnerServer/InnerDbHelperNew. Unlike the other callbacks here, any code >= 0 counts as
     * success; a negative code is only logged.
     */
    private void ConversionOrder3(String order){
        HttpRequestParams params=new HttpRequestParams("InnerServer/InnerDbHelperNew");
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(OrderDetailActivity.this));
        params.addBodyParameter("tel", InnerConstant.getInnerTel(OrderDetailActivity.this));
        params.addBodyParameter("excute", order);
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(OrderDetailActivity.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(OrderDetailActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() >= 0) {
                    Log.d("1","成功");
                    List<NeiBuYcfPersonData> persons = result.getData(NeiBuYcfPersonData.class);
                    // The isEmpty test comes first so get(0) is never called on an empty list. A
                    // first row with a null or empty person name counts as no match and goes to
                    // noMatchTravelService; otherwise its unit name becomes the using unit passed
                    // to addInnerOrder.
                    if (!persons.isEmpty() && persons.get(0).get姓名() != null && !persons.get(0).get姓名().equals("")) {
                        addInnerOrder(persons.get(0).get单位名称());
                    } else{
                        noMatchTravelService();
                    }
                } else{
                    Log.d("2","失败");
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    private void noMatchTravelService() {
    }

    /**
     * Opens the message screen in driver mode for this order's IDD and driver id; nothing happens
     * before the order has loaded.
     */
    @Event(R.id.liuyanOrder)
    private void liuyanOnclick(View view)
    {
        if (detailData != null)
            LiuYanActivity.startUI(this, detailData.getIDD(), UserMode.SIJI, detailData.getDriverID());
    }


    /**
     * One handler serves three call buttons: the driver block dials sTel, the contact block dials
     * the order telephone, and the remaining id (guide) dials the guide's telephone.
     */
    @Event({R.id.sjPhoneLL, R.id.phoneLL, R.id.dyPhoneLL})
    private void phoneOnclick(View view)
    {
        if (detailData != null)
        {
            if (view.getId() == R.id.sjPhoneLL)
                DeviceUtil.callPhone(OrderDetailActivity.this, detailData.getsTel());
            else
                DeviceUtil.callPhone(OrderDetailActivity.this,
                        view.getId() == R.id.phoneLL ? detailData.getTelphone() : detailData.getGuiderTelphone());
        }
    }

    /**
     * The trailing else belongs to the outer if: the passenger block opens the passenger list only
     * when getCgsSee() is ON and otherwise shows the no-permission hint, while the guide block
     * always opens the guide list. detailData is read without a null check.
     */
    @Event({R.id.dyInfoLL, R.id.ckInfoLL})
    private void moreOnClick(View view)
    {
        if (view.getId() == R.id.ckInfoLL)
            if (detailData.getCgsSee() == SeeStatus.ON)
                UserInfoListActivity.startUI(OrderDetailActivity.this,
                        UserMode.CHENGK, detailData.getIDD());
            else
            {
                BaseDialog dialog = new BaseDialog(OrderDetailActivity.this, BaseDialog.MODE.HINT);
                dialog.setContent(getString(R.string.see_no_msg));
                dialog.show();
            }
        else
            UserInfoListActivity.startUI(OrderDetailActivity.this,
                    UserMode.DAOYOU, detailData.getIDD());
    }

    /**
     * Uses the id field rather than detailData, so it works before the first load finishes. The
     * car block passes mode 2 and the driver block mode 1; a matching result code in
     * onActivityResult triggers a reload.
     */
    @Event({R.id.clInfoLL, R.id.sijiInfoLL})
    private void clMoreOnClick(View view)
    {
        if (view.getId() == R.id.clInfoLL)
            OrderClAndSijiActivity.startUI(OrderDetailActivity.this, id, 2);
        else if (view.getId() == R.id.sijiInfoLL)
            OrderClAndSijiActivity.startUI(OrderDetailActivity.this, id, 1);
    }

    @Event(R.id.sjSetting)
    private void sjSettingOnClick(View view)
    {
        if (detailData != null)
        {
            // The switch starts from the current isShowUser value. Only callback number 2 sends
            // updataYongche, carrying the switch state at that moment.
            final DialogCgsYongChe dialog = new DialogCgsYongChe(OrderDetailActivity.this);
            dialog.setSwitch(detailData.isShowUser());
            dialog.setClickCallback(new DialogCgsYongChe.OnClickCallback()
            {
                @Override
                public void onClick(int number, boolean isSelect)
                {
                    if (number == 2)
                        updataYongche(isSelect);
                }
            });
            dialog.show();
        }
    }

    @Event(R.id.updateBaojia)
    private void updateBaojiaOnclick(View view)
    {
        // Input type 2 is InputType.TYPE_CLASS_NUMBER, so only digits can be typed. The field
        // starts with the current quote as an integer and is capped at Global.MONEY_MAX_LENGHT
        // characters.
        BaseDialog dialog = new BaseDialog(OrderDetailActivity.this, BaseDialog.MODE.EDITTEXT);
        dialog.setTitleMain("修改报价");
        dialog.setContentInputType(2);
        dialog.setContent(String.valueOf(detailData.getQuotePriceInt()));
        dialog.setMaxLength(Global.MONEY_MAX_LENGHT);
        dialog.setOnClickCallback(new OnClickCallback()
        {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content)
            {
                // Callback number 2 is the confirm path. An empty entry shows a snackbar and sends
                // nothing; any other text goes to updataPrice as typed.
                if ((int) number == 2)
                {
                    if (StringUtils.isEmpty(content.toString()))
                        SnackbarUtil.showLong(OrderDetailActivity.this, "请填写价格", 3).show();
                    else
                        updataPrice(content.toString());
                }
            }
        });
        dialog.show();
    }

    @Event(R.id.dyWeizhi)
    private void dyWeizhiOnClick(View view)
    {
        // The guide's map opens only when the guide's GPS is ON and PayState.isSeeWeizhi accepts
        // the guide's trade status. A refused status is named in a snackbar. GPS not ON, or no
        // data yet, shows the GPS hint dialog instead.
        if (detailData != null && detailData.getGuider_LclOpen() == GpsStatus.ON)
        {
            if (!PayState.isSeeWeizhi(detailData.getgTradeStatus()))
                SnackbarUtil.showLong(OrderDetailActivity.this, "导游" + detailData.getgTradeStatus().getValuse() + "，不可查看位置", 3).show();
            else
                MapActivity.startUI(OrderDetailActivity.this, id);
        } else
        {
            BaseDialog dialog = new BaseDialog(OrderDetailActivity.this, BaseDialog.MODE.HINT);
            dialog.setContent("导游" + getResources().getString(R.string.gps_no_msg));
            dialog.show();
        }
    }

    @Event(R.id.sjWeizhi)
    private void sjWeizhiOnClick(View view)
    {
        // Same gate as the guide map, using the driver's GPS flag and dTradeStatus.
        if (detailData != null && detailData.getSiji_LclOpen() == GpsStatus.ON)
        {
            if (!PayState.isSeeWeizhi(detailData.getdTradeStatus()))
                SnackbarUtil.showLong(OrderDetailActivity.this, "司机" + detailData.getdTradeStatus().getValuse() + "，不可查看位置", 3).show();
            else
                MapActivity.startUI(OrderDetailActivity.this, id);
        } else
        {
            BaseDialog dialog = new BaseDialog(OrderDetailActivity.this, BaseDialog.MODE.HINT);
            dialog.setContent("司机" + getResources().getString(R.string.gps_no_msg));
            dialog.show();
        }
    }

    @Event(R.id.ckWeizhi)
    private void ckWeizhiOnClick(View view)
    {
        // The passenger map is allowed only when getCgsSee() is ON; otherwise the same
        // no-permission hint as the passenger list is shown. Nothing happens before the first
        // load.
        if (detailData != null)
            if (detailData.getCgsSee() == SeeStatus.ON)
                MapActivity.startUI(OrderDetailActivity.this, id);
            else
            {
                BaseDialog dialog = new BaseDialog(OrderDetailActivity.this, BaseDialog.MODE.HINT);
                dialog.setContent(getString(R.string.see_no_msg));
                dialog.show();
            }
    }

    @Event(R.id.clWeizhi)
    private void clWeizhiOnClick(View view)
    {
        // The car location button only ever shows a "not yet available" notice.
        BaseDialog dialog = new BaseDialog(OrderDetailActivity.this, BaseDialog.MODE.HINT);
        dialog.setContent("功能暂未开放");
        dialog.show();
    }


    @Event(R.id.huifuRoot)
    private void huifuOnClick(View view)
    {
        // Reply editing is handed to OrderDetailData.updataHuifu. The public updataHuifu(String)
        // below is the entry that stores a new reply and refreshes huifuTv.
        if (detailData != null)
            detailData.updataHuifu(OrderDetailActivity.this);
    }

    @Event(R.id.top_bar_right_tv)
    private void updataOrderOnClick(View view)
    {
        if (detailData != null)
            AddOrderActivity.startUI(OrderDetailActivity.this, detailData.getAddOrderData());
    }

    /**
     * 修改报价   修改价格
     *
     * @param price
     */
    private void updataPrice(String price)
    {
        // Price, status and visibility updates all go to carcompany/CarCompUpdateOrderPriceStatu
        // and are told apart by stype: 1 here, 2 for status, 6 for visibility. zid is the
        // logged-in user's id.
        HttpRequestParams params = new HttpRequestParams("carcompany/CarCompUpdateOrderPriceStatu");
        params.addBodyParameter("idd", id);
        params.addBodyParameter("zid", userData.getId());
        params.addBodyParameter("price", price);
        params.addBodyParameter("stype", 1);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(OrderDetailActivity.this, "修改中...") {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                showMessageNoFinish(result);
                // On code 0 the quote echoed back as QuotePrice is stored, and wofangPriceTv is
                // rebuilt from it without a full reload.
                if (result.getCode() == 0) {
                    int NewData = JsonHelper.getInt(result.getJsonObject(), "QuotePrice");
                    detailData.setQuotePrice(NewData);
                    wofangPriceTv.setText(detailData.getWofangPrice(OrderDetailActivity.this));
                }
            }
        };
        x.http().post(params, callBack);
    }

    /**
     * 修改订单状态
     *
     * @param status
     */
    private void updataStatus(String status)
    {
        HttpRequestParams params = new HttpRequestParams("carcompany/CarCompUpdateOrderPriceStatu");
        params.addBodyParameter("idd", id);
        params.addBodyParameter("zid", userData.getId());
        params.addBodyParameter("statu", status);
        // stype 2 carries the key picked in cgsStatusOnclick as "statu". On code 0 the carBesure
        // value returned by the server, not the picked key, is stored and shown on the status
        // button.
        params.addBodyParameter("stype", 2);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(OrderDetailActivity.this, "修改中...") {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                showMessageNoFinish(result);
                if (result.getCode() == 0) {
                    int NewData = JsonHelper.getInt(result.getJsonObject(), "carBesure");
                    detailData.setCarBesure(NewData);
                    cgsStatusSb.setText(detailData.getCarBesure().getValuse());
                }
            }
        };
        x.http().post(params, callBack);
    }

    /**
     * 修改个人用车是否可见
     *
     * @param isKejian
     */
    private void updataYongche(boolean isKejian)
    {
        HttpRequestParams params = new HttpRequestParams("carcompany/CarCompUpdateOrderPriceStatu");
        params.addBodyParameter("idd", id);
        params.addBodyParameter("zid", userData.getId());
        // The boolean is sent as 1 or 0 with stype 6. On code 0 only detailData is updated, so the
        // next settings dialog opens with the new switch state.
        params.addBodyParameter("showuser", isKejian ? 1 : 0);
        params.addBodyParameter("stype", 6);
        HttpCallBack<DifficultJsonData> callBack = new HttpCallBack<DifficultJsonData>(OrderDetailActivity.this, "修改中...") {
            @Override
            public void onSuccess(DifficultJsonData result) {
                super.onSuccess(result);
                showMessageNoFinish(result);
                if (result.getCode() == 0) {
                    detailData.setShowUser(isKejian ? 1 : 0);
                }
            }
        };
        x.http().post(params, callBack);
    }


    /**
     * Stores a new reply text on the loaded order and shows it. It requires detailData to be
     * non-null.
     */
    public void updataHuifu(String hui)
    {
        detailData.setReplyContent(hui);
        huifuTv.setText(detailData.getReplyContent());
    }

    @Event(R.id.cgsStatus)
    private void cgsStatusOnclick(View view)
    {
        BaseDialog dialog = new BaseDialog(OrderDetailActivity.this, BaseDialog.MODE.SELECT);
        dialog.setTitleMain("修改车公司状态");
        // The selectable states come from CgsOrderState.getList for the current status. Any index
        // >= 0 is a real choice, and its KeyAndValus key is sent as a string.
        ArrayList<KeyAndValus> arrayList = CgsOrderState.getList(detailData.getCarBesure());
        dialog.setSelectData(arrayList);
        dialog.setOnClickCallback(new OnClickCallback()
        {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content)
            {
                if ((int) number >= 0)
                {
                    KeyAndValus keyAndValus = (KeyAndValus) content;
                    updataStatus(String.valueOf(keyAndValus.getKey()));
                }
            }
        });
        dialog.show();
    }

    /**
     * Posts the IDD and, on code 0 with a non-null object, replaces detailData, adopts its IDD as
     * id, and re-renders. A non-zero code or null data shows the retry view with the load-failure
     * text. When isFirst is true the callback is also given swipeToLoadLayout; every caller here
     * passes true.
     */
    private void getServiceData(final boolean isFirst)
    {
        HttpRequestParams params = new HttpRequestParams("CarCompany/CarCompOrders");
        params.addBodyParameter("IDD", id);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(OrderDetailActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() == 0) {
                    if (isFirst) ;
                    detailData = result.getDataOne(OrderDetailData.class);
                    if (detailData != null) {
                        id = detailData.getIDD();
                        upDataUi();
                    } else {
                        loadingAndRetryManager.showRetry(new ContextData(0,
                                getString(R.string.loadd_failure)));
                    }
                } else {
                    loadingAndRetryManager.showRetry(new ContextData(0,
                            getString(R.string.loadd_failure)));
                }
            }
        }.setSwipeToLoadLayout(isFirst ? swipeToLoadLayout : null).setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params, callBack));
    }


    private void upDataUi()
    {
        // Every view is rewritten on each load, so a reload fully replaces what an earlier order
        // showed.
        titltTv.setText(detailData.getRouteTitle());
        lxsNameTv.setText(detailData.getTravcompname());
        lxsStatusTv.setText(detailData.getTourCopTrueStatus().getValuse());

        formalorder.setVisibility(View.GONE);

        lxPhoneTv.setText(detailData.getTelphone());
        wofangPriceTv.setText(detailData.getWofangPrice(OrderDetailActivity.this));
        duifangPriceTv.setText(detailData.getDuifangPrice(OrderDetailActivity.this));

        // The price texts set above are overridden here. When the travel agency status is YES,
        // WebCompanyID is not -1 and the car-company status is YES, the confirmed price is shown
        // and the counter-party price is hidden. For example, agency YES, id 12 and car YES gives
        // the confirmed price; with car status NO both quotes are shown.
        if (detailData.getTourCopTrueStatus() == LxsOrderState.YES && detailData.getWebCompanyID() != -1 && detailData.getCarBesure() == CgsOrderState.YES) {
            wofangPriceTv.setText(detailData.getQuerenPrice(OrderDetailActivity.this));
            duifangPriceTv.setVisibility(View.GONE);
        } else {
            wofangPriceTv.setText(detailData.getWofangPrice(OrderDetailActivity.this));
            duifangPriceTv.setText(detailData.getDuifangPrice(OrderDetailActivity.this));
            duifangPriceTv.setVisibility(View.VISIBLE);
        }


        timeTv.setText("用车时间 " + detailData.getUseCarStartTime() + "至" + detailData.getUseCarEndTime());
        // Only a null BillNumber falls back to the platform bill number; an empty BillNumber is
        // still shown after the label.
        if (detailData.getBillNumber() != null)
            orderNoTv.setText("团号 " + detailData.getBillNumber());
        else
            orderNoTv.setText("团号 " + detailData.getPlatformBillNumber());
        zwsAndrenTv.setText("座位数 " + detailData.getSeatRequire() + "人数 " + detailData.getPeopleRequire());
        startCityTv.setText("约定上车点 " + detailData.getGetOnPlace());
        endCityTv.setText("约定下车点 " + detailData.getGetOffPlace());


        // A GuiderID of zero or less means no guide, so the block is hidden. Otherwise the
        // location icon is tinted red for GPS OFF and the main colour for ON, and any other status
        // leaves the tint unchanged.
        if (detailData.getGuiderID() <= 0)
        {
            dyInfoLL.setVisibility(View.GONE);
        } else
        {
            dyInfoLL.setVisibility(View.VISIBLE);
            dyNameTv.setText(detailData.getGuiderName());
            dyPhoneTv.setText(detailData.getGuiderTelphone());

            if (detailData.getGuider_LclOpen() == GpsStatus.OFF)
                dyWeizhiIv.setColorFilter(getResources().getColor(R.color.red));
            else if (detailData.getGuider_LclOpen() == GpsStatus.ON)
                dyWeizhiIv.setColorFilter(getResources().getColor(R.color.main_color));
        }

        // The passenger block appears only with at least one passenger and shows GPS-enabled over
        // total, for example "3 / 10".
        if (detailData.getALLCust() <= 0)
        {
            ckInfoLL.setVisibility(View.GONE);
        } else
        {
            ckInfoLL.setVisibility(View.VISIBLE);
            ckRenshuTv.setText(detailData.getCustGpsDaKai() + " / " + detailData.getALLCust());
        }

        cheNumberTv.setText(detailData.getChePai5());

        sjNameTv.setText(detailData.getsName());
        sjStatusTv.setText(detailData.getdTradeStatus().getValuse());
        // A DriverID above zero means a driver is assigned: the name is black and the phone,
        // location, message and settings icons are shown. Otherwise the name turns the main colour
        // and all four icons are hidden.
        if (detailData.getDriverID() > 0)
        {
            sjNameTv.setTextColor(getResources().getColor(R.color.black));

            if (detailData.getSiji_LclOpen() == GpsStatus.OFF)
                sjWeizhiIv.setColorFilter(getResources().getColor(R.color.red));
            else if (detailData.getSiji_LclOpen() == GpsStatus.ON)
                sjWeizhiIv.setColorFilter(getResources().getColor(R.color.main_color));

            liuyanStatus();
            sjPhoneLL.setVisibility(View.VISIBLE);
            sjWeizhiIv.setVisibility(View.VISIBLE);
            sjLiuyanIv.setVisibility(View.VISIBLE);
            sjSetting.setVisibility(View.VISIBLE);
        } else
        {
            sjNameTv.setTextColor(getResources().getColor(R.color.main_color));
            sjPhoneLL.setVisibility(View.GONE);
            sjWeizhiIv.setVisibility(View.GONE);
            sjLiuyanIv.setVisibility(View.GONE);
            sjSetting.setVisibility(View.GONE);
        }

        xingchengTv.setText(detailData.getRoute());

        cgsStatusSb.setText(detailData.getCarBesure().getValuse());

        qitaTv.setText(detailData.getOtherRequire());
        huifuTv.setText(detailData.getReplyContent());

        // Orders with WebCompanyID -1 hide the own price, quote editing, status button, reply row
        // and travel-agency block, and show the top-bar edit button. The contact line then shows
        // travcompname. This runs last, so it decides the final visibility of wofangPriceTv.
        if (detailData.getWebCompanyID() == -1)
        {
            wofangPriceTv.setVisibility(View.GONE);
            updateBaojia.setVisibility(View.GONE);
            top_bar_right_tv.setVisibility(View.VISIBLE);
            cgsStatusSb.setVisibility(View.GONE);
            huifuRoot.setVisibility(View.GONE);
            lxsRoot.setVisibility(View.GONE);
            lxrNameTv.setText(detailData.getTravcompname());
        } else
        {
            wofangPriceTv.setVisibility(View.VISIBLE);
            updateBaojia.setVisibility(View.VISIBLE);
            top_bar_right_tv.setVisibility(View.GONE);
            cgsStatusSb.setVisibility(View.VISIBLE);
            huifuRoot.setVisibility(View.VISIBLE);
            lxsRoot.setVisibility(View.VISIBLE);
            lxrNameTv.setText("联系人 " + detailData.getRealName());
        }
    }

    /**
     * The message icon turns red when getSijiNum() is true and uses the main colour otherwise. The
     * location icon is tinted again, red only when the driver's GPS is OFF.
     */
    private void liuyanStatus()
    {
        UiUtils.setImageViewTint(sjLiuyanIv, detailData.getSijiNum() ? R.color.red : R.color.main_color);
        UiUtils.setImageViewTint(sjWeizhiIv, detailData.getSiji_LclOpen() != GpsStatus.OFF ? R.color.main_color : R.color.red);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload runs only when request code and result code both equal the child screen's
        // REQUEST_CODE. setRefreshing(true) starts it through onRefresh.
        if (requestCode == OrderClAndSijiActivity.REQUEST_CODE && resultCode == OrderClAndSijiActivity.REQUEST_CODE)
            swipeToLoadLayout.setRefreshing(true);
        else if (requestCode == AddOrderActivity.REQUEST_CODE && resultCode == AddOrderActivity.REQUEST_CODE)
            swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

}
