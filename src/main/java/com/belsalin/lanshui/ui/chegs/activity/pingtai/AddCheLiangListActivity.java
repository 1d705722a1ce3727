/*
 * Lets the user create a new vehicle record or edit an existing one, then posts it to the AddCar
 * endpoint. startUI puts an optional AddCheLiangData into the intent. jiexiIntent reads it back to
 * choose update or add mode, and initView fills the form from it, so jiexiIntent must run first.
 * Brand and series come back from picker activities through onActivityResult, seat count comes
 * from a selection dialog, and the company flag comes from the checkbox pair; all of them write
 * into the shared addCheLiangData. setKong copies the text fields in, validates, sends the
 * request, and on code 0 returns RESULT_OK and closes.
 */
package com.belsalin.lanshui.ui.chegs.activity.pingtai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.Global;
import com.belsalin.lanshui.application.base.SwipeListBaseActivity;
import com.belsalin.lanshui.model.KeyAndValus;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.AddCheLiangData;
import com.belsalin.lanshui.model.enumeration.AppConfig;
import com.belsalin.lanshui.model.public_model.CarBrandData;
import com.belsalin.lanshui.model.public_model.CarLineData;
import com.belsalin.lanshui.ui.common.CarBrandActivity;
import com.belsalin.lanshui.ui.common.CarLineActivity;
import com.belsalin.lanshui.ui.widget.AnimCheckBox;
import com.belsalin.lanshui.ui.widget.MenuEditText;
import com.belsalin.lanshui.ui.widget.SpinnerButton;
import com.belsalin.lanshui.ui.widget.button.FlatButton;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.ToastUtils;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AddCheLiangListActivity extends SwipeListBaseActivity {
    /**
     * Request code that startUI passes to startActivityForResult; callers match on it when the
     * result comes back.
     */
    public static int REQUEST_CODE = 1239;
    /**
     * True only when a record arrived in the intent. It switches the title, the button text, the
     * loading text and the request's method value between update and add.
     */
    private boolean isUpdata = false;
    /**
     * Form state for the whole screen. jiexiIntent makes it non-null before initView or any
     * handler reads it.
     */
    private AddCheLiangData addCheLiangData;
    @ViewInject(R.id.benGs)
    private AnimCheckBox benGs;
    @ViewInject(R.id.noBenGs)
    private AnimCheckBox noBenGs;
    @ViewInject(R.id.carType)
    MenuEditText carTypeME;
    @ViewInject(R.id.carPh)
    MenuEditText carPhMe;
    @ViewInject(R.id.carColor)
    MenuEditText carColorMe;
    @ViewInject(R.id.selectBrand)
    SpinnerButton selectBrand;
    @ViewInject(R.id.selectCheLine)
    SpinnerButton selectCheLine;

    @ViewInject(R.id.selectZuowei)
    SpinnerButton selectZuowei;
    @ViewInject(R.id.addCarLiang)
    FlatButton addCarLiang;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cgs_add_car);
        // Must come before initView, which dereferences addCheLiangData and reads isUpdata.
        jiexiIntent();
        initView();

    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, isUpdata ? "修改车辆信息" : "新增车辆", null, 0);
        carTypeME.setMaxLength(20);
        carPhMe.setMaxLength(Global.CAR_NUM_LENGTH);
        carColorMe.setMaxLength(20);
        // Each widget is prefilled only when the record has a value, so a fresh record leaves the
        // widgets as the layout defines them. A seat count of 0 or below counts as unset.
        if (addCheLiangData.getCarBrandData() != null)
            selectBrand.setText(addCheLiangData.getCarBrandData().getBrand());
        if (addCheLiangData.getCarLineData() != null)
            selectCheLine.setText(addCheLiangData.getCarLineData().getXilie());
        if (addCheLiangData.getsCount() > 0)
            selectZuowei.setText(String.valueOf(addCheLiangData.getsCount()));
        if (addCheLiangData.getCarType() != null)
            carTypeME.setText(addCheLiangData.getCarType());
        if (addCheLiangData.getCph() != null)
            carPhMe.setText(addCheLiangData.getCph());
        if (addCheLiangData.getCarColor() != null)
            carColorMe.setText(addCheLiangData.getCarColor());
        // The two boxes start in opposite states, so exactly one of them is checked and it
        // reflects isBenGs.
        benGs.setChecked(addCheLiangData.isBenGs(), false);
        noBenGs.setChecked(!addCheLiangData.isBenGs(), false);
        addCarLiang.setText(isUpdata ? "确定更新" : "确认新增");

    }

    public static void startUI(Activity activity) {
        startUI(activity, null);
    }

    /**
     * A null record opens the screen in add mode and a non-null one in update mode, because
     * jiexiIntent decides on whether the "data" extra is present.
     */
    public static void startUI(Activity activity, AddCheLiangData addCheLiangData) {
        Intent intent = new Intent(activity, AddCheLiangListActivity.class);
        intent.putExtra("data", addCheLiangData);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void jiexiIntent() {
        // Null when no record was put in, as with the one-argument startUI.
        AddCheLiangData d = (AddCheLiangData) getIntent().getSerializableExtra("data");
        if (d != null) {
            isUpdata = true;
            addCheLiangData = d;
        } else {
            isUpdata = false;
            addCheLiangData = new AddCheLiangData();
        }
    }


    @Override
    public void onLoadding() {
        super.onLoadding();

    }

    @Override
    public void onRetry(MODE type, ContextData result) {
        super.onRetry(type, result);

    }

    @Override
    public void onRefresh() {
        super.onRefresh();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Event(R.id.selectBrand)
    private void selectBrand(View view) {
        CarBrandActivity.startUI(AddCheLiangListActivity.this);
    }

    @Event(R.id.selectCheLine)
    private void selectCheLine(View view) {
        // Series are requested by brand ID, so without a brand the brand button shakes and a
        // snackbar asks for one instead.
        if (addCheLiangData.getCarBrandData() == null) {
            UiUtils.shakeLeft(selectBrand, 0.85f, 6);
            SnackbarUtil.showLong(selectBrand, "请先选择品牌", 3).show();
        } else
            CarLineActivity.startUI(AddCheLiangListActivity.this, addCheLiangData.getCarBrandData().getID());
    }

    @Event(R.id.selectZuowei)
    private void selectZuowei(View view) {
        BaseDialog dialog = new BaseDialog(AddCheLiangListActivity.this, BaseDialog.MODE.SELECT);
        dialog.setSelectData(getZwSelectData());
        dialog.setTitleMain("请选择座位数");

        // A negative type from the dialog is ignored. Any other type stores the chosen KeyAndValus
        // key as the seat count and shows it on the button.
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object type, Object data) {
                if ((int) type < 0)
                    ;
                else {
                    KeyAndValus res = (KeyAndValus) data;
                    addCheLiangData.setsCount(res.getKey());
                    selectZuowei.setText("座位数  " + addCheLiangData.getsCount());
                }

            }
        });
        dialog.show();
    }

    @Event(type = AnimCheckBox.OnCheckedChangeListener.class,

            value = {R.id.benGs, R.id.noBenGs})
    private void feiOnClick(AnimCheckBox view, boolean isChecked) {
        // Checking either box sets the other to the opposite state, so benGs follows the first
        // box: ticking noBenGs stores false, and unticking it stores true.
        if (view.getId() == R.id.benGs) {
            noBenGs.setChecked(!isChecked, true);
            addCheLiangData.setBenGs(isChecked);
        } else {
            benGs.setChecked(!isChecked, true);
            addCheLiangData.setBenGs(!isChecked);
        }

    }

    /**
     * Builds one option per seat count from AppConfig.minZuowei to maxZuowei inclusive, with the
     * number as key and its text as label. For example, min 2 and max 4 give keys 2, 3 and 4.
     */
    private ArrayList<KeyAndValus> getZwSelectData() {
        ArrayList<KeyAndValus> arrayList = new ArrayList<>();
        for (int i = AppConfig.minZuowei; i <= AppConfig.maxZuowei; i++) {
            arrayList.add(new KeyAndValus(i, "" + i));
        }
        return arrayList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick is accepted only when the result code equals that picker's own request code. Any
        // other result code leaves the form unchanged.
        if (requestCode == CarBrandActivity.REQUEST_CODE && resultCode == CarBrandActivity.REQUEST_CODE) {

            CarBrandData res = (CarBrandData) data.getSerializableExtra("data");
            // Choosing a different brand ID clears the stored series and its label, since series
            // are listed per brand. Re-picking the same brand keeps the series.
            if (addCheLiangData.getCarBrandData() != null && addCheLiangData.getCarBrandData().getID() !=
                    res.getID()) {
                addCheLiangData.setCarLineData(null);
                selectCheLine.setText("");
            }
            addCheLiangData.setCarBrandData(res);
            selectBrand.setText("品牌  " + addCheLiangData.getCarBrandData().getBrand());
        } else if (requestCode == CarLineActivity.REQUEST_CODE && resultCode == CarLineActivity.REQUEST_CODE) {
            addCheLiangData.setCarLineData((CarLineData) data.getSerializableExtra("data"));
            selectCheLine.setText("系列  " + addCheLiangData.getCarLineData().getXilie());
        }
    }

    @Event(R.id.addCarLiang)
    private void setKong(View view) {
        // Text inputs are copied into the record before the checks so that validation and the
        // request read what is currently typed.
        addCheLiangData.setCph(carPhMe.getText());
        addCheLiangData.setCarColor(carColorMe.getText());
        addCheLiangData.setCarType(carTypeME.getText());
        // Checks stop at the first failure, in this order: a series is required only when a brand
        // is set, then a seat count above 0, then a non-empty plate number. The brand itself is
        // optional.
        if (addCheLiangData.getCarBrandData() != null && addCheLiangData.getCarLineData() == null) {
            UiUtils.shakeLeft(selectCheLine, 0.85f, 6);
            SnackbarUtil.showLong(selectCheLine, "请选择系列", 3).show();
        } else if (addCheLiangData.getsCount() <= 0) {
            UiUtils.shakeLeft(selectZuowei, 0.85f, 6);
            SnackbarUtil.showLong(selectZuowei, "请先选择座位数", 3).show();
        } else if (StringUtils.isEmpty(addCheLiangData.getCph())) {
            UiUtils.shakeLeft(carPhMe, 0.85f, 6);
            SnackbarUtil.showLong(carPhMe, "请填写车牌号", 3).show();
        } else {

            HttpRequestParams params = new HttpRequestParams("AddCar");
            // Update mode with a positive VCjoinID sends carid and method 3. Every other case,
            // including update mode without an ID, sends method 2 like add mode.
            if (isUpdata && addCheLiangData.getVCjoinID() > 0) {
                params.addBodyParameter("carid", addCheLiangData.getVCjoinID());
                params.addBodyParameter("method", "3");
            } else
                params.addBodyParameter("method", "2");
            params.addBodyParameter("cph", addCheLiangData.getCph());
            // Optional fields are sent only when present, so a missing brand, series, type or
            // colour sends no key at all.
            if (addCheLiangData.getCarBrandData() != null)
                params.addBodyParameter("bID", String.valueOf(addCheLiangData.getCarBrandData().getID()));
            if (addCheLiangData.getCarLineData() != null)
                params.addBodyParameter("xID", String.valueOf(addCheLiangData.getCarLineData().getID()));
            if (!StringUtils.isEmpty(addCheLiangData.getCarType()))
                params.addBodyParameter("CarType", addCheLiangData.getCarType());
            if (!StringUtils.isEmpty(addCheLiangData.getCarColor()))
                params.addBodyParameter("Color", addCheLiangData.getCarColor());
            if (!StringUtils.isEmpty(addCheLiangData.getCarType())) ;
            if (!StringUtils.isEmpty(addCheLiangData.getCarType())) ;
            params.addBodyParameter("ID", userData.getId());
            params.addBodyParameter("Type", userData.getUserType());
            params.addBodyParameter("SCount", addCheLiangData.getsCount());
            // The company flag is sent as "1" when benGs is true and as "2" otherwise.
            params.addBodyParameter("Judge", addCheLiangData.isBenGs() ? "1" : "2");

            x.http().post(params, new HttpCallBack<SimpleJsonData>(AddCheLiangListActivity.this, isUpdata ?
                    "更新中..." : "新增中...") {
                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);

                    // On code 0 the screen returns RESULT_OK (-1) and closes. The server message
                    // is toasted whether or not the call succeeded.
                    if (result.getCode() == 0) {
                        setResult(-1);
                        finish();
                    }
                    ToastUtils.showShort(AddCheLiangListActivity.this, result.getMsg());
                }
            });
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
