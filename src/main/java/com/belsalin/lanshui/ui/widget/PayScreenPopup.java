/*
 * Builds a dimmed drop-down filter panel over an activity. It edits its own PayScreenData instance
 * and hands that instance back through OnClickListener when the user confirms. The constructor
 * inflates the layout, binds the annotated views through xUtils injection, hides buttons according
 * to userMode, and fills them from screenData via updataUi. Each click handler opens a BaseDialog
 * and writes the choice into screenData and its button at once; the lxs and cgs buttons first
 * fetch their choices over HTTP. Callers construct the popup, set a listener, then call show, and
 * dismissing it restores the activity window's alpha.
 */
package com.belsalin.lanshui.ui.widget;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.KeyAndValus;
import com.belsalin.lanshui.model.PayScreenData;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.OrderScreenCgsData;
import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.model.lvxs.OrderScreenLxsData;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.DateUtils;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PayScreenPopup {

    private PopupWindow popupWindow = null;
    private BaseActivity activity;
    @ViewInject(R.id.startTime)
    private SpinnerButton startTimeSb;
    @ViewInject(R.id.fukuanStatusSb)
    private SpinnerButton fukuanStatusSb;
    @ViewInject(R.id.title)
    private EditText titleEt;
    @ViewInject(R.id.lxsSb)
    private SpinnerButton lxsSb;
    @ViewInject(R.id.cgsSb)
    private SpinnerButton cgsSb;

    /**
     * Owned by the popup: created in the constructor, replaced wholesale by the reset button, and
     * passed as-is to onClickOk, so the caller receives this object rather than the one it passed
     * in.
     */
    private PayScreenData screenData = null;
    private OnClickListener onClickListener;
    /**
     * Null when the two-argument constructor is used; then every button stays visible and
     * getLvxsData sends no request.
     */
    private UserMode userMode = null;


    public PayScreenPopup(BaseActivity activity, PayScreenData screenData, UserMode userMode) {
        this.activity = activity;
        // A fresh instance is handed to the caller's copy method, so the setters in this class act
        // on this object, never on the caller's screenData.
        this.screenData = new PayScreenData();
        screenData.copy(this.screenData);
        this.userMode = userMode;
        init();
    }

    public PayScreenPopup(BaseActivity activity, PayScreenData screenData) {
        this(activity, screenData, null);
    }

    private void init() {
        View rootView = UiUtils.getInflaterView(activity, R.layout.order_screen);
        // Must run before any field below is touched, because the SpinnerButton and EditText
        // fields are only assigned by this injection; the same call binds the @Event handlers.
        x.view().inject(this, rootView);
        popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(rootView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // PopupWindow needs a non-null background for outside taps to dismiss it on older platform
        // versions, so an empty BitmapDrawable is supplied.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popwin_anim_style_order_screen);
        // Dimming happens at construction, not in show; the dismiss listener below is the only
        // place that sets alpha back to 1.
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // CEGS hides lxsSb and fukuanStatusSb, LVXS hides cgsSb and fukuanStatusSb, DAOYOU hides
        // only cgsSb, and SIJI hides cgsSb and lxsSb; a null or other mode keeps every button
        // visible.
        if (userMode == UserMode.CEGS) {
            lxsSb.setVisibility(View.GONE);
            fukuanStatusSb.setVisibility(View.GONE);
        } else if (userMode == UserMode.LVXS) {
            cgsSb.setVisibility(View.GONE);
            fukuanStatusSb.setVisibility(View.GONE);
        } else if (userMode == UserMode.DAOYOU) {
            cgsSb.setVisibility(View.GONE);
        } else if (userMode == UserMode.SIJI) {
            cgsSb.setVisibility(View.GONE);
            lxsSb.setVisibility(View.GONE);
        }
        updataUi();
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window, from 0.0 transparent to 1.0 opaque, and
        // takes effect only once the attributes are written back.
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);

    }

    /**
     * Width is always applied; a height of zero or below is ignored, leaving the WRAP_CONTENT set
     * in init.
     */
    public void setWidthOrHeight(int width, int height) {
        popupWindow.setWidth(width);
        if (height > 0) {
            popupWindow.setHeight(height);
        }
    }

    public void show(View anchor, int x, int y) {
        popupWindow.showAsDropDown(anchor, x, y);
    }

    /**
     * A null lxs, cgs or pay state clears its button, and isNullToConvert gives the title and date
     * an empty default, so a reset leaves no stale text.
     */
    private void updataUi() {
        if (BaseActivity.userData.getUserType() == UserMode.CEGS.getKey()) {
        }
        titleEt.setText(StringUtils.isNullToConvert(screenData.getMohu(), ""));
        // startTime is stored with the pattern yyyy-MM-dd HH:mm:ss but displayed reduced to
        // yyyy-MM-dd.
        startTimeSb.setText(StringUtils.isNullToConvert(DateUtils.string2String(screenData.getStartTime(), "yyyy-MM-dd"), ""));
        if (screenData.getLxsData() != null) {
            lxsSb.setText(screenData.getLxsData().getAgencyName());
        } else {
            lxsSb.setText("");
        }
        if (screenData.getCgsData() != null) {
            cgsSb.setText(screenData.getCgsData().getCarCompanyName());
        } else {
            cgsSb.setText("");
        }
        if (screenData.getPayState() != null) {
            fukuanStatusSb.setText(screenData.getPayState().getValuse());
        } else {
            fukuanStatusSb.setText("");
        }
    }

    @Event(R.id.startTime)
    private void startTimeOnClick(View view) {
        BaseDialog dialog = new BaseDialog(activity, BaseDialog.MODE.DATE_Y_M_D);
        dialog.setTitleMain("选择开始时间");
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                // Only a callback number of 2 stores a date; any other value leaves screenData and
                // the button unchanged.
                if ((int) number == 2) {
                    Calendar res = (Calendar) content;
                    screenData.setStartTime(DateUtils.getTime(res.getTime(), "yyyy-MM-dd HH:mm:ss"));
                    startTimeSb.setText(DateUtils.string2String(screenData.getStartTime(), "yyyy-MM-dd"));
                }
            }
        });
        Calendar calendarMax = Calendar.getInstance();
        Calendar calendarMin = Calendar.getInstance();
        // Bounds are relative to today: the dialog's own MAX_YEAR and MIN_YEAR offsets, pushed ten
        // more years outward each way.
        calendarMax.add(Calendar.YEAR, BaseDialog.MAX_YEAR + 10);
        calendarMin.add(Calendar.YEAR, BaseDialog.MIN_YEAR - 10);
        dialog.setMinCalendar(calendarMin);
        dialog.setMaxCalendar(calendarMax);

        dialog.show();
    }


    @Event(R.id.congzhi)
    private void congzhiOnClick(View view) {
        // Discards every choice, including the typed title, by swapping in an empty PayScreenData;
        // the popup stays open and the listener is not told.
        screenData = new PayScreenData();
        updataUi();
    }

    @Event(R.id.confirm)
    private void confirmOnClick(View view) {
        // Without a listener the tap does nothing: no title is read and the popup stays open.
        if (onClickListener != null) {
            // Disabling the button stops a second tap from delivering the result twice; the title
            // is read only now because typing never writes it into screenData.
            view.setEnabled(false);
            screenData.setMohu(titleEt.getText().toString().trim());
            popupWindow.dismiss();
            onClickListener.onClickOk(screenData);
        }
    }

    @Event(R.id.lxsSb)
    private void lxsSbOnClick(View view) {
        getLvxsData();
    }

    @Event(R.id.cgsSb)
    private void cgsSbOnClick(View view) {
        // Both lxsSb and cgsSb send the same request; which list appears depends on userMode, not
        // on which button was tapped.
        getLvxsData();
    }

    @Event(R.id.fukuanStatusSb)
    private void fukuanStatusSbOnClick(View view) {
        BaseDialog dialog = new BaseDialog(activity, BaseDialog.MODE.SELECT);
        // Options come from PayState.getFkStatusData with REFUND as its argument; the chosen
        // entry's key is mapped back to a PayState before it is stored.
        dialog.setSelectData(PayState.getFkStatusData(PayState.REFUND));
        dialog.setTitleMain("选择付款状态");
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                // Only a number of zero or more stores a state; negative values change nothing.
                if ((int) number >= 0) {
                    KeyAndValus res = (KeyAndValus) content;
                    screenData.setPayState(PayState.getPayState(res.getKey()));
                    fukuanStatusSb.setText(screenData.getPayState().getValuse());
                }
            }
        });
        dialog.show();
    }


    private void getLvxsData() {
        if (userMode != null) {
            HttpRequestParams rp = new HttpRequestParams("GetOrdersAgencyCarComList");
            rp.addBodyParameter("ID", BaseActivity.userData.getId());
            rp.addBodyParameter("UType", BaseActivity.userData.getUserType());
            // Type carries the popup's mode key, while UType carries the logged-in user's own type
            // from BaseActivity.userData.
            rp.addBodyParameter("Type", userMode.getKey());
            HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(activity, "加载中") {
                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);
                    // Only code 0 is handled; the data is parsed with the class matching userMode,
                    // and DAOYOU or SIJI responses open no dialog.
                    if (result.getCode() == 0) {
                        if (userMode == UserMode.CEGS) {
                            selectCgs((List) result.getData(OrderScreenCgsData.class));
                        } else if (userMode == UserMode.LVXS) {
                            selectLxs((List) result.getData(OrderScreenLxsData.class));
                        }
                    }
                }
            };
            // The post returns at once; the selection dialog opens later from onSuccess.
            x.http().post(rp, callBack);
        }
    }

    private void selectCgs(List list) {
        // A null or empty list shows a long snackbar instead of an empty dialog.
        if (list == null || list.size() == 0) {
            SnackbarUtil.showLong(activity, "最近没有合作过的车公司", 1).show();
        } else {
            BaseDialog selectDialog = new BaseDialog(activity, BaseDialog.MODE.SELECT);
            selectDialog.setTitleMain("选择车公司");
            selectDialog.setSelectData(list);
            selectDialog.setOnClickCallback(new OnClickCallback() {
                @Override
                public void onClick(BaseDialog dialog, Object number, Object content) {
                    if ((int) number >= 0) {
                        OrderScreenCgsData res = (OrderScreenCgsData) content;
                        screenData.setCgsData(res);
                        cgsSb.setText(res.getCarCompanyName());
                    }
                }
            });
            selectDialog.show();
        }
    }

    private void selectLxs(List list) {
        // Same empty-list rule as selectCgs: a null or empty list shows only a snackbar.
        if (list == null || list.size() == 0) {
            SnackbarUtil.showLong(activity, "最近没有合作过的旅行社", 1).show();
        } else {
            BaseDialog selectDialog = new BaseDialog(activity, BaseDialog.MODE.SELECT);
            selectDialog.setTitleMain("选择旅行社");
            selectDialog.setSelectData(list);
            selectDialog.setOnClickCallback(new OnClickCallback() {
                @Override
                public void onClick(BaseDialog dialog, Object number, Object content) {
                    if ((int) number >= 0) {
                        OrderScreenLxsData res = (OrderScreenLxsData) content;
                        screenData.setLxsData(res);
                        lxsSb.setText(res.getAgencyName());
                    }
                }
            });
            selectDialog.show();
        }
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives the popup's own screenData, with the trimmed title text already written into it.
     */
    public interface OnClickListener {
        public void onClickOk(PayScreenData orderScreenData);

    }
}
