/*
 * Shows the cars (mode 2) or the drivers (mode 1) attached to one order, and lets the user add,
 * delete, cancel, restore or reprice them. The launch intent supplies the order id and the mode.
 * The mode then picks the title, the add-button target and which of the two adapters is bound;
 * both adapters render the same listDatas. getServiceData fills listDatas page by page, replacing
 * rows on a first load or refresh and appending them on load-more. Row buttons open dialogs whose
 * confirm callbacks call methods on that row's data object, then patch the list or the single row
 * in place when the server answers with code 0.
 */
package com.belsalin.lanshui.ui.chegs.activity.pingtai;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.abslistview.CommonAdapter;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.application.base.Global;
import com.belsalin.lanshui.application.base.SwipeListBaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.ClAndSijiInfoData;
import com.belsalin.lanshui.model.enumeration.GpsStatus;
import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.ui.common.LiuYanActivity;
import com.belsalin.lanshui.ui.common.MapActivity;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.animator.OnItemDeleteListener;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.http.JsonHelper;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 安排车辆和司机的Activity
 */
public class OrderClAndSijiActivity extends SwipeListBaseActivity {
    /**
     * Used both as the request code when this screen is launched and as the result code it sets to
     * tell the caller that its drivers or cars changed.
     */
    public static int REQUEST_CODE = 10010;
    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;
    /**
     * Backing list shared by both adapters; only the adapter matching mode is attached, so only
     * that one renders it. getServiceData replaces or appends rows, and deleteCl removes them.
     */
    private ArrayList<ClAndSijiInfoData> listDatas = new ArrayList<>();
    /**
     * Order id sent as IDD on the list request and passed to the add screens; it stays null when
     * the screen is launched through startUI(Activity, int).
     */
    private String idd;

    /**
     * 1 means drivers and 2 means cars; any value other than 2, including the default 0, takes the
     * driver branch for the title, adapter and stype.
     */
    private int mode;

