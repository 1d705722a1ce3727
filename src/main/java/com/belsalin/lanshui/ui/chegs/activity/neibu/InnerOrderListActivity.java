/*
 * Shows a paged list of internal vehicle orders for one category, chosen by the "activityType"
 * intent extra, and lets the user filter the list, open an order or start a new one. Each load is
 * a two-step exchange: a plain SQL text is posted to InnerServer/DESEncryptHandlerNew, then the
 * sql of the first returned SqlSecret is posted as "excute" to InnerServer/InnerDbHelperNew, and
 * the returned rows are appended to the shared data list behind the adapter. Without a filter the
 * list covers orders dated today through seven days ahead; with one it uses the popup's criteria.
 * Every load first checks the SELECT power for the category's tag in PowerManager, and paging is
 * driven by pageIndex, which refresh, filter confirm and filter reset set back to 1.
 */
package com.belsalin.lanshui.ui.chegs.activity.neibu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.recyclerview.CommonAdapter;
import com.belsalin.lanshui.adapter.baseadapter.recyclerview.OnItemClickListener;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.neibu.NeiBuOrderData;
import com.belsalin.lanshui.model.chegs.neibu.NeibuUserInfo;
import com.belsalin.lanshui.model.chegs.neibu.SqlSecret;
import com.belsalin.lanshui.ui.broadcast.BroadCastUtil;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.autoloadding.OnLoaddingListener;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.SharedPreferencesUtils;
import com.belsalin.lanshui.utils.ui.ScreenInfoUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Acts as its own load-more and pull-to-refresh listener for the SwipeViewGroup, so onLoadding and
 * onRefresh below are the entry points for paging.
 */
public class InnerOrderListActivity extends BaseActivity implements OnLoaddingListener, OnRefreshListener {
    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;    
    @ViewInject(R.id.do_search)
    private FloatingActionButton flatButton;
    @ViewInject(R.id.screenTemp)
    private View screenTemp;
    /**
     * Backing list of the adapter; it is cleared only when a first-page response arrives and is
     * appended to on every successful page.
     */
    private List<NeiBuOrderData> data = new ArrayList<>();
    /**
     * Chooses between loadFromServer with filterOderData and loadFromServerRecent on refresh,
     * retry and load-more; only the filter popup's confirm and reset buttons change it.
     */
    private boolean isFilter = false;
    /**
     * Receives the sql of the first SqlSecret returned for a filtered query before that sql is
     * passed on to getServiceData.
     */
    private String filteEncodeSql = "";
    /**
     * One-based page number. A value of n makes the queries skip the first (n - 1) * pageSize IDs;
     * for example, page 3 with size 20 skips 40 IDs and returns rows 41 to 60.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Scratch list reused by every convert call, which is why convert clears it first.
     */
    private List<String> carnamelist = new ArrayList<>();
    /**
     * Last criteria confirmed in the filter popup, kept so load-more and retry can rebuild the
     * same filtered query for another page.
     */
    private NeiBuOrderData filterOderData;
    /**
     * Order category from the intent. It drives the title, the power tag and the SYS value, and -1
     * means the extra was missing.
     */
    private int activityType;
    /**
     * Criteria model handed to every filter popup opened from this screen; it is created once in
     * initView.
     */
    private NeiBuOrderData neiBuOrderS;
    private String secretsql;
    private String getTravelSql = "FE2A4087735CA454F7A9BF276F03C28380721A24B9130DED68E85B6E9C4E21D7F3C07467A77E03B938199F012A2700809CF983FE86B6D342FF7875503869DFDF4DA3A866A58FE07F475E366B59D02083B14D24836DEC36E1FB503114550395C183CC5E038559B21CD23F21D4A79D1FA93682176D9F7BD9F643ADA16A27EAB3B24042B8F0407713841751074F2B4F06AE5E8BEBE05A2A2907A109938784EACBB2D8CBBB7EE40985D96EA9C3F4AC73B51091E9F188D10CDEB008BAC663677DB992FC9FAEA2A5F0B6C5D43BC8BA41F7DEDE298895CADC69791D223B816C4CF27FE6960F0FCFD4A89555EEFB4CECD59A2355EE6F458BFD2F0811";
    private String getBusSql = "FE2A4087735CA454F7A9BF276F03C28380721A24B9130DED68E85B6E9C4E21D7F3C07467A77E03B938199F012A2700809CF983FE86B6D342FF7875503869DFDF4DA3A866A58FE07F475E366B59D02083B14D24836DEC36E1FB503114550395C183CC5E038559B21CD23F21D4A79D1FA93682176D9F7BD9F643ADA16A27EAB3B2EDFC9D1112A84B24C3AE6FDBA64D7BCA0C6B9B4BE0618EC0B13AE3C6F98AC99E155A7308AA2E0A5DFA0A83E01AE7398C53B934BA45D0F9AD68366C1DA3FB785ACF12FF2DB1F92AD56BC57F3ABC378D7D6BA0AC6DF6C3447FA8B04829748CC8257412D1F39C0EE8C2C9429BD78CC76E80F2C44CF6086E556D";
    private String getLongSql = "FE2A4087735CA454F7A9BF276F03C28380721A24B9130DED68E85B6E9C4E21D7F3C07467A77E03B938199F012A2700809CF983FE86B6D342FF7875503869DFDF4DA3A866A58FE07F475E366B59D02083B14D24836DEC36E1FB503114550395C183CC5E038559B21CD23F21D4A79D1FA93682176D9F7BD9F643ADA16A27EAB3B2A6B9B7C30A5F59B9EF29707F65023263D0EF1FDE6798A9310F82FD4DCC242A0FFD39E8C32DF4F51DF7CDED0FE47BE352100DD17347F6AE39E006E56318EB98085EE7163DA774AF69E49E41FCE57A36E98888BF195C44EF918A101F2F031D44808CE770512A18B1A90D0D89E8295F7EF17A2C4129FDA592FD";
    private String getLeaseSql = "FE2A4087735CA454F7A9BF276F03C28380721A24B9130DED68E85B6E9C4E21D7F3C07467A77E03B938199F012A2700809CF983FE86B6D342FF7875503869DFDF4DA3A866A58FE07F475E366B59D02083B14D24836DEC36E1FB503114550395C183CC5E038559B21CD23F21D4A79D1FA93682176D9F7BD9F643ADA16A27EAB3B2A475C4EAB855941D6467C8077E14995F3BEFA00FC1B2A020C133949AD89C8D56E9DF2B7A2236C77DBAD011E89D98F83EE5A3540A17C53B20E360E2BF5A356648FB65DA4114B5AE03F871B0A57D3F6CA77E2A2F2EF3B6C60B8C65720AFA7C35198CA44A22A183EA677782AECA3DB349AB49A5BEAE7D3C8FD7";

