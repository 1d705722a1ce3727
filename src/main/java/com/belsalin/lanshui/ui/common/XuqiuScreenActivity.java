/*
 * Lets the user edit a set of filter criteria for requirement listings and hands them back to the
 * calling screen as an activity result. A caller starts it through startUI with an XuQiuScreenData
 * extra. onCreate reads that object before inflating the layout, and initView then fills every
 * field from it. Each clickable field opens a dialog whose callback writes the choice into the
 * shared screenData object and into the matching SpinnerButton, so the object and the screen stay
 * in step. The confirm button copies the typed title in and returns screenData under "data", while
 * the clear button returns a fresh empty object instead.
 */
package com.belsalin.lanshui.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.CityData;
import com.belsalin.lanshui.model.JiChangData;
import com.belsalin.lanshui.model.LoopViewData;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.XuQiuScreenData;
import com.belsalin.lanshui.model.enumeration.AppConfig;
import com.belsalin.lanshui.model.enumeration.CarPropetry;
import com.belsalin.lanshui.ui.widget.MenuEditText;
import com.belsalin.lanshui.ui.widget.SpinnerButton;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.DialogCitySelect;
import com.belsalin.lanshui.ui.widget.dialog.DialogDateTime;
import com.belsalin.lanshui.ui.widget.dialog.DialogIntervalSelect;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.other.DateUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 需求筛选界面
 */
public class XuqiuScreenActivity extends BaseActivity {
    /**
     * Serves both as the request code in startUI and as the result code in setResult, so the
     * caller sees 0xC0 (192) on both sides. It is a mutable static, so a change between start and
     * result would break that match.
     */
    public static int ACTIVITY_RESULT= 0xC0;

    /**
     * Free-text title. Unlike the other fields, which update screenData as soon as a dialog
     * returns, its text is copied into screenData only when the confirm button is pressed.
     */
    @ViewInject(R.id.title)
    private MenuEditText titleMt;

    @ViewInject(R.id.startDate)
    private SpinnerButton startDate;    //开始时间

    @ViewInject(R.id.startTime)
    private SpinnerButton startTime;

    @ViewInject(R.id.endDate)
    private SpinnerButton endDate;//结束时间

    @ViewInject(R.id.endTime)
    private SpinnerButton endTime;

    @ViewInject(R.id.startCity)
    private SpinnerButton startCity;

    @ViewInject(R.id.startJichang)
    private SpinnerButton startJichang;

    @ViewInject(R.id.endCity)
    private SpinnerButton endCity;

    @ViewInject(R.id.endJichang)
    private SpinnerButton endJichang;

    @ViewInject(R.id.zuowei)
    private SpinnerButton zuoweiSb;

    @ViewInject(R.id.type)
    private SpinnerButton typeSb;

