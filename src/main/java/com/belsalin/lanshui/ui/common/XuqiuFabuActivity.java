/*
 * Collects a demand-publishing form, keeps every entry in the single XuqiuFabuData held by
 * fabuData, checks it and posts it over HTTP. initView fills the contact fields from userData and
 * sets input limits and visible rows by user type. The date, city, airport and type handlers write
 * into fabuData as soon as a choice is confirmed; the text fields are copied in only when
 * checkData runs at submit. An airport can be picked only after its city, because the airport list
 * is requested through the chosen CityData. When the server replies with code 0 the screen sets
 * its result code and finishes.
 */
package com.belsalin.lanshui.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.CityData;
import com.belsalin.lanshui.model.JiChangData;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.XuqiuFabuData;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.ui.widget.AnimCheckBox;
import com.belsalin.lanshui.ui.widget.MenuEditText;
import com.belsalin.lanshui.ui.widget.SpinnerButton;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.DialogCitySelect;
import com.belsalin.lanshui.ui.widget.dialog.DialogDateTime;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.other.DateUtils;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.other.Validators;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.util.Calendar;
import java.util.List;

import org.xutils.common.Callback.Cancelable;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Use：发布需求
 */
public class XuqiuFabuActivity extends BaseActivity {
    /**
     * Serves twice: as the request code in startUI and as the result code passed to setResult on
     * success. A caller therefore sees 126 as both requestCode and resultCode in onActivityResult.
     */
    public static int FABU_SUCCESS_REQUEST_CODE = 126;
    @ViewInject(R.id.title)
    private MenuEditText titleMe;
    /**
     * 公司名
     */
    @ViewInject(R.id.companyName)
    private MenuEditText companyNameMe;
    /**
     * 联系人
     */
    @ViewInject(R.id.connector)
    private MenuEditText connectorMe;
    /**
     * 联系电话
     */
    @ViewInject(R.id.connectTel)
    private MenuEditText connectTelMe;
    /**
     * 开始日期
     */
    @ViewInject(R.id.startDate)
    private MenuEditText startDateMe;
    /**
     * 开始时间
     */
    @ViewInject(R.id.startTime)
    private MenuEditText startTimeMe;
    /**
     * 结束日期
     */
    @ViewInject(R.id.endDate)
    private MenuEditText endDateMe;
    /**
     * 结束时间
     */
    @ViewInject(R.id.endTime)
    private MenuEditText endTimeMe;
    /**
     * 出发城市
     */
    @ViewInject(R.id.startCity)
    private SpinnerButton startCitySb;
    /**
     * 目的城市
     */
    @ViewInject(R.id.endCity)
    private SpinnerButton endCitySb;
    /**
     * 出发机场
     */
    @ViewInject(R.id.startJichang)
    private SpinnerButton startJichangSb;
    /**
     * 目的机场
     */
    @ViewInject(R.id.endJichang)
    private SpinnerButton endJichangSb;
    /**
     * 机型
     */
    @ViewInject(R.id.sjCarType)
    private MenuEditText carTypeMe;
    /**
     * 座位数量
     */
    @ViewInject(R.id.seatNum)
    private MenuEditText seatNumMe;
    /**
     * 人数
     */
    @ViewInject(R.id.personCnt)
    private MenuEditText personCntMe;
    @ViewInject(R.id.mTypeA)
    private AnimCheckBox mTypeA;
    @ViewInject(R.id.mTypeB)
    private AnimCheckBox mTypeB;
    /**
     * 机型
     */
    @ViewInject(R.id.mType)
    private LinearLayout mTypeLl;
    /**
     * 备注
     */
    @ViewInject(R.id.beizhu)
    private MenuEditText beizhuMe;

