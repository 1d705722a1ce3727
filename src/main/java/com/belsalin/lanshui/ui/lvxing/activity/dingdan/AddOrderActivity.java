/*
 * Screen for creating a new travel order or editing an existing one, with all values kept in one
 * shared AddOrderData object. At start, jiexiIntent reads the order from the Intent, or makes a
 * blank one and switches to add mode. initView styles the top bar and inputs, and upDataUi copies
 * the order into the widgets. Dialog and checkbox handlers write each choice into the order and
 * its label; on publish, checkParameter copies the text fields in and validates them. The order is
 * then posted, and on success the list is told to refresh and the screen closes.
 */
package com.belsalin.lanshui.ui.lvxing.activity.dingdan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.KeyAndValus;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.CheGongSData;
import com.belsalin.lanshui.model.enumeration.AppConfig;
import com.belsalin.lanshui.model.enumeration.CgsOrderState;
import com.belsalin.lanshui.model.enumeration.LxsOrderState;
import com.belsalin.lanshui.model.lvxs.AddOrderData;
import com.belsalin.lanshui.ui.broadcast.BroadCastUtil;
import com.belsalin.lanshui.ui.widget.AnimCheckBox;
import com.belsalin.lanshui.ui.widget.SpinnerButton;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.DialogDateTime;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.other.DateUtils;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.ui.DrawableUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 新增订单
 */
public class AddOrderActivity extends BaseActivity {
    /**
     * Used as the request code when this screen is started and as the result code it sets after a
     * successful save, so callers can match either one.
     */
    public static int REQUEST_CODE = 145;
    @ViewInject(R.id.title)
    private EditText titleEt;       //标题
    @ViewInject(R.id.cgsName)
    private TextView cgsNameTv;     //车公司名字

    @ViewInject(R.id.startCity)
    private EditText startCityEd;   //出发城市
    @ViewInject(R.id.endCity)
    private EditText endCityEt;     //目的地

    @ViewInject(R.id.zwsSb)
    private SpinnerButton zwsSb;         //座位数
    @ViewInject(R.id.renshuSb)
    private SpinnerButton renshuSb;      //人数
    @ViewInject(R.id.clsSb)
    private SpinnerButton clsSb;         //车辆数
    @ViewInject(R.id.yjtsSb)
    private SpinnerButton yjtsSb;        //预计天数
    @ViewInject(R.id.startTime)
    private SpinnerButton startTimeSb;   //出发时间
    @ViewInject(R.id.endTime)
    private SpinnerButton endTimeSb;    //结束时间
    @ViewInject(R.id.ysjgEt)
    private EditText ysjgEt;         //预算金
    @ViewInject(R.id.feiyongYse)
    private AnimCheckBox feiyongYse;    //含费用
    @ViewInject(R.id.feiyongNo)
    private AnimCheckBox feiyongNo;     //不含费用

    @ViewInject(R.id.querenYes)
    private AnimCheckBox querenYes;     //确认
    @ViewInject(R.id.querenNo)
    private AnimCheckBox querenNo;      //还没确认
    @ViewInject(R.id.orderQuxiao)
    private AnimCheckBox orderQuxiao;   //取消

    @ViewInject(R.id.xcxq)
    private EditText xcxqEt;    //行程详情

    @ViewInject(R.id.beizhu)
    private EditText beizhuEt;  //备注
    //车公司部分
    @ViewInject(R.id.cgsText)
    private TextView cgsText;   //选择车公司标题
    @ViewInject(R.id.cgsSelectLL)
    private LinearLayout cgsSelectLL;



    /**
     * Never null after jiexiIntent runs; dialog callbacks, checkParameter and onActivityResult all
     * write into it, and getHttpRequestParams builds the request from it.
     */
    private AddOrderData addOrderData;     //订单信息对象
    /**
     * Set by jiexiIntent; it picks the top bar title and button text, the loading message, whether
     * the car company section is hidden, and whether a company can still be chosen.
     */
    private boolean isAdd = false;       //是否新增    true 新增  false 修改

