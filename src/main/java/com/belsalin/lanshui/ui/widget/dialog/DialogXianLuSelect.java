/*
 * Shows a bottom-anchored, full-width filter dialog that edits one XianLuScreenData: a title text
 * plus the zonglei and fenlei spinners. Tapping either spinner posts the company id to a server
 * endpoint. On a non-empty reply it opens a BaseDialog picker with a "不限" entry inserted first.
 * Picker choices are written into screenData at once, so cancelling does not undo them. Confirm
 * copies the trimmed title in and hands the same screenData object to the callback with type 2.
 */
package com.belsalin.lanshui.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.lvxs.XianLuFLData;
import com.belsalin.lanshui.model.lvxs.XianLuScreenData;
import com.belsalin.lanshui.model.lvxs.XianLuZLData;
import com.belsalin.lanshui.ui.widget.MenuEditText;
import com.belsalin.lanshui.ui.widget.SpinnerButton;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.ui.ScreenInfoUtils;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DialogXianLuSelect extends Dialog {
    /**
     * Holds the filter state that this dialog edits and returns. It is never null after
     * construction, because a null argument is replaced by an empty XianLuScreenData.
     */
    private XianLuScreenData screenData;

    @ViewInject(R.id.selectTitle)
    private MenuEditText selectTitle;
    @ViewInject(R.id.zonglei)
    private SpinnerButton zonglei;
    @ViewInject(R.id.fenlei)
    private SpinnerButton fenlei;

    @ViewInject(R.id.queding)
    private TextView quedingTv;
    @ViewInject(R.id.quxiao)
    private TextView quxiaoTv;
    @ViewInject(R.id.title)
    private TextView titleTv;
    private OnClickCallback clickCallback;

    private Activity context;


    public DialogXianLuSelect(Activity context, XianLuScreenData data) {
        this(context, R.style.about_me_dialog,data);
    }

    public DialogXianLuSelect(Activity context, int themeResId, XianLuScreenData data) {
        super(context, themeResId);
        this.screenData = data;
        this.context = context;
        if(screenData==null)
            screenData = new XianLuScreenData();
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_xianlu_select);
        getWindow().getAttributes().gravity = Gravity.BOTTOM; // 底部显示
        // Injection needs the layout to be set first. The injected fields are read just below,
        // which is why this runs from the constructor rather than from onCreate.
        x.view().inject(this, getWindow().getDecorView().findViewById(android.R.id.content));

        // 设置宽度
        ScreenInfoUtils screenInfoUtils = new ScreenInfoUtils(context);
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // Stretches the window to the screen width reported by ScreenInfoUtils, so the
        // bottom-anchored dialog spans the display.
        p.width = screenInfoUtils.getWidth() ;
        getWindow().setAttributes(p); // 设置生效

        setTextMain("筛选");
        if (screenData.getTitle() != null) {
            selectTitle.setText(screenData.getTitle());
        }

        // A cPid of 0 or less means no category was chosen, so the button keeps its layout text.
        // The same rule applies to tPid below.
        if (screenData.getLuZLData() != null && screenData.getLuZLData().getcPid() > 0) {
            zonglei.setText(screenData.getLuZLData().getcName());
        }
        if (screenData.getLuFLData() != null && screenData.getLuFLData().gettPid() > 0) {
            fenlei.setText(screenData.getLuFLData().gettName());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyFont(getWindow().getDecorView().findViewById(android.R.id.content));
        initView();
    }


    private void initView() {

    }

    @Event(R.id.quxiao)
    private void quxiaoOnClick(View view) {
        dismiss();
    }

    @Event(R.id.queding)
    private void quedingOnClick(View view) {
        // The title is copied into screenData only when a callback exists; without one, confirm
        // just dismisses.
        dismiss();
        if (clickCallback != null) {
            screenData.setTitle(selectTitle.getText().toString().trim());
            // The callback receives the live screenData, including any picker choices made earlier
            // while this dialog was open.
            clickCallback.onClick(2, screenData);
        }
    }


    @Event(R.id.zonglei)
    private void zongleiOnClick(View view) {
        // Each tap issues a fresh request; nothing is cached between taps.
        getServiceDataZhonglei();
    }
    @Event(R.id.fenlei)
    private void fenleiOnClick(View view) {
        getServiceDataFenlei();
    }

    public void setClickCallback(OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public interface OnClickCallback {
        void onClick(int type, XianLuScreenData fileResult);
    }

    /**
     * Ignores null text, and does nothing if titleTv was not injected.
     */
    public void setTextMain(String textMain) {
        if (titleTv != null && textMain != null)
            titleTv.setText(textMain);
    }

    /**
     * 获取线路种类数据
     */
    private void getServiceDataZhonglei() {
        // Reads the company id from BaseActivity.userData, which must be set before the spinner is
        // tapped.
        HttpRequestParams params = new HttpRequestParams("AgencyServer/AgencyLineCategory");
        params.addBodyParameter("Val", BaseActivity.userData.getCompanyID());

        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(context, context.getString(R.string.loadding)) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);

                ArrayList<XianLuZLData> xianLuZLData = result.getData(XianLuZLData.class);
                // A null or empty list opens no picker and leaves the current selection unchanged.
                if (xianLuZLData != null && xianLuZLData.size() > 0) {

                    // Putting the placeholder at index 0 shifts the server items to indices 1..n,
                    // and the picker callback relies on this.
                    XianLuZLData xianLuZLData1 = new XianLuZLData();
                    xianLuZLData1.setcName("不限");
                    xianLuZLData.add(0,xianLuZLData1);

                    BaseDialog dialog = new BaseDialog(DialogXianLuSelect.this.context, BaseDialog.MODE.SELECT);
                    dialog.setTitleMain("选择线路种类");
                    dialog.setSelectData(xianLuZLData);
                    dialog.setOnClickCallback(new com.belsalin.lanshui.ui.widget.dialog.OnClickCallback() {
                        @Override
                        public void onClick(BaseDialog dialog, Object number, Object content) {
                            // number is unboxed as an int index. Index 0 is the "不限" row and
                            // clears the category to null, while, for example, index 2 stores the
                            // second server item. In either case the button then shows the chosen
                            // name.
                            if ((int) number >= 0) {
                                XianLuZLData data = (XianLuZLData) content;
                                if (data != null) {
                                    if( (int) number==0){
                                        screenData.setLuZLData(null);
                                    }else{
                                        screenData.setLuZLData(data);
                                    }
                                    zonglei.setText(data.getcName());
                                }
                            }
                        }
                    });
                    dialog.show();
                }
            }
        };
        // The request runs asynchronously. HttpCallBack is given the loading string, and the
        // picker is shown only from onSuccess.
        x.http().post(params, callBack);


    }

    /**
     * 获取线路分类数据
     */
    private void getServiceDataFenlei() {
        HttpRequestParams params = new HttpRequestParams("AgencyServer/AgencyLineType");
        params.addBodyParameter("Val", BaseActivity.userData.getCompanyID());

        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(context, context.getString(R.string.loadding)) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);

                // Follows the same flow as getServiceDataZhonglei, but for the type list, which is
                // stored through setLuFLData.
                ArrayList<XianLuFLData> xianLuZLData = result.getData(XianLuFLData.class);
                if (xianLuZLData != null && xianLuZLData.size() > 0) {
                    XianLuFLData xianLuZLData1 = new XianLuFLData();
                    xianLuZLData1.settName("不限");
                    xianLuZLData.add(0,xianLuZLData1);
                    BaseDialog dialog = new BaseDialog(DialogXianLuSelect.this.context, BaseDialog.MODE.SELECT);
                    dialog.setTitleMain("选择线路分类");
                    dialog.setSelectData(xianLuZLData);
                    dialog.setOnClickCallback(new com.belsalin.lanshui.ui.widget.dialog.OnClickCallback() {
                        @Override
                        public void onClick(BaseDialog dialog, Object number, Object content) {
                            if ((int) number >= 0) {
                                XianLuFLData data = (XianLuFLData) content;
                                if (data != null) {

                                    // Index 0 is the inserted "不限" row, so it clears the type
                                    // filter instead of storing the placeholder.
                                    if( (int) number==0){
                                        screenData.setLuFLData(null);
                                    }else{
                                        screenData.setLuFLData(data);
                                    }
                                    fenlei.setText(data.gettName());
                                }
                            }
                        }
                    });
                    dialog.show();
                }
            }
        };
        x.http().post(params, callBack);


    }

}
