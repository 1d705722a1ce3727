/*
 * Shows a bottom-anchored pair of number wheels for picking the start and end of a range between
 * minValus and maxValus, and returns both selected items through a callback. The start wheel lists
 * minValus to maxValus - 1. The end wheel lists values from the chosen start up to maxValus, so
 * the end cannot fall below the start. The bounds are read when onCreate builds the lists, so the
 * setters have to be called before the dialog is first created.
 */
package com.belsalin.lanshui.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.model.LoopViewData;
import com.belsalin.lanshui.ui.widget.wheelview3d.LoopListener;
import com.belsalin.lanshui.ui.widget.wheelview3d.LoopView;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description：区间选择 dialog
 **/
public class DialogIntervalSelect extends Dialog {

    private OnClickCallback clickCallback;

    @ViewInject(R.id.quxiao)
    private TextView quxiaoTv;

    @ViewInject(R.id.queding)
    private TextView quedingTv;

    @ViewInject(R.id.title)
    private TextView titleTv;

    @ViewInject(R.id.end)
    private LoopView endLooView;

    @ViewInject(R.id.start)
    private LoopView startLooView;


    /**
     * Last handled start-wheel position. The value -1 makes the first report count as a change.
     */
    private int provinceSelectPostion = -1;

    //最小值（默认值为1）
    private int minValus=1;
    //最大值 (默认值为99)
    private int maxValus=99;


    public DialogIntervalSelect(Context context) {
        this(context, R.style.about_me_dialog);

    }


    public DialogIntervalSelect(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }


    public int getMinValus() {
        return minValus;
    }

    public int getMaxValus() {
        return maxValus;
    }

    private void init() {
        setContentView(R.layout.dialog_interval_select);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        x.view().inject(DialogIntervalSelect.this, getWindow().getDecorView().findViewById(android.R.id.content));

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

            // Passes the wheel items rather than ints; the numeric value of each is its id.
            clickCallback.onClick(this, 2, startLooView.getSelectedItemData(), endLooView.getSelectedItemData());
        }
    }


    private void initView() {

        startLooView.setInitPosition(0);
        startLooView.setArrayList(getStartData());
        startLooView.setNotLoop();
        startLooView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item, LoopViewData data) {
                // Repeat reports of the same start position are ignored.
                if (item != provinceSelectPostion) {
                    // Read before the end list is rebuilt, because afterwards the selection refers
                    // to the new list.
                    LoopViewData temp =endLooView.getSelectedItemData();
                    endLooView.setArrayList(getEndData(data.getId()));
                    // If the new start is above the previous end, the end wheel goes to position
                    // 0, which equals the start. Otherwise it keeps the previous end value. With
                    // min 1, start 5 and end 8 selected, moving the start to 3 rebuilds 3..99 and
                    // finds 8 at position 5. Moving the start to 10 puts the end at 10.
                    endLooView.setInitPosition(data.getId()>temp.getId()?0:getPostion(endLooView.getArrayList(),temp.getId()));
                    provinceSelectPostion = item;
                }
            }
        });


        endLooView.setInitPosition(0);
        endLooView.setNotLoop();

        // The end list begins at minValus, matching the start wheel at position 0.
        endLooView.setArrayList(getEndData(minValus));
    }


    /**
     * Linear search by id. It returns 0, the first item, when no item has that id.
     */
    private int getPostion(List<LoopViewData> data,int id){
        for (int i=0;i<data.size();i++){
            if(data.get(i).getId()==id){
                return i;
            }
        }
        return 0;
    }

    private List<LoopViewData> getStartData() {
        List<LoopViewData> loopViews = new ArrayList<>();
        // The upper bound is exclusive, so the start never reaches maxValus. With the defaults it
        // lists 1 to 98.
        for(int i=minValus;i<maxValus;i++){
            LoopViewData loopView=new LoopViewData(i,String.valueOf(i));
            loopViews.add(loopView);
        }
        return loopViews;
    }

    private List<LoopViewData> getEndData(int startValus) {
        List<LoopViewData> loopViews = new ArrayList<>();
        // The upper bound is inclusive, so a start of s gives maxValus - s + 1 items. From 98 with
        // a max of 99 the list holds 98 and 99.
        for(int i=startValus;i<=maxValus;i++){
            LoopViewData loopView=new LoopViewData(i,String.valueOf(i));
            loopViews.add(loopView);
        }
        return loopViews;
    }


    public void setClickCallback(OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }


    public interface OnClickCallback {
        void onClick(DialogIntervalSelect dialog, int type, LoopViewData start, LoopViewData end);
    }

    public void setTextMain(String textMain) {
        if (titleTv != null && textMain != null) {
            titleTv.setText(textMain);

        }
    }

    /**
     * The start list is built once in onCreate, so changing this later does not rebuild it. End
     * lists rebuilt afterwards do use the new value.
     */
    public void setMaxValus(int maxValus) {
        this.maxValus = maxValus;
    }

    public void setMinValus(int minValus) {
        this.minValus = minValus;
    }
}