    /**
     * True only when an edited order arrives with a company whose ID is above 0; cgsSelectOnClick
     * then refuses to change the company.
     */
    private boolean isSelectCgs=false;  //是否选择过车公司  true 选择过  false 没有选择过
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lxs_add_order);
        // Must run before initView, because setTop reads isAdd to choose the add or edit labels.
        jiexiIntent();
        initView();

        upDataUi();

    }

    /**
     * 刷新ui
     */
    private void upDataUi() {
        // Always true after jiexiIntent; each field below is filled only when it holds a real
        // value, so the layout's defaults stay for empty ones.
        if(addOrderData!=null){
            if(!TextUtils.isEmpty(addOrderData.getTitle())){
                titleEt.setText(addOrderData.getTitle());
            }
            if(addOrderData.getCheGongSData()!=null){
                cgsNameTv.setText(addOrderData.getCheGongSData().getCompanyName());
            }
            if(!TextUtils.isEmpty(addOrderData.getStartCity())){
                startCityEd.setText(addOrderData.getStartCity());
            }
            if(!TextUtils.isEmpty(addOrderData.getEndCity())){
                endCityEt.setText(addOrderData.getEndCity());
            }
            // Counts of 0 or below, such as the -1 stored for the "暂无" choice, leave the spinner
            // text unchanged.
            if(addOrderData.getZuoweiNumber()>0){
                zwsSb.setText(addOrderData.getZuoweiNumberString());
            }
            if(addOrderData.getRenshuNumber()>0){
                renshuSb.setText(addOrderData.getRenshuNumberString());
            }

            if(addOrderData.getChelNumber()>0){
                clsSb.setText(addOrderData.getChelNumberString());
            }
            if(addOrderData.getYujiNumber()>0){
                yjtsSb.setText(addOrderData.getYujiNumberString());
            }
            if(!TextUtils.isEmpty(addOrderData.getStartTime())){
                startTimeSb.setText(addOrderData.getStartTime());
            }
            if(!TextUtils.isEmpty(addOrderData.getEndTime())){
                endTimeSb.setText(addOrderData.getEndTime());
            }
            // Zero is shown as "0"; only a negative budget leaves the field empty.
            if(addOrderData.getYusuanMoney()>=0){
                ysjgEt.setText(""+addOrderData.getYusuanMoney());
            }
            // Restores the three status boxes without animation, since this is the first display.
            setOrderStatus(addOrderData.getOrderState(),false);
            // The two fee boxes are set as opposites, so exactly one shows as checked.
            feiyongYse.setChecked(addOrderData.isHanfei2(),false);
            feiyongNo.setChecked(!addOrderData.isHanfei2(),false);
            if(!TextUtils.isEmpty(addOrderData.getXcjj())){
                xcxqEt.setText(addOrderData.getXcjj());
            }
            if(!TextUtils.isEmpty(addOrderData.getBeizhu())){
                beizhuEt.setText(addOrderData.getBeizhu());
            }

            // When editing an order that has no company, or whose company ID is -1, there is
            // nothing to show, so the whole company section is hidden.
            if(!isAdd&&(addOrderData.getCheGongSData()==null||addOrderData.getCheGongSData().getCompanyID()==-1)){//如果添加了没有选择车公司的订单 修改时隐藏掉车公司部分
                cgsText.setVisibility(View.GONE);
                cgsSelectLL.setVisibility(View.GONE);
            }else if(!isAdd&&addOrderData.getOrderState()== LxsOrderState.YES
                    &&addOrderData.getChegsState()== CgsOrderState.YES){//已经被车公司接单的
                // Also hidden when editing an order that both this side and the car company have
                // confirmed.
                cgsText.setVisibility(View.GONE);
                cgsSelectLL.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        // Title and right-hand text follow isAdd: "新增订单"/"发布" when adding, "修改订单"/"修改" when
        // editing.
        setTop(null,R.mipmap.arrows_white_left,isAdd?"新增订单":"修改订单",isAdd?"发布":"修改",0);
        // Every editable text field and the company name get the same state-based background from
        // setViewBack.
        setViewBack(titleEt);
        setViewBack(cgsNameTv);
        setViewBack(startCityEd);
        setViewBack(endCityEt);
        setViewBack(xcxqEt);
        setViewBack(beizhuEt);
        setViewBack(ysjgEt);

    }

    /**
     * 给ui设置背景
     *
     * @param view
     */
    private void setViewBack(View view) {
        // The float dimensions are cut to int by the cast; for example, 0.5dp at a density of 1.0
        // gives 0.5 pixels and becomes 0, while at 3.0 it gives 1.5 and becomes 1.
        StateListDrawable drawable = DrawableUtils.getStateListDrawable(this, R.color.translucent, R.color.gray_dd,
                (int) getResources().getDimension(R.dimen.dp_4), (int) getResources().getDimension(R.dimen.dp_0_5), R.color.gray);
        DrawableUtils.setBackgroundCompat(view, drawable);
    }

    /**
     * 打开订单-新增订单 Activity
     *
     * @param activity
     * @param addOrderData 如果需要更新数据则填入  如果只是添加数据则为null
     */
    public static void startUI(Activity activity, AddOrderData addOrderData) {
        Intent intent = new Intent(activity, AddOrderActivity.class);
        // A null extra is sent when adding, which jiexiIntent treats as a new order.
        intent.putExtra("data", addOrderData);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 启动
     * @param activity
     */
    public static void startUI(Activity activity) {
        // Passing null opens the screen in add mode.
        AddOrderActivity.startUI(activity, null);
    }

    /**
     * 解析 Intent
     */
    public void jiexiIntent() {
        // Reads the same "data" key that startUI writes.
        addOrderData = (AddOrderData) getIntent().getSerializableExtra("data");
        if (addOrderData == null) {
            addOrderData = new AddOrderData();
            isAdd = true;
        } else {
            isAdd = false;
            // For example, a company with ID 12 gives true, while a missing company or an ID of 0
            // or -1 gives false.
            isSelectCgs = addOrderData.getCheGongSData()==null||addOrderData.getCheGongSData().getCompanyID()<=0?false:true;//判断一下是否选择过车公司
        }
    }

    /**
     * 选择座位数
     *
     * @param v
     */
    @Event(R.id.zwsSb)
    private void selectZwsOnClick(View v) {
        BaseDialog baseDialog = new BaseDialog(this, BaseDialog.MODE.SELECT);
        baseDialog.setTitleMain("选择座位数");
        // The true flag puts a "暂无" entry with key -1 first, so the seat count can be cleared.
        baseDialog.setSelectData(get0_100(AppConfig.minZuowei, AppConfig.maxZuowei,true));
        baseDialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object code, Object data) {
                // Only a non-negative code is handled as a choice; any other code leaves the order
                // unchanged.
                if (((int) code) >= 0) {
                    KeyAndValus valus = (KeyAndValus) data;
                    // Stores the key, which is -1 when "暂无" was picked.
                    addOrderData.setZuoweiNumber(valus.getKey());
                    zwsSb.setText("座位数 " + valus.getValus());
                    // For example, 30 people with 20 seats clears the people count. Choosing "暂无"
                    // stores -1 seats, so any people count above -1 is cleared too.
                    if(addOrderData.getRenshuNumber()>addOrderData.getZuoweiNumber()){//设置后判断一下人数是否大于座位数 大于座位数需要重新设置人数
                        renshuSb.setText("");
                        addOrderData.setRenshuNumber(-1);
                    }
                }
            }
        });
        baseDialog.show();
    }

    /**
     * 选择人数
     * @param view
     */
    @Event(R.id.renshuSb)
    private void renshuSbOnClick(View view) {
        BaseDialog baseDialog = new BaseDialog(this, BaseDialog.MODE.SELECT);
        baseDialog.setTitleMain("选择人数");
        // The upper limit is the chosen seat count when it is at least AppConfig.minZuowei, and
        // AppConfig.maxZuowei otherwise. For example, 45 seats offers "暂无" and 1 to 45.
        baseDialog.setSelectData(get0_100(1, addOrderData.getZuoweiNumber()>=AppConfig.minZuowei?addOrderData.getZuoweiNumber():AppConfig.maxZuowei,true));
        baseDialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object code, Object data) {
                if (((int) code) >= 0) {
                    KeyAndValus valus = (KeyAndValus) data;
                    addOrderData.setRenshuNumber(valus.getKey());
                    renshuSb.setText("人数 " + valus.getValus());
                }
            }
        });
        baseDialog.show();
    }

    /***
     * 车辆数目
     * @param view
     */
    @Event(R.id.clsSb)
    private void clsSbOnClick(View view) {
        BaseDialog baseDialog = new BaseDialog(this, BaseDialog.MODE.SELECT);
        baseDialog.setTitleMain("选择车辆数");
        // Offers "暂无" followed by 1 to 99.
        baseDialog.setSelectData(get0_100(1, 99,true));
        baseDialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object code, Object data) {
                if (((int) code) >= 0) {
                    KeyAndValus valus = (KeyAndValus) data;
                    addOrderData.setChelNumber(valus.getKey());
                    clsSb.setText("车辆数 " + valus.getValus());
                }
            }
        });
        baseDialog.show();
    }

    /**
     * 预计天数
     * @param view
     */
    @Event(R.id.yjtsSb)
    private void yjtsSbOnClick(View view) {
        BaseDialog baseDialog = new BaseDialog(this, BaseDialog.MODE.SELECT);
        baseDialog.setTitleMain("选择预计天数");
        // There is no "暂无" entry here, because checkParameter requires a day count from 1 to 99.
        baseDialog.setSelectData(get0_100(1, 99, false));
        baseDialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object code, Object data) {
                if (((int) code) >= 0) {
                    KeyAndValus valus = (KeyAndValus) data;
                    addOrderData.setYujiNumber(valus.getKey());
                    yjtsSb.setText("预计天数 " + valus.getValus());
                }
            }
        });
        baseDialog.show();
    }

    /**
     * 选择出发时间 和结束时间
     * @param view
     */
    @Event({R.id.startTime,R.id.endTime})
    private void timeOnClick(View view) {
        // One handler serves both time buttons; isStart decides which order field and label the
        // callback writes.
        final boolean isStart=view.getId()==R.id.startTime?true:false;
        DialogDateTime dialogDateTime=new DialogDateTime(this,DialogDateTime.MODE.DATE_Y_M_D_H_M);
        dialogDateTime.setTitleMain(isStart?"选择开始时间":"选择结束时间");
        dialogDateTime.setOnClickCallback(new DialogDateTime.OnClickCallback() {
            @Override
            public void onClick(DialogDateTime dialog, Object code, Object calendar) {
                // Any other code is ignored, so the stored time stays as it was.
                if((int)code==2){//点击确定
                    Calendar calendar1= (Calendar) calendar;
                    if(isStart){
                        // The time is stored as a formatted string, which upDataUi and
                        // checkParameter read back as text.
                        addOrderData.setStartTime(DateUtils.getTime(calendar1.getTime(),"yyyy-MM-dd HH:mm:ss"));
                        startTimeSb.setText(addOrderData.getStartTime());
                    }else
                    {
                        addOrderData.setEndTime(DateUtils.getTime(calendar1.getTime(),"yyyy-MM-dd HH:mm:ss"));
                        endTimeSb.setText(addOrderData.getEndTime());
                    }
                }
            }
        });
        // Both current times and the edit direction are passed in before show, so the picker can
        // limit its range against the other end of the trip.
        dialogDateTime.setMaxAndMinCalender(addOrderData.getStartTime2(),addOrderData.getEndTime2(),isStart);
        dialogDateTime.show();
    }

    //-------预计金额---费用---
    @Event(value = {R.id.feiyongYse,R.id.feiyongNo},type = AnimCheckBox.OnCheckedChangeListener.class)
    private void feiOnClick(AnimCheckBox box,boolean isChecked){
        // Checking either fee box sets the other to the opposite state, with animation, so the
        // pair acts like a radio group.
        if(box.getId()==R.id.feiyongYse){//点击的是含费
            feiyongNo.setChecked(!isChecked,true);
            addOrderData.setHanfei(isChecked);
        }else {
            feiyongYse.setChecked(!isChecked,true);
            // The order's fee flag always follows the "含费用" meaning, so it is the inverse of the
            // "不含费用" box.
            addOrderData.setHanfei(isChecked?false:true);
        }

    }

    /**
     * ---------订单确定齐按钮组---------------
     * @param box
     * @param isChecked
     */
    @Event(value = {R.id.querenYes,R.id.querenNo,R.id.orderQuxiao},type = AnimCheckBox.OnCheckedChangeListener.class)
    private void querenOnClick(AnimCheckBox box,boolean isChecked){
        //正常状态查看到的
        if(box.getId()==R.id.querenYes)
            addOrderData.setOrderState(LxsOrderState.YES);
        else if(box.getId()==R.id.querenNo)
            addOrderData.setOrderState(LxsOrderState.NO_QUEREN);
        else
            addOrderData.setOrderState(LxsOrderState.QUXIAO);
        // After the state is stored, all three boxes are redrawn from it with animation, so the
        // other two are unchecked.
        setOrderStatus(addOrderData.getOrderState(),true);
    }

    /**
     * 通过状态来刷新按钮ui
     * @param lxsOS
     * @param isAnim  是否有动画
     */
    public void setOrderStatus(LxsOrderState lxsOS,boolean isAnim){
        //LxsOrderState--查看到的是正常状态时
        if (lxsOS== LxsOrderState.YES){
            // In each branch, the checked box gets setAutoSelect(false) and the other two get
            // true. A state outside these three values changes no box.
            querenNo.setChecked(false,isAnim);
            orderQuxiao.setChecked(false,isAnim);
            querenYes.setChecked(true,isAnim);
            querenNo.setAutoSelect(true);
            orderQuxiao.setAutoSelect(true);
            querenYes.setAutoSelect(false);
        }else if(lxsOS==LxsOrderState.NO_QUEREN){
            querenNo.setChecked(true,isAnim);
            orderQuxiao.setChecked(false,isAnim);
            querenYes.setChecked(false,isAnim);
            querenNo.setAutoSelect(false);
            orderQuxiao.setAutoSelect(true);
            querenYes.setAutoSelect(true);
        }else if(lxsOS==LxsOrderState.QUXIAO){
            querenNo.setChecked(false,isAnim);
            orderQuxiao.setChecked(true,isAnim);
            querenYes.setChecked(false,isAnim);
            querenNo.setAutoSelect(true);
            orderQuxiao.setAutoSelect(false);
            querenYes.setAutoSelect(true);
        }
    }

    //-------车公司----选择---
    @Event(R.id.cgsSelectLL)
    private void cgsSelectOnClick(View view){
        //新增订单   直接 开始选择
        if(isAdd){
            // A new order can always choose or replace its company.
            TameCgsListActivity.startUI(this);
        }else{//修改订单
            // An edited order may pick a company only if it had none when the screen opened.
            // Otherwise only a hint dialog is shown and nothing else happens.
            if(!isSelectCgs){
                TameCgsListActivity.startUI(this);
            }else {
                BaseDialog baseDialog=new BaseDialog(this, BaseDialog.MODE.HINT);
                baseDialog.setContent("供车方已经收到您的订单,如果更改供车方请重做订单");
                baseDialog.show();
            }
        }
    }



    /**
     * 获取 start 到 end 的选择集合数据
     *
     * @return data
     */
    private ArrayList<KeyAndValus> get0_100(int smilComparect,int maxComparect,boolean isSelectClear) {
        // Builds the dialog choices. For example, (1, 3, true) gives [-1:"暂无", 1:"1", 2:"2",
        // 3:"3"]. When the minimum is above the maximum, the list is empty or holds only "暂无".
        ArrayList<KeyAndValus> data = new ArrayList<>();
        if(isSelectClear)
            data.add(new KeyAndValus(-1, "暂无"));
        for (int i = smilComparect; i <= maxComparect; i++) {
            data.add(new KeyAndValus(i, String.valueOf(i)));
        }
        return data;
    }

    /**
     * 检查填写的参数是否正确
     * @return true 检测通过 false 检测不通过
     */
    private boolean checkParameter() {
        // Stays false at every early return; only the last step sets it to true.
        boolean isHope = false;
        UiUtils.exitInput(this);
        // The title is copied into the order before it is checked, so a failed check still keeps
        // the typed text in addOrderData.
        addOrderData.setTitle(titleEt.getText().toString());
        if (StringUtils.isEmpty(addOrderData.getTitle())) {
            SnackbarUtil.showLong(titleEt, "请输入标题", 3).show();
            UiUtils.shakeLeft(titleEt, 0.85F, 6);
            return isHope;
        }
        addOrderData.setStartCity(startCityEd.getText().toString());
        addOrderData.setEndCity(endCityEt.getText().toString());
        String ysType =ysjgEt.getText().toString().trim();
        // An empty or non-integer budget such as "12.5" leaves the earlier stored value in place,
        // because the NumberFormatException is swallowed.
        if (!StringUtils.isEmpty(ysType)) {
            try {
                addOrderData.setYusuanMoney(Integer.valueOf(ysType));
            } catch (NumberFormatException e) { }
        }
        addOrderData.setBeizhu(beizhuEt.getText().toString().trim());
        addOrderData.setXcjj(xcxqEt.getText().toString().trim());
        // Uses the same range as the day dialog, so an order whose day count was never chosen
        // fails here.
        if (addOrderData.getYujiNumber() < 1||addOrderData.getYujiNumber()>99) {
            SnackbarUtil.showLong(beizhuEt, "请选择预计天数", 3).show();
            UiUtils.shakeLeft(yjtsSb, 0.85F, 6);
            return isHope;
        }
        // Skipped when no seat count is set (-1). For example, 20 seats and 25 people fails.
        if(addOrderData.getZuoweiNumber()!=-1&&addOrderData.getRenshuNumber()>addOrderData.getZuoweiNumber()){
            SnackbarUtil.showLong(beizhuEt, "人数不能大于座位数", 3).show();
            UiUtils.shakeLeft(renshuSb, 0.85F, 6);
            return isHope;
        }

        // Start and end times only need to be present; their order is not checked here.
        if (StringUtils.isEmpty(addOrderData.getStartTime())) {
            SnackbarUtil.showLong(beizhuEt, "请选择开始时间", 3).show();
            UiUtils.shakeLeft(startCityEd, 0.85F, 6);
            return isHope;
        }

        if (StringUtils.isEmpty(addOrderData.getEndTime())) {
            SnackbarUtil.showLong(beizhuEt, "请选择结束时间", 3).show();
            UiUtils.shakeLeft(endCityEt, 0.85F, 6);
            return isHope;
        }

        isHope=true;

        return isHope;
    }




    //发布 修改订单
    @Event(R.id.top_bar_right_text_more)
    private void fabuService(View view){
        // No request is sent unless every check passes; each failure has already shown its
        // message.
        if(checkParameter()){
            HttpCallBack<SimpleJsonData> httpCallBack=new HttpCallBack<SimpleJsonData>(this,isAdd?"正在发布...":"正在修改...") {
                @Override
                public void onSuccess(SimpleJsonData simpleJsonData) {
                    super.onSuccess(simpleJsonData);
                    // Code 0 means success. showMessage runs in every case, so the server's
                    // message is shown after a failure as well.
                    if(simpleJsonData.getCode()==0){
                        BroadCastUtil.sendOrderList(AddOrderActivity.this);//发送刷新订单列表
                        // The caller sees REQUEST_CODE as the result code and can reload on that.
                        AddOrderActivity.this.setResult(REQUEST_CODE);
                        AddOrderActivity.this.finish();
                    }
                    showMessage(simpleJsonData);
                }
            };
            // Adding and editing use the same post call; the order object builds its own request
            // parameters.
            x.http().post(addOrderData.getHttpRequestParams(),httpCallBack);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list screen returns its REQUEST_CODE as both request and result code, with the
        // chosen company under "data".
        if(requestCode==TameCgsListActivity.REQUEST_CODE&&resultCode==TameCgsListActivity.REQUEST_CODE){//返回选择的车公司数据
            addOrderData.setCheGongSData((CheGongSData) data.getSerializableExtra("data"));
            // The company is stored even if it is null; the label is only updated when a company
            // came back.
            if(addOrderData.getCheGongSData()!=null){
                cgsNameTv.setText(addOrderData.getCheGongSData().getCompanyName());
            }
        }
    }

    /**
     * These lifecycle overrides only call super and add no behavior.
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
