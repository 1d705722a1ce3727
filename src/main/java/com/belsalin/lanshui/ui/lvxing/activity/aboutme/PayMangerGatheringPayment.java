/*
 * Shows a swipe-refreshable, paged list of payment records for one of three counterpart kinds
 * chosen by the stype extra: 1 for car companies, 2 for drivers and 3 for tour guides. Each kind
 * has its own endpoint, row model and adapter. Refresh, retry, search and the first load all clear
 * the paging state and request the first page. Load-more appends the next page to the single
 * listDatas list that all three adapters share. Responses also feed the root fields all, have and
 * wei into the totals bar, which draws the unpaid part in red. Tapping a row opens the detail
 * screen for that record.
 */
package com.belsalin.lanshui.ui.lvxing.activity.aboutme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.abslistview.CommonAdapter;
import com.belsalin.lanshui.application.base.SwipeListBaseActivity;
import com.belsalin.lanshui.model.PayScreenData;
import com.belsalin.lanshui.model.PopupWindowSearchData;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.model.lvxs.PayManagerCgsData;
import com.belsalin.lanshui.model.lvxs.PayManagerDyData;
import com.belsalin.lanshui.model.lvxs.PayManagerSijiData;
import com.belsalin.lanshui.ui.widget.PayScreenPopup;
import com.belsalin.lanshui.ui.widget.PopupWindowSearch;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.http.JsonHelper;
import com.belsalin.lanshui.utils.other.DeviceUtil;
import com.belsalin.lanshui.utils.other.Validators;
import com.belsalin.lanshui.utils.ui.ScreenInfoUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 付款管理(收款)
 */
public class PayMangerGatheringPayment extends SwipeListBaseActivity {

    /**
     * Selects the counterpart kind: 1 is car company, 2 is driver, 3 is tour guide. Any other
     * value leaves the list without an adapter, and no method then sends a request.
     */
    private int stype;
    private String title;
    /**
     * Filter state handed to the screening popup and replaced by whatever the popup confirms. It
     * starts as a fresh default instance, so the popup never receives null.
     */
    private PayScreenData orderScreenData = new PayScreenData();
    /**
     * Raw list shared by all three adapters. It only ever holds the model type loaded for the
     * current stype, which is what lets each adapter treat rows as its own model.
     */
    private ArrayList listDatas = new ArrayList<>();
    /**
     * Last choice from the search popup, or null until the user searches. Only the tour-guide
     * request reads it.
     */
    private PopupWindowSearchData data = null;

    @ViewInject(R.id.moneySum)
    private TextView moneySum;
    /**
     * Top bar view, used as the anchor for the screening popup.
     */
    @ViewInject(R.id.top_bar)
    private View screenTemp;
    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;

