/*
 * Shows a paged, pull-to-refresh list of the SIJI, DAOYOU or CHENGK entries linked to one id, with
 * the mode taken from the UserMode in the launch intent. onCreate reads the intent, builds one of
 * three row adapters over the shared listDatas, then posts GetCarsGuidersCusts; each reply is
 * parsed by mode, appended to listDatas and redrawn. Refresh and retry request the first page
 * again, while load-more requests the next page. Rows offer a call, a message screen and a map
 * screen gated by GPS and trade state; when isAdd is set, an add button opens a picker whose
 * result reloads the list and is passed back to this screen's caller.
 */
package com.belsalin.lanshui.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.abslistview.CommonAdapter;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.ChengKeInfiData;
import com.belsalin.lanshui.model.DaoYouInfiData;
import com.belsalin.lanshui.model.SiJiInFoData;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.enumeration.GpsStatus;
import com.belsalin.lanshui.model.enumeration.PayState;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.ui.lvxing.activity.dingdan.AllChengKeListActivity;
import com.belsalin.lanshui.ui.lvxing.activity.dingdan.TameDaoyouListActivity;
import com.belsalin.lanshui.ui.lvxing.activity.dingdan.TameSijiListActivity;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.autoloadding.OnLoaddingListener;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.http.JsonHelper;
import com.belsalin.lanshui.utils.other.DeviceUtil;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UserInfoListActivity extends BaseActivity implements OnLoaddingListener, OnRefreshListener {
    /**
     * Used both as the request code when this screen is started and as the result code it sets
     * after a picker reports a change, so a caller sees 96 in both places.
     */
    public static int REQUEST_CODE = 96;
    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;
    private CommonAdapter adapter;
    /**
     * Raw list shared by reference with whichever adapter createAdatpter builds; it must only be
     * cleared or appended to, never replaced, or the adapter would keep drawing the old list.
     */
    private List listDatas = new ArrayList<>();
    private UserMode type;
    private String id;
    /**
     * Empty-state text chosen per mode in jiexiIntent and shown by jiexiService when a reply
     * leaves the list empty.
     */
    private String nullData;
    /**
     * Controls the add title button, the label on the empty view and whether an empty-view retry
     * opens a picker instead of reloading.
     */
    private boolean isAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_listview);
        // Must run after setContentView, since it reaches the list view inside swipeViewGroup, and
        // before initView, which reads type and isAdd for the title and the adapter.
        jiexiIntent();
        initView();
        getServiceData(true);
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        // The title is the mode's display value plus a fixed suffix; the right-hand button text is
        // given only when isAdd is true.
        setTop(null, R.mipmap.arrows_white_left, type.getValuse() + "信息", isAdd ? "添加" : null, 0);
        createAdatpter();
        swipeViewGroup.setDividerHeight(1);
        swipeViewGroup.setAdapter(adapter);
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setOnRefreshListener(this);
    }

    private void createAdatpter() {
        // Each mode gets its own row layout and item class, and the items in listDatas must be of
        // the class matching type, which jiexiService keeps by parsing with the same type checks.
        if (type == UserMode.SIJI) {
            adapter = new CommonAdapter<SiJiInFoData>(this, R.layout.siji_info, listDatas) {
                @Override
                public void convert(ViewHolder holder, SiJiInFoData item) {
                    holder.setText(R.id.sjName, StringUtils.isNullToConvert(item.getDriverName()));
                    holder.setText(R.id.sjPhone, StringUtils.isNullToConvert(item.getDriverTelphone()));
                    holder.setOnClickListener(R.id.sjphoneLL, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeviceUtil.callPhone(UserInfoListActivity.this, item.getDriverTelphone());
                        }
                    });
                    holder.setOnClickListener(R.id.sjLiuYan, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LiuYanActivity.startUI(UserInfoListActivity.this, id, type, item.getDriverID());
                        }
                    });
                    holder.setOnClickListener(R.id.sjLocation, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Two gates come before the map opens: the driver's GPS must be ON,
                            // and PayState.isSeeWeizhi must accept the driver's trade status. A
                            // failed status check shows that status in a snackbar, and a GPS miss
                            // shows a hint dialog instead.
                            if (item.getULclOpen() == GpsStatus.ON) {
                                if (!PayState.isSeeWeizhi(item.getdTradeStatus())) {
                                    SnackbarUtil.showLong(UserInfoListActivity.this, "司机" + item.getdTradeStatus().getValuse() + "，不可查看位置", 3).show();
                                } else {
                                    MapActivity.startUI(UserInfoListActivity.this, id, type, item.getDriverID());
                                }
                            } else {
                                BaseDialog dialog = new BaseDialog(UserInfoListActivity.this, BaseDialog.MODE.HINT);
                                dialog.setContent(type.getValuse() + getResources().getString(R.string.gps_no_msg));
                                dialog.show();
                            }
                        }
                    });

                    // Rows are recycled, so every branch sets visibility explicitly. The message
                    // button is hidden when the viewer is LVXS or is of the same mode as the
                    // listed entries; otherwise it shows, tinted red when getCarNum() is above
                    // zero, so 2 gives red and 0 gives the main color.
                    if (userData.getUserType() == UserMode.LVXS.getKey()) {
                        holder.setVisible(R.id.sjLiuYan, false);
                    } else if (userData.getUserType() == type.getKey()) {
                        holder.setVisible(R.id.sjLiuYan, false);
                    } else {
                        holder.setVisible(R.id.sjLiuYan, true);
                        UiUtils.setViewGroupTint((LinearLayout) holder.getView(R.id.sjLiuYan), item.getCarNum() > 0 ? R.color.red : R.color.main_color);
                    }
                    // The tint is red only for OFF, while the click handler above opens the map
                    // only for ON.
                    UiUtils.setImageViewTint((ImageView) holder.getView(R.id.sjLocation), item.getULclOpen() != GpsStatus.OFF ? R.color.main_color : R.color.red);
                }
            };
        } else if (type == UserMode.DAOYOU) {
            adapter = new CommonAdapter<DaoYouInfiData>(this, R.layout.daoyou_info, listDatas) {
                @Override
                public void convert(ViewHolder holder, DaoYouInfiData item) {
                    holder.setText(R.id.dyName, "导游姓名  " + StringUtils.isNullToConvert(item.getGuiderName()));
                    holder.setText(R.id.dyPhone, StringUtils.isNullToConvert(item.getGuiderTelphone()));
                    holder.setOnClickListener(R.id.dyphoneLL, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeviceUtil.callPhone(UserInfoListActivity.this, item.getGuiderTelphone());
                        }
                    });
                    holder.setOnClickListener(R.id.dyWeizhiLL, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same two gates as the SIJI rows, but using the guide's GPS flag and
                            // getgTradeStatus2.
                            if (item.getGLclOpen() == GpsStatus.ON) {
                                if (!PayState.isSeeWeizhi(item.getgTradeStatus2())) {
                                    SnackbarUtil.showLong(UserInfoListActivity.this, "导游" + item.getgTradeStatus2().getValuse() + "，不可查看位置", 3).show();
                                } else {
                                    MapActivity.startUI(UserInfoListActivity.this, id, type, item.getGuiderID());
                                }
                            } else {
                                BaseDialog dialog = new BaseDialog(UserInfoListActivity.this, BaseDialog.MODE.HINT);
                                dialog.setContent(type.getValuse() + getResources().getString(R.string.gps_no_msg));
                                dialog.show();
                            }
                        }
                    });
                    holder.setOnClickListener(R.id.dyLiuYan, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LiuYanActivity.startUI(UserInfoListActivity.this, id, type, item.getGuiderID());
                        }
                    });

                    // Hidden for CEGS viewers or viewers of the same mode; otherwise shown and
                    // tinted red when getGuiderNum() is true.
                    if (userData.getUserType() == UserMode.CEGS.getKey()) {
                        holder.setVisible(R.id.dyLiuYan, false);
                    } else if (userData.getUserType() == type.getKey()) {
                        holder.setVisible(R.id.dyLiuYan, false);
                    } else {
                        holder.setVisible(R.id.dyLiuYan, true);
                        UiUtils.setViewGroupTint((LinearLayout) holder.getView(R.id.dyLiuYan), item.getGuiderNum() ? R.color.red : R.color.main_color);
                    }
                    UiUtils.setViewGroupTint((LinearLayout) holder.getView(R.id.dyWeizhiLL), item.getGLclOpen() != GpsStatus.OFF ? R.color.main_color : R.color.red);
                }
            };
        } else if (type == UserMode.CHENGK) {
            adapter = new CommonAdapter<ChengKeInfiData>(this, R.layout.chengke_info, listDatas) {
                @Override
                public void convert(ViewHolder holder, ChengKeInfiData item) {
                    holder.setText(R.id.ckName, "乘客姓名 " + StringUtils.isNullToConvert(item.getcCustomerName()));
                    holder.setText(R.id.ckPhone, StringUtils.isNullToConvert(item.getcCustomerTel()));
                    holder.setOnClickListener(R.id.ckphoneLL, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeviceUtil.callPhone(UserInfoListActivity.this, item.getcCustomerTel());
                        }
                    });
                    holder.setOnClickListener(R.id.ckWeizhiLL, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // CHENGK rows check only the GPS flag; no trade status gates the map.
                            if (item.getULclOpen() == GpsStatus.ON) {
                                MapActivity.startUI(UserInfoListActivity.this, id, type, item.getcId());
                            } else {
                                BaseDialog dialog = new BaseDialog(UserInfoListActivity.this, BaseDialog.MODE.HINT);
                                dialog.setContent(UserMode.CHENGK.getValuse() + getResources().getString(R.string.gps_no_msg));
                                dialog.show();
                            }
                        }
                    });
                    // The message listener is attached only in the visible branch. A CEGS viewer
                    // passes this check but is hidden again just below, so the button shows only
                    // for viewers that are neither CHENGK nor CEGS.
                    if (userData.getUserType() != UserMode.CHENGK.getKey()) {
                        holder.setVisible(R.id.ckLiuYan, true);
                        holder.setOnClickListener(R.id.ckLiuYan, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LiuYanActivity.startUI(UserInfoListActivity.this, id, type, item.getcId());
                            }
                        });
                    } else {
                        holder.setVisible(R.id.ckLiuYan, false);
                    }
                    if(userData.getUserType()== UserMode.CEGS.getKey()){
                        holder.setVisible(R.id.ckLiuYan,false);
                    }
                    // The tint is applied whether or not the button is visible, red when
                    // getCustNum() is true.
                    UiUtils.setViewGroupTint((LinearLayout) holder.getView(R.id.ckLiuYan), item.getCustNum() ? R.color.red : R.color.main_color);
                    UiUtils.setViewGroupTint((LinearLayout) holder.getView(R.id.ckWeizhiLL), item.getULclOpen() != GpsStatus.OFF ? R.color.main_color : R.color.red);
                }
            };
        }
    }


    private void jiexiIntent() {
        Intent intent = getIntent();
        type = (UserMode) intent.getSerializableExtra("type");
        id = intent.getStringExtra("id");
        isAdd = intent.getBooleanExtra("isAdd", false);
        // finish() does not leave this method, so the mode strings below are still set.
        if (TextUtils.isEmpty(id)) {
            finish();
        }
        // Any type other than SIJI or DAOYOU falls through to the CHENGK wording.
        nullData = type == UserMode.SIJI ? "暂无司机信息" : type == UserMode.DAOYOU ? "暂无导游信息" : "暂无乘客信息";
        String moreNoData = type == UserMode.SIJI ? "暂无更多司机信息" : type == UserMode.DAOYOU ? "暂无更多导游信息" : "暂无更多乘客信息";
        swipeViewGroup.getListView().setAutoloaddingNoData(moreNoData);
    }


    public static void startUI(Activity context, UserMode type, String id, boolean isAdd) {
        // CEGS and LVXS have no list here, and an empty id gives nothing to query, so these cases
        // return without starting anything.
        if (type == UserMode.CEGS || type == UserMode.LVXS) {
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Intent intent = new Intent(context, UserInfoListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("isAdd", isAdd);
        // Started for a result so the caller can learn, through onActivityResult, that an entry
        // was added.
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void startUI(Activity context, UserMode type, String id) {
        startUI(context, type, id, false);
    }

    private void getServiceData(final boolean isFirst) {
        // A first-page request resets the paging state so addPaging below asks for page one;
        // load-more keeps it to fetch the following page.
        if (isFirst) {
            swipeViewGroup.getPagingHelp().clear();
        }
        HttpRequestParams params = new HttpRequestParams("GetCarsGuidersCusts");
        params.addBodyParameter("IDD", id);
        params.addBodyParameter("UID", BaseActivity.userData.getId());
        params.addBodyParameter("UType", BaseActivity.userData.getUserType());
        // 1: passengers, 3: drivers, 2: guides
        params.addBodyParameter("OType", type == UserMode.CHENGK ? "1" : type == UserMode.SIJI ? "3" : "2");
        params.addPaging(swipeViewGroup.getPagingHelp());
        params.addPhone(BaseActivity.userData);
        HttpCallBack callBack = new HttpCallBack<SimpleJsonData>(UserInfoListActivity.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() == 0) {
                    // Old rows are dropped only once a successful first-page reply arrives, so a
                    // failed refresh leaves the current list on screen.
                    if (isFirst)
                        listDatas.clear();
                    try {
                        if (result.getCode() == 0) {
                            jiexiService(result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null).setStatusChangListener(swipeViewGroup.getListView()).setLoadingAndRetryManager(loadingAndRetryManager);
        // The pending request is handed to addCancelable.
        addCancelable(x.http().post(params, callBack));
    }

    @SuppressWarnings("unchecked")
    private void jiexiService(SimpleJsonData result) throws JSONException {
        List list = null;
        if (type == UserMode.SIJI) {
            // The parsed element class follows type, matching the adapter chosen in
            // createAdatpter.
            list = JsonHelper.parseCollection(result.getData(), ArrayList.class, SiJiInFoData.class);
        } else if (type == UserMode.DAOYOU) {
            list = JsonHelper.parseCollection(result.getData(), ArrayList.class, DaoYouInfiData.class);
        } else if (type == UserMode.CHENGK) {
            list = JsonHelper.parseCollection(result.getData(), ArrayList.class, ChengKeInfiData.class);
        }
        // New rows pass through getValidData and are appended, so load-more pages accumulate after
        // earlier ones.
        listDatas.addAll(swipeViewGroup.getValidData(list));
        adapter.notifyDataSetChanged();
        // The empty view appears only when nothing has been loaded in total; an empty later page
        // with existing rows shows none.
        if (listDatas.size() == 0) {
            // With isAdd the empty view carries an extra label, and onRetry sends a tap on that
            // view to addOnClick.
            loadingAndRetryManager.showEmpty(new ContextData(nullData, 0, isAdd ? "点击添加" : null));
        }
    }

    /**
     * Bound to the title's right button, this opens the picker for the current mode with the same
     * id, and each picker is started so its result lands in onActivityResult.
     */
    @Event(R.id.top_bar_right)
    private void addOnClick(View view) {
        if (type == UserMode.CHENGK) {
            AllChengKeListActivity.startUI(this, id);
        } else if (type == UserMode.DAOYOU) {
            TameDaoyouListActivity.startUI(this, id);
        } else if (type == UserMode.SIJI) {
            TameSijiListActivity.startUI(this, id);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker counts as changed only when its result code equals its own request code. The
        // list is then switched to its refreshing state, and REQUEST_CODE is set as this screen's
        // result so its own caller hears of the change.
        if (requestCode == AllChengKeListActivity.REQUEST_CODE && resultCode == AllChengKeListActivity.REQUEST_CODE) {
            swipeViewGroup.setRefreshing(true);
            setResult(REQUEST_CODE);
        } else if (requestCode == TameDaoyouListActivity.REQUEST_CODE && resultCode == TameDaoyouListActivity.REQUEST_CODE) {
            swipeViewGroup.setRefreshing(true);
            setResult(REQUEST_CODE);
        } else if (requestCode == TameSijiListActivity.REQUEST_CODE && resultCode == TameSijiListActivity.REQUEST_CODE) {
            swipeViewGroup.setRefreshing(true);
            setResult(REQUEST_CODE);
        }
    }

    @Override
    public void onLoadding() {
        // Load-more keeps the existing rows and paging state.
        getServiceData(false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh asks for page one and replaces the rows once the reply succeeds.
        getServiceData(true);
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

    @Override
    public void onRetry(MODE mode, ContextData contextData) {
        // A tap on the empty view opens the picker when adding is allowed; every other retry, such
        // as after an error, reloads the first page.
        if (isAdd && mode == MODE.Empty) {
            addOnClick(null);
        } else
            getServiceData(true);
    }
}