    /**
     * Puts the swipe layout into its refreshing state whenever a broadcast matching
     * BroadCastUtil's order-list filter arrives; it is registered in initView and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            swipeViewGroup.setRefreshing(true);
        }
    };
    /**
     * Binds one order row: title, driver, unit, date, booking status, car arrangement status and a
     * plate text built from the comma-separated 车牌号 value.
     */
    CommonAdapter adapter = new CommonAdapter<NeiBuOrderData>(this, R.layout.item_cgs_neibu_order_list,data)
    {
        //设置数据
        @Override
        public void convert(ViewHolder holder, NeiBuOrderData neiBuOrderData) {
            // carnamelist is a field shared by all rows, so entries left from the previously bound
            // row must be dropped here.
            carnamelist.clear();
            String cName = "";
            holder.setText(R.id.title,neiBuOrderData.get团队行程100());
            if (neiBuOrderData.get车牌号() != null) {
                // These whole values are shown as unarranged, the same as a missing plate list,
                // instead of being split.
                if (neiBuOrderData.get车牌号().equals("nullnull")||neiBuOrderData.get车牌号().equals("nullnullnull")) {
                    cName = "车辆未安排";
                }else {
                    // Splitting "A1,null" gives two entries. The loop below turns them into
                    // "A1,车辆2未选": it numbers an unselected car by its one-based position and puts
                    // a comma after every entry but the last.
                    String[] items = neiBuOrderData.get车牌号().split(",");
                    for (int i = 0; i < items.length ; i++) {
                        carnamelist.add(items[i]);
                    }

                    Log.d("车辆数量",String.valueOf(carnamelist.size()));
                    if ( carnamelist.size() > 0) {
                        for(int i = 0;i<carnamelist.size();i++){
                            if(i == carnamelist.size()-1){
                                if (carnamelist.get(i).equals("null")||carnamelist.get(i) == null) {
                                    cName +="车辆"+(i+1)+"未选";
                                }else
                                    cName += carnamelist.get(i);

                            }else {
                                if (carnamelist.get(i).equals("null")||carnamelist.get(i) == null) {
                                    cName +="车辆"+(i+1)+"未选,";
                                }else {
                                    cName += carnamelist.get(i) + ",";
                                }

                            }
                        }
                    }

                }
            }else {
                cName = "车辆未安排";
            }

            holder.setText(R.id.car_driver,neiBuOrderData.get司机());
            holder.setText(R.id.car_num,cName);
            holder.setText(R.id.car_company_name,neiBuOrderData.get用车单位());
            holder.setText(R.id.startTime,neiBuOrderData.get用车日期());
            // An empty or null booking status is shown as "未确定".
            if(TextUtils.isEmpty(neiBuOrderData.get订车状态())){
                holder.setText(R.id.order_status, "未确定");
            }else{
                holder.setText(R.id.order_status, neiBuOrderData.get订车状态());
            }

            // Only the exact value "1" counts as arranged; an empty, null or any other value shows
            // "未安排".
            if (TextUtils.isEmpty(neiBuOrderData.get司机车辆安排状态())) {
                holder.setText(R.id.car_status, "未安排");

            }else {
                if (neiBuOrderData.get司机车辆安排状态().equals("1")) {
                    holder.setText(R.id.car_status, "已安排");
                }else
                    holder.setText(R.id.car_status, "未安排");
            }
        }

     };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: jiexiIntent must set activityType before initView uses it for the
        // title.
        setContentView(R.layout.cgs_neibu_order_list_activity);
        jiexiIntent(getIntent());
        initView();
        // If the inner tel and number are not stored, or the user lacks SELECT power for this
        // category, the list is replaced by an empty-state message and no request is sent.
        if (hasInnerUserInfo()) {
            PowerManager powerManager = PowerManager.getInstance();
            if (powerManager.hasCurStepPower(getPowerTag(activityType), PowerManager.ActionType.SELECT)) {
                loadFromServerRecent(true);
            }else {
                loadingAndRetryManager.showEmpty(new ContextData("您没有访问订单列表的权限，请与管理员联系", 0));
            }

        }else
            loadingAndRetryManager.showEmpty(new ContextData("非内部订单配置用户，请前往设置中配置内部订单", 0));
    }
    /**
     * Posts the given sql as "excute" together with the stored credentials. It then loads the
     * returned user's 权限 into PowerManager and repeats the SELECT check before loading the recent
     * list.
     */
    private void checkUserFromServer(String sql){
        HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        requestParams.addBodyParameter("excute", sql);
        requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> httpCallBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                Log.d("testuser999", result.getJson() + "");
                // A non-zero code only shows the server message, and the power map is left as it
                // was.
                if (result.getCode() != 0) {
                    ToastUtils.show(InnerOrderListActivity.this, result.getMsg(), Toast.LENGTH_SHORT);

                } else {
                    List<NeibuUserInfo> datas = result.getData(NeibuUserInfo.class);
                    // Assumes the success response holds at least one user; next() on an empty
                    // list throws NoSuchElementException.
                    NeibuUserInfo neibuUserInfo = datas.iterator().next();
                    // The power map must be filled before the check on the next lines, because
                    // hasCurStepPower reads it through the same singleton.
                    PowerManager.getInstance().initPowerMap(neibuUserInfo.get权限());
                    PowerManager powerManager = PowerManager.getInstance();
                    if (powerManager.hasCurStepPower(getPowerTag(activityType), PowerManager.ActionType.SELECT)) {
                        loadFromServerRecent(true);
                    }else {
                        loadingAndRetryManager.showEmpty(new ContextData("您没有访问订单列表的权限，请与管理员联系", 0));
                    }

                }
            }
        };

        addCancelable(x.http().post(requestParams, httpCallBack));
    }
    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, getTitle(activityType), "新增", 0);
        setTopOneView(findViewById(R.id.top_bar_right_iv2), 0);
        setTopOneView(findViewById(R.id.top_bar_right_tv2), "筛选");
        swipeViewGroup.setAdapter(adapter);
        swipeViewGroup.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setOnRefreshListener(this);
        // Opens the detail screen for the tapped row, passing its IDD as "id" along with the
        // category. The position indexes the same data list the adapter shows.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent(InnerOrderListActivity.this, InnerOrderDetailActivity.class);
                intent.putExtra("id",data.get(position).getIDD());
                intent.putExtra("activityType",activityType);
                // If an InnerOrderDetailActivity is already in the task, CLEAR_TOP with SINGLE_TOP
                // removes the activities above it and delivers this intent to it instead of
                // creating another instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
        // Turning off clipping lets children draw outside the padding of the swipe layout and the
        // list.
        swipeViewGroup.getSwipeToLoadLayout().setClipToPadding(false);
        swipeViewGroup.getSwipeToLoadLayout().setClipChildren(false);
        swipeViewGroup.getRecyclerView().setClipToPadding(false);
        neiBuOrderS = new NeiBuOrderData();
        registerReceiver(broadcastReceiver, BroadCastUtil.getOrderListIntentFilter());

    }

    /**
     * 21042, 21043 and 21044 each get their own title; every other value, including -1, falls
     * through to the last title.
     */
    public String getTitle(int activityType) {
        if (activityType == 21042) {
            return "旅游订单（内部）";
        } else if (activityType == 21043) {
            return "班车订单（内部）";
        } else if (activityType == 21044) {
            return "长包订单（内部）";
        } else {
            return "临租订单（内部）";
        }
    }

    /**
     * Returns the power tag that PowerManager checks for this category. It is mapped the same way
     * as getTitle and getSYS, so all three must stay in step when a category is added.
     */
    public String getPowerTag(int activityType) {
        if (activityType == 21042) {
            return "<010101>";
        } else if (activityType == 21043) {
            return "<010102>";
        } else if (activityType == 21044) {
            return "<010103>";
        } else {
            return "<010104>";
        }
    }

    /**
     * Returns the value compared with the SYS column in every list query; any unmatched type falls
     * to "临租".
     */
    public String getSYS(int activityType) {
        if (activityType == 21042) {
            return "旅游";
        } else if (activityType == 21043) {
            return "班车";
        } else if (activityType == 21044) {
            return "长包";
        } else {
            return "临租";
        }
    }

    /**
     * A null argument falls back to the activity's own intent.
     */
    public void jiexiIntent(Intent intent) {
        if (intent == null)
            intent = getIntent();
        activityType = intent.getIntExtra("activityType", -1);
        // finish() does not end onCreate, which still runs initView and the checks after this
        // call.
        if (activityType == -1) {
            ToastUtils.showShort(this, "订单信息有误");
            finish();
        }
    }
    @Event(R.id.top_bar_right_tv)
    private void topbarrightiv2OnClick(View view){
        PowerManager powerManager = PowerManager.getInstance();
        if (!powerManager.hasCurStepPower(getPowerTag(activityType), PowerManager.ActionType.INSERT)) {
            SnackbarUtil.showShort(this,
                    "您没有新建订单的权限，请与管理员联系",
                    3).show();
        }else if(!powerManager.hasCurStepPower(powerManager.getPowerChildType(activityType, PowerManager.Letter.A), PowerManager.ActionType.SELECT)){
            SnackbarUtil.showShort(this,
                    "您没有业务操作的权限，请与管理员联系",
                    3).show();
        }else {
            AddInnerOrderActivity.startUI(this, activityType, null, 21046);
        }
    }
    @Event(R.id.top_bar_right_tv2)
    private void cooperateOrder(View view) {
        // Opens the filter popup at full screen width, anchored on screenTemp.
        NeiBuOrderScreenPop neiBuOrderScreenPop = new NeiBuOrderScreenPop(this, neiBuOrderS);
        ScreenInfoUtils screenInfoUtils = new ScreenInfoUtils(this);
        neiBuOrderScreenPop.setWidthOrHeight(screenInfoUtils.getWidth(), 0);
        neiBuOrderScreenPop.setOnPopClickListener(new NeiBuOrderScreenPop.OnPopClickListener() {
            @Override
            public void onConfirmClick(NeiBuOrderData data) {
                resetPageIndex();
                loadFromServer(data, true);
                flatButton.setColorFilter(getResources().getColor(R.color.red));
                isFilter = true;
            }

            @Override
            public void onResetClick() {
                flatButton.setColorFilter(getResources().getColor(R.color.white));
                isFilter = false;
                resetPageIndex();
                onRefresh();
            }
        });
        neiBuOrderScreenPop.show(screenTemp, 0, 0);
    }


    /**
     * Builds a filtered page query from the popup criteria and sends it through the
     * encrypt-then-execute exchange. A null data argument sends nothing.
     */
    private void loadFromServer(NeiBuOrderData data, boolean isFirst){
        PowerManager powerManager = PowerManager.getInstance();
        if (!powerManager.hasCurStepPower(getPowerTag(activityType), PowerManager.ActionType.SELECT)) {
            loadingAndRetryManager.showEmpty(new ContextData("您没有访问订单列表的权限，请与管理员联系", 0));
        }else {
            if (data != null) {
                filterOderData = data;

                StringBuilder sqlBuilder = new StringBuilder();
                StringBuilder searchBuilder = new StringBuilder();
                // Every filtered query is limited to rows with S_P '0' and the category's SYS
                // value.
                searchBuilder.append(" S_P = '0' and SYS='" + getSYS(activityType) + "' ");

                // With both dates set, the range is an inclusive BETWEEN; with only one, it
                // becomes an upper or lower bound. Each value goes through escapeSql.
                if (!TextUtils.isEmpty(data.getUseCarEndTime()) && !TextUtils.isEmpty(data.get用车日期())) {
                    searchBuilder.append(" and 用车日期 BETWEEN " + "'" + escapeSql(data.get用车日期()) + "'" + " and " + "'" + escapeSql(data.getUseCarEndTime()) + "'");
                } else if (!TextUtils.isEmpty(data.getUseCarEndTime())) {
                    searchBuilder.append(" and 用车日期 <=" + "'" + escapeSql(data.getUseCarEndTime()) + "'");
                } else if (!TextUtils.isEmpty(data.get用车日期())) {
                    searchBuilder.append(" and 用车日期 >=" + "'" + escapeSql(data.get用车日期()) + "'");
                }
                if (!TextUtils.isEmpty(data.get用车单位())) {
                    searchBuilder.append(" and 用车单位 like " + "'%" + escapeSql(data.get用车单位()) + "%'");
                }
                if (!TextUtils.isEmpty(data.get车牌号())) {
                    searchBuilder.append(" and 车牌号 like " + "'%" + escapeSql(data.get车牌号()) + "%'");
                }
                if (!TextUtils.isEmpty(data.get订车状态())) {
                    searchBuilder.append(" and 订车状态 = " + "'" + escapeSql(data.get订车状态()) + "'");
                }
                // Without SEE_OTHERS, rows are limited to orders whose 操作人员 equals the real name
                // stored under InnerLoginInfo.
                if (!powerManager.hasCurStepPower(getPowerTag(activityType), PowerManager.ActionType.SEE_OTHERS)) {
                    searchBuilder.append(" and 操作人员 = " + "'" +
                            SharedPreferencesUtils.getSharedPreferencesKeyAndValue(this, "InnerLoginInfo", "neibuUserRealName" ) + "'");
                }
                // Without SEE_OTHERS_FLEET, rows are likewise limited to the stored fleet in 所属车队.
                if (!powerManager.hasCurStepPower(getPowerTag(activityType), PowerManager.ActionType.SEE_OTHERS_FLEET)) {
                    searchBuilder.append(" and 所属车队 = " + "'" +
                            SharedPreferencesUtils.getSharedPreferencesKeyAndValue(this, "InnerLoginInfo", "neibuUserCheDui" ) + "'");
                }



                // Pages with TOP plus NOT IN: the inner select finds the IDs of all earlier pages,
                // and the outer select takes the next pageSize rows. Both use the same conditions
                // and ordering, so the skipped rows and the returned rows come from one sequence.
                sqlBuilder.append("select top " + pageSize +
                        " 修改日期 , ID , IDD ,用车单位,用车日期,用车时间1,团队行程100,车牌号,司机,订车状态,司机车辆安排状态 from cdzl_bj");
                // On page 1 the inner query is "select top 0", so no ID is excluded.
                sqlBuilder.append(" where ID not in (select top " + (pageIndex - 1)*pageSize + " ID from cdzl_bj  WHERE " + searchBuilder.toString() + " order by 用车日期,用车时间,用车单位,订单号)");
                sqlBuilder.append(" and " + searchBuilder + " order by 用车日期,用车时间,用车单位,订单号");

                Log.d("pop","pop = " + sqlBuilder.toString());

                HttpRequestParams requestParams = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
                requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
                requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
                requestParams.addBodyParameter("sql", sqlBuilder.toString());
                requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
                HttpCallBack<SimpleJsonData> httpCallBack = new HttpCallBack<SimpleJsonData>(this) {
                    @Override
                    public void onSuccess(SimpleJsonData result) {
                        super.onSuccess(result);
                        List<SqlSecret> secrets = result.getData(SqlSecret.class);
                        // A failing code or a missing SqlSecret shows the server message and
                        // stops, leaving the list as it was.
                        if (result.getCode() != 0 || secrets == null || secrets.isEmpty()) {
                            ToastUtils.show(InnerOrderListActivity.this, result.getMsg(), Toast.LENGTH_SHORT);
                            return;
                        }
                        filteEncodeSql = secrets.iterator().next().getSql();
                        getServiceData(isFirst,filteEncodeSql);
                    }
                };
                addCancelable(x.http().post(requestParams, httpCallBack));

            }
        }


    }

    /**
     * Builds the unfiltered page query for the category and sends it through the same two-step
     * exchange as loadFromServer.
     */
    private void loadFromServerRecent(boolean isFirst){
        PowerManager powerManager = PowerManager.getInstance();
        if (!powerManager.hasCurStepPower(getPowerTag(activityType), PowerManager.ActionType.SELECT)) {
            loadingAndRetryManager.showEmpty(new ContextData("您没有访问订单列表的权限，请与管理员联系", 0));
        }else {
            // The conditions start with "and" so the same text can follow "where 1=1" inside the
            // subquery and the NOT IN clause outside it. The date window runs from today to seven
            // days ahead, with both ends as yyyy-mm-dd strings from CONVERT style 23.
            StringBuilder whereBuilder = new StringBuilder("and S_P = '0' and SYS='" + getSYS(activityType) + "' and 用车日期 between CONVERT(varchar(100), dateadd(DAY,+0,GETDATE()), 23) and CONVERT(varchar(100), dateadd(DAY,+7,GETDATE()), 23)");

            // Applies the same per-user and per-fleet limits as loadFromServer, taken from
            // InnerLoginInfo.
            if (!powerManager.hasCurStepPower(getPowerTag(activityType), PowerManager.ActionType.SEE_OTHERS)) {
                whereBuilder.append(" and 操作人员 = " + "'" +
                        SharedPreferencesUtils.getSharedPreferencesKeyAndValue(this, "InnerLoginInfo", "neibuUserRealName" ) + "'");
            }
            if (!powerManager.hasCurStepPower(getPowerTag(activityType), PowerManager.ActionType.SEE_OTHERS_FLEET)) {
                whereBuilder.append(" and 所属车队 = " + "'" +
                        SharedPreferencesUtils.getSharedPreferencesKeyAndValue(this, "InnerLoginInfo", "neibuUserCheDui" ) + "'");
            }
            String sql = "select top " + pageSize +
                    " 修改日期 , ID , IDD ,用车单位,用车日期,用车时间1,团队行程100,车牌号,司机,订车状态,司机车辆安排状态 from cdzl_bj " +
                    "where ID not in ( select top " + (pageIndex - 1)*pageSize + " ID from cdzl_bj where 1=1 " + whereBuilder.toString() +
                    " order by 用车日期,用车时间,用车单位,订单号) " + whereBuilder.toString() + " order by 用车日期,用车时间,用车单位,订单号";
            Log.d("loadFromServerRecent",sql);
            HttpRequestParams requestParams = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
            requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
            requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
            requestParams.addBodyParameter("sql", sql);
            requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
            HttpCallBack<SimpleJsonData> httpCallBack = new HttpCallBack<SimpleJsonData>(this) {
                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);
                    List<SqlSecret> secrets = result.getData(SqlSecret.class);
                    if (result.getCode() != 0 || secrets == null || secrets.isEmpty()) {
                        ToastUtils.show(InnerOrderListActivity.this, result.getMsg(), Toast.LENGTH_SHORT);
                        return;
                    }
                    // Unlike the filtered path, this path keeps the encrypted sql only in a local
                    // variable.
                    String encodeSql = secrets.iterator().next().getSql();
                    getServiceData(isFirst,encodeSql);
                }
            };
            addCancelable(x.http().post(requestParams, httpCallBack));
        }

    }


    /**
     * Executes an encrypted query and merges its rows into data. With isFirst, the paging helper
     * is cleared before the request and data is cleared when the response arrives; otherwise rows
     * are appended for load-more.
     */
    private void getServiceData(boolean isFirst,String encodeSql){
        PowerManager powerManager = PowerManager.getInstance();
        if (!powerManager.hasCurStepPower(getPowerTag(activityType), PowerManager.ActionType.SELECT)) {
            loadingAndRetryManager.showEmpty(new ContextData("您没有访问订单列表的权限，请与管理员联系", 0));
        }else {
            if (isFirst) swipeViewGroup.getPagingHelp().clear();
            HttpRequestParams requestParams = new HttpRequestParams("InnerServer/InnerDbHelperNew");
            requestParams.addBodyParameter("tel", InnerConstant.getInnerTel(this));
            requestParams.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
            requestParams.addBodyParameter("excute", encodeSql);
            requestParams.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
            HttpCallBack<SimpleJsonData> httpCallBack = new HttpCallBack<SimpleJsonData>(this) {
                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);
                    if (isFirst)
                        data.clear();
                    // Here any code from zero up counts as success, while the encrypt step
                    // requires exactly zero.
                    if (result.getCode() >= 0) {
                        List<NeiBuOrderData> neiBuOrderDatas = result.getData(NeiBuOrderData.class);
                        // Only rows passed by getValidData are added; if the list is still empty
                        // afterwards, the no-orders message is shown.
                        data.addAll(swipeViewGroup.getValidData(neiBuOrderDatas));
                        if (data.size() == 0) {
                            loadingAndRetryManager.showEmpty(new ContextData(getString(R.string.no_data_dingdan), 0));
                        }
                    }else {
                        // A negative code replaces the list with the server message plus a hint to
                        // configure internal orders.
                        loadingAndRetryManager.showEmpty(new ContextData(result.getMsg()+"请前往设置中配置内部订单", 0));
                    }
                    // The adapter is notified on every response, including failures, because a
                    // first-page response has already cleared data.
                    adapter.notifyDataSetChanged();
                }
            }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null)
                    .setStatusChangListener(swipeViewGroup.getRecyclerView())
                    .setLoadingAndRetryManager(loadingAndRetryManager);
            addCancelable(x.http().post(requestParams, httpCallBack));
        }

    }
    @Event(R.id.top_bar_right_iv2)
    private void rightOnclick(View view) {

    }


    @Override
    public void onLoadding() {
        if (isFilter) {
            ++ pageIndex;
            loadFromServer(filterOderData, false);
        }else {
            ++ pageIndex;
            loadFromServerRecent(false);
        }
    }

    @Override
    public void onRefresh() {
        // Runs only when inner credentials exist, and always restarts from page 1 in the current
        // filter mode.
        if (hasInnerUserInfo()) {
            resetPageIndex();
            if (isFilter)
                loadFromServer(filterOderData, true);
            else
                loadFromServerRecent(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in initView.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onRetry(MODE mode, ContextData contextData) {
        // Reloads with isFirst true in the current filter mode but keeps pageIndex as it is,
        // unlike onRefresh.
        if (hasInnerUserInfo()) {
            if (isFilter)
                loadFromServer(filterOderData, true);
            else
                loadFromServerRecent(true);
        }
    }

    private void resetPageIndex(){
        pageIndex = 1;
    }

    // Doubles single quotes so a filter value stays inside its SQL string literal
    private String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Requires both the stored inner tel and the stored inner number; the password is not checked
     * here.
     */
    private boolean hasInnerUserInfo(){
        return !TextUtils.isEmpty(InnerConstant.getInnerTel(this)) && !TextUtils.isEmpty(InnerConstant.getInnerNum(this));
    }
}