    /**
     * Starts this screen. The title becomes the top bar text and is also passed on to the detail
     * screen; stype picks the list kind.
     */
    public static void startUI(Activity activity,String title,int stype){
        Intent intent = new Intent(activity, PayMangerGatheringPayment.class);
        intent.putExtra("title",title);
        intent.putExtra("stype",stype);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgs_pay_manager_gathering_payment);
        parseIntent();
        initView();
    }

    private void parseIntent() {
        title = getIntent().getStringExtra("title");
        // The default is the field's current value, which is 0 on a fresh instance. A missing
        // extra therefore leaves stype at 0.
        stype = getIntent().getIntExtra("stype",stype);
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, title, null, 0);
        // This activity handles both load-more and pull-to-refresh callbacks, and each of them
        // dispatches on stype the same way this method does.
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setOnRefreshListener(this);
        // The adapter is bound before the first request because each success handler notifies one
        // specific adapter. For example, stype 2 binds adapterSiji and then loads the first driver
        // page.
        if (stype == 1) {
            swipeViewGroup.setAdapter(adapterCgs);
            getHttpCarCompanyList(true);
        } else if(stype == 2) {
            swipeViewGroup.setAdapter(adapterSiji);
            getHttpDriverList(true);
        } else if(stype == 3){
            swipeViewGroup.setAdapter(adapterDy);
            getHttpTourGuideList(true);
        }
    }

    @Event(R.id.top_bar_right_iv)
    private void screenOnClick(View view){
        // Maps stype to the popup's user mode: 1 gives CEGS, 2 gives SIJI, and any other value,
        // including 0, gives DAOYOU.
        PayScreenPopup orderScreenPopup = new PayScreenPopup(this,orderScreenData, stype ==1?
                UserMode.CEGS:stype == 2?UserMode.SIJI:UserMode.DAOYOU);
        ScreenInfoUtils screenInfoUtils = new ScreenInfoUtils(this);
        // Uses the full screen width; the height argument is 0.
        orderScreenPopup.setWidthOrHeight(screenInfoUtils.getWidth(),0);
        orderScreenPopup.setOnClickListener(new PayScreenPopup.OnClickListener() {
            @Override
            public void onClickOk(PayScreenData data) {
                // The popup's result replaces the whole filter object rather than merging fields
                // into it, and the list is then put into its refreshing state.
                PayMangerGatheringPayment.this.orderScreenData = data;
                swipeViewGroup.setRefreshing(true);
            }
        });
        orderScreenPopup.show(screenTemp,0,0);
    }

    /**
     * Load-more passes false, so paging state and rows already loaded are kept and the next page
     * is appended.
     */
    @Override
    public void onLoadding() {
        if (stype == 1) {
            getHttpCarCompanyList(false);
        } else if(stype == 2) {
            getHttpDriverList(false);
        } else if(stype == 3){
            getHttpTourGuideList(false);
        }
    }

    @Override
    public void onRefresh() {
        if (stype == 1) {
            getHttpCarCompanyList(true);
        } else if(stype == 2) {
            getHttpDriverList(true);
        } else if(stype == 3){
            getHttpTourGuideList(true);
        }
    }

    /**
     * Retry from the empty or error layout always restarts from the first page.
     */
    @Override
    public void onRetry(MODE mode, ContextData contextData) {
        if (stype == 1) {
            getHttpCarCompanyList(true);
        } else if(stype == 2) {
            getHttpDriverList(true);
        } else if(stype == 3){
            getHttpTourGuideList(true);
        }
    }

    @Event(type = AdapterView.OnItemClickListener.class,value = R.id.swipe_target)
    private void lsOnItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes straight into listDatas. The element is cast to Serializable to match
        // the detail screen's parameter.
        PayMangerDetails.startUI(this,title, (Serializable) listDatas.get(position));
    }

    /**
     * 创建小页面
     */
    @Event(type = View.OnClickListener.class, value = R.id.top_bar_right_tv)
    private void search(View v) {
        PopupWindowSearch popupWindowSearch = new PopupWindowSearch(this);
        // The search popup is anchored at the screening icon rather than at the text button that
        // opened it.
        popupWindowSearch.showPopupWindow(findViewById(R.id.top_bar_right_iv));
        popupWindowSearch.setOnClickCallback(new PopupWindowSearch.OnClickCallback() {
            @Override
            public void onClick(PopupWindowSearchData data2) {
                // The choice is kept for later refreshes and pages too. Each search reloads from
                // the first page.
                data = data2;
                if (stype == 1) {
                    getHttpCarCompanyList(true);
                } else if(stype == 2) {
                    getHttpDriverList(true);
                } else if(stype == 3){
                    getHttpTourGuideList(true);
                }
            }
        });
    }

    /**
     * 供车方
     */
    private void getHttpCarCompanyList(final boolean isFirst) {
        if (isFirst) {
            // Paging is reset before addPaging, so a first-page request sends the initial paging
            // values instead of continuing from the last page.
            swipeViewGroup.getPagingHelp().clear();
        }
        HttpRequestParams params = new HttpRequestParams("AgencyServer/AgencyPayCarcomsList");
        params.addPaging(swipeViewGroup.getPagingHelp());
        // The request is scoped by the id in the base class's userData.
        params.addBodyParameter("ID", userData.getId());
        // Only a first-page request gives the callback the swipe layout; load-more requests pass
        // null. The status listener and the retry manager are attached in every case.
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // Rows are dropped only when the response arrives, so the old list stays visible
                // while a refresh is in flight. This clear also runs when the code is nonzero.
                if (isFirst) {
                    listDatas.clear();
                    adapterCgs.notifyDataSetChanged();
                }
                // Only code 0 adds rows. The empty layout appears when the list still has no rows
                // after adding, for example when a first page returns nothing. For this list the
                // totals below are updated whatever the code is.
                if (result.getCode() == 0) {
                    listDatas.addAll(swipeViewGroup.getPagingHelp().getValidData(result.getData(PayManagerCgsData.class)));
                    adapterCgs.notifyDataSetChanged();
                    if (listDatas.size() == 0) {
                        loadingAndRetryManager.showEmpty(new ContextData("暂无数据", 0, "点击刷新"));
                    }
                }
                //合计    总额6000   已付3000   未付3000
                addAllMoney(JsonHelper.getInt(result.getJsonRoot(),"all"),
                        JsonHelper.getInt(result.getJsonRoot(),"have"),
                        JsonHelper.getInt(result.getJsonRoot(),"wei"));
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null)
                .setStatusChangListener(swipeViewGroup.getListView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params, callBack));
    }

    /**
     * 司机列表
     */
    private void getHttpDriverList(final boolean isFirst) {
        if (isFirst) {
            swipeViewGroup.getPagingHelp().clear();
        }
        // Same flow as the car company list, but with a different endpoint and PayManagerSijiData
        // rows. No search date is sent.
        HttpRequestParams params = new HttpRequestParams("AgencyServer/AgencyPayPerCarsList");
        params.addPaging(swipeViewGroup.getPagingHelp());
        params.addBodyParameter("ID", userData.getId());
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (isFirst) {
                    listDatas.clear();
                    adapterSiji.notifyDataSetChanged();
                }
                if (result.getCode() == 0) {
                    // Rows are parsed as the driver model, which matches what adapterSiji expects
                    // when stype is 2.
                    listDatas.addAll(swipeViewGroup.getPagingHelp().getValidData(result.getData(PayManagerSijiData.class)));
                    adapterSiji.notifyDataSetChanged();
                    if (listDatas.size() == 0) {
                        loadingAndRetryManager.showEmpty(new ContextData("暂无数据", 0, "点击刷新"));
                    }
                }
                //合计    总额6000   已付3000   未付3000
                addAllMoney(JsonHelper.getInt(result.getJsonRoot(),"all"),
                        JsonHelper.getInt(result.getJsonRoot(),"have"),
                        JsonHelper.getInt(result.getJsonRoot(),"wei"));
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null)
                .setStatusChangListener(swipeViewGroup.getListView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params, callBack));
    }

    /**
     * 导游列表
     */
    private void getHttpTourGuideList(final boolean isFirst) {
        if (isFirst) {
            swipeViewGroup.getPagingHelp().clear();
        }
        HttpRequestParams params = new HttpRequestParams("AgencyServer/AgencyPayGuidersList");
        params.addPaging(swipeViewGroup.getPagingHelp());
        params.addBodyParameter("ID", userData.getId());
        // Only this list adds the search date, sent as STime when one was chosen.
        params = addSearchData(params);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (isFirst) {
                    listDatas.clear();
                    adapterDy.notifyDataSetChanged();
                }
                // Unlike the other two lists, totals are refreshed here only when the code is 0,
                // so a response with any other code keeps the previous totals on screen.
                if (result.getCode() == 0) {
                    listDatas.addAll(swipeViewGroup.getPagingHelp().getValidData(result.getData(PayManagerDyData.class)));
                    adapterDy.notifyDataSetChanged();
                    if (listDatas.size() == 0) {
                        loadingAndRetryManager.showEmpty(new ContextData("暂无数据", 0, "点击刷新"));
                    }
                    //合计    总额6000   已付3000   未付3000
                    addAllMoney(JsonHelper.getInt(result.getJsonRoot(),"all"),
                            JsonHelper.getInt(result.getJsonRoot(),"have"),
                            JsonHelper.getInt(result.getJsonRoot(),"wei"));
                }
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null)
                .setStatusChangListener(swipeViewGroup.getListView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params, callBack));
    }

    private HttpRequestParams addSearchData(HttpRequestParams params) {
        // STime is added only when a search has been made and its date is non-empty; otherwise the
        // params are returned unchanged.
        if (data != null && !TextUtils.isEmpty(data.getDate())) {
            params.addBodyParameter("STime", data.getDate());
        }
        return params;
    }


    /**
     * Car-company rows. The adapter is created during field initialization with this activity and
     * bound to the shared listDatas, so rows added to that list appear after notifyDataSetChanged.
     */
    CommonAdapter adapterCgs = new CommonAdapter<PayManagerCgsData>(this, R.layout.lxs_pay_cgs_manager_itme, listDatas) {
        @Override
        public void convert(ViewHolder holder, final PayManagerCgsData data) {
            holder.setText(R.id.titlt, data.getRouteTitle());
            holder.setText(R.id.lxr, "供车方 "+ data.getCarCompanyName());
            holder.setText(R.id.money,data.getMoneyStatus(PayMangerGatheringPayment.this));
            holder.setText(R.id.startTime,"日期 "+ data.getTime());
            holder.setText(R.id.tuanhao,"团号 "+ data.getPlatformBillNumber());
            // The call button is shown only when the stored number passes the mobile check. The
            // click listener is set either way and dials the same number.
            holder.setVisible(R.id.phone, Validators.isMobile(data.getUserTel()));
            holder.setOnClickListener(R.id.phone, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUtil.callPhone(PayMangerGatheringPayment.this, data.getUserTel());
                }
            });
        }
    };

    /**
     * Driver rows. They show the contact name and dial getsTel when the number passes the mobile
     * check.
     */
    CommonAdapter adapterSiji = new CommonAdapter<PayManagerSijiData>(this, R.layout.lxs_pay_sj_manager_itme, listDatas) {
        @Override
        public void convert(ViewHolder holder, final PayManagerSijiData data) {

            holder.setText(R.id.titlt, data.getRouteTitle());
            holder.setText(R.id.lxr,"联系人 "+ data.getsName());
            holder.setText(R.id.money,data.getMoneyStatus(PayMangerGatheringPayment.this));
            holder.setText(R.id.startTime,"日期 "+ data.getTime());
            holder.setText(R.id.tuanhao,"团号 "+data.getPlatformBillNumber());
            holder.setVisible(R.id.phone, Validators.isMobile(data.getsTel()));
            holder.setOnClickListener(R.id.phone, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUtil.callPhone(PayMangerGatheringPayment.this,data.getsTel());
                }
            });
        }
    };




    /**
     * Tour-guide rows. They show the guide name and dial the guide's phone when it passes the
     * mobile check.
     */
    CommonAdapter adapterDy = new CommonAdapter<PayManagerDyData>(this, R.layout.lxs_pay_dy_manager_itme, listDatas) {
        @Override
        public void convert(ViewHolder holder, final PayManagerDyData data) {

            holder.setText(R.id.titlt, data.getRouteTitle());
            holder.setText(R.id.lxr,"联系人 "+ data.getGuiderName());
            holder.setText(R.id.money,data.getMoneyStatus(PayMangerGatheringPayment.this));
            holder.setText(R.id.startTime,"日期 "+ data.getTime());
            holder.setText(R.id.tuanhao,"团号 "+data.getPlatformBillNumber());
            holder.setVisible(R.id.phone, Validators.isMobile(data.getGuiderTelphone()));
            holder.setOnClickListener(R.id.phone, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUtil.callPhone(PayMangerGatheringPayment.this,data.getGuiderTelphone());
                }
            });
        }
    };

    /**
     * 设置合计价格
     * @param all  ----总额
     * @param yifu --已付款
     * @param yue  ---- 余额
     */
    private void addAllMoney(int all,int yifu,int yue){
        // The three amounts come from the response root as ints, and the formatted, colored text
        // replaces the whole bar.
        moneySum.setText(getMoney(this,all,yifu,yue));
    }

    /**
     * Builds "合计   总额 <all>  已付 <yifu>  未付<yue>" and colors everything from the two spaces before
     * 未付 to the end in red. With 6000, 3000 and 3000, the text ends in "已付 3000  未付3000", and the
     * red part is "  未付3000".
     */
    public SpannableString getMoney(Context ctx, int all, int yifu,int yue) {
        StringBuilder sb = new StringBuilder();
        sb.append("合计").append("   ");
        sb.append("总额").append(" ");
        sb.append(all).append("  ");
        sb.append("已付").append(" ");
        sb.append(yifu).append("  ");
        sb.append("未付");
        // Zero or negative balances are shown as 0, so -50 prints 未付0. The values all and yifu are
        // printed exactly as given.
        if(yue>0) {
            sb.append(yue);
        }else{
            sb.append(0);
        }
        SpannableString ss = new SpannableString(sb);
        // indexOf finds the first "  未付". The earlier runs of spaces are followed by 总额, 已付 or
        // digits, so the only match is the one before 未付, and the span always has a valid start.
        ss.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.red)),sb.indexOf("  未付"),sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 with RESULT_OK puts the list back into its refreshing state.
        // Any other result gets only the base handling.
        if(requestCode == 1 && resultCode == RESULT_OK){
            swipeViewGroup.setRefreshing(true);
        }
    }
}