    /**
     * Shared state for the whole screen. Dialog callbacks set times, cities, airports and type on
     * it directly. checkData overwrites the text-based fields on every submit attempt, and the
     * post request is built from it.
     */
    private XuqiuFabuData fabuData = new XuqiuFabuData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads the views of this layout, so it has to run after setContentView.
        setContentView(R.layout.yh_release_need);
        initView();
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, getString(R.string.botton_tab12), "提交", 0);
        // Only CEGS and LVXS users see and must fill the company field. For every other type the
        // field is hidden, and checkData later copies the connector name into the company name.
        if (userData.getUserType() == UserMode.CEGS.getKey() ||
                userData.getUserType() == UserMode.LVXS.getKey()) {
            companyNameMe.setText(userData.getCompanyName());
        } else {
            companyNameMe.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(userData.getName())) {
            connectorMe.setText(userData.getName());
        }
        if (!StringUtils.isEmpty(userData.getTel())) {
            connectTelMe.setText(userData.getTel());
        }
        // 旅行社用户隐藏机型选择，其他用户默认为 b
        if (userData.getUserType() != UserMode.LVXS.getKey()) {
            fabuData.setmType("b");
        } else {
            mTypeLl.setVisibility(View.GONE);
        }
        // The count fields are numeric and capped at two characters, so Integer.valueOf in
        // checkData gets at most 99 and cannot overflow. The phone field is numeric and capped at
        // 11 characters.
        titleMe.setMaxLength(20);
        companyNameMe.setMaxLength(10);
        connectorMe.setMaxLength(10);
        connectTelMe.setInputType(InputType.TYPE_CLASS_NUMBER);
        connectTelMe.setMaxLength(11);
        carTypeMe.setMaxLength(10);
        seatNumMe.setInputType(InputType.TYPE_CLASS_NUMBER);
        seatNumMe.setMaxLength(2);
        seatNumMe.setMaxLines(1);
        personCntMe.setInputType(InputType.TYPE_CLASS_NUMBER);
        personCntMe.setMaxLength(2);
        personCntMe.setMaxLines(1);
        beizhuMe.setMaxLength(100);

        // Runs for every user type, after the default above. A box checked in the layout overrides
        // "b", even when the type row is hidden. If neither box is checked, the earlier value
        // stays, which is unset for LVXS users.
        if (mTypeA.isChecked()) {
            fabuData.setmType("a");
        } else if (mTypeB.isChecked()) {
            fabuData.setmType("b");
        }
    }

    /**
     * Starts the screen for a result under FABU_SUCCESS_REQUEST_CODE, so the caller can detect a
     * successful publish in onActivityResult.
     */
    public static void startUI(Activity activity) {
        activity.startActivityForResult(
                new Intent(activity, XuqiuFabuActivity.class),
                FABU_SUCCESS_REQUEST_CODE);
    }

    /**
     * 选择需求的开始或结束时间
     */
    @Event({R.id.startDate, R.id.startTime, R.id.endDate, R.id.endTime})
    private void startDateOnClick(View v) {
        // The date and time fields of one end both open the same combined date-time dialog;
        // startFlag only decides which end the result is written to.
        final boolean startFlag;
        if (v.getId() == R.id.startDate || v.getId() == R.id.startTime) {
            startFlag = true;
        } else {
            startFlag = false;
        }
        DialogDateTime dialog = new DialogDateTime(this, DialogDateTime.MODE.DATE_Y_M_D_H_M);
        dialog.setTitleMain(startFlag ? "选择开始时间" : "选择结束时间");
        dialog.setOnClickCallback(new DialogDateTime.OnClickCallback() {
            @Override
            public void onClick(DialogDateTime dialog, Object number, Object content) {
                // Only a callback number of 2 is acted on; any other number leaves the fields and
                // fabuData unchanged.
                if ((int) number == 2) {
                    Calendar res = (Calendar) content;
                    if (startFlag) {
                        // One Calendar feeds three strings: the full timestamp kept for the
                        // request, the date alone and hours:minutes alone for display. A pick at
                        // 14:05 shows "14:05" in the time field.
                        fabuData.setStartTime(DateUtils.getTime(res.getTime(), "yyyy-MM-dd HH:mm:ss"));
                        startDateMe.setText(DateUtils.getTime(res.getTime(), "yyyy-MM-dd"));
                        startTimeMe.setText(DateUtils.getTime(res.getTime(), "HH:mm"));
                    } else {
                        fabuData.setEndTime(DateUtils.getTime(res.getTime(), "yyyy-MM-dd HH:mm:ss"));
                        endDateMe.setText(DateUtils.getTime(res.getTime(), "yyyy-MM-dd"));
                        endTimeMe.setText(DateUtils.getTime(res.getTime(), "HH:mm"));
                    }
                }
            }
        });
        // Passes the current start and end strings, which are null or empty until first chosen,
        // together with which end is being edited.
        dialog.setMaxAndMinCalender(fabuData.getStartTime(), fabuData.getEndTime(), startFlag);
        dialog.show();
    }

    /**
     * 城市选择
     */
    @Event({R.id.startCity, R.id.endCity})
    private void cityOnClick(final View v) {
        DialogCitySelect dialog = new DialogCitySelect(this);
        dialog.setTextMain(v.getId() == R.id.startCity ? "选择出发地" : "选择目的地");
        dialog.setClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                if ((int) number == 2) {
                    CityData data = (CityData) content;
                    if (v.getId()
                            == R.id.startCity) {
                        // When a city different from the stored one is confirmed, the airport
                        // button is emptied and the airport id and name on the previous CityData
                        // are reset before it is replaced. Confirming an equal city leaves the
                        // airport button text as it was.
                        if (fabuData.getStartCityData() != null &&
                                !fabuData.getStartCityData().isEquals(data)) {
                            startJichangSb.setText("");
                            fabuData.getStartCityData().setJichang(0);
                            fabuData.getStartCityData().setJichangName("");
                        }
                        // The dialog's CityData object itself becomes the stored city, and the
                        // button shows its getData text.
                        fabuData.setStartCityData(data);
                        startCitySb.setText(fabuData.getStartCityData().getData());
                    } else {
                        if (fabuData.getEndCityData() != null &&
                                !fabuData.getEndCityData().isEquals(data)) {
                            endJichangSb.setText("");
                            fabuData.getEndCityData().setJichang(0);
                            fabuData.getEndCityData().setJichangName("");
                        }
                        fabuData.setEndCityData(data);
                        endCitySb.setText(fabuData.getEndCityData().getData());
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * 选择机场
     */
    @Event({R.id.startJichang, R.id.endJichang})
    private void startJiChangOnClick(final View v) {
        // Built before the city check below and used only if a request is actually started. The
        // string is the message handed to HttpCallBack while it waits.
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this, "正在获取机场...") {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // A non-zero code adds nothing here beyond what super.onSuccess does.
                if (result.getCode() == 0) {
                    List<JiChangData> list = result.getData(JiChangData.class);
                    // A null or empty list shows a notice and opens no dialog.
                    if (list == null || list.size() == 0) {
                        SnackbarUtil.showLong(XuqiuFabuActivity.this,
                                "当前城市没有机场", 1).show();
                    } else {
                        BaseDialog dialog = new BaseDialog(XuqiuFabuActivity.this,
                                BaseDialog.MODE.SELECT);
                        dialog.setSelectData(list);
                        dialog.setTitleMain(v.getId() == R.id.startJichang ? "选择出发地机场" : "选择目的地机场");
                        dialog.setOnClickCallback(new OnClickCallback() {
                            @Override
                            public void onClick(BaseDialog dialog, Object number, Object content) {
                                // The selection dialog reports a value of zero or more for a
                                // chosen row, unlike the date and city dialogs, which use 2 for
                                // confirm.
                                if ((int) number >= 0) {
                                    JiChangData data = (JiChangData) content;
                                    if (v.getId()
                                            == R.id.startJichang) {
                                        startJichangSb.setText(data.getaAPName());
                                        // The airport id and name are stored on the CityData of
                                        // the same end, so they travel with that city into the
                                        // request.
                                        fabuData.getStartCityData().setJichang(data.getaAPId());
                                        fabuData.getStartCityData().setJichangName(data.getaAPName());
                                    } else {
                                        endJichangSb.setText(data.getaAPName());
                                        fabuData.getEndCityData().setJichang(data.getaAPId());
                                        fabuData.getEndCityData().setJichangName(data.getaAPName());
                                    }
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            }
        };

        // A missing city and a null Cancelable from getJiChangForId both lead to the same "choose
        // the city first" notice, and in either case no dialog opens.
        if (v.getId() == R.id.startJichang) {
            if (fabuData.getStartCityData() != null) {
                Cancelable cancelable =
                        fabuData.getStartCityData().getJiChangForId(callBack);
                if (cancelable == null) {
                    SnackbarUtil.showLong(this, "请先选择出发地", 3).show();
                }
            } else {
                SnackbarUtil.showLong(this, "请先选择出发地", 3).show();
            }
        } else {
            if (fabuData.getEndCityData() != null) {
                Cancelable cancelable = fabuData.getEndCityData().getJiChangForId(callBack);
                if (cancelable == null) {
                    SnackbarUtil.showLong(this, "请先选择目的地", 3).show();
                }
            } else {
                SnackbarUtil.showLong(this, "请先选择目的地", 3).show();
            }
        }
    }

    /**
     * 机型选择
     */
    @Event(type = AnimCheckBox.OnCheckedChangeListener.class, value = {R.id.mTypeA, R.id.mTypeB})
    private void feiOnClick(AnimCheckBox checkBox, boolean checked) {
        // Keeps the two boxes mutually exclusive and mType in step with them. Checking A unchecks
        // B and sets "a"; unchecking A checks B and sets "b". The B branch mirrors this.
        if (checkBox.getId() == R.id.mTypeA) {
            mTypeB.setChecked(!checked, true);
            fabuData.setmType(checked ? "a" : "b");
        } else {
            mTypeA.setChecked(!checked, true);
            fabuData.setmType(checked ? "b" : "a");
        }
    }

    /**
     * 提交
     */
    @Event(R.id.app_bar_right)
    private void tijiaoOnClick(View view) {
        // Nothing is sent unless checkData passes. A failed check has already shaken the offending
        // field and shown its message.
        if (checkData()) {
            HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this, "正在发布...") {
                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);
                    if (result.getCode() == 0) {
                        // On success the result is set and the activity finishes. showMessage
                        // still runs for every reply, success or not.
                        setResult(FABU_SUCCESS_REQUEST_CODE);
                        finish();
                    }
                    showMessage(result);
                }
            };
            // The request parameters come entirely from fabuData, including the times, cities and
            // airports picked through the dialogs.
            x.http().post(fabuData.getHttpRequestParams(), callBack);
        }
    }

    /**
     * 检测数据的合法性
     */
    private boolean checkData() {
        // Stays false unless every check passes. The only early return, for a missing company
        // name, also returns false.
        boolean checkFlag = false;
        // Hides the keyboard before the fields are read, so any snackbar that follows is not
        // covered by it.
        UiUtils.exitInput(this);
        // Field text is copied on every attempt, so edits made after a failed check are picked up
        // on the next submit.
        fabuData.setmTitle(titleMe.getText());
        fabuData.setmCompanyName(companyNameMe.getText());
        fabuData.setmConnector(connectorMe.getText());
        fabuData.setmConnectTel(connectTelMe.getText());

        fabuData.setmCarType(carTypeMe.getText());
        // Empty text makes Integer.valueOf throw as well, so a cleared count field keeps its
        // previous value in the same way.
        try {
            // If a count is not a number, that field keeps whatever value fabuData already held,
            // which is 0 or the last valid entry.
            fabuData.setmSeatNum(Integer.valueOf(seatNumMe.getText().trim()));
        } catch (NumberFormatException e) {
            // 非数字输入时保留原值
        }
        try {
            fabuData.setmPersonCnt(Integer.valueOf(personCntMe.getText().trim()));
        } catch (NumberFormatException e) {
            // 非数字输入时保留原值
        }
        fabuData.setmOption(beizhuMe.getText());
        // Checks run in a fixed order: title, company for CEGS and LVXS users, connector, phone,
        // start time, end time, start city, end city. The first failure is reported and no later
        // check runs. Airports, counts, type and remark are not checked.
        if (TextUtils.isEmpty(fabuData.getmTitle())) {
            UiUtils.shakeLeft(titleMe, 0.8f, 6);
            SnackbarUtil.showLong(titleMe, "请输入标题", 3).show();
        } else {
            if (userData.getUserType() == UserMode.CEGS.getKey() ||
                    userData.getUserType() == UserMode.LVXS.getKey()) {
                if (TextUtils.isEmpty(fabuData.getmCompanyName())) {
                    UiUtils.shakeLeft(companyNameMe, 0.8f, 6);
                    SnackbarUtil.showLong(companyNameMe, "请输入公司名称", 3).show();
                    return checkFlag;
                }
            } else {
                // Copied before the connector check, so an empty connector leaves both names
                // empty, and the next branch then fails on the connector.
                fabuData.setmCompanyName(fabuData.getmConnector());
            }
            if (TextUtils.isEmpty(fabuData.getmConnector())) {
                UiUtils.shakeLeft(connectorMe, 0.8f, 6);
                SnackbarUtil.showLong(connectorMe, "请输入联系人", 3).show();
            } else if (!Validators.isPhoneNumber(fabuData.getmConnectTel())) {
                UiUtils.shakeLeft(connectTelMe, 0.8f, 6);
                SnackbarUtil.showLong(connectTelMe, "请正确输入手机号", 3).show();
            } else if (TextUtils.isEmpty(fabuData.getStartTime())) {
                UiUtils.shakeLeft(startDateMe, 0.8f, 6);
                UiUtils.shakeLeft(startTimeMe, 0.8f, 6);
                SnackbarUtil.showLong(startDateMe, "请选择开始时间", 3).show();
            } else if (TextUtils.isEmpty(fabuData.getEndTime())) {
                UiUtils.shakeLeft(endDateMe, 0.8f, 6);
                UiUtils.shakeLeft(endTimeMe, 0.8f, 6);
                SnackbarUtil.showLong(endDateMe, "请选择结束时间", 3).show();
            } else if (fabuData.getStartCityData() == null ||
                    TextUtils.isEmpty(fabuData.getStartCityData().getProName())) {
                UiUtils.shakeLeft(startCitySb, 0.8f, 6);
                SnackbarUtil.showLong(startCitySb, "请选择始发地", 3).show();
            } else if (fabuData.getEndCityData() == null ||
                    TextUtils.isEmpty(fabuData.getEndCityData().getProName())) {
                UiUtils.shakeLeft(endCitySb, 0.8f, 6);
                SnackbarUtil.showLong(endCitySb, "请选择目的地", 3).show();
            } else {
                checkFlag = true;
            }
        }
        return checkFlag;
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
