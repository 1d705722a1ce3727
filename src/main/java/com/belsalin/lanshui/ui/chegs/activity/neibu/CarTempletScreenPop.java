/*
 * Shows a dropdown popup that lists template fields, each with a checkbox, so the user can pick
 * which fields are shown. The constructor loads a stored 0/1 status array for the current order
 * type, matched by index to the templets list. Checkbox changes write into that array, and confirm
 * passes the array to the static listener before dismissing. The activity window is dimmed to half
 * opacity once the popup is built and is restored when it is dismissed.
 */
package com.belsalin.lanshui.ui.chegs.activity.neibu;

import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.abslistview.CommonAdapter;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.chegs.neibu.CarTemplet;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description     :模板字段筛选
 */

public class CarTempletScreenPop{

    private PopupWindow popupWindow=null;
    private BaseActivity baseActivity;

    private List<CarTemplet> templets;//模板集合

    /**
     * Holds one entry per templet at the same index: 1 means checked and 0 means unchecked.
     */
    private int[] status;//状态数组


    /**
     * 回调接口
     */
    public interface  OnTempletSelectedListener {
         void onTempletSelected(int[] status);//选中状态数组
    }


    /**
     * Because it is static, one listener is shared by every instance and stays set until it is
     * replaced. It receives the status array itself, so later checkbox changes would still modify
     * what it holds.
     */
    public static OnTempletSelectedListener onTempletSelectedListener;

    /**
     * 添加监听
     *
     * @param onTempletSelectedListener
     */
    public static void setOnTempletSelectedListener(OnTempletSelectedListener onTempletSelectedListener) {
        CarTempletScreenPop.onTempletSelectedListener = onTempletSelectedListener;
    }


    /**
     * 构造函数
     *
     * @param baseActivity
     */
    public CarTempletScreenPop(BaseActivity baseActivity, List<CarTemplet> templets) {
        this.baseActivity = baseActivity;
        this.templets=templets;
        //获取当前显示模板的状态
        if (InnerOrderDetailActivity.activityType == 21042){
            status = InnerConstant.getInnerTempletStatus(baseActivity, InnerConstant.ORDER_TYPE.TRAVEL);
        }else if(InnerOrderDetailActivity.activityType == 21043) {
            status = InnerConstant.getInnerTempletStatus(baseActivity, InnerConstant.ORDER_TYPE.REGULAR);
        }else if(InnerOrderDetailActivity.activityType == 21044) {
            status = InnerConstant.getInnerTempletStatus(baseActivity, InnerConstant.ORDER_TYPE.LONG);
        }else {
            status = InnerConstant.getInnerTempletStatus(baseActivity, InnerConstant.ORDER_TYPE.LEASE);
        }
        // A stored array whose length differs from the templet list is replaced with an all-zero
        // array. For example, 5 templets against 4 stored entries gives five unchecked boxes.
        if (status.length != templets.size()){
            status = new int[templets.size()];
        }
        initView();
    }


    /**
     * 初始化弹出窗
     */
    private void initView() {
        View viewRoot = LayoutInflater.from(baseActivity).inflate(R.layout.car_templet_screen_pop,null);
        // Injection binds mListView and the cancel/confirm click handler to views in the inflated
        // layout, so it must run before initListView uses mListView.
        x.view().inject(this,viewRoot);
        popupWindow = new PopupWindow(baseActivity);
        popupWindow.setContentView(viewRoot);

        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that a touch outside the
        // popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popwin_anim_style_order_screen);
        // 设置背景透明度
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 设置背景透明度
                backgroundAlpha(1f);
            }
        });

        initListView();
    }

    @ViewInject(R.id.lv_car_templet)
    private ListView mListView;

    private void initListView() {
        CommonAdapter<CarTemplet> commonAdapter = new CommonAdapter<CarTemplet>(baseActivity,R.layout.item_car_templet,templets) {
            @Override
            public void convert(ViewHolder holder, CarTemplet item) {
                CheckBox checkBox = holder.getView(R.id.cb_column_selected);
                // The listener below captures position, so each row's checkbox writes to its own
                // status slot.
                int position = holder.getmPosition();
                Log.d("position",""+holder.getmPosition());
                holder.setText(R.id.tv_column_alias,item.get字段别名());
                // The listener is replaced before setChecked runs. When a recycled row's checkbox
                // changes state, it fires this row's listener and writes the value status already
                // holds, instead of writing to the previous row's slot.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b){
                            status[position] = 1;
                        }else {
                            status[position] = 0;
                        }
                    }
                });
                if (status[position] == 1){
                    holder.setChecked(R.id.cb_column_selected,true);
                }else {
                    holder.setChecked(R.id.cb_column_selected,false);
                }
            }
        };
        mListView.setAdapter(commonAdapter);
    }


    @Event(value = {R.id.cancel,R.id.confirm},type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                //取消
                popupWindow.dismiss();
                break;
            case R.id.confirm:
                // With no registered listener, confirm only dismisses the popup, and the changes
                // remain in status.
                if (onTempletSelectedListener != null) {
                    onTempletSelectedListener.onTempletSelected(status);
                }
                popupWindow.dismiss();
                break;
        }
    }

    //设置背景为半透明
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = baseActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        baseActivity.getWindow().setAttributes(lp);
    }


    /**
     * 设置宽高
     *
     * @param width
     * @param height
     */
    public void setWidthOrHeight(int width, int height) {
        popupWindow.setWidth(width);
        // A height of zero or less keeps the WRAP_CONTENT set in initView. The width is always
        // applied.
        if (height > 0)
            popupWindow.setHeight(height);
    }


    /**
     * 显示
     *
     * @param location
     * @param x
     * @param y
     */
    public void show(View location, int x, int y) {
        // x and y are offsets from the bottom-left corner of the anchor view.
        popupWindow.showAsDropDown(location, x, y);
    }
}
