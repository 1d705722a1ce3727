/*
 * Shows and edits a list of car arrangements kept in the static carsDatas list, which other
 * classes can read along with the static totals. Depending on the action extra, it either reuses
 * rows already in that list or loads them in two requests: getServiceData posts getCarListSql and
 * receives an encoded query, and getCarsList posts that query and receives the rows. Added and
 * edited rows come back through onActivityResult from ArrangeCarAndDriverActivity. Deleted rows
 * that came from the server move into deletedCarsDatas. Every change ends with showCheck
 * recomputing the totals, and the "完成" button returns COMPLETE_CAR_ADD after stamping orderId on
 * every row.
 */
package com.belsalin.lanshui.ui.chegs.activity.neibu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.abslistview.CommonAdapter;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.application.base.SwipeListBaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.neibu.CarArrangeAllData;
import com.belsalin.lanshui.model.chegs.neibu.NeibuCarsData;
import com.belsalin.lanshui.model.chegs.neibu.SqlSecret;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.autoloadding.LoadState;
import com.belsalin.lanshui.ui.widget.autoloadding.OnLoaddingListener;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.DeviceUtil;
import com.belsalin.lanshui.utils.ui.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @ 安排车辆列表界面
 */
public class CarsAndDriverListActivity extends SwipeListBaseActivity implements OnRefreshListener,OnLoaddingListener{
    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;

    /**
     * Result codes exposed to callers; only COMPLETE_CAR_ADD is set by this class, in
     * rightOnclick.
     */
    public static final int COMPLETE_CAR_ADD = 9025;
    public static final int COMLETE_CAR_UPDATE = 9026;
    public static final int COMPLETE_CAR_DELETE = 9027;

    /**
     * Read from the intent in parserIntent (-1 if absent). It picks the top bar, whether rows show
     * a delete button, and whether rows are fetched from the server.
     */
    private int action;
    private int activityType;
    private String orderId = "";
    /**
     * Built in parserIntent only for action 21047 or 21048; for any other action it stays empty
     * and is still posted if getServiceData runs.
     */
    private String getCarListSql = "";
    //支出车主
    public static float czOutCome = 0;
    //支出返还
    public static float fyOutCome = 0;
    //收入
    public static float income = 0;
    //支出
    public static float outcome = 0;
    //预收
    public static float yushou = 0;
    //剩余
    public static float surplus = 0;

    /**
     * Static, so rows survive when this screen is closed and reopened. The adapter is built on
     * this same list object, so every change to it must be followed by
     * carAdapter.notifyDataSetChanged.
     */
    public static List<CarArrangeAllData> carsDatas = new ArrayList<>();
    /**
     * Collects rows that were EXIST when the user removed them, marked DELETE. Nothing in this
     * class clears it.
     */
    public static List<CarArrangeAllData> deletedCarsDatas = new ArrayList<>();

    //所有车辆的数据汇总
    private static List<NeibuCarsData> localCarsDatas = new ArrayList<>();

    /**
     * Encoded query taken from the first request's reply and sent as "excute" by getCarsList, so
     * getCarsList must run after getServiceData succeeds.
     */
    private String carsEncodeSql;

    @ViewInject(R.id.addCar)
    private FloatingActionButton addCar;

    @ViewInject(R.id.tv_total_income)
    private TextView mTvTotalIncome;//总收入

    @ViewInject(R.id.tv_total_outcome)
    private TextView mTvTotalOutcome;//总支出

