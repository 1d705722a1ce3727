/*
 * Form for publishing an empty car, with all choices kept in one FabuKongCarData. The user picks a
 * brand through CarBrandActivity, a series through CarLineActivity (which needs a brand first),
 * and a seat count and a date through dialogs. setKong checks these four values and posts
 * "EmptyCarInfo" with method 1 to load calendar items into KongTime. It then locks the brand,
 * series and seat pickers and shows the time widget and the publish button. fabuKong posts method
 * 2 with the widget's data as JSON and closes with REQUEST_CODE when the code is 0. When started
 * with existing data, the fields are filled in and the query runs right away from onCreate.
 */
package com.belsalin.lanshui.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.KeyAndValus;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.enumeration.AppConfig;
import com.belsalin.lanshui.model.public_model.CarBrandData;
import com.belsalin.lanshui.model.public_model.CarLineData;
import com.belsalin.lanshui.model.public_model.FabuKongCarData;
import com.belsalin.lanshui.model.public_model.KongCalenderItem;
import com.belsalin.lanshui.ui.widget.KongTime;
import com.belsalin.lanshui.ui.widget.SpinnerButton;
import com.belsalin.lanshui.ui.widget.button.FlatButton;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.http.JsonHelper;
import com.belsalin.lanshui.utils.other.DateUtils;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FabuKongActivity extends BaseActivity {
    /**
     * Used both as the request code and, when publishing succeeds, as the result code handed back
     * to the caller.
     */
    public static int REQUEST_CODE = 2356;

    //定义
    @ViewInject(R.id.selectBrand)
    private SpinnerButton selectBrand;
    @ViewInject(R.id.selectCheLine)
    private SpinnerButton selectCheLine;
    @ViewInject(R.id.bixuanLl)
    private LinearLayout bixuanLl;
    @ViewInject(R.id.selectZuowei)
    private SpinnerButton selectZuowei;
    @ViewInject(R.id.selectTime)
    private SpinnerButton selectTime;
    @ViewInject(R.id.setKong)
    private FlatButton setKong;
    @ViewInject(R.id.time)
    private KongTime kongTime;
    @ViewInject(R.id.fabu)
    private FlatButton fabu;

    /**
     * Holds every choice on the form; jiexiIntent makes sure it is never null, creating an empty
     * one when no data was passed.
     */
    private FabuKongCarData fabuKongCarData;

    /**
     * True when no "data" extra was passed; when false, initView fills in the fields and onCreate
     * runs the query at once.
     */
    private boolean isAdd = false;
    /**
     * Set after the first successful query; from then on, picking a new date runs the query again
     * by itself.
     */
    private boolean isSelectOk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fabu_kongcar);
        //解析传来的数据
        jiexiIntent();

        initView();

        if (!isAdd) {
            // In edit mode the query runs immediately; a null view is passed because there is no
            // click.
            setKong(null);
        }
    }

    //初始化控件
    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "发布空车", null, 0);

        kongTime.setUpdata(true);
        //填充数据
        if (!isAdd) {
            // Filling the fields needs brand and series in the passed data, since their getters
            // are dereferenced without a null check.
            selectBrand.setText(fabuKongCarData.getCarBrandData().getBrand());
            selectCheLine.setText(fabuKongCarData.getCarLineData().getXilie());
            selectZuowei.setText(String.valueOf(fabuKongCarData.getZuowei()));
            selectTime.setText(fabuKongCarData.getTime());
        }
    }

    public static void startUI(Activity activity) {
        // Starting without data puts the screen into add mode, because no "data" extra is
        // attached.
        startUI(activity, null);
    }

    //外部调用
    public static void startUI(Activity activity, FabuKongCarData fabuKongCarData) {
        Intent intent = new Intent(activity, FabuKongActivity.class);
        // The extra is added only when data is present, so jiexiIntent gets null and switches to
        // add mode.
        if (fabuKongCarData != null)
            intent.putExtra("data", fabuKongCarData);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void jiexiIntent() {
        Intent intent = getIntent();
        // A passed FabuKongCarData means edit mode; without one, a fresh object is created and
        // isAdd is set.
        fabuKongCarData = (FabuKongCarData) intent.getSerializableExtra("data");
        if (fabuKongCarData == null) {
            fabuKongCarData = new FabuKongCarData();
            isAdd = true;
        } else {
            isAdd = false;
        }
    }

    //选择品牌
    @Event(R.id.selectBrand)
    private void selectBrand(View view) {
        // The picked brand comes back through onActivityResult under
        // CarBrandActivity.REQUEST_CODE.
        CarBrandActivity.startUI(this);
    }

    //选择车系
    @Event(R.id.selectCheLine)
    private void selectCheLine(View view) {
        // The series list depends on the brand id, so without a brand the brand field is shaken
        // and a hint is shown instead of opening the picker.
        if (fabuKongCarData.getCarBrandData() == null) {
            UiUtils.shakeLeft(selectBrand, 0.85f, 6);
            SnackbarUtil.showLong(selectBrand, "请先选择品牌", 3).show();
            return;
        }
        CarLineActivity.startUI(this, fabuKongCarData.getCarBrandData().getID());
    }

    //选择座位数
    @Event(R.id.selectZuowei)
    private void selectZuowei(View view) {
        BaseDialog baseDialog = new BaseDialog(this, BaseDialog.MODE.SELECT);
        baseDialog.setSelectData(getZwSelectData());
        baseDialog.setTitleMain("请选择座位数");
        baseDialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialogUtil, Object number, Object content) {
                // A negative number is ignored; otherwise the picked row's key becomes the seat
                // count, so choosing the row labelled "5" stores 5.
                if ((int) number >= 0) {
                    KeyAndValus res = (KeyAndValus) content;
                    fabuKongCarData.setZuowei(res.getKey());
                    selectZuowei.setText("座位数  " + fabuKongCarData.getZuowei());
                }
            }
        });
        baseDialog.show();
    }

    private ArrayList<KeyAndValus> getZwSelectData() {
        ArrayList<KeyAndValus> res = new ArrayList<>();
        // Both ends of the range are included, and the key and label are the same number; for
        // example, a minimum of 2 and a maximum of 4 give rows 2, 3 and 4.
        for (int i = AppConfig.minZuowei; i <= AppConfig.maxZuowei; i++) {
            res.add(new KeyAndValus(i, "" + i));
        }
        return res;
    }

    //选择时间
    @Event(R.id.selectTime)
    private void selectTime(View view) {
        BaseDialog baseDialog = new BaseDialog(this, BaseDialog.MODE.DATE_Y_M_D);
        baseDialog.setTitleMain("选择日期");
        baseDialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialogUtil, Object number, Object content) {
                // Only callback number 2 is acted on; its content is a Calendar, which is stored
                // as a string using the pattern yyyy-MM-dd.
                if ((int) number == 2) {
                    Calendar res = (Calendar) content;
                    fabuKongCarData.setTime(DateUtils.date2String(res.getTime(), "yyyy-MM-dd"));
                    selectTime.setText(fabuKongCarData.getTime());
                    // After a successful query, changing the date runs the query again, because
                    // the date picker stays enabled.
                    if (isSelectOk) {
                        //查询
                        setKong(null);
                    }
                }

            }
        });
        baseDialog.show();
    }

    //设置空车
    @Event(R.id.setKong)
    private void setKong(View view) {
        // The fields are checked in a fixed order: brand, series, a seat count above zero, then a
        // non-empty date. The first missing one is shaken and hinted, and nothing is sent.
        if (fabuKongCarData.getCarBrandData() == null) {
            UiUtils.shakeLeft(selectBrand, 0.85f, 6);
            SnackbarUtil.showLong(selectBrand, "请先选择品牌", 3).show();
            return;
        }

        if (fabuKongCarData.getCarLineData() == null) {
            UiUtils.shakeLeft(selectCheLine, 0.85f, 6);
            SnackbarUtil.showLong(selectCheLine, "请先选择系列", 3).show();
            return;
        }

        if (fabuKongCarData.getZuowei() <= 0) {
            UiUtils.shakeLeft(selectZuowei, 0.85f, 6);
            SnackbarUtil.showLong(selectZuowei, "请先选择座位数", 3).show();
            return;
        }

        if (StringUtils.isEmpty(fabuKongCarData.getTime())) {
            UiUtils.shakeLeft(selectTime, 0.85f, 6);
            SnackbarUtil.showLong(selectTime, "请先选择时间", 3).show();
            return;
        }

        // Method 1 asks for the calendar items of this car setup, sent together with the user's id
        // and type taken from userData.
        HttpRequestParams params = new HttpRequestParams("EmptyCarInfo");

        params.addBodyParameter("eSeating", fabuKongCarData.getZuowei());
        params.addBodyParameter("bID", fabuKongCarData.getCarBrandData().getID());
        params.addBodyParameter("xID", fabuKongCarData.getCarLineData().getID());
        params.addBodyParameter("edate", fabuKongCarData.getTime());
        params.addBodyParameter("ID", userData.getId());
        params.addBodyParameter("ptype", userData.getUserType());
        params.addBodyParameter("method", "1");
        x.http().post(params, new HttpCallBack<SimpleJsonData>(this, "获取数据中...") {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // Code 0 means success; any other code only shows the server message and leaves
                // the form editable.
                if (result.getCode() == 0) {
                    List<KongCalenderItem> allT = new ArrayList<>();
                    allT.addAll(result.getData(KongCalenderItem.class));
                    // The items are stored on fabuKongCarData first, and the widget is then filled
                    // from that stored list.
                    fabuKongCarData.setTimeAll(allT);

                    //填入数据
                    kongTime.addData(fabuKongCarData.getTimeAll(), true, true);
                    //改变背景
                    bixuanLl.setBackgroundColor(getResources().getColor(R.color.gray_f0));
                    //禁用
                    selectBrand.setEnabled(false);
                    // The date picker is left enabled so the date can still change; with
                    // isSelectOk set, that change runs the query again.
                    selectCheLine.setEnabled(false);
                    selectZuowei.setEnabled(false);
                    //隐藏按钮
                    setKong.setVisibility(View.GONE);
                    //显示时间
                    kongTime.setVisibility(View.VISIBLE);
                    //显示发布
                    fabu.setVisibility(View.VISIBLE);

                    isSelectOk = true;
                } else {
                    // On failure the pickers stay enabled and the widgets stay as they were, so
                    // the user can adjust the fields and query again.
                    SnackbarUtil.showLong(FabuKongActivity.this, result.getMsg(), 3).show();
                }
            }
        });

    }

    //发布
    @Event(R.id.fabu)
    private void fabuKong(View view) {
        // Sends the same identifying fields as the query, plus the KongTime widget's current data
        // serialized to JSON under jsonbao, with method 2.
        HttpRequestParams params = new HttpRequestParams("EmptyCarInfo");

        params.addBodyParameter("eSeating", fabuKongCarData.getZuowei());
        params.addBodyParameter("bID", fabuKongCarData.getCarBrandData().getID());
        params.addBodyParameter("xID", fabuKongCarData.getCarLineData().getID());
        params.addBodyParameter("edate", fabuKongCarData.getTime());
        params.addBodyParameter("ID", userData.getId());
        params.addBodyParameter("ptype", userData.getUserType());
        params.addBodyParameter("jsonbao", JsonHelper.toJSON(kongTime.getData()));
        params.addBodyParameter("method", "2");
        x.http().post(params, new HttpCallBack<SimpleJsonData>(this, "发布中...") {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // The server message is shown for every reply, but only code 0 sets the result and
                // closes the screen.
                showMessage(result);
                if (result.getCode() == 0) {
                    setResult(REQUEST_CODE);
                    finish();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply is accepted only when both the request code and the result code equal the
        // sub-screen's REQUEST_CODE, which both pickers use for both values.
        if (requestCode == CarBrandActivity.REQUEST_CODE && resultCode == CarBrandActivity.REQUEST_CODE) {
            CarBrandData carBrandData = (CarBrandData) data.getSerializableExtra("data");
            // Series belong to a brand, so picking a different brand id clears the chosen series.
            // For example, with brand 3 and a series already set, picking 3 again keeps the series
            // while picking 7 clears it.
            if (fabuKongCarData.getCarBrandData() != null && fabuKongCarData.getCarBrandData().getID() != carBrandData.getID()) {
                fabuKongCarData.setCarLineData(null);
                selectCheLine.setText("");
            }

            fabuKongCarData.setCarBrandData(carBrandData);

            selectBrand.setText("品牌  " + fabuKongCarData.getCarBrandData().getBrand());

        } else if (requestCode == CarLineActivity.REQUEST_CODE && resultCode == CarLineActivity.REQUEST_CODE) {
            // The returned series replaces any earlier one and is shown with the "系列" label.
            fabuKongCarData.setCarLineData((CarLineData) data.getSerializableExtra("data"));
            selectCheLine.setText("系列  " + fabuKongCarData.getCarLineData().getXilie());
        }
    }

    /**
     * These lifecycle overrides only hand off to BaseActivity.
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
