/*
 * Builds and shows a drop-down form for filtering orders, edits a private copy of the caller's
 * OrderScreenData, and hands it back through OnClickListener when the user confirms or resets. The
 * constructor inflates and injects the layout, sets up the PopupWindow and hides sections
 * according to the logged-in user's type. It then fills the widgets from the copy. Each click
 * handler opens a BaseDialog (date picker or list) and writes the choice straight into the copy
 * and onto its SpinnerButton. Agency and car-company lists are fetched from the server on demand,
 * and the type passed at construction decides which list is requested.
 */
package com.belsalin.lanshui.ui.widget;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.android.flexbox.FlexboxLayout;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.KeyAndValus;
import com.belsalin.lanshui.model.OrderScreenData;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.OrderScreenCgsData;
import com.belsalin.lanshui.model.enumeration.CgsOrderState;
import com.belsalin.lanshui.model.enumeration.LxsOrderState;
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

/**
 * 订单筛选
 */
public class OrderScreenPopup {


    @ViewInject(R.id.title)
    private EditText titleEt;

    @ViewInject(R.id.cgsSelect)
    private AnimCheckBox cgsSelect;

    @ViewInject(R.id.sijiSelect)
    private AnimCheckBox sijiSelect;

    @ViewInject(R.id.allSelect)
    private AnimCheckBox allSelect;

    @ViewInject(R.id.gcdwFbl)
    private FlexboxLayout gcdwFbl;

    @ViewInject(R.id.startTime)
    private SpinnerButton startTimeSb;

    @ViewInject(R.id.lxsLL)
    private LinearLayout lxsLL;

    @ViewInject(R.id.lxsSb)
    private SpinnerButton lxsSb;

    @ViewInject(R.id.lxsStatusSb)
    private SpinnerButton lxsStatusSb;

    @ViewInject(R.id.fukuanStatusSb)
    private SpinnerButton fukuanStatusSb;

    @ViewInject(R.id.cgsLL)
    private LinearLayout cgsLL;

    @ViewInject(R.id.cgsSb)
    private SpinnerButton cgsSb;

    @ViewInject(R.id.cgsStatusSb)
    private SpinnerButton cgsStatusSb;

    @ViewInject(R.id.cgsSelectLL)
    private LinearLayout cgsSelectLL;

    @ViewInject(R.id.sijiSelectLL)
    private LinearLayout sijiSelectLL;


    private PopupWindow popupWindow = null;
    private BaseActivity activity = null;
    private OnClickListener onClickListener = null;
    /**
     * Working copy that every handler edits; the caller's object is only read once, in the
     * constructor.
     */
    private OrderScreenData screenData = null;
    /**
     * Picks which partner list getLvxsData requests (CEGS or LVXS); when null, those two pickers
     * do nothing.
     */
    private UserMode cgsAndLxsType = null;

    /**
     * @param screenData    需要显示到界面的数据
     * @param cgsAndLxsType 车公司和旅行社的区别
     */
    public OrderScreenPopup(BaseActivity activity, OrderScreenData screenData, UserMode cgsAndLxsType) {
        this.activity = activity;
        // The caller's data is copied into a fresh instance so edits stay local until confirm or
        // reset hands the copy back.
        this.screenData = new OrderScreenData();
        screenData.copy(this.screenData);
        this.cgsAndLxsType = cgsAndLxsType;
        init();
    }


    /**
     * Leaves cgsAndLxsType null, so the agency and car-company pickers return without a request.
     */
    public OrderScreenPopup(BaseActivity activity, OrderScreenData screenData) {
        this(activity, screenData, null);
    }