    @ViewInject(R.id.tv_total_surplus)
    private TextView mTvTotalSurplus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgs_neibu_cars_driver_activity);
        parserIntent(getIntent());
        initView();


        // For 21046 and 21047, a non-empty static list means rows from an earlier visit are kept
        // instead of reloaded: load-more is set to NoData and showCheck fills the totals. For
        // 21046 with an empty list, nothing is fetched and only the empty view is shown.
        if(action == 21046){
            if(CarsAndDriverListActivity.carsDatas.size() != 0){
                swipeViewGroup.getListView().setState(LoadState.NoData);
                showCheck();
            }else{
                addTypeMethod();
            }
        } else if(action == 21047){
            if(CarsAndDriverListActivity.carsDatas.size() != 0){
                swipeViewGroup.getListView().setState(LoadState.NoData);
                showCheck();
            }else{
                getServiceData(true);
            }
        } else{
            getServiceData(true);
        }
    }

    /**
     * Shows the placeholder only and sends no request, so retrying from it does not load rows
     * here.
     */
    private void addTypeMethod() {
        if(CarsAndDriverListActivity.carsDatas.size() <= 0){
            loadingAndRetryManager.showEmpty(new ContextData("该订单暂时没有车辆",0,"点击重试"));
        }
    }

    /**
     * First step of loading. The reply's first SqlSecret supplies carsEncodeSql, and getCarsList
     * is then called with the same isFirst flag.
     */
    private void getServiceData(final boolean isFirst) {
        HttpRequestParams loginParams = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        loginParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        loginParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        loginParams.addBodyParameter("sql", getCarListSql);
        loginParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        Log.d("carlist", this.getCarListSql);

        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                carsEncodeSql = sqlSecret.getSql();
                getCarsList(isFirst);
            }
        }.setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(loginParams, callBack));
    }

    /**
     * Opens with request code 1. onActivityResult ignores the request code and only looks at the
     * result code.
     */
    public static void startUI(Activity activity, int action, String orderId,int activityType){
        Intent intent = new Intent(activity, CarsAndDriverListActivity.class);
        intent.putExtra("action",action);
        intent.putExtra("orderId",orderId);
        intent.putExtra("activityType",activityType);
        activity.startActivityForResult(intent,1);
    }

    /**
     * Second step of loading, which posts the encoded query from getServiceData and fills
     * carsDatas with the returned rows.
     */
    private void getCarsList(final boolean isFirst){
        HttpRequestParams loginParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        loginParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        loginParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        loginParams.addBodyParameter("excute", carsEncodeSql);
        loginParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));

        // On a first load, the paging state is reset before the request, so paging starts over.
        if(isFirst){
            swipeViewGroup.getPagingHelp().clear();
        }
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // Only code 0 updates the list; any other code leaves carsDatas and the totals as
                // they were.
                if(result.getCode() == 0){
                    try {
                        // Clears the shared static list so reloaded rows do not stack on rows kept
                        // from an earlier visit. Without isFirst, new rows are appended.
                        if(isFirst){
                            CarsAndDriverListActivity.carsDatas.clear();
                        }
                        carsDatas.addAll(swipeViewGroup.getValidData(result.getData(CarArrangeAllData.class)));
                        if(carsDatas.size() <= 0){
                            if(action == 21046){
                                loadingAndRetryManager.showEmpty(new ContextData("暂时没有添加车辆",0,"点击添加"));
                            }else{
                                loadingAndRetryManager.showEmpty(new ContextData("暂无车辆",0));
                            }
                        }
                        // Marks every row in the list as EXIST, including rows appended earlier.
                        // deleteCl uses this mark to decide whether a removed row is remembered in
                        // deletedCarsDatas.
                        for(CarArrangeAllData arrangeData : carsDatas){
                            arrangeData.setActionType(CarArrangeAllData.ActionType.EXIST);
                        }
                        carAdapter.notifyDataSetChanged();
                        showCheck();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }.setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(loginParams, callBack));
    }

    /**
     * @ 解析跳转时携带的数据
     */
    private void parserIntent(Intent intent){
        // If activityType is missing, the method returns after the toast without finishing. action
        // then stays 0 and getCarListSql stays empty, so onCreate takes its last branch and posts
        // an empty query.
        activityType = intent.getIntExtra("activityType",-1);
        if(activityType == -1){
            ToastUtils.showShort(this,"内部错误");
            return;
        }

        // finish() does not stop onCreate, so for -1 initView and getServiceData still run before
        // the screen closes.
        action = intent.getIntExtra("action",-1);
        if(action == -1){
            ToastUtils.showShort(this,"内部错误");
            finish();
        }else if(action == 21046){

        }else if(action == 21047){
            // For example, an orderId of A'1 is written into the query as 'A''1'.
            orderId = intent.getStringExtra("orderId");
            // 单引号转义，防止订单号破坏SQL语句
            this.getCarListSql = "select * from cdzl_bj_clzl WHERE 订单号='"+String.valueOf(orderId).replace("'", "''")+"' and S_P=0 ORDER BY ID";
            if(orderId == null){
                ToastUtils.showShort(this,"订单信息错误");
                finish();
            }
        }
        else if(action == 21048){
            // Loads rows with the same query as 21047 but hides the add button. Because of the
            // check in the adapter, rows for 21048 also have no delete button.
            orderId = intent.getStringExtra("orderId");
            this.getCarListSql = "select * from cdzl_bj_clzl WHERE 订单号='"+String.valueOf(orderId).replace("'", "''")+"' and S_P=0 ORDER BY ID";
            if(orderId == null){
                ToastUtils.showShort(this,"订单信息错误");
                finish();
            }

            addCar.setVisibility(View.GONE);

        }
    }


    /**
     * Opens the editor with action 21046, no row and position -1. The new row comes back through
     * onActivityResult as result 30323.
     */
    @Event(R.id.addCar)
    private void addCar(View view){
        ArrangeCarAndDriverActivity.startUI(this,21046,null,-1,activityType);
    }

    @Event(R.id.top_bar_right_tv2)
    private void right2Onclick(View view){
        ArrangeCarAndDriverActivity.startUI(this,21046,null,-1,activityType);
    }

    /**
     * Sets the result before finishing and writes orderId into every row. For 21046, orderId is
     * still "", so each row gets an empty order number.
     */
    @Event(R.id.top_bar_right_tv)
    private void rightOnclick(View view){
        Intent intent = new Intent();
        setResult(COMPLETE_CAR_ADD,intent);
        for(CarArrangeAllData arrangeData : carsDatas){
            arrangeData.set订单号(orderId);
        }
        finish();
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        // Only 21046 and 21047 get the "完成" text and the "新增车辆" button; other actions get a bar
        // with no right text.
        if (action == 21046){
            setTop(null, R.mipmap.arrows_white_left, "车辆管理", "完成", 0);
            setTopOneView(findViewById(R.id.top_bar_right_iv2),0);
            setTopOneView(findViewById(R.id.top_bar_right_tv2),"新增车辆");
        }else if (action == 21047){
            setTop(null, R.mipmap.arrows_white_left, "车辆管理", "完成", 0);
            setTopOneView(findViewById(R.id.top_bar_right_iv2),0);
            setTopOneView(findViewById(R.id.top_bar_right_tv2),"新增车辆");
        }else{
            setTop(null, R.mipmap.arrows_white_left, "车辆管理", null, 0);
        }

        swipeViewGroup.setOnRefreshListener(this);
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setAdapter(carAdapter);
        swipeViewGroup.setDividerHeight(getResources().getDimension(R.dimen.dp_0_5));
        // Passes the current action, the tapped row and its position. On result 30324,
        // onActivityResult uses the returned "position" to replace that row in place.
        swipeViewGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrangeCarAndDriverActivity.startUI(CarsAndDriverListActivity.this,action,(CarArrangeAllData)parent.getAdapter().getItem(position),position,activityType);
            }
        });
    }

    /**
     * Created as a field initializer before onCreate runs, and bound to the static carsDatas list.
     */
    CommonAdapter<CarArrangeAllData> carAdapter = new CommonAdapter<CarArrangeAllData>(this,R.layout.item_cgs_neibu_car_list,carsDatas) {
        @Override
        public void convert(final ViewHolder holder, final CarArrangeAllData neibuCarsData) {
            // Each text view is set only when its value is non-null; a null value leaves the view
            // as it was.
            if(neibuCarsData.get车牌号() != null){
                holder.setText(R.id.car_num,neibuCarsData.get车牌号());
            }

            // Joins type and seats, e.g. type A with seats 45 shows "A/45座"; with only seats 45 it
            // shows "45座".
            if(neibuCarsData.get车辆类型() != null && neibuCarsData.get座位数() != null){
                holder.setText(R.id.car_type_and_seats,neibuCarsData.get车辆类型()+"/"+neibuCarsData.get座位数()+"座");
            }else if(neibuCarsData.get车辆类型() != null){
                holder.setText(R.id.car_type_and_seats,neibuCarsData.get车辆类型());
            }else if(neibuCarsData.get座位数() != null){
                holder.setText(R.id.car_type_and_seats,neibuCarsData.get座位数()+"座");
            }


            if(neibuCarsData.get车辆单价() != null){
                holder.setText(R.id.every_car_price,neibuCarsData.get车辆单价());
            }


            if(neibuCarsData.get司机() != null){
                holder.setText(R.id.driver,neibuCarsData.get司机());
            }

            // The call listener is attached only when a phone value exists. It checks again at
            // click time for an empty value or the literal text "null" before dialing.
            if(neibuCarsData.get司机联系方式() != null){
                holder.setText(R.id.driver_phone,neibuCarsData.get司机联系方式());
                holder.setOnClickListener(R.id.phoneImage, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(neibuCarsData.get司机联系方式() == null ||  neibuCarsData.get司机联系方式().equals("") || neibuCarsData.get司机联系方式().equals("null")){
                            Toast.makeText(CarsAndDriverListActivity.this,"请输入司机手机号",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        DeviceUtil.callPhone(CarsAndDriverListActivity.this,neibuCarsData.get司机联系方式());
                    }
                });
            }

            // Delete is offered only for 21046 and 21047; for other actions the button is hidden.
            if(action == 21046 ||action == 21047){
                holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the holder's position at bind time, which deleteCl uses as an
                        // index into carsDatas.
                        deleteCl(holder.getConvertView(),holder.getmPosition());
                    }
                });
            }else {
                holder.setVisible(R.id.delete,false);
            }
        }
    } ;

    /**
     * Asks for confirmation and removes the row at position only when the callback's number is 2.
     * Any other value leaves the list unchanged.
     */
    private void deleteCl(View layout,final int position) {
        final BaseDialog dialog = new BaseDialog(this, BaseDialog.MODE.CONFIRM);
        dialog.setContent("确定从订单中删除该车辆");
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                int integer = (Integer) number;
                if(integer == 2){
                    CarArrangeAllData carArrangeData = carsDatas.get(position);
                    // A row loaded from the server (EXIST) is kept in deletedCarsDatas with
                    // DELETE. A row not marked EXIST is only removed from the list.
                    if(carArrangeData.getActionType() == CarArrangeAllData.ActionType.EXIST){
                        carArrangeData.setActionType(CarArrangeAllData.ActionType.DELETE);
                        deletedCarsDatas.add(carArrangeData);
                        carsDatas.remove(position);
                        carAdapter.notifyDataSetChanged();
                        showCheck();
                    }else {
                        carArrangeData.setActionType(CarArrangeAllData.ActionType.DELETE);
                        carsDatas.remove(position);
                        carAdapter.notifyDataSetChanged();
                        showCheck();
                    }

                    for (CarArrangeAllData carArrangeAllData: deletedCarsDatas){
                        Log.d("carDetaildelete",carArrangeAllData.toString());
                    }
                    for (CarArrangeAllData carArrangeAllData: carsDatas){
                        Log.d("carDetaildatas",carArrangeAllData.toString());
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Pull-to-refresh fetches nothing here: it stops the spinner and marks load-more as NoData, so
     * the list is changed only by local edits.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        swipeViewGroup.setRefreshing(false);
        swipeViewGroup.getListView().setState(LoadState.NoData);
    }

    /**
     * Load-more runs the same base refresh as pull-to-refresh and does not request another page.
     */
    @Override
    public void onLoadding() {
        super.onRefresh();
    }

    @Override
    public void onRetry(BaseActivity.MODE type, ContextData data) {
        super.onRetry(type, data);
    }

    /**
     * @ 修改车辆信息转入的接口
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 30323 appends the returned row. setLoadingCanShow and showContent replace the empty view
        // that was shown when the list had no rows.
        if(resultCode == 30323){
            Log.d("carDetail","result for car insert");
            CarArrangeAllData carArrangeAllData = (CarArrangeAllData) data.getSerializableExtra("carArrange");
            Log.d("carlist",carArrangeAllData.toString());
            carsDatas.add(carArrangeAllData);
            loadingAndRetryManager.setLoadingCanShow(true);
            carAdapter.notifyDataSetChanged();
            swipeViewGroup.getListView().setState(LoadState.NoData);
            showCheck();
            loadingAndRetryManager.showContent();
        }else if(resultCode == 30324){
            Log.d("carDetail","result for car update");
            CarArrangeAllData carArrangeAllData = (CarArrangeAllData) data.getSerializableExtra("carArrange");
            // A position of -1 means no position was returned; the row is not replaced, but the
            // views and totals are still refreshed.
            int nPosition = data.getIntExtra("position", -1);
            if(nPosition != -1)
            {
                carsDatas.set(nPosition, carArrangeAllData);
            }
            loadingAndRetryManager.setLoadingCanShow(true);
            carAdapter.notifyDataSetChanged();
            swipeViewGroup.getListView().setState(LoadState.NoData);
            showCheck();
            loadingAndRetryManager.showContent();
        }
    }

    /**
     * Sums the four money fields of every row, treating an empty value as 0. Example: two rows
     * with 收入合计 100 and 50, 支出合计 30 and empty, 车主支出 20 and 10 give income 150, fyOutCome 30,
     * czOutCome 30, outcome 60 and surplus 90.
     */
    private void showCheck() {
        Log.d("showCheck","showCheck");
        // These statics are reset on every call. czOutCome and fyOutCome are written only in the
        // finally block.
        outcome  = 0.0f;
        income   = 0.0f;
        surplus  = 0.0f;
        yushou   = 0.0f;
        float outcomeCZ    = 0;
        float outcomeFY    = 0;
        // A value that is not a number makes parseFloat throw, and the catch returns. The finally
        // block still runs, so the views and statics then hold the sums of the rows before the bad
        // one.
        try {
            for(CarArrangeAllData carsData : carsDatas){
                this.income  += Float.parseFloat(TextUtils.isEmpty(carsData.get收入合计()) ? "0":carsData.get收入合计());
                outcomeFY += Float.parseFloat(TextUtils.isEmpty(carsData.get支出合计()) ? "0":carsData.get支出合计());
                outcomeCZ +=  Float.parseFloat(TextUtils.isEmpty(carsData.get车主支出()) ? "0":carsData.get车主支出());
                this.yushou  += Float.parseFloat(TextUtils.isEmpty(carsData.get预收现金()) ? "0":carsData.get预收现金());
            }
        }catch (Exception e){
            Log.e("showCheck","someError when parserInt");
            return;
        } finally {
            // Income is shown by float concatenation, e.g. 150 shows as "150.0". The other two use
            // "0.##", e.g. 30.456 shows as "30.46". The surplus view shows outcomeCZ, not surplus.
            mTvTotalIncome.setText(this.income+"");
            mTvTotalOutcome.setText(new DecimalFormat("0.##").format(outcomeFY));
            this.outcome = outcomeFY + outcomeCZ;
            mTvTotalSurplus.setText(new DecimalFormat("0.##").format(outcomeCZ));
            this.surplus = this.income - this.outcome;
            czOutCome = outcomeCZ;
            fyOutCome = outcomeFY;
        }

    }
}