    /**
     * Filter state shared by all dialog callbacks. jiexiIntent sets it, the clear button replaces
     * it wholesale, and both buttons return it as the "data" extra.
     */
    private XuQiuScreenData screenData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because upDataUi reads screenData to fill the fields.
        jiexiIntent();
        setContentView(R.layout.xuqiu_screen);
        initView();
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left,"筛选","清空",0);
        upDataUi();
        titleMt.setMaxLength(20);
    }

    /**更新界面*/
    private void upDataUi(){
        // Each field is written in both branches, so an empty value blanks the widget instead of
        // leaving stale text. When onCreate continues after jiexiIntent has called finish,
        // screenData is null and this check skips all filling.
        if(screenData != null){
            if(!TextUtils.isEmpty(screenData.getTitle()))
                titleMt.setText(screenData.getTitle());
            else titleMt.setText("");

            if(!TextUtils.isEmpty(screenData.getsDate()))
                startDate.setText(screenData.getsDate());
            else startDate.setText("");

            // Times are stored as HH:mm:ss by the date dialog and cut to HH:mm for display, e.g.
            // "14:30:00" shows as "14:30".
            if(!TextUtils.isEmpty(screenData.getsTime()))
                startTime.setText(DateUtils.string2String2(screenData.getsTime(),"HH:mm"));
            else  startTime.setText("");

            if(!TextUtils.isEmpty(screenData.geteDate()))
                endDate.setText(screenData.geteDate());
            else endDate.setText("");


            if(!TextUtils.isEmpty(screenData.geteTime()))
                endTime.setText(DateUtils.string2String2(screenData.geteTime(),"HH:mm"));
            else endTime.setText("");

            if(screenData.getStartCityData() != null){
                if(!TextUtils.isEmpty(screenData.getStartCityData().getData()))
                    startCity.setText(screenData.getStartCityData().getData());
                else startCity.setText("");
                // The airport name shows only when an id above zero is stored. cityOnClick resets
                // the id to 0 when the city changes, which hides the name here.
                if(screenData.getStartCityData().getJichang() > 0 && !TextUtils.isEmpty(screenData.getStartCityData().getJichangName()))
                    startJichang.setText(screenData.getStartCityData().getJichangName());
                else startJichang.setText("");
            } else {
                startCity.setText("");
                startJichang.setText("");
            }

            if(screenData.getEndCityData() != null){
                if(!TextUtils.isEmpty(screenData.getEndCityData().getData()))
                    endCity.setText(screenData.getEndCityData().getData());
                else endCity.setText("");
                if(screenData.getEndCityData().getJichang() > 0 && !TextUtils.isEmpty(screenData.getEndCityData().getJichangName()))
                    endJichang.setText(screenData.getEndCityData().getJichangName());
                else endJichang.setText("");

            } else {
                endCity.setText("");
                endJichang.setText("");
            }

            // Both bounds must be positive. The seat dialog stores -1 for both when no range is
            // picked, which lands in the else branch and empties the button. Example: min 5 and
            // max 12 display "座位数:5-12".
            if(screenData.getMinNum() > 0 && screenData.getMaxNum() >0){
                zuoweiSb.setText("座位数:"+screenData.getMinNum()+"-"+screenData.getMaxNum());
            } else {
                zuoweiSb.setText("");
            }

            if(screenData.getPropetry() != null){
                typeSb.setText("类型:"+screenData.getPropetry().getValuse());
            } else {
                typeSb.setText("");
            }

        }
    }

    /**
     *跳转筛选界面
     */
    public static void startUI(Activity activity, XuQiuScreenData data){
        // The key "data" is the same one jiexiIntent reads and the two buttons use for the result.
        // The model travels as a Serializable extra.
        Intent intent = new Intent(activity, XuqiuScreenActivity.class);
        intent.putExtra("data",data);
        activity.startActivityForResult(intent,ACTIVITY_RESULT);
    }

    /**解析传递的数据*/
    public void jiexiIntent(){
        Intent intent = getIntent();
        if(intent != null){
            // A missing extra yields a new empty filter, so later handlers can use screenData
            // without a null check.
            screenData = (XuQiuScreenData)intent.getSerializableExtra("data");
            if(screenData == null){
                screenData = new XuQiuScreenData();
            }
        } else {
            finish();
        }
    }

    /**
     *清除按钮
     */
    @Event(R.id.tvRight)
    private void rightOnClick(View view){
        // Discards everything, including any typed title, and returns a brand-new empty filter, so
        // the caller receives no criteria at all.
        screenData = new XuQiuScreenData();
        Intent intent =new Intent();
        setResult(ACTIVITY_RESULT,intent.putExtra("data",screenData));
        finish();
    }

    /**
     *确定
     */
    @Event(R.id.ok)
    private void okOnClick(View view){
        Intent intent = new Intent();
        // This is the only place the title is read. Unless confirm is pressed, text typed into the
        // title never reaches screenData.
        screenData.setTitle(titleMt.getText());
        setResult(ACTIVITY_RESULT,intent.putExtra("data",screenData));
        finish();
    }

    /**
     *选择开始结束的日期和开始结束时间
     */
    @Event({R.id.startDate, R.id.endDate, R.id.startTime, R.id.endTime})
    private void startDateOnClick(final View v) {
        final boolean isStart;//是否是开始
        // Date and time buttons on the same side open one combined picker, so tapping either start
        // button sets both the start date and the start time.
        if(v.getId() == R.id.startDate || v.getId() == R.id.startTime) {
            isStart = true;
        } else {
            isStart = false;
        }
        DialogDateTime dialogDateTime = new DialogDateTime(XuqiuScreenActivity.this, DialogDateTime.MODE.DATE_Y_M_D_H_M);
        dialogDateTime.setTitleMain(isStart?"选择开始时间":"选择结束时间");
        dialogDateTime.setOnClickCallback(new DialogDateTime.OnClickCallback() {
            @Override
            public void onClick(DialogDateTime dialog, Object o, Object data) {
                // Only callback code 2 is handled, and it carries a Calendar in data. Every other
                // code leaves the filter untouched.
                if((int) o==2){
                    Calendar time = (Calendar) data;
                    if(isStart){
                        // One Calendar is split into a yyyy-MM-dd date string and an HH:mm:ss time
                        // string. Both are stored on screenData first, and then the buttons are
                        // refreshed from the stored values.
                        screenData.setsDate(DateUtils.getTime(time.getTime(),"yyyy-MM-dd"));
                        screenData.setsTime(DateUtils.getTime(time.getTime(), "HH:mm:ss"));
                        startDate.setText(screenData.getsDate());
                        startTime.setText(DateUtils.string2String2(screenData.getsTime(),"HH:mm"));

                    } else {
                        screenData.seteDate(DateUtils.getTime(time.getTime(),"yyyy-MM-dd"));
                        screenData.seteTime(DateUtils.getTime(time.getTime(), "HH:mm:ss"));
                        endDate.setText(screenData.geteDate());
                        endTime.setText(DateUtils.string2String2(screenData.geteTime(),"HH:mm"));
                    }
                }
            }
        });
        // Runs after the callback is attached and before show. It passes the currently stored
        // start and end values together with the flag for the side being edited.
        dialogDateTime.setMaxAndMinCalender(screenData.getStartTime(), screenData.getEndTime(), isStart);
        dialogDateTime.show();

    }

    /**
     * 选择出发地或目的地城市，城市改变时清空已选机场
     */
    @Event({R.id.startCity, R.id.endCity})
    private void cityOnClick(final View v) {
        DialogCitySelect dialogCitySelect = new DialogCitySelect(XuqiuScreenActivity.this);
        dialogCitySelect.setTextMain(v.getId() == R.id.startCity?"选择出发地":"选择目的地");
        dialogCitySelect.setClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object o, Object data) {
                // As in the date picker, only code 2 carries a selection, here a CityData.
                if((int)o == 2){
                    CityData city = (CityData) data;
                    if(v.getId() == R.id.startCity){
                        // The old city object is compared with the new choice. If they differ, the
                        // airport is cleared on the screen and on the old object, and the new
                        // CityData then replaces it. When there was no previous city, it is simply
                        // stored.
                        if(screenData.getStartCityData() != null){
                            if(!screenData.getStartCityData().isEquals(city)){
                                startJichang.setText("");
                                screenData.getStartCityData().setJichang(0);
                                screenData.getStartCityData().setJichangName("");
                            }
                        }
                        screenData.setStartCityData(city);

                        startCity.setText(screenData.getStartCityData().getData());

                    } else {
                        if(screenData.getEndCityData() != null){
                            if (!screenData.getEndCityData().isEquals(city)){
                                endJichang.setText("");
                                screenData.getEndCityData().setJichang(0);
                                screenData.getEndCityData().setJichangName("");
                            }
                        }
                        screenData.setEndCityData(city);
                        endCity.setText(screenData.getEndCityData().getData());

                    }
                }
            }
        });
        dialogCitySelect.show();
    }

    @Event(R.id.zuowei)
    private void zwOnClick(View v){
        DialogIntervalSelect dialogIntervalSelect = new DialogIntervalSelect(XuqiuScreenActivity.this);
        dialogIntervalSelect.setTextMain("选择座位数区间");
        // The limits come from AppConfig's seat constants, so every range offered stays inside
        // them.
        dialogIntervalSelect.setMaxValus(AppConfig.maxZuowei);
        dialogIntervalSelect.setMinValus(AppConfig.minZuowei);
        dialogIntervalSelect.setClickCallback(new DialogIntervalSelect.OnClickCallback() {
            @Override
            public void onClick(DialogIntervalSelect dialog, int o, LoopViewData min, LoopViewData max) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("座位数:");
                    // If either end of the range or either title is null, both bounds become -1
                    // and the button shows only the "座位数:" prefix. Otherwise the LoopViewData ids
                    // become the bounds, e.g. ids 5 and 12 give "座位数:5- 12".
                    if(min == null || min.getTitle() == null || max == null || max.getTitle() == null){
                        screenData.setMinNum(-1);
                        screenData.setMaxNum(-1);

                    } else {
                    sb.append(min.getId());
                    sb.append("- ");
                        sb.append(max.getId());
                        screenData.setMinNum(min.getId());
                        screenData.setMaxNum(max.getId());

                    }
                    zuoweiSb.setText(sb.toString());
            }
        });
        dialogIntervalSelect.show();

    }

    @Event(R.id.type)
    private void typeOnClick(View v){
        BaseDialog dialog = new BaseDialog(XuqiuScreenActivity.this, BaseDialog.MODE.SELECT);
        // List order decides the index the callback reports: 0 for All, 1 for KONG and 2 for YEWU.
        ArrayList<String> data = new ArrayList<>();
        data.add(CarPropetry.All.getValuse());
        data.add(CarPropetry.KONG.getValuse());
        data.add(CarPropetry.YEWU.getValuse());

        dialog.setSelectData(data);
        dialog.setTitleMain("选择类型");
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object o, Object data) {
                // A negative index means nothing was chosen. The index is shifted by one before
                // the lookup, so index 0 calls getEnum(1) and index 2 calls getEnum(3). The label
                // shown is the selected string itself.
                if((int)o>=0){
                    String key = String.valueOf(data);
                    screenData.setPropetry(CarPropetry.getEnum((int)o + 1));
                    typeSb.setText("类型:"+key);
                }
            }
        });
        dialog.show();
    }

    /**
     * 选择出发地或目的地机场
     */
    @Event({R.id.startJichang,R.id.endJichang})
    private void startJiChangOnClick(final View v){
        // The callback is built before knowing whether a request will be made, and it carries a
        // progress message. The airport list dialog is created only when the response code is 0.
        // Other codes show nothing beyond what the superclass does.
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this, "正在获取机场...") {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if(result.getCode() == 0){
                    // The response payload is parsed into JiChangData items, which become the
                    // dialog's selectable rows.
                    List<JiChangData> data = result.getData(JiChangData.class);
                    BaseDialog baseDialog = new BaseDialog(XuqiuScreenActivity.this,BaseDialog.MODE.SELECT);
                    baseDialog.setSelectData(data);
                    baseDialog.setTitleMain(v.getId() ==R.id.startJichang?"选择出发地机场":"选择目的地机场");
                    baseDialog.setOnClickCallback(new OnClickCallback() {
                        @Override
                        public void onClick(BaseDialog dialog, Object o, Object data) {
                            if((int)o >= 0){
                                JiChangData jiChangData = (JiChangData) data;
                                if(v.getId() == R.id.startJichang){
                                    // The airport id and name are written onto the city object of
                                    // the matching side, where upDataUi and cityOnClick later read
                                    // them.
                                    startJichang.setText(jiChangData.getaAPName());
                                    screenData.getStartCityData().setJichang(jiChangData.getaAPId());
                                    screenData.getStartCityData().setJichangName(jiChangData.getaAPName());
                                } else {
                                    endJichang.setText(jiChangData.getaAPName());
                                    screenData.getEndCityData().setJichang(jiChangData.getaAPId());
                                    screenData.getEndCityData().setJichangName(jiChangData.getaAPName());
                                }
                            }
                        }
                    });
                    baseDialog.show();
                }
            }
        };
        // The request goes through the chosen city's own object, so a city must be picked before
        // its airports can be listed.
        if (v.getId() == R.id.startJichang) {
            if(screenData.getStartCityData() != null){
                // A null Cancelable is treated like a missing city and shows the same prompt as
                // having no city at all.
                Callback.Cancelable cancelable = screenData.getStartCityData().getJiChangForId(callBack);
                if(cancelable == null){
                    SnackbarUtil.showLong(this,"请先选择出发地",3).show();
                }
            } else
                SnackbarUtil.showLong(this,"请先选择出发地",3).show();
        } else{
            if(screenData.getEndCityData() != null ){
                // Same flow for the destination: with no destination city, or no request started,
                // the user is asked to choose a destination first.
                Callback.Cancelable cancelable = screenData.getEndCityData().getJiChangForId(callBack);
                if(cancelable == null){
                    SnackbarUtil.showLong(this,"请先选择目的地",3).show();
                }
            } else
            SnackbarUtil.showLong(this,"请先选择目的地",3).show();
        }

    }

    /**
     * These lifecycle overrides only call the superclass and add no behaviour.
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