    /**
     * Car rows show the plate, car type and seat count, with a delete button that passes the row
     * view and its position to deleteCl.
     */
    CommonAdapter adapterCl = new CommonAdapter<ClAndSijiInfoData>(this, R.layout.cgs_cl_list_item, listDatas) {
        @Override
        public void convert(final ViewHolder holder, ClAndSijiInfoData s) {
            holder.setText(R.id.cph, StringUtils.isNullToConvert(s.getCph()));
            holder.setText(R.id.type, "车辆类型 " + StringUtils.isNullToConvert(s.getCarType()));
            holder.setText(R.id.zuowei, "座位数 " + s.getsCount());
            holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCl(holder.getConvertView(), holder.getmPosition());
                }
            });
        }
    };

    /**
     * Driver rows show the name (with a suffix when cancelled), phone, messages, location, price,
     * pay status and a cancel/restore control; each click listener acts on the item s captured
     * when the row was bound.
     */
    CommonAdapter adapterSiji = new CommonAdapter<ClAndSijiInfoData>(this, R.layout.cgs_siji_list_item, listDatas) {
        @Override
        public void convert(final ViewHolder holder, final ClAndSijiInfoData s) {
            holder.setText(R.id.name, StringUtils.isNullToConvert(s.getsName())
                    + (s.getIsCancel() ? "    已取消" : ""));
            holder.setText(R.id.phone, StringUtils.isNullToConvert(s.getsTel()));
            holder.setOnClickListener(R.id.liuyan, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiuYanActivity.startUI(OrderClAndSijiActivity.this, s.getBillIDD(), UserMode.SIJI, s.getID());
                }
            });

            if (s.getNum()) {//判断有没有未读的留言
                UiUtils.setViewGroupTint((LinearLayout) holder.getView(R.id.liuyan), R.color.red);
            } else {
                UiUtils.setViewGroupTint((LinearLayout) holder.getView(R.id.liuyan), R.color.main_color);
            }

            if (s.getLclOpen() == GpsStatus.ON) {//判断GPS状态
                // The location icon is main-colored while GPS is on and red otherwise, matching
                // the click handling below.
                UiUtils.setImageViewTint((ImageView) holder.getView(R.id.sjWeizhi), R.color.main_color);
            } else {
                UiUtils.setImageViewTint((ImageView) holder.getView(R.id.sjWeizhi), R.color.red);
            }

            holder.setText(R.id.money, s.getMonry());
            holder.setText(R.id.payStatus, s.getdTradeStatus().getValuse());


            // There are three outcomes. With GPS on and a trade status that allows it, the map
            // opens; with GPS on but a disallowed status, a snackbar names the status; with GPS
            // off, a hint dialog appears.
            holder.setOnClickListener(R.id.sjWeizhi, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (s.getLclOpen() == GpsStatus.ON) {
                        if (!PayState.isSeeWeizhi(s.getdTradeStatus())) {//判断交易状态,是否可以查看位置
                            SnackbarUtil.showLong(OrderClAndSijiActivity.this, "司机" + s.getdTradeStatus().getValuse() + "，不可查看位置", 3).show();
                        } else {
                            MapActivity.startUI(OrderClAndSijiActivity.this, s.getBillIDD(), UserMode.SIJI, s.getID());
                        }
                    } else {
                        BaseDialog dialog = new BaseDialog(OrderClAndSijiActivity.this, BaseDialog.MODE.HINT);
                        dialog.setContent("司机" + getResources().getString(R.string.gps_no_msg));
                        dialog.show();
                    }
                }
            });
            // The label shows the action a click will take: restore for a cancelled driver, cancel
            // otherwise.
            if (s.getIsCancel()) {
                holder.setText(R.id.quxiao, "恢复");
            } else {
                holder.setText(R.id.quxiao, "取消");
            }
            holder.setOnClickListener(R.id.quxiao, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The negated flag is the requested new state. For example, a cancelled driver
                    // passes false, which means restore.
                    quxiaoSiji(holder, holder.getmPosition(), !s.getIsCancel());
                }
            });

            holder.setOnClickListener(R.id.money, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not when the row was bound.
                    updataMoney(holder, holder.getmPosition());
                }
            });


        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_listview);
        // jiexiIntent must run before initView, because initView reads mode for the title and the
        // adapter, and the first load needs both idd and mode.
        jiexiIntent();
        initView();
        getServiceData(true);

    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        // For example, mode 2 gives the title 车辆管理 and the right button 添加车辆; any other mode gives
        // the driver labels.
        setTop(null, R.mipmap.arrows_white_left, mode == 2 ? "车辆管理" : "司机管理", mode == 2 ? "添加车辆" : "添加司机", 0);
        // This activity receives the refresh and load-more callbacks, which call
        // getServiceData(true) and getServiceData(false).
        swipeViewGroup.setOnRefreshListener(this);
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setAdapter(mode == 2 ? adapterCl : adapterSiji);
        swipeViewGroup.setDividerHeight(getResources().getDimension(R.dimen.dp_0_5));
    }


    /**
     * 跳转
     *
     * @param activity
     * @param idd
     * @param mode     1 司机，2 车辆
     */
    public static void startUI(Activity activity, String idd, int mode) {
        // Does nothing, with no feedback, when the order id is empty or the mode is neither 1 nor
        // 2.
        if (!TextUtils.isEmpty(idd) && (mode == 1 || mode == 2)) {
            Intent intent = new Intent(activity, OrderClAndSijiActivity.class);
            intent.putExtra("idd", idd);
            intent.putExtra("mode", mode);
            // Started for a result so the caller can react when this screen sets REQUEST_CODE as
            // its result.
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }


    /**
     * 跳转到司机或者车辆
     */
    public static void startUI(Activity activity, int mode) {
        // No order id goes into the intent, so idd stays null in the new activity.
        if (mode == 1 || mode == 2) {
            Intent intent = new Intent(activity, OrderClAndSijiActivity.class);
            intent.putExtra("mode", mode);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * 处理intent
     */
    public void jiexiIntent() {
        Intent intent = getIntent();
        idd = intent.getStringExtra("idd");
        // Falls back to the field's current value when the extra is missing, which is 0 on a fresh
        // instance.
        mode = intent.getIntExtra("mode", mode);
    }

    /**
     * 请求网络获取数据
     */
    private void getServiceData(final boolean isFirst) {
        // A first load or a refresh resets paging so the request asks for the first page again.
        if (isFirst) {
            swipeViewGroup.getPagingHelp().clear();
        }
        HttpRequestParams params = new HttpRequestParams("CarCompany/OrderDriversGuiderList");
        params.addBodyParameter("IDD", idd);
        // stype 3 requests cars, and 0 requests drivers.
        params.addBodyParameter("stype", mode == 2 ? 3 : 0);
        params.addPaging(swipeViewGroup.getPagingHelp());
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(OrderClAndSijiActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                int code = result.getCode();
                try {
                    if (code == 0) {
                        if (result.getCode() == 0) {
                            // On a first load the old rows are dropped; on load-more the new page
                            // is appended after them.
                            if (isFirst) {
                                listDatas.clear();
                            }
                            // The parsed page goes through the paging helper's getValidData before
                            // it joins listDatas.
                            listDatas.addAll(swipeViewGroup.getPagingHelp()
                                    .getValidData(JsonHelper.parseCollection(result.getData(), ArrayList.class, ClAndSijiInfoData.class)));
                            if (listDatas.size() <= 0) {
                                // The empty state offers an add action, which onRetry handles by
                                // opening the add screen.
                                loadingAndRetryManager.showEmpty(new ContextData("暂时没有添加" + (mode == 2 ? "车辆" : "司机"), 0, "点击添加"));

                            }
                            (mode == 2 ? adapterCl : adapterSiji).notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    // A malformed data payload is only logged, and listDatas keeps whatever rows
                    // it already held.
                    e.printStackTrace();
                }
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null)
                .setStatusChangListener(swipeViewGroup.getListView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        // The pending request handle is given to addCancelable.
        addCancelable(x.http().post(params, callBack));
    }

    /**
     * 删除车辆
     *
     * @param layout
     * @param position
     */
    private void deleteCl(final View layout, final int position) {
        // The item is captured now so that the later removal targets this object by identity, not
        // by an index that may have shifted before the server answers.
        final ClAndSijiInfoData data = listDatas.get(position);
        BaseDialog dialog = new BaseDialog(this, BaseDialog.MODE.CONFIRM);
        dialog.setContent("确定从订单中删除该车辆");
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                // Button number 2 is treated as the confirm choice; any other button does nothing.
                if ((Integer) number == 2) {
                    HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(OrderClAndSijiActivity.this, "删除中...") {
                        @Override
                        public void onSuccess(SimpleJsonData result) {
                            super.onSuccess(result);
                            if (result.getCode() == 0) {
                                // The row is removed from listDatas only after the 400 ms
                                // animation finishes, and only when the server reports code 0. The
                                // row read when the delete button was clicked is removed.
                                UiUtils.deleteItemAnimationRotationX(layout, position, swipeViewGroup.getPagingHelp()
                                        , 400, new OnItemDeleteListener() {
                                            @Override
                                            public void onDelete() {
                                                listDatas.remove(data);
                                                (mode == 2 ? adapterCl : adapterSiji).notifyDataSetChanged();
                                                if (listDatas.size() == 0) {
                                                    // The empty message always mentions cars, since only
                                                    // the car adapter offers deletion.
                                                    loadingAndRetryManager.showEmpty(new ContextData("暂时没有添加车辆", 0, "点击添加"));

                                                }
                                            }
                                        });
                            }
                            // Runs on every server reply, whether or not the code is 0, so the
                            // server's message is always shown.
                            showMessageNoFinish(result);
                        }
                    };
                    if (data != null) {
                        data.cgsDeleteOrder(callBack);
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * 修改报价
     *
     * @param holder
     * @param position
     */
    private void updataMoney(final ViewHolder holder, int position) {
        final ClAndSijiInfoData data = listDatas.get(position);
        BaseDialog dialog = new BaseDialog(this, BaseDialog.MODE.EDITTEXT);
        dialog.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        dialog.setTitleMain("修改报价");
        dialog.setMaxLength(Global.MONEY_MAX_LENGHT);
        // The edit box is prefilled with the current price as an integer and accepts digits only,
        // up to Global.MONEY_MAX_LENGHT characters.
        dialog.setContent(String.valueOf(data.getDriverPriceInt()));
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                if ((Integer) number == 2) {
                    HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(OrderClAndSijiActivity.this, "修改中...") {
                        @Override
                        public void onSuccess(SimpleJsonData result) {
                            super.onSuccess(result);
                            if (result.getCode() == 0) {
                                // The server's returned money becomes the new price and the paid
                                // amount resets to 0. Only this row's money text is updated,
                                // without a full adapter refresh.
                                int money = JsonHelper.getInt(result.getJsonObject(), "money");
                                data.setDriverPrice(money);
                                data.setDriverPricePaid(0);
                                holder.setText(R.id.money, data.getMonry());
                            }
                            showMessageNoFinish(result);
                        }
                    };
                    String m = content.toString();
                    // An empty entry is sent as 0; otherwise the typed digits are parsed as an
                    // int.
                    data.cgsMoneySijiOrder(callBack, StringUtils.isEmpty(m) ? 0 : Integer.valueOf(m));
                }
            }
        });
        dialog.show();
    }

    /**
     * 取消司机
     *
     * @param holder
     * @param position
     * @param isQuxiao 是取消还是恢复,true 取消 false 恢复
     */
    private void quxiaoSiji(final ViewHolder holder, final int position, final boolean isQuxiao) {
        BaseDialog dialog = new BaseDialog(this, BaseDialog.MODE.CONFIRM);
        dialog.setContent("确定从订单中" + (isQuxiao ? "取消" : "恢复") + "该司机");
        // The dialog is shown first and gets its callback right after; the callback matters only
        // once a button is clicked.
        dialog.show();
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                if ((Integer) number == 2) {
                    HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(OrderClAndSijiActivity.this,
                            (isQuxiao ? "取消" : "恢复") + "中...") {
                        @Override
                        public void onSuccess(SimpleJsonData result) {
                            super.onSuccess(result);
                            if (result.getCode() == 0) {
                                // The position captured at click time indexes listDatas again when
                                // the server answers.
                                ClAndSijiInfoData data = listDatas.get(position);
                                data.setIsCancel(isQuxiao ? 1 : 0);
                                // The new trade status comes from the server response, so
                                // payStatus reflects what cancelling or restoring changed.
                                data.setdTradeStatus(JsonHelper.getInt(result.getJsonObject(), "dTradeStatus"));
                                holder.setText(R.id.payStatus, data.getdTradeStatus().getValuse());
                                // rotationY from 180 to 360 over 400 ms flips the changed label
                                // into view, and the same flip is used for the button below.
                                ObjectAnimator.ofFloat(holder.getView(R.id.payStatus), "rotationY", 180, 360).setDuration(400).start();
                                holder.setText(R.id.quxiao, data.getIsCancel() ? "恢复" : "取消");
                                ObjectAnimator.ofFloat(holder.getView(R.id.quxiao), "rotationY", 180, 360).setDuration(400).start();
                            }
                            // Set on every reply, whatever its code, so the caller learns that the
                            // order's drivers may have changed.
                            setResult(REQUEST_CODE);
                            showMessageNoFinish(result);
                        }
                    };
                    ClAndSijiInfoData data = listDatas.get(position);
                    if (data != null) {
                        data.cgsQuxiaoSijiOrder(callBack, isQuxiao);
                    }

                }
            }
        });
    }

    /**
     * Bound to the top-bar right button. Mode 2 opens the car picker for this order, mode 1 opens
     * the driver picker with the true flag, and other modes do nothing.
     */
    @Event(R.id.top_bar_right)
    private void addInfoOnClick(View view) {
        if (mode == 2) {
            ClListActivity.startUI(this, this.idd);
        } else if (mode == 1) {
            TameSijiListActivity.startUI(this, idd, true);
        }

    }

    @Override
    public void onLoadding() {
        super.onLoadding();
        // Load-more passes false, so the next page is appended instead of replacing the list.
        getServiceData(false);
    }

    @Override
    public void onRetry(BaseActivity.MODE type, ContextData data) {
        super.onRetry(type, data);
        // The empty state's add button opens the same add screen as the top-bar button; any other
        // state reloads from the first page.
        if (type == MODE.Empty) {
            if (mode == 2) {
                ClListActivity.startUI(this, this.idd);
            } else if (mode == 1) {
                TameSijiListActivity.startUI(this, idd, true);
            }
        } else {
            getServiceData(true);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getServiceData(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add screens signal a change by returning their own REQUEST_CODE as the result code.
        // The list is then put into refreshing, and the change is passed on to this screen's
        // caller.
        if (requestCode == ClListActivity.REQUEST_CODE && resultCode == ClListActivity.REQUEST_CODE) {
            swipeViewGroup.setRefreshing(true);
            setResult(REQUEST_CODE);

        } else if (requestCode == TameSijiListActivity.REQUEST_CODE && resultCode == TameSijiListActivity.REQUEST_CODE) {
            swipeViewGroup.setRefreshing(true);
            setResult(REQUEST_CODE);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