    private void init() {
        View contentView = UiUtils.getInflaterView(activity, R.layout.order_screen);
        // Injection must run before anything below touches the @ViewInject fields or PopupWindow
        // content, or they are still null; it also binds the @Event handlers.
        x.view().inject(this, contentView);
        popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // PopupWindow needs a background on older platform versions for outside touches and the
        // back key to dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popwin_anim_style_order_screen);
        // Dimming happens at construction, not in show, and the dismiss listener restores full
        // opacity.
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        //设置UI隐藏
        if (activity.userData.getUserType() == UserMode.CEGS.getKey()) {
            gcdwFbl.setVisibility(View.GONE);
            cgsLL.setVisibility(View.GONE);
            fukuanStatusSb.setVisibility(View.GONE);
        } else if (activity.userData.getUserType() == UserMode.LVXS.getKey()) {
            lxsLL.setVisibility(View.GONE);
            fukuanStatusSb.setVisibility(View.GONE);
        } else if (activity.userData.getUserType() == UserMode.DAOYOU.getKey()) {
            cgsLL.setVisibility(View.GONE);
            gcdwFbl.setVisibility(View.GONE);
            lxsStatusSb.setVisibility(View.GONE);
        } else if (activity.userData.getUserType() == UserMode.SIJI.getKey()) {
            cgsLL.setVisibility(View.GONE);
            gcdwFbl.setVisibility(View.GONE);
            lxsLL.setVisibility(View.GONE);
        }
        // Runs after the hiding above, so a stored CEGS filter type sets cgsLL visible again even
        // for a car-company user.
        updataUi();
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, so 0.5 dims everything behind the popup
        // to half opacity.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }


    public void setWidthOrHeight(int width, int height) {
        popupWindow.setWidth(width);//设置宽度
        // Width is always applied, but height only when positive. MATCH_PARENT (-1) and
        // WRAP_CONTENT (-2) are negative, so a height given as either is ignored and the current
        // height stays.
        if (height > 0) {
            popupWindow.setHeight(height);//设置高度
        }
    }


    public void show(View anchor, int x, int y) {
        // x and y are offsets from the anchor's bottom-left corner.
        popupWindow.showAsDropDown(anchor, x, y);
    }


    //更新ui
    private void updataUi() {
        if (activity.userData.getUserType() == UserMode.CEGS.getKey()) {
        }
        titleEt.setText(StringUtils.isNullToConvert(screenData.getMohu(), ""));
        // The start time is stored as a full timestamp, but only the date part is shown here.
        startTimeSb.setText(StringUtils.isNullToConvert(DateUtils.string2String(screenData.getStartTime(), "yyyy-MM-dd"), ""));
        // Each picker shows the stored choice's display text, or an empty string when nothing is
        // chosen.
        if (screenData.getLxsData() != null) {
            lxsSb.setText(screenData.getLxsData().getAgencyName());
        } else {
            lxsSb.setText("");
        }
        if (screenData.getLxsState() != null) {
            lxsStatusSb.setText(screenData.getLxsState().getValuse());
        } else {
            lxsStatusSb.setText("");
        }
        if (screenData.getCgsData() != null) {
            cgsSb.setText(screenData.getCgsData().getCarCompanyName());
        } else {
            cgsSb.setText("");
        }
        if (screenData.getCgsState() != null) {
            cgsStatusSb.setText(screenData.getCgsState().getValuse());
        } else {
            cgsStatusSb.setText("");
        }

        if (screenData.getPayState() != null) {
            fukuanStatusSb.setText(screenData.getPayState().getValuse());
        } else {
            fukuanStatusSb.setText("");
        }

        // The second setChecked argument is the animate flag (see setGcdwStatus), so restoring the
        // saved state does not animate. A null type unchecks the car-company and driver boxes and
        // leaves allSelect as it is.
        if (screenData.getGcfType() != null) {
            if (screenData.getGcfType() == UserMode.CEGS) {
                cgsSelect.setChecked(true, false);
                cgsLL.setVisibility(View.VISIBLE);
                allSelect.setChecked(false, false);
            } else if (screenData.getGcfType() == UserMode.SIJI) {
                sijiSelect.setChecked(true, false);
                allSelect.setChecked(false, false);
                cgsLL.setVisibility(View.GONE);
            } else if (screenData.getGcfType() == UserMode.NO_BODY) {
                cgsSelect.setChecked(false, false);
                sijiSelect.setChecked(false, false);
                allSelect.setChecked(true, false);
                cgsLL.setVisibility(View.GONE);
            }
        } else {
            cgsSelect.setChecked(false, false);
            sijiSelect.setChecked(false, false);
            cgsLL.setVisibility(View.GONE);
        }
    }


    @Event(type = AnimCheckBox.OnCheckedChangeListener.class, value = {R.id.cgsSelect})
    private void cgsSelectonChange(AnimCheckBox v, boolean isCheck) {
        // The type is set to CEGS whether the box was checked or unchecked; only cgsLL visibility
        // and the car-company fields depend on isCheck.
        screenData.setGcfType(UserMode.CEGS);
        if (!isCheck) {
            cgsLL.setVisibility(View.GONE);
            // Unchecking clears the car-company choice and status, so a hidden section cannot
            // still filter.
            screenData.setCgsData(null);
            screenData.setCgsState(null);
        } else {
            cgsLL.setVisibility(View.VISIBLE);
        }
        // Resyncs all three boxes so exactly one is checked, which keeps the three choices
        // exclusive.
        setGcdwStatus(screenData.getGcfType(), true);
    }

    @Event(type = AnimCheckBox.OnCheckedChangeListener.class, value = {R.id.sijiSelect})
    private void sijiSelectonChange(AnimCheckBox v, boolean isCheck) {
        screenData.setGcfType(UserMode.SIJI);
        if (isCheck) {
            // cgsLL is hidden either way. The car-company choice and status are only cleared when
            // the box becomes checked.
            cgsLL.setVisibility(View.GONE);
            screenData.setCgsData(null);
            screenData.setCgsState(null);
        } else {
            cgsLL.setVisibility(View.GONE);
        }
        setGcdwStatus(screenData.getGcfType(), true);
    }

    @Event(type = AnimCheckBox.OnCheckedChangeListener.class, value = {R.id.allSelect})
    private void allSelectonChange(AnimCheckBox v, boolean isCheck) {
        screenData.setGcfType(UserMode.NO_BODY);
        // As with the driver box, cgsLL is hidden either way, and the car-company fields are
        // cleared only when this box becomes checked.
        if (isCheck) {
            cgsLL.setVisibility(View.GONE);
            screenData.setCgsData(null);
            screenData.setCgsState(null);
        } else {
            cgsLL.setVisibility(View.GONE);
        }
        setGcdwStatus(screenData.getGcfType(), true);
    }

    /**
     * 更新车公司/司机/全部选择框的状态
     */
    public void setGcdwStatus(UserMode gcdw, boolean isAnim) {
        // Null is handled like NO_BODY: only the "all" box is checked. In every branch the checked
        // box gets setAutoSelect(false) and the other two get true.
        if (gcdw == null) {
            cgsSelect.setChecked(false, isAnim);
            sijiSelect.setChecked(false, isAnim);
            allSelect.setChecked(true, isAnim);

            cgsSelect.setAutoSelect(true);
            sijiSelect.setAutoSelect(true);
            allSelect.setAutoSelect(false);
        } else if (gcdw == UserMode.CEGS) {
            cgsSelect.setChecked(true, isAnim);
            sijiSelect.setChecked(false, isAnim);
            allSelect.setChecked(false, isAnim);

            cgsSelect.setAutoSelect(false);
            sijiSelect.setAutoSelect(true);
            allSelect.setAutoSelect(true);
        } else if (gcdw == UserMode.SIJI) {
            cgsSelect.setChecked(false, isAnim);
            sijiSelect.setChecked(true, isAnim);
            allSelect.setChecked(false, isAnim);

            cgsSelect.setAutoSelect(true);
            sijiSelect.setAutoSelect(false);
            allSelect.setAutoSelect(true);
        } else if (gcdw == UserMode.NO_BODY) {
            cgsSelect.setChecked(false, isAnim);
            sijiSelect.setChecked(false, isAnim);
            allSelect.setChecked(true, isAnim);

            cgsSelect.setAutoSelect(true);
            sijiSelect.setAutoSelect(true);
            allSelect.setAutoSelect(false);
        }
    }

    @Event(R.id.startTime)
    private void startTimeOnClick(View view) {
        BaseDialog dialog = new BaseDialog(activity, BaseDialog.MODE.DATE_Y_M_D);
        dialog.setTitleMain("选择开始时间");
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                // Only callback code 2 is treated as a picked date, with content holding a
                // Calendar. Other codes leave the filter unchanged.
                int res = (int) number;
                if (res == 2) {
                    Calendar res3 = (Calendar) content;
                    // Stored with a time part, while the button shows only yyyy-MM-dd.
                    screenData.setStartTime(DateUtils.getTime(res3.getTime(), "yyyy-MM-dd HH:mm:ss"));
                    startTimeSb.setText(DateUtils.string2String(screenData.getStartTime(), "yyyy-MM-dd"));
                }
            }
        });
        Calendar calendarMax = Calendar.getInstance();
        Calendar calendarMin = Calendar.getInstance();
        // The picker range runs from the current year plus MIN_YEAR-10 up to the current year plus
        // MAX_YEAR+10, counted from today.
        calendarMax.add(Calendar.YEAR, BaseDialog.MAX_YEAR + 10);
        calendarMin.add(Calendar.YEAR, BaseDialog.MIN_YEAR - 10);
        dialog.setMinCalendar(calendarMin);
        dialog.setMaxCalendar(calendarMax);
        dialog.show();
    }

    @Event(R.id.congzhi)
    private void congzhiOnClick(View view) {
        // Reset swaps in an empty filter instead of clearing fields, then refreshes the widgets.
        // It reports the empty filter right away, with no separate confirm.
        screenData = new OrderScreenData();
        updataUi();
        popupWindow.dismiss();
        onClickListener.onClickOk(screenData);
    }

    @Event(R.id.confirm)
    private void confirmOnClick(View view) {
        // With no listener set, confirm does nothing and the popup stays open.
        if (onClickListener != null) {
            // Disabling the button keeps a second tap from reporting the filter twice while the
            // popup closes.
            view.setEnabled(false);
            // The free-text field is read only here, on confirm. All other fields are written as
            // soon as they are picked.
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
        // Both pickers call the same loader. Which list appears depends on cgsAndLxsType, not on
        // the button tapped.
        getLvxsData();
    }

    @Event(R.id.lxsStatusSb)
    private void lxsStatusSbOnClick(View view) {
        BaseDialog dialog = new BaseDialog(activity, BaseDialog.MODE.SELECT);
        dialog.setSelectData(LxsOrderState.getList(null));
        dialog.setTitleMain("选择旅行社状态");
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                int res = (int) number;
                // A negative index means nothing was picked. Otherwise content is the chosen
                // KeyAndValus, and its key is mapped back to the state enum.
                if (res >= 0) {
                    KeyAndValus res2 = (KeyAndValus) content;
                    screenData.setLxsState(LxsOrderState.getOrderState(res2.getKey()));
                    lxsStatusSb.setText(screenData.getLxsState().getValuse());
                }
            }
        });
        dialog.show();
    }

    @Event(R.id.cgsStatusSb)
    private void cgsStatusSbOnClick(View view) {


        BaseDialog dialog = new BaseDialog(activity, BaseDialog.MODE.SELECT);
        dialog.setSelectData(CgsOrderState.getList(null));
        dialog.setTitleMain("选择车公司状态");
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                int res = (int) number;
                if (res >= 0) {
                    KeyAndValus res2 = (KeyAndValus) content;
                    screenData.setCgsState(CgsOrderState.getOrderState(res2.getKey()));
                    cgsStatusSb.setText(screenData.getCgsState().getValuse());
                }
            }
        });
        dialog.show();
    }

    @Event(R.id.fukuanStatusSb)
    private void fukuanStatusSbOnClick(View view) {
        BaseDialog dialog = new BaseDialog(activity, BaseDialog.MODE.SELECT);
        // The list comes from PayState.getFkStatusData with PayState.REFUND as its argument, and
        // the picked key is mapped back through PayState.getPayState.
        dialog.setSelectData(PayState.getFkStatusData(PayState.REFUND));
        dialog.setTitleMain("选择付款状态");
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                int res = (int) number;
                if (res >= 0) {
                    KeyAndValus res2 = (KeyAndValus) content;
                    screenData.setPayState(PayState.getPayState(res2.getKey()));
                    fukuanStatusSb.setText(screenData.getPayState().getValuse());
                }
            }
        });
        dialog.show();
    }


    /**
     * 获取旅行社或车公司数据
     */
    private void getLvxsData() {
        // With no partner type there is nothing to request, so the tap is ignored without a
        // message.
        if (cgsAndLxsType == null) {
            return;
        }
        HttpRequestParams params = new HttpRequestParams("GetOrdersAgencyCarComList");
        params.addBodyParameter("ID", activity.userData.getId());
        params.addBodyParameter("UType", activity.userData.getUserType());
        // The server gets the current user's ID and type plus the partner type to list.
        params.addBodyParameter("Type", cgsAndLxsType.getKey());
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(activity, "加载中") {

            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // Only code 0 opens a picker. Other codes, and types other than CEGS or LVXS,
                // produce no picker here.
                if (result.getCode() == 0) {
                    if (cgsAndLxsType == UserMode.CEGS) {
                        selectCgs(result.getData(OrderScreenCgsData.class));
                    } else if (cgsAndLxsType == UserMode.LVXS) {
                        selectLxs(result.getData(OrderScreenLxsData.class));
                    }
                }
            }
        };
        x.http().post(params, callBack);
    }


    //选择cgs
    private void selectCgs(List<OrderScreenCgsData> list) {
        // An empty or missing list shows a message instead of an empty selection dialog.
        if (list == null || list.size() == 0) {
            SnackbarUtil.showLong(activity, "最近没有合作过的车公司", 1).show();
            return;
        }
        BaseDialog dialog = new BaseDialog(activity, BaseDialog.MODE.SELECT);
        dialog.setTitleMain("选择车公司");
        dialog.setSelectData(list);
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                int res = (int) number;
                if (res >= 0) {
                    OrderScreenCgsData data = (OrderScreenCgsData) content;
                    // Saves the whole row, so later code can read any field of it, not just the
                    // name shown.
                    screenData.setCgsData(data);
                    cgsSb.setText(data.getCarCompanyName());
                }
            }
        });
        dialog.show();
    }

    //选择lxs
    private void selectLxs(List<OrderScreenLxsData> list) {
        // As with car companies, an empty result shows a message instead of opening a dialog.
        if (list == null || list.size() == 0) {
            SnackbarUtil.showLong(activity, "最近没有合作过的旅行社", 1).show();
            return;
        }
        BaseDialog dialog = new BaseDialog(activity, BaseDialog.MODE.SELECT);
        dialog.setTitleMain("选择旅行社");
        dialog.setSelectData(list);
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                int res = (int) number;
                if (res >= 0) {
                    OrderScreenLxsData data = (OrderScreenLxsData) content;
                    screenData.setLxsData(data);
                    lxsSb.setText(data.getAgencyName());
                }
            }
        });
        dialog.show();
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Gets the edited copy on confirm, or a fresh empty OrderScreenData on reset.
     */
    public interface OnClickListener {
        void onClickOk(OrderScreenData screenData);
    }
}
