/*
 * Shows a bottom-anchored three-wheel picker for province, city and area, filled from a CityData
 * created in init, and returns the chosen ids and names through a callback. initView fills each
 * wheel from item 0 of the wheel above it. The province and city listeners refill the lower wheels
 * when the selection moves. Confirm builds a fresh CityData from whatever each wheel reports as
 * selected and passes it with type 2. Fields stay unset for any wheel that reports no selection.
 */
package com.belsalin.lanshui.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.model.CityData;
import com.belsalin.lanshui.model.LoopViewData;
import com.belsalin.lanshui.ui.widget.wheelview3d.LoopListener;
import com.belsalin.lanshui.ui.widget.wheelview3d.LoopView;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DialogCitySelect extends Dialog {

    private OnClickCallback clickCallback;

    @ViewInject(R.id.quxiao)
    private TextView quxiaoTv;

    @ViewInject(R.id.queding)
    private TextView quedingTv;

    @ViewInject(R.id.title)
    private TextView titleTv;

    @ViewInject(R.id.province)
    private LoopView provinceLoopView;

    @ViewInject(R.id.city)
    private LoopView cityLoopView;

    @ViewInject(R.id.area)
    private LoopView areaLoopView;


    /**
     * Last handled province position. The value -1 means nothing has been handled yet, so the
     * first report at any non-negative position refills the wheels below.
     */
    private int provinceSelectPostion = -1;
    /**
     * Set back to 0 whenever the province changes, to match the city wheel's reset position.
     */
    private int citySelectPostion = -1;

    /**
     * Lookup source for the wheel lists only. Confirm builds a separate CityData for its result.
     */
    private CityData cityData;


    public DialogCitySelect(Context context) {
        this(context, R.style.about_me_dialog);
    }
    public DialogCitySelect(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }



    private void init() {
        setContentView(R.layout.dialog_city_select);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        // Injection runs after setContentView so that the LoopView fields are bound before
        // onCreate calls initView.
        x.view().inject(DialogCitySelect.this, getWindow().getDecorView().findViewById(android.R.id.content));

        cityData= new CityData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyFont(getWindow().getDecorView().findViewById(android.R.id.content));
        initView();
    }


    @Event(R.id.quxiao)
    private void quxiaoOnClick(View view) {
        dismiss();
    }


    @Event(R.id.queding)
    private void quedingOnClick(View view) {
        dismiss();
        if (clickCallback != null) {
            // A new local instance that shadows the field, so the lookup source is left untouched.
            CityData cityData=new CityData();
            LoopViewData proD= provinceLoopView.getSelectedItemData();
            if(proD!=null) {
                cityData.setProId(proD.getId());
                cityData.setProName(proD.getTitle());
            }

            LoopViewData proC= cityLoopView.getSelectedItemData();
            if(proC!=null) {
                cityData.setCityId(proC.getId());
                cityData.setCityName(proC.getTitle());
            }

            LoopViewData proA= areaLoopView.getSelectedItemData();
            if(proA!=null) {
                cityData.setAreaId(proA.getId());
                cityData.setAreaName(proA.getTitle());
            }

            // The first argument is passed as null and the type as 2.
            clickCallback.onClick(null, 2, cityData);
        }
    }




    /**
     * Fills the wheels top-down, building each lower list from the id of item 0 in the list above.
     * Each list returned by CityData therefore has to be non-empty, or get(0) throws.
     */
    private void initView() {

        provinceLoopView.setInitPosition(0);
        provinceLoopView.setArrayList(getProvinceData());
        provinceLoopView.setNotLoop();
        provinceLoopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item,LoopViewData data) {
                // Repeat reports of the same position are skipped. On a real change, the city and
                // area wheels return to position 0 and are refilled, with the area list taken from
                // the first item of the new city list.
                if(item!=provinceSelectPostion) {
                    cityLoopView.setInitPosition(0);
                    areaLoopView.setInitPosition(0);
                    cityLoopView.setArrayList(getCityData(data.getId()));
                    areaLoopView.setArrayList(getAreaData(cityLoopView.getArrayList().get(0).getId()));
                    provinceSelectPostion = item;
                    // Setting this to 0 makes a following city report at position 0 count as
                    // unchanged, because the area wheel has just been refilled for that city.
                    citySelectPostion = 0;
                }
            }
        });




        cityLoopView.setInitPosition(0);
        cityLoopView.setNotLoop();
        cityLoopView.setArrayList(getCityData(provinceLoopView.getArrayList().get(0).getId()));

        cityLoopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item, LoopViewData data) {
                if(item!=citySelectPostion) {
                    // Only the area wheel is refilled; the province wheel is left as it is.
                    areaLoopView.setArrayList(getAreaData(data.getId()));
                    areaLoopView.setInitPosition(0);
                    citySelectPostion=item;
                }
            }
        });


        areaLoopView.setNotLoop();


        areaLoopView.setInitPosition(0);
        areaLoopView.setArrayList(getAreaData(cityLoopView.getArrayList().get(0).getId()));

    }


    private List<LoopViewData> getProvinceData() {
        return cityData.getProvinceListData();
    }

    private List<LoopViewData> getCityData(int provinceId) {
        return cityData.getCityListData(provinceId);
    }

    private List<LoopViewData> getAreaData(int cityId) {
        return cityData.getAreaListData(cityId);
    }



    public void setClickCallback(OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * Does nothing when either the title view or the text is null.
     */
    public void setTextMain(String textMain) {
        if (titleTv != null && textMain != null) {
            titleTv.setText(textMain);

        }
    }

}
