/*
 * Lists driver assignments joined from the inner database and sends the selected orders, with
 * their driver and car rows, to the platform database. Each database step is two HTTP posts: the
 * statement goes to an encrypt handler, and the SqlSecret text it returns is posted to the
 * matching DbHelper endpoint. The inner endpoints use InnerConstant credentials; the HDC endpoints
 * use userData's tel and pwd with type 1. Three tabs rewrite the shared sql field and reload the
 * list, and rows ticked in the adapter collect in iddlist. Pressing send starts several chains at
 * once that share list fields and never wait for one another.
 */
package com.belsalin.lanshui.ui.chegs.activity.neibu;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.UserInforData;
import com.belsalin.lanshui.model.chegs.neibu.DriverArrangeData;
import com.belsalin.lanshui.model.chegs.neibu.DriverArrangeData2;
import com.belsalin.lanshui.model.chegs.neibu.DriverArrangeData3;
import com.belsalin.lanshui.model.chegs.neibu.GetID;
import com.belsalin.lanshui.model.chegs.neibu.JPush1;
import com.belsalin.lanshui.model.chegs.neibu.SendCarMsg;
import com.belsalin.lanshui.model.chegs.neibu.SendDriverMsg;
import com.belsalin.lanshui.model.chegs.neibu.ServerTime;
import com.belsalin.lanshui.model.chegs.neibu.SqlSecret;
import com.belsalin.lanshui.model.chegs.neibu.UpdateTime;
import com.belsalin.lanshui.model.chegs.neibu.WebMsgBeforeSend;
import com.belsalin.lanshui.ui.chegs.adapter.DriverArrangeAdapter;
import com.belsalin.lanshui.ui.widget.autoloadding.OnLoaddingListener;
import com.belsalin.lanshui.utils.Utility;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 司机安排
 *
 */
public class DriverArrange extends BaseActivity implements OnLoaddingListener, OnRefreshListener {
    /* 提交的请求数据 */
    private String sql = "";
    private String sql2 = "";
    private String sql3 = "";
    /**
     * Set by getStringDateShort2 to the date one month before today, in the same yyyy-MM-dd form
     * as today1.
     */
    private String lastmontoday;
    /**
     * Database clock text from select getdate(). getServerTime2 fills it and inserttime writes it
     * into sys_zlupdate; it stays an empty string until that reply arrives.
     */
    private String servertime ="";
    /**
     * Last ServerTime row parsed by getServerTime2; its getColumn1 supplies servertime.
     */
    private ServerTime serverTime;

    /**
     * Tab buttons. but1 shows assignments not yet sent, and but2 and but3 show sent ones filtered
     * by dTradeStatus. The active tab's text turns blue and the other two turn grey.
     */
    @ViewInject(R.id.but_1)
    private Button but1;

    @ViewInject(R.id.but_2)
    private Button but2;

    @ViewInject(R.id.but_3)
    private Button but3;

    /**
     * Label toggles between 全选 and 取消全选. Its listener is installed again by initView2 after every
     * load, so it always acts on the current listDatas.
     */
    @ViewInject(R.id.all_checked)
    private Button allchecked;

    /**
     * but9 is visible on the second and third tabs; but10 and the bottom bar are visible only on
     * the first tab.
     */
    @ViewInject(R.id.but_9)
    private Button but9;

    /**
     * Hidden with INVISIBLE rather than GONE on the sent tabs, so it keeps its space in the
     * layout.
     */
    @ViewInject(R.id.bottom)
    private LinearLayout bottom;

    @ViewInject(R.id.but_10)
    private Button but10;

    /**
     * Today as yyyy-MM-dd, the lower bound on 用车日期 in every list query. It is recomputed each time
     * one of the getStringDateShort methods rebuilds sql.
     */
    private String today1;
    /* 当前用户 */
    public static UserInforData userData = null;

    /**
     * Holds the assignment rows. Utility resizes its height to its children after every adapter
     * swap.
     */
    @ViewInject(R.id.listview2)
    private ListView listView2;
    /**
     * Rows shown in listView2. getServiceData replaces them only when a load succeeds, and
     * select-all reads them to tick every row.
     */
    private ArrayList<DriverArrangeData> listDatas = new ArrayList<DriverArrangeData>();
    private ArrayList<DriverArrangeData> listDatas2 = new ArrayList<DriverArrangeData>();
    /**
     * Platform bills of this car company, left-joined to platform driver rows. initView3 uses them
     * to split the selection into bills to update and bills to insert.
     */
    private ArrayList<DriverArrangeData2> listDatas3 = new ArrayList<DriverArrangeData2>();
    /**
     * Local bill rows for one IDD on the insert path. They are filled and read within the same
     * getServiceData4 callback.
     */
    private ArrayList<DriverArrangeData3> listDatas4 = new ArrayList<DriverArrangeData3>();
    /**
     * Local bill rows for one IDD on the update path. getServiceData11 fills them, and
     * getdataformlocal2 and update2 read them in the same callback.
     */
    private ArrayList<DriverArrangeData3> listDatas5 = new ArrayList<DriverArrangeData3>();
    /**
     * Selected IDDs already present on the platform; initView3 clears and rebuilds it on each
     * pass.
     */
    private ArrayList<String> stringlist = new ArrayList<String>();
    /**
     * Local driver rows with phone numbers for one bill, used by jpush3 to write one push row per
     * driver.
     */
    private ArrayList<JPush1> listDatas7 = new ArrayList<JPush1>();
    /**
     * Local car rows for the IDD whose reply getlocalcarmsg2 is handling. The update or insert
     * statements are built from them inside that same callback.
     */
    private ArrayList<SendCarMsg> listData11 = new ArrayList<SendCarMsg>();
    /**
     * Local driver rows for the IDD whose reply getlocaldrivermsg2 is handling, consumed within
     * that callback.
     */
    private ArrayList<SendDriverMsg> listData12 = new ArrayList<SendDriverMsg>();
    private ArrayList<UpdateTime> listDatas8 = new ArrayList<UpdateTime>();
    /**
     * Platform bill-and-driver rows changed since the stored update time, fetched by the receive
     * side in beforesend4.
     */
    private ArrayList<WebMsgBeforeSend> listDatas99 = new ArrayList<WebMsgBeforeSend>();
    /**
     * Local ID rows for one IDD. A non-empty result means the bill already exists locally, so
     * beforesend6 updates it instead of inserting it.
     */
    private ArrayList<GetID> listDatas98 = new ArrayList<GetID>();
    /**
     * The label doubles as a busy flag: 发送中 while a send runs and 发送接收 when idle. Several chain
     * ends reset it.
     */
    @ViewInject(R.id.send)
    private Button send;
    /**
     * IDDs whose platform car row exists. updatewebcar adds an IDD before the local fetch, and
     * getlocalcarmsg2 removes it; the result of that removal chooses update over insert.
     */
    private List<String> carupdatelist = new ArrayList<String>();
    /**
     * IDDs whose platform driver row exists. contrastwebdriver2 adds them, and getlocaldrivermsg2
     * removes each one to choose update or insert.
     */
    private List<String> driverupdatelist = new ArrayList<String>();
    /**
     * Platform row per IDD from beforesend4. beforesend6 looks the IDD up here to put the matching
     * row back into webMsgBeforeSend when its delayed reply arrives.
     */
    private Map<String, WebMsgBeforeSend> webmsgmap = new HashMap<String, WebMsgBeforeSend>();

    /*********************
     * 选中的idd列表
     ***********************/
    private List<String> iddlist = new ArrayList<String>();

    /********************
     * 初始化顶部标题栏
     **********************/
    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "司机安排", "", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_arrange);
        // userData is static. Every HDC request reads its tel and pwd, and the company filters
        // read its id, so it must be loaded before any click or request can run.
        userData = UserInforData.getDbUserData();
        // Builds the unsent-rows query into sql so that the getDriverArrange call at the end of
        // onCreate loads the first tab.
        getStringDateShort();
        initView();
        // The tab handlers show this dialog, and initView2 dismisses it once the list is redrawn.
        // On the first load it was never shown, so that dismiss has no effect.
        progressDialog = new ProgressDialog(this);
        /***
         * 点击事件开始
         ****/
        but1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Colours the active tab blue and the other two grey; the same pattern repeats in
                // each tab handler.
                but1.setTextColor(Color.parseColor("#7ABCF6"));
                but2.setTextColor(Color.parseColor(("#ffcccccc")));
                but3.setTextColor(Color.parseColor(("#ffcccccc")));

                // Only the unsent tab shows but10 and the bottom bar.
                but10.setVisibility(View.VISIBLE);
                but9.setVisibility(View.GONE);
                bottom.setVisibility(View.VISIBLE);
                progressDialog.show();
                // Rebuilds sql for unsent rows before loading, because the other tabs leave their
                // own query in the shared sql field.
                getStringDateShort();
                getDriverArrange();
            }
        });
        but2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                but2.setTextColor(Color.parseColor("#7ABCF6"));
                but1.setTextColor(Color.parseColor(("#ffcccccc")));
                but3.setTextColor(Color.parseColor(("#ffcccccc")));
                but10.setVisibility(View.GONE);
                but9.setVisibility(View.VISIBLE);
                bottom.setVisibility(View.INVISIBLE);
                progressDialog.show();
                // getDriverArrange2 rebuilds sql for sent rows whose dTradeStatus is outside 0, 1
                // and 2, then loads them.
                getDriverArrange2();
            }
        });
        but3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                but3.setTextColor(Color.parseColor("#7ABCF6"));
                but1.setTextColor(Color.parseColor(("#ffcccccc")));
                but2.setTextColor(Color.parseColor(("#ffcccccc")));
                but10.setVisibility(View.GONE);
                but9.setVisibility(View.VISIBLE);
                bottom.setVisibility(View.INVISIBLE);
                progressDialog.show();
                // getDriverArrange3 rebuilds sql for sent rows whose dTradeStatus is neither 3 nor
                // -1, then loads them.
                getDriverArrange3();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while the label reads 发送中. The label goes back to 发送接收 when one of
                // the chains finishes or fails.
                if (!send.getText().equals("发送中")) {
                    send.setText("发送中");
                    // Removes later duplicates in place. The inner loop scans from the end, so a
                    // removal never shifts an index it has yet to check. Example: [A,B,A,C,B]
                    // becomes [A,B,C]. Duplicates come from select-all, which adds every row even
                    // when some are already ticked.
                    for (int i = 0; i < iddlist.size(); i++) {
                        for (int j = iddlist.size() - 1; j > i; j--) {
                            if (iddlist.get(j).equals(iddlist.get(i)))
                                iddlist.remove(j);
                        }
                    }
                    if (iddlist.size() != 0) {
                        // progressDialog2 is created only here. Every dismiss call on it lies on a
                        // path that starts from this branch.
                        progressDialog2 =new ProgressDialog(DriverArrange.this);
                        progressDialog2.setMessage("正在发送中");
                        progressDialog2.show();
                        // Five chains start together: beforesend pulls platform changes into local
                        // tables, getServerTime stamps sys_zlupdate, sendMsg pushes bills,
                        // sendMsgDiver pushes driver rows and sendMsgCar pushes car rows. None
                        // waits for another, so their replies may arrive in any order.
                        beforesend();
                        getServerTime();
                        sendMsg();
                        // sendMsgDiver and sendMsgCar loop over iddlist right here. That happens
                        // before sendMsg's async chain reaches initView3 and removes the IDDs
                        // found on the platform, so both see the full deduplicated selection.
                        sendMsgDiver();
                        sendMsgCar();
                    } else {
                        // With nothing selected, only the receive side runs: platform changes are
                        // pulled and the update time is stamped. The success toast and label reset
                        // happen at once, without waiting for those replies.
                        beforesend();
                        getServerTime();
                        Toast.makeText(DriverArrange.this, "接收成功！", Toast.LENGTH_SHORT).show();
                        send.setText("发送接收");
                    }
                }

            }
        });
        /***
         * 点击事件结束
         ****/
        this.getDriverArrange();

    }


    /**
     * Writes servertime into both sys_zlupdate rows, 司机订单 and 订单列表, so the next beforesend fetches
     * only platform rows changed since now. It is called only from getServerTime2, after
     * servertime has been set.
     */
    private void inserttime() {
        Log.d("kd_servertime1",servertime);
        String sql = "update sys_zlupdate set 更新时间='" + sqlText(servertime) + "' where 名称 = '司机订单' or 名称='订单列表'";
        HttpRequestParams params = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("sql", sql);
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // Takes the first SqlSecret row of the reply; its sql text is what the second
                // request executes.
                SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                String sql = sqlSecret.getSql();
                inserttime2(sql);
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    private void inserttime2(String sql) {
        // Second step: executes the returned statement on the inner database and only logs the
        // outcome.
        HttpRequestParams params = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("excute", sql);
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // A result code of zero or more counts as success everywhere in this class.
                if (result.getCode() >= 0) {
                    Log.d("kd_updatetime","更新时间成功！");
                } else {
                    Log.d("kd_updatetime","更新时间失败！");
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    private void getServerTime() {
        // The time comes from the database clock, which is also the clock GETDATE() reads in the
        // sendsuccess updates.
        String sql = "select getdate()";
        HttpRequestParams params = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("sql", sql);
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                String sql = sqlSecret.getSql();
                getServerTime2(sql);
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    private void getServerTime2(String sql) {
        HttpRequestParams params = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("excute", sql);
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() >= 0) {
                    // getDataOne yields a single ServerTime whose getColumn1 holds the unnamed
                    // getdate() column.
                    serverTime = result.getDataOne(ServerTime.class);
                    if (serverTime != null) {
                        servertime = serverTime.getColumn1();
                        // Only a time that was actually received triggers the write, so a failed
                        // read leaves sys_zlupdate unchanged.
                        inserttime();
                    } else {
                        Log.d("kd_servertime","未获取到服务器时间");
                    }
                } else {
                    Log.d("kd_servertime","未获取到服务器时间");
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    /**********************
     * 发送订单开始
     ***********************/
    private void sendMsg() {
        // Selects every platform bill of this car company, left-joined to its platform driver
        // rows, so an IDD appears once for each platform driver row it has. The integer company id
        // is concatenated as text.
        sql3 = " select * from web_BusinessBill" + " left join web_BillDriverNew on web_BusinessBill.IDD = web_BillDriverNew.BillIDD"
                + " where web_BusinessBill.CarCompanyID = '" + userData.getId() + "'";
        String logintel = userData.getTel();
        String loginpwd = userData.getPwd();
        // Starts the bill push, which continues in initView3 once the platform list arrives.
        getDriverArrange5(sql3, logintel, loginpwd);
    }

    private void getDriverArrange5(String sql3, String logintel, String loginpwd) {
        // The toast warns that the inner login is missing but does not stop the request; the HDC
        // request below uses userData's credentials anyway.
        if (InnerConstant.getInnerTel(this).equals("")) {
            Toast.makeText(this, "未进行内部订单登录！", Toast.LENGTH_SHORT).show();
        }
        HttpRequestParams params = new HttpRequestParams("InnerServer/HDC_DESEncryptHandler");
        params.addBodyParameter("type", 1);
        params.addBodyParameter("tel", logintel);
        params.addBodyParameter("pwd", loginpwd);
        params.addBodyParameter("sql", sql3.toString());
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                String sql = sqlSecret.getSql();
                // Argument order here is sql, then loginpwd, then logintel, matching
                // getServiceData3's parameters.
                getServiceData3(sql, loginpwd, logintel);
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    /********
     * 查询该车公司在平台上的订单
     ********/
    private void getServiceData3(String sql, String loginpwd, String logintel) {
        HttpRequestParams params = new HttpRequestParams("InnerServer/HDC_DbHelper");
        params.addBodyParameter("type", 1);
        params.addBodyParameter("excute", sql);
        params.addBodyParameter("tel", logintel);
        params.addBodyParameter("pwd", loginpwd);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                Log.d("KD_sendresult22", String.valueOf(result.getData().length()));
                if (result.getCode() >= 0) {
                    // On failure listDatas3 keeps its previous content and initView3 still runs,
                    // so the split uses whatever platform list is held.
                    listDatas3.clear();
                    listDatas3.addAll(result.getData(DriverArrangeData2.class));
                } else {
                    Log.d("kd_平台订单","获取平台订单失败");
                }
                initView3();
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    /**
     * Splits iddlist. IDDs found in listDatas3 move to stringlist and leave iddlist; the rest
     * stay. A removal at index j shifts the next IDD into j, so j-- makes the loop check it again.
     * Example: iddlist [A,B,C] with B on the platform; at j=1 B matches, stringlist becomes [B],
     * iddlist becomes [A,C], and j returns to 1 to check C. Afterwards iddlist holds only IDDs
     * absent from the platform.
     */
    private void initView3() {
        stringlist.clear();
        for (int j = 0; j < iddlist.size(); j++) {
            for (int i = 0; i < listDatas3.size(); i++) {
                // break stops at the first matching row, because the left join can repeat an IDD
                // once per driver row.
                if (listDatas3.get(i).getIDD().equals(iddlist.get(j))) {
                    stringlist.add(listDatas3.get(i).getIDD());
                    // remove(Object) drops the first equal entry. After the send handler's dedupe,
                    // that entry is the one at index j.
                    iddlist.remove(listDatas3.get(i).getIDD());
                    j--;
                    break;
                }
            }
        }
        Log.d("kd_stringlistsize",String.valueOf(stringlist.size()));
        Log.d("kd_iddlistsize",String.valueOf(iddlist.size()));

        // Each existing bill gets its own update chain and each new bill its own insert chain.
        // They all run concurrently.
        if(stringlist.size()>0){
            Log.d("KD_have","有");
            for(int i=0;i<stringlist.size();i++){
                updatedata(stringlist.get(i));
            }
        }
        if(iddlist.size()>0){
            Log.d("KD_none","无");

            // Each IDD left in iddlist has no platform bill yet and goes down the insert chain.
            for(int k=0;k<iddlist.size();k++){
                insertdata(iddlist.get(k));
            }
        }

    }

    /**********************************
     * 这里是两种大情况 满足更新加不满足添加
     *********************************/
    private void insertdata(String idd) {
        // The insert path starts by reading the local bill rows for this IDD.
        getdataformlocal(idd);
    }

    private void updatedata(String idd) {
        // Reads the local bill rows for an IDD already on the platform; update2 turns them into a
        // platform update.
        String sql = " select * from Local_BusinessBill where IDD = '" + sqlText(idd) + "'";
        HttpRequestParams params = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("sql", sql);
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                String sql = sqlSecret.getSql();
                getServiceData11(sql, idd);
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    private void getServiceData11(String sql, String idd) {
        HttpRequestParams params = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("excute", sql);
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                Log.d("KD_sendmsg", String.valueOf(result.getData().length()));
                if (result.getCode() >= 0) {
                    listDatas5.clear();
                    listDatas5.addAll(result.getData(DriverArrangeData3.class));
                    // An empty result only warns. getdataformlocal2 then loops zero times, so no
                    // platform update is sent and this path does not reset the label or dialog.
                    if (listDatas5.size() == 0) {
                        Toast.makeText(DriverArrange.this, "亲,查询结果为空噢...", Toast.LENGTH_SHORT).show();
                    }
                    // idd is passed along because update2 uses it in the WHERE clause instead of
                    // the row's own IDD.
                    getdataformlocal2(idd);
                } else {
                    progressDialog2.dismiss();
                    send.setText("发送接收");
                    Toast.makeText(DriverArrange.this, "请前往设置中配置内部订单", Toast.LENGTH_SHORT).show();
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    /**
     * Calls update2 once for each row in listDatas5, whatever WebCompanyID the row carries.
     */
    private void getdataformlocal2(String idd) {
        for (int i = 0; i < listDatas5.size(); i++) {
            if(listDatas5.get(i).getWebCompanyID().equals("-1")){
                update2(idd);
            }else{
                update2(idd);
            }
        }
    }

    /**
     * Copies each row's non-null fields into one driver4, so a null field keeps the value from an
     * earlier row, and rebuilds sqltest after every row. Only the statement built from the final
     * row is posted. update2 is reached only from inside getdataformlocal2's loop, so listDatas5
     * has at least one row and sqltest is always set.
     */
    private void update2(String idd) {
        String logintel = userData.getTel();
        String loginpwd = userData.getPwd();
        String sqltest = null;
        DriverArrangeData3 driver4 = new DriverArrangeData3();
        for (int i = 0; i < listDatas5.size(); i++) {
            if (listDatas5.get(i).getIDD() != null) {
                driver4.setIDD(listDatas5.get(i).getIDD());
            }
            if (listDatas5.get(i).getSYS() != null) {
                driver4.setSYS(listDatas5.get(i).getSYS());
            }
            if (listDatas5.get(i).getWebCompanyID() != null) {
                driver4.setWebCompanyID(listDatas5.get(i).getWebCompanyID());
            }
            if (listDatas5.get(i).getWebUserName() != null) {
                driver4.setWebUserName(listDatas5.get(i).getWebUserName());
            }
            if (listDatas5.get(i).getBillNumber() != null) {
                driver4.setBillNumber(listDatas5.get(i).getBillNumber());
            }
            if (listDatas5.get(i).getCarCompanyID() != null) {
                driver4.setCarCompanyID(listDatas5.get(i).getCarCompanyID());
            }
            if (listDatas5.get(i).getCarCompanyName() != null) {
                driver4.setCarCompanyName(listDatas5.get(i).getCarCompanyName());
            }
            if (listDatas5.get(i).getContactperson() != null) {
                driver4.setContactperson(listDatas5.get(i).getContactperson());
            }
            if (listDatas5.get(i).getWayofcontact() != null) {
                driver4.setWayofcontact(listDatas5.get(i).getWayofcontact());
            }
            if (listDatas5.get(i).getCarNumber() != null) {
                driver4.setCarNumber(listDatas5.get(i).getCarNumber());
            }
            if (listDatas5.get(i).getDriverName() != null) {
                driver4.setDriverName(listDatas5.get(i).getDriverName());
            }
            if (listDatas5.get(i).getDriverTelphone() != null) {
                driver4.setDriverTelphone(listDatas5.get(i).getDriverTelphone());
            }
            if (listDatas5.get(i).getMakeBillDate() != null) {
                driver4.setMakeBillDate(listDatas5.get(i).getMakeBillDate());
            }
            if (listDatas5.get(i).getUseCarStartDate() != null) {
                driver4.setUseCarStartDate(listDatas5.get(i).getUseCarStartDate());
            }
            if (listDatas5.get(i).getUseCarStartTime() != null) {
                driver4.setUseCarStartTime(listDatas5.get(i).getUseCarStartTime());
            }
            if (listDatas5.get(i).getUseCarEndDate() != null) {
                driver4.setUseCarEndDate(listDatas5.get(i).getUseCarEndDate());
            }
            if (listDatas5.get(i).getUseCarEndTime() != null) {
                driver4.setUseCarEndTime(listDatas5.get(i).getUseCarEndTime());
            }
            if (listDatas5.get(i).getDayNumber() != null) {
                driver4.setDayNumber(listDatas5.get(i).getDayNumber());
            }
            if (listDatas5.get(i).getAdultNumber() != null) {
                driver4.setAdultNumber(listDatas5.get(i).getAdultNumber());
            }
            if (listDatas5.get(i).getChildrenNumber() != null) {
                driver4.setChildrenNumber(listDatas5.get(i).getChildrenNumber());
            }
            if (listDatas5.get(i).getBabyNumber() != null) {
                driver4.setBabyNumber(listDatas5.get(i).getBabyNumber());
            }
            if (listDatas5.get(i).getStratProvince() != null) {
                driver4.setStratProvince(listDatas5.get(i).getStratProvince());
            }
            if (listDatas5.get(i).getStartCity() != null) {
                driver4.setStartCity(listDatas5.get(i).getStartCity());
            }
            if (listDatas5.get(i).getStartCounty() != null) {
                driver4.setStartCounty(listDatas5.get(i).getStartCounty());
            }
            if (listDatas5.get(i).getEndProvince() != null) {
                driver4.setEndProvince(listDatas5.get(i).getEndProvince());
            }
            if (listDatas5.get(i).getEndCity() != null) {
                driver4.setEndCity(listDatas5.get(i).getEndCity());
            }
            if (listDatas5.get(i).getEndCounty() != null) {
                driver4.setEndCounty(listDatas5.get(i).getEndCounty());
            }
            if (listDatas5.get(i).getWayCity() != null) {
                driver4.setWayCity(listDatas5.get(i).getWayCity());
            }
            if (listDatas5.get(i).getRoute() != null) {
                driver4.setRoute(listDatas5.get(i).getRoute());
            }
            if (listDatas5.get(i).getRoute200() != null) {
                driver4.setRoute200(listDatas5.get(i).getRoute200());
            }
            if (listDatas5.get(i).getSeating1() != null) {
                driver4.setSeating1(listDatas5.get(i).getSeating1());
            }
            if (listDatas5.get(i).getSeating2() != null) {
                driver4.setSeating2(listDatas5.get(i).getSeating2());
            }
            if (listDatas5.get(i).getOtherRequire() != null) {
                driver4.setOtherRequire(listDatas5.get(i).getOtherRequire());
            }
            if (listDatas5.get(i).getHopePrice() != null) {
                driver4.setHopePrice(listDatas5.get(i).getHopePrice());
            }
            if (listDatas5.get(i).getQuotePrice() != null) {
                driver4.setQuotePrice(listDatas5.get(i).getQuotePrice());
            }
            if (listDatas5.get(i).getActualprice() != null) {
                driver4.setActualprice(listDatas5.get(i).getActualprice());
            }
            if (listDatas5.get(i).getSendStatus() != null) {
                driver4.setSendStatus(listDatas5.get(i).getSendStatus());
            }
            if (listDatas5.get(i).getReceiveStatus() != null) {
                driver4.setReceiveStatus(listDatas5.get(i).getReceiveStatus());
            }
            if (listDatas5.get(i).getSeeStatus() != null) {
                driver4.setSeeStatus(listDatas5.get(i).getSeeStatus());
            }
            if (listDatas5.get(i).getBillingStatus() != null) {
                driver4.setBillingStatus(listDatas5.get(i).getBillingStatus());
            }
            if (listDatas5.get(i).getTourCopTrueStatus() != null) {
                driver4.setTourCopTrueStatus(listDatas5.get(i).getTourCopTrueStatus());
            }
            if (listDatas5.get(i).getCarCopTrueStatus() != null) {
                driver4.setCarCopTrueStatus(listDatas5.get(i).getCarCopTrueStatus());
            }
            if (listDatas5.get(i).getTravelAgencyStatus() != null) {
                driver4.setTravelAgencyStatus(listDatas5.get(i).getTravelAgencyStatus());
            }
            if (listDatas5.get(i).getSupplyCompanyStatus() != null) {
                driver4.setSupplyCompanyStatus(listDatas5.get(i).getSupplyCompanyStatus());
            }
            if (listDatas5.get(i).getModeofpayment() != null) {
                driver4.setModeofpayment(listDatas5.get(i).getModeofpayment());
            }
            if (listDatas5.get(i).getPrepaidAmount() != null) {
                driver4.setPrepaidAmount(listDatas5.get(i).getPrepaidAmount());
            }
            if (listDatas5.get(i).getPaidAmount() != null) {
                driver4.setPaidAmount(listDatas5.get(i).getPaidAmount());
            }
            if (listDatas5.get(i).getUnpaidAmount() != null) {
                driver4.setUnpaidAmount(listDatas5.get(i).getUnpaidAmount());
            }
            if (listDatas5.get(i).getHasbeenreceivedAmount() != null) {
                driver4.setHasbeenreceivedAmount(listDatas5.get(i).getHasbeenreceivedAmount());
            }
            if (listDatas5.get(i).getNochargeAmount() != null) {
                driver4.setNochargeAmount(listDatas5.get(i).getNochargeAmount());
            }
            if (listDatas5.get(i).getUpdateTime() != null) {
                driver4.setUpdateTime(listDatas5.get(i).getUpdateTime());
            }
            if (listDatas5.get(i).getGrouID() != null) {
                driver4.setGrouID(listDatas5.get(i).getGrouID());
            }
            if (listDatas5.get(i).getRemark() != null) {
                driver4.setRemark(listDatas5.get(i).getRemark());
            }
            if (listDatas5.get(i).getBackUp1() != null) {
                driver4.setBackUp1(listDatas5.get(i).getBackUp1());
            }
            if (listDatas5.get(i).getBackUp2() != null) {
                driver4.setBackUp2(listDatas5.get(i).getBackUp2());
            }
            if (listDatas5.get(i).getBackUp3() != null) {
                driver4.setBackUp3(listDatas5.get(i).getBackUp3());
            }
            if (listDatas5.get(i).getBackUp4() != null) {
                driver4.setBackUp4(listDatas5.get(i).getBackUp4());
            }
            if (listDatas5.get(i).getBackUp5() != null) {
                driver4.setBackUp5(listDatas5.get(i).getBackUp5());
            }
            if (listDatas5.get(i).getGetOnPlace() != null) {
                driver4.setGetOnPlace(listDatas5.get(i).getGetOnPlace());
            }
            if (listDatas5.get(i).getGetOffPlace() != null) {
                driver4.setGetOffPlace(listDatas5.get(i).getGetOffPlace());
            }
            if (listDatas5.get(i).getUserCompanyName() != null) {
                driver4.setUserCompanyName(listDatas5.get(i).getUserCompanyName());
            }
            if (listDatas5.get(i).getUserName() != null) {
                driver4.setUserName(listDatas5.get(i).getUserName());
            }
            if (listDatas5.get(i).getUserTel() != null) {
                driver4.setUserTel(listDatas5.get(i).getUserTel());
            }
            if (listDatas5.get(i).getBillingStatusLock() != null) {
                driver4.setBillingStatusLock(listDatas5.get(i).getBillingStatusLock());
            }
            if (listDatas5.get(i).getOrderStatus() != null) {
                driver4.setOrderStatus(listDatas5.get(i).getOrderStatus());
            }
            if (listDatas5.get(i).getReplyContent() != null) {
                driver4.setReplyContent(listDatas5.get(i).getReplyContent());
            }
            if (listDatas5.get(i).getReplyContrant() != null) {
                driver4.setReplyContrant(listDatas5.get(i).getReplyContrant());
            }
            if (listDatas5.get(i).getReplyTel() != null) {
                driver4.setReplyTel(listDatas5.get(i).getReplyTel());
            }
            if (listDatas5.get(i).getCarcompAction() != null) {
                driver4.setCarcompAction(listDatas5.get(i).getCarcompAction());
            }
            if (listDatas5.get(i).getCarcount() != null) {
                driver4.setCarcount(listDatas5.get(i).getCarcount());
            }
            if (listDatas5.get(i).getInclued() != null) {
                driver4.setInclued(listDatas5.get(i).getInclued());
            }
            if (listDatas5.get(i).getGuider() != null) {
                driver4.setGuider(listDatas5.get(i).getGuider());
            }
            if (listDatas5.get(i).getGuider_tel() != null) {
                driver4.setGuider_tel(listDatas5.get(i).getGuider_tel());
            }
            if (listDatas5.get(i).getCarBesure() != null) {
                driver4.setCarBesure(listDatas5.get(i).getCarBesure());
            }
            if (listDatas5.get(i).getCarCompEdit() != null) {
                driver4.setCarCompEdit(listDatas5.get(i).getCarCompEdit());
            }
            if (listDatas5.get(i).getTourEdit() != null) {
                driver4.setTourEdit(listDatas5.get(i).getTourEdit());
            }
            if (listDatas5.get(i).getRouteTitle() != null) {
                driver4.setRouteTitle(listDatas5.get(i).getRouteTitle());
            }
            if (listDatas5.get(i).getPlatformbillnumber() != null) {
                driver4.setPlatformbillnumber(listDatas5.get(i).getPlatformbillnumber());
            }
            if (listDatas5.get(i).getPeopleRequire() != null) {
                driver4.setPeopleRequire(listDatas5.get(i).getPeopleRequire());
            }
            if (listDatas5.get(i).getSeatRequire() != null) {
                driver4.setSeatRequire(listDatas5.get(i).getSeatRequire());
            }
            if (listDatas5.get(i).getUserNamestr() != null) {
                driver4.setUserNamestr(listDatas5.get(i).getUserNamestr());
            }
            if (listDatas5.get(i).getCarCompanyUserID() != null) {
                driver4.setCarCompanyUserID(listDatas5.get(i).getCarCompanyUserID());
            }
            if (listDatas5.get(i).getSfsc() != null) {
                driver4.setSfsc(listDatas5.get(i).getSfsc());
            }
            if (listDatas5.get(i).getAgencyName() != null) {
                driver4.setAgencyName(listDatas5.get(i).getAgencyName());
            }
            if (listDatas5.get(i).getAgencyTel() != null) {
                driver4.setAgencyTel(listDatas5.get(i).getAgencyTel());
            }
                // MakeBillDate and BackUp4 are read from the current row, not from driver4. A null
                // there becomes an empty string through sqlText instead of an earlier row's value.
                // Only the listed columns are written; schedule and route fields are left
                // unchanged on the platform.
                sqltest = "update web_BusinessBill set SYS='"
                        + sqlText(driver4.getSYS()) +
                        "',BillNumber='" + sqlText(driver4.getBillNumber())
                        + "',touredit='" + sqlText(driver4.getTourEdit()) +
                        "',Modeofpayment='" + sqlText(driver4.getModeofpayment())
                        + "' ,CarNumber='" + sqlText(driver4.getCarNumber())
                        + "',DriverName='" + sqlText(driver4.getDriverName())
                        + "',DriverTelphone='" + sqlText(driver4.getDriverTelphone())
                        + "',MakeBillDate='" + sqlText(listDatas5.get(i).getMakeBillDate())
                        + "',QuotePrice='" + sqlText(driver4.getQuotePrice())
                        + "',Actualprice='" + sqlText(driver4.getActualprice())
                        + "',SendStatus='" + sqlText(driver4.getSendStatus())
                        + "',ReceiveStatus='" + sqlText(driver4.getReceiveStatus())
                        + "',SeeStatus='" + sqlText(driver4.getSeeStatus())
                        + "',BillingStatus='" + sqlText(driver4.getBillingStatus())
                        + "',CarCopTrueStatus='" + sqlText(driver4.getCarCopTrueStatus())
                        + "',GrouID='" + sqlText(driver4.getGrouID())
                        + "',BackUp1='" + sqlText(driver4.getBackUp1())
                        + "',BackUp2='" + sqlText(driver4.getBackUp2())
                        + "',BackUp3='" + sqlText(driver4.getBackUp3())
                        + "',BackUp4='" + sqlText(listDatas5.get(i).getBackUp4())
                        + "',BackUp5='" + sqlText(driver4.getBackUp5())
                        + "' ,OrderStatus='" + sqlText(driver4.getOrderStatus())
                        + "',replyContent='" + sqlText(driver4.getReplyContent())
                        + "',replyContrant='" + sqlText(driver4.getReplyContrant())
                        + "',replyTel='" + sqlText(driver4.getReplyTel())
                        + "',carcompAction='" + sqlText(driver4.getCarcompAction())
                        + "',carBesure='" + sqlText(driver4.getCarBesure())
                        + "',carcompEdit='" + sqlText(driver4.getCarCompEdit())
                        + "',sfsc='" + sqlText(driver4.getSfsc())
                        + "' where IDD='" + sqlText(idd)
                        + "'";
        }
        // First step of the platform update: the statement goes to the HDC encrypt handler with
        // the user's own credentials.
        HttpRequestParams params = new HttpRequestParams("InnerServer/HDC_DESEncryptHandler");
        params.addBodyParameter("type", 1);
        params.addBodyParameter("tel", logintel);
        params.addBodyParameter("pwd", loginpwd);
        params.addBodyParameter("sql", sqltest);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                String sql = sqlSecret.getSql();
                Log.d("KD_sqltest",sql);
                // idd travels on to getServiceData6, which needs it to mark the local driver rows
                // once the platform update succeeds.
                getServiceData6(sql,loginpwd,logintel,idd);
            }
        };
        addCancelable(x.http().post(params, callBack));

    }
    private void getServiceData6(String sql, String loginpwd, String logintel, final String idd) {
        HttpRequestParams params = new HttpRequestParams("InnerServer/HDC_DbHelper");
        params.addBodyParameter("type", 1);
        params.addBodyParameter("excute", sql);
        params.addBodyParameter("tel", logintel);
        params.addBodyParameter("pwd", loginpwd);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                Log.d("KD_sendresult2", String.valueOf(result.getData().length()));
                // Local driver rows are marked sent only after the platform update succeeds. A
                // failure resets the label and dialog instead.
                if (result.getCode() >= 0) {
                    updatelocal(idd);
                } else {
                    progressDialog2.dismiss();
                    send.setText("发送接收");
                    Toast.makeText(DriverArrange.this, "请前往设置中配置内部订单", Toast.LENGTH_SHORT).show();
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }
    private void updatelocal(String idd) {
        // Sets sfsc to '1', which moves the assignment out of the unsent tab (sfsc <> '1').
        // dTradeStatus '-1' keeps it out of the third tab and places it in the second, whose query
        // excludes only 0, 1 and 2.
        String sql = " update local_BillDriverNew set sfsc='1',dSeeStatus='0',dTradeStatus='-1' where BillIDD='" + sqlText(idd) + "'";
        HttpRequestParams params = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("sql", sql);
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                String sql = sqlSecret.getSql();
                getServiceData9(sql);
            }
        };
        addCancelable(x.http().post(params, callBack));
    }
    private void getServiceData9(String sql) {
        HttpRequestParams params = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("excute", sql);
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                Log.d("KD_sendmsg", String.valueOf(result.getData().length()));
                // End of the update path: closes the dialog and resets the label before
                // refreshing. The refresh reruns whatever query sql currently holds, so the tab on
                // screen reloads.
                progressDialog2.dismiss();
                send.setText("发送接收");
                if (result.getCode() >= 0) {
                    getDriverArrange();
                } else {
                    Toast.makeText(DriverArrange.this, "请前往设置中配置内部订单", Toast.LENGTH_SHORT).show();
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    private void getdataformlocal(String idd) { //在本地订单中搜索idd中的数据
        String sql = " select * from Local_BusinessBill where IDD = '" + sqlText(idd) + "'";
        HttpRequestParams params = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("sql", sql);
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                String sql = sqlSecret.getSql();
                // Second step runs the local bill query for the insert path; getServiceData4 then
                // fills listDatas4.
                getServiceData4(sql);
            }
        };
        addCancelable(x.http().post(params, callBack));
    }
    private void getServiceData4(String sql) {
        HttpRequestParams params = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("excute", sql);
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                Log.d("KD_sendmsg", String.valueOf(result.getData().length()));
                if (result.getCode() >= 0) {
                    listDatas4.clear();
                    listDatas4.addAll(result.getData(DriverArrangeData3.class));
                    // An empty local result ends the insert path here, with the dialog closed and
                    // the label reset.
                    if (listDatas4.size() == 0) {
                        progressDialog2.dismiss();
                        send.setText("发送接收");
                        Toast.makeText(DriverArrange.this, "亲,查询结果为空噢...", Toast.LENGTH_SHORT).show();
                    } else {
                        // listDatas4 is read by sendmsgfortest inside this same callback, before
                        // any other reply can replace it.
                        sendmsgfortest();
                    }
                } else {
                    progressDialog2.dismiss();
                    send.setText("发送接收");
                    Toast.makeText(DriverArrange.this, "请前往设置中配置内部订单", Toast.LENGTH_SHORT).show();
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }
    /**
     * Copies each local row into driver3 with nulls turned into empty strings, builds a full
     * INSERT into web_BusinessBill, and posts it. driver3 is one object written by every
     * iteration, and the callbacks read it only when they fire, after the loop has ended. So
     * getIDD and getBillNumber there return the last row's values.
     */
    private void sendmsgfortest() {
        String logintel = userData.getTel();
        String loginpwd = userData.getPwd();
        DriverArrangeData3 driver3 = new DriverArrangeData3();
        for (int i = 0; i < listDatas4.size(); i++) {
            if (listDatas4.get(i).getIDD() != null) {
                driver3.setIDD(listDatas4.get(i).getIDD());
            } else {
                driver3.setIDD("");
            }
            if (listDatas4.get(i).getSYS() != null) {
                driver3.setSYS(listDatas4.get(i).getSYS());
            } else {
                driver3.setSYS("");
            }
            if (listDatas4.get(i).getWebCompanyID() != null) {
                driver3.setWebCompanyID(listDatas4.get(i).getWebCompanyID());
            } else {
                driver3.setWebCompanyID("");
            }
            if (listDatas4.get(i).getWebUserName() != null) {
                driver3.setWebUserName(listDatas4.get(i).getWebUserName());
            } else {
                driver3.setWebUserName("");
            }
            if (listDatas4.get(i).getBillNumber() != null) {
                driver3.setBillNumber(listDatas4.get(i).getBillNumber());
            } else {
                driver3.setBillNumber("");
            }
            if (listDatas4.get(i).getCarCompanyID() != null) {
                driver3.setCarCompanyID(listDatas4.get(i).getCarCompanyID());
            } else {
                driver3.setCarCompanyID("");
            }
            if (listDatas4.get(i).getCarCompanyName() != null) {
                driver3.setCarCompanyName(listDatas4.get(i).getCarCompanyName());
            } else {
                driver3.setCarCompanyName("");
            }
            if (listDatas4.get(i).getContactperson() != null) {
                driver3.setContactperson(listDatas4.get(i).getContactperson());
            } else {
                driver3.setContactperson("");
            }
            if (listDatas4.get(i).getWayofcontact() != null) {
                driver3.setWayofcontact(listDatas4.get(i).getWayofcontact());
            } else {
                driver3.setWayofcontact("");
            }
            if (listDatas4.get(i).getCarNumber() != null) {
                driver3.setCarNumber(listDatas4.get(i).getCarNumber());
            } else {
                driver3.setCarNumber("");
            }
            if (listDatas4.get(i).getDriverName() != null) {
                driver3.setDriverName(listDatas4.get(i).getDriverName());
            } else {
                driver3.setDriverName("");
            }
            if (listDatas4.get(i).getDriverTelphone() != null) {
                driver3.setDriverTelphone(listDatas4.get(i).getDriverTelphone());
            } else {
                driver3.setDriverTelphone("");
            }
            if (listDatas4.get(i).getMakeBillDate() != null) {
                driver3.setMakeBillDate(listDatas4.get(i).getMakeBillDate());
            } else {
                driver3.setMakeBillDate("");
            }
            if (listDatas4.get(i).getUseCarStartDate() != null) {
                driver3.setUseCarStartDate(listDatas4.get(i).getUseCarStartDate());
            } else {
                driver3.setUseCarStartDate("");
            }
            if (listDatas4.get(i).getUseCarStartTime() != null) {
                driver3.setUseCarStartTime(listDatas4.get(i).getUseCarStartTime());
            } else {
                driver3.setUseCarStartTime("");
            }
            if (listDatas4.get(i).getUseCarEndDate() != null) {
                driver3.setUseCarEndDate(listDatas4.get(i).getUseCarEndDate());
            } else {
                driver3.setUseCarEndDate("");
            }
            if (listDatas4.get(i).getUseCarEndTime() != null) {
                driver3.setUseCarEndTime(listDatas4.get(i).getUseCarEndTime());
            } else {
                driver3.setUseCarEndTime("");
            }
            if (listDatas4.get(i).getDayNumber() != null) {
                driver3.setDayNumber(listDatas4.get(i).getDayNumber());
            } else {
                driver3.setDayNumber("");
            }
            if (listDatas4.get(i).getAdultNumber() != null) {
                driver3.setAdultNumber(listDatas4.get(i).getAdultNumber());
            } else {
                driver3.setAdultNumber("");
            }
            if (listDatas4.get(i).getChildrenNumber() != null) {
                driver3.setChildrenNumber(listDatas4.get(i).getChildrenNumber());
            } else {
                driver3.setChildrenNumber("");
            }
            if (listDatas4.get(i).getBabyNumber() != null) {
                driver3.setBabyNumber(listDatas4.get(i).getBabyNumber());
            } else {
                driver3.setBabyNumber("");
            }
            if (listDatas4.get(i).getStratProvince() != null) {
                driver3.setStratProvince(listDatas4.get(i).getStratProvince());
            } else {
                driver3.setStratProvince("");
            }
            if (listDatas4.get(i).getStartCity() != null) {
                driver3.setStartCity(listDatas4.get(i).getStartCity());
            } else {
                driver3.setStartCity("");
            }
            if (listDatas4.get(i).getStartCounty() != null) {
                driver3.setStartCounty(listDatas4.get(i).getStartCounty());
            } else {
                driver3.setStartCounty("");
            }
            if (listDatas4.get(i).getEndProvince() != null) {
                driver3.setEndProvince(listDatas4.get(i).getEndProvince());
            } else {
                driver3.setEndProvince("");
            }
            if (listDatas4.get(i).getEndCity() != null) {
                driver3.setEndCity(listDatas4.get(i).getEndCity());
            } else {
                driver3.setEndCity("");
            }
            if (listDatas4.get(i).getEndCounty() != null) {
                driver3.setEndCounty(listDatas4.get(i).getEndCounty());
            } else {
                driver3.setEndCounty("");
            }
            if (listDatas4.get(i).getWayCity() != null) {
                driver3.setWayCity(listDatas4.get(i).getWayCity());
            } else {
                driver3.setWayCity("");
            }
            if (listDatas4.get(i).getRoute() != null) {
                driver3.setRoute(listDatas4.get(i).getRoute());
            } else {
                driver3.setRoute("");
            }
            if (listDatas4.get(i).getRoute200() != null) {
                driver3.setRoute200(listDatas4.get(i).getRoute200());
            } else {
                driver3.setRoute200("");
            }
            if (listDatas4.get(i).getSeating1() != null) {
                driver3.setSeating1(listDatas4.get(i).getSeating1());
            } else {
                driver3.setSeating1("");
            }
            if (listDatas4.get(i).getSeating2() != null) {
                driver3.setSeating2(listDatas4.get(i).getSeating2());
            } else {
                driver3.setSeating2("");
            }
            if (listDatas4.get(i).getOtherRequire() != null) {
                driver3.setOtherRequire(listDatas4.get(i).getOtherRequire());
            } else {
                driver3.setOtherRequire("");
            }
            if (listDatas4.get(i).getHopePrice() != null) {
                driver3.setHopePrice(listDatas4.get(i).getHopePrice());
            } else {
                driver3.setHopePrice("");
            }
            if (listDatas4.get(i).getQuotePrice() != null) {
                driver3.setQuotePrice(listDatas4.get(i).getQuotePrice());
            } else {
                driver3.setQuotePrice("");
            }
            if (listDatas4.get(i).getActualprice() != null) {
                driver3.setActualprice(listDatas4.get(i).getActualprice());
            } else {
                driver3.setActualprice("");
            }
            if (listDatas4.get(i).getSendStatus() != null) {
                driver3.setSendStatus(listDatas4.get(i).getSendStatus());
            } else {
                driver3.setSendStatus("");
            }
            if (listDatas4.get(i).getReceiveStatus() != null) {
                driver3.setReceiveStatus(listDatas4.get(i).getReceiveStatus());
            } else {
                driver3.setReceiveStatus("");
            }
            if (listDatas4.get(i).getSeeStatus() != null) {
                driver3.setSeeStatus(listDatas4.get(i).getSeeStatus());
            } else {
                driver3.setSeeStatus("");
            }
            if (listDatas4.get(i).getBillingStatus() != null) {
                driver3.setBillingStatus(listDatas4.get(i).getBillingStatus());
            } else {
                driver3.setBillingStatus("");
            }
            if (listDatas4.get(i).getTourCopTrueStatus() != null) {
                driver3.setTourCopTrueStatus(listDatas4.get(i).getTourCopTrueStatus());
            } else {
                driver3.setTourCopTrueStatus("");
            }
            if (listDatas4.get(i).getCarCopTrueStatus() != null) {
                driver3.setCarCopTrueStatus(listDatas4.get(i).getCarCopTrueStatus());
            } else {
                driver3.setCarCopTrueStatus("");
            }
            if (listDatas4.get(i).getTravelAgencyStatus() != null) {
                driver3.setTravelAgencyStatus(listDatas4.get(i).getTravelAgencyStatus());
            } else {
                driver3.setTravelAgencyStatus("");
            }
            if (listDatas4.get(i).getSupplyCompanyStatus() != null) {
                driver3.setSupplyCompanyStatus(listDatas4.get(i).getSupplyCompanyStatus());
            } else {
                driver3.setSupplyCompanyStatus("");
            }
            if (listDatas4.get(i).getModeofpayment() != null) {
                driver3.setModeofpayment(listDatas4.get(i).getModeofpayment());
            } else {
                driver3.setModeofpayment("");
            }
            if (listDatas4.get(i).getPrepaidAmount() != null) {
                driver3.setPrepaidAmount(listDatas4.get(i).getPrepaidAmount());
            } else {
                driver3.setPrepaidAmount("");
            }
            if (listDatas4.get(i).getPaidAmount() != null) {
                driver3.setPaidAmount(listDatas4.get(i).getPaidAmount());
            } else {
                driver3.setPaidAmount("");
            }
            if (listDatas4.get(i).getUnpaidAmount() != null) {
                driver3.setUnpaidAmount(listDatas4.get(i).getUnpaidAmount());
            } else {
                driver3.setUnpaidAmount("");
            }
            if (listDatas4.get(i).getHasbeenreceivedAmount() != null) {
                driver3.setHasbeenreceivedAmount(listDatas4.get(i).getHasbeenreceivedAmount());
            } else {
                driver3.setHasbeenreceivedAmount("");
            }
            if (listDatas4.get(i).getNochargeAmount() != null) {
                driver3.setNochargeAmount(listDatas4.get(i).getNochargeAmount());
            } else {
                driver3.setNochargeAmount("");
            }
            if (listDatas4.get(i).getUpdateTime() != null) {
                driver3.setUpdateTime(listDatas4.get(i).getUpdateTime());
            } else {
                driver3.setUpdateTime("");
            }
            if (listDatas4.get(i).getGrouID() != null) {
                driver3.setGrouID(listDatas4.get(i).getGrouID());
            } else {
                driver3.setGrouID("");
            }
            if (listDatas4.get(i).getRemark() != null) {
                driver3.setRemark(listDatas4.get(i).getRemark());
            } else {
                driver3.setRemark("");
            }
            if (listDatas4.get(i).getBackUp1() != null) {
                driver3.setBackUp1(listDatas4.get(i).getBackUp1());
            } else {
                driver3.setBackUp1("");
            }
            if (listDatas4.get(i).getBackUp2() != null) {
                driver3.setBackUp2(listDatas4.get(i).getBackUp2());
            } else {
                driver3.setBackUp2("");
            }
            if (listDatas4.get(i).getBackUp3() != null) {
                driver3.setBackUp3(listDatas4.get(i).getBackUp3());
            } else {
                driver3.setBackUp3("");
            }
            if (listDatas4.get(i).getBackUp4() != null) {
                driver3.setBackUp4(listDatas4.get(i).getBackUp4());
            } else {
                driver3.setBackUp4("");
            }
            if (listDatas4.get(i).getBackUp5() != null) {
                driver3.setBackUp5(listDatas4.get(i).getBackUp5());
            } else {
                driver3.setBackUp5("");
            }
            if (listDatas4.get(i).getGetOnPlace() != null) {
                driver3.setGetOnPlace(listDatas4.get(i).getGetOnPlace());
            } else {
                driver3.setGetOnPlace("");
            }
            if (listDatas4.get(i).getGetOffPlace() != null) {
                driver3.setGetOffPlace(listDatas4.get(i).getGetOffPlace());
            } else {
                driver3.setGetOffPlace("");
            }
            if (listDatas4.get(i).getUserCompanyName() != null) {
                driver3.setUserCompanyName(listDatas4.get(i).getUserCompanyName());
            } else {
                driver3.setUserCompanyName("");
            }
            if (listDatas4.get(i).getUserName() != null) {
                driver3.setUserName(listDatas4.get(i).getUserName());
            } else {
                driver3.setUserName("");
            }
            if (listDatas4.get(i).getUserTel() != null) {
                driver3.setUserTel(listDatas4.get(i).getUserTel());
            } else {
                driver3.setUserTel("");
            }
            if (listDatas4.get(i).getBillingStatusLock() != null) {
                driver3.setBillingStatusLock(listDatas4.get(i).getBillingStatusLock());
            } else {
                driver3.setBillingStatusLock("");
            }
            if (listDatas4.get(i).getOrderStatus() != null) {
                driver3.setOrderStatus(listDatas4.get(i).getOrderStatus());
            } else {
                driver3.setOrderStatus("");
            }
            if (listDatas4.get(i).getReplyContent() != null) {
                driver3.setReplyContent(listDatas4.get(i).getReplyContent());
            } else {
                driver3.setReplyContent("");
            }
            if (listDatas4.get(i).getReplyContrant() != null) {
                driver3.setReplyContrant(listDatas4.get(i).getReplyContrant());
            } else {
                driver3.setReplyContrant("");
            }
            if (listDatas4.get(i).getReplyTel() != null) {
                driver3.setReplyTel(listDatas4.get(i).getReplyTel());
            } else {
                driver3.setReplyTel("");
            }
            if (listDatas4.get(i).getCarcompAction() != null) {
                driver3.setCarcompAction(listDatas4.get(i).getCarcompAction());
            } else {
                driver3.setCarcompAction("");
            }
            if (listDatas4.get(i).getCarcount() != null) {
                driver3.setCarcount(listDatas4.get(i).getCarcount());
            } else {
                driver3.setCarcount("");
            }
            if (listDatas4.get(i).getInclued() != null) {
                driver3.setInclued(listDatas4.get(i).getInclued());
            } else {
                driver3.setInclued("");
            }
            if (listDatas4.get(i).getGuider() != null) {
                driver3.setGuider(listDatas4.get(i).getGuider());
            } else {
                driver3.setGuider("");
            }
            if (listDatas4.get(i).getGuider_tel() != null) {
                driver3.setGuider_tel(listDatas4.get(i).getGuider_tel());
            } else {
                driver3.setGuider_tel("");
            }
            if (listDatas4.get(i).getCarBesure() != null) {
                driver3.setCarBesure(listDatas4.get(i).getCarBesure());
            } else {
                driver3.setCarBesure("");
            }
            if (listDatas4.get(i).getCarCompEdit() != null) {
                driver3.setCarCompEdit(listDatas4.get(i).getCarCompEdit());
            } else {
                driver3.setCarCompEdit("");
            }
            if (listDatas4.get(i).getTourEdit() != null) {
                driver3.setTourEdit(listDatas4.get(i).getTourEdit());
            } else {
                driver3.setTourEdit("");
            }
            if (listDatas4.get(i).getRouteTitle() != null) {
                driver3.setRouteTitle(listDatas4.get(i).getRouteTitle());
            } else {
                driver3.setRouteTitle("");
            }
            if (listDatas4.get(i).getPlatformbillnumber() != null) {
                driver3.setPlatformbillnumber(listDatas4.get(i).getPlatformbillnumber());
            } else {
                driver3.setPlatformbillnumber("");
            }
            if (listDatas4.get(i).getPeopleRequire() != null) {
                driver3.setPeopleRequire(listDatas4.get(i).getPeopleRequire());
            } else {
                driver3.setPeopleRequire("");
            }
            if (listDatas4.get(i).getSeatRequire() != null) {
                driver3.setSeatRequire(listDatas4.get(i).getSeatRequire());
            } else {
                driver3.setSeatRequire("");
            }
            if (listDatas4.get(i).getUserNamestr() != null) {
                driver3.setUserNamestr(listDatas4.get(i).getUserNamestr());
            } else {
                driver3.setUserNamestr("");
            }
            if (listDatas4.get(i).getCarCompanyUserID() != null) {
                driver3.setCarCompanyUserID(listDatas4.get(i).getCarCompanyUserID());
            } else {
                driver3.setCarCompanyUserID("");
            }
            if (listDatas4.get(i).getSfsc() != null) {
                driver3.setSfsc(listDatas4.get(i).getSfsc());
            } else {
                driver3.setSfsc("");
            }
            if (listDatas4.get(i).getAgencyName() != null) {
                driver3.setAgencyName(listDatas4.get(i).getAgencyName());
            } else {
                driver3.setAgencyName("");
            }
            if (listDatas4.get(i).getAgencyTel() != null) {
                driver3.setAgencyTel(listDatas4.get(i).getAgencyTel());
            } else {
                driver3.setAgencyTel("");
            }

            // The column list and the VALUES list must stay the same length and in the same order.
            // Adding a column means adding its value at the matching position.
            String sqltest = " insert into web_BusinessBill (IDD," +
                    "SYS," +
                    "WebCompanyID," +
                    "WebUserName," +
                    "BillNumber," +
                    "CarCompanyID," +
                    "CarCompanyName," +
                    "Contactperson," +
                    "Wayofcontact," +
                    "CarNumber," +
                    "DriverName," +
                    "DriverTelphone," +
                    "MakeBillDate," +
                    "UseCarStartDate," +
                    "UseCarStartTime," +
                    "UseCarEndDate," +
                    "UseCarEndTime," +
                    "DayNumber," +
                    "AdultNumber," +
                    "ChildrenNumber," +
                    "BabyNumber," +
                    "StratProvince," +
                    "StartCity," +
                    "StartCounty," +
                    "EndProvince," +
                    "EndCity," +
                    "EndCounty," +
                    "WayCity," +
                    "Route," +
                    "Route200," +
                    "Seating1," +
                    "Seating2," +
                    "OtherRequire," +
                    "HopePrice," +
                    "QuotePrice," +
                    "Actualprice," +
                    "SendStatus," +
                    "ReceiveStatus," +
                    "SeeStatus," +
                    "BillingStatus," +
                    "TourCopTrueStatus," +
                    "CarCopTrueStatus," +
                    "TravelAgencyStatus," +
                    "SupplyCompanyStatus," +
                    "Modeofpayment," +
                    "PrepaidAmount," +
                    "PaidAmount," +
                    "UnpaidAmount," +
                    "hasbeenreceivedAmount," +
                    "NochargeAmount," +
                    "UpdateTime," +
                    "GrouID," +
                    "Remark," +
                    "BackUp1," +
                    "BackUp2," +
                    "BackUp3," +
                    "BackUp4," +
                    "BackUp5," +
                    "GetOnPlace," +
                    "GetOffPlace," +
                    "UserCompanyName," +
                    "UserName," +
                    "UserTel," +
                    "BillingStatusLock," +
                    "OrderStatus," +
                    "replyContent," +
                    "replyContrant," +
                    "replyTel," +
                    "carcompAction," +
                    "carcount," +
                    "inclued," +
                    "Guider," +
                    "Guider_tel," +
                    "carBesure," +
                    "carcompEdit," +
                    "tourEdit," +
                    "routeTitle," +
                    "platformbillnumber," +
                    "peopleRequire," +
                    "seatRequire," +
                    "userNamestr," +
                    "CarCompanyUserID," +
                    "sfsc," +
                    "AgencyName," +
                    "AgencyTel)" +
                    " VALUES ('" + sqlText(driver3.getIDD()) +
                    "','" + sqlText(driver3.getSYS()) +
                    "','" + sqlText(driver3.getWebCompanyID()) +
                    "','" + sqlText(driver3.getWebUserName()) +
                    "','" + sqlText(driver3.getBillNumber()) +
                    "','" + sqlText(driver3.getCarCompanyID()) +
                    "','" + sqlText(driver3.getCarCompanyName()) +
                    "','" + sqlText(driver3.getContactperson()) +
                    "','" + sqlText(driver3.getWayofcontact()) +
                    "','" + sqlText(driver3.getCarNumber()) +
                    "','" + sqlText(driver3.getDriverName()) +
                    "','" + sqlText(driver3.getDriverTelphone()) +
                    "','" + sqlText(driver3.getMakeBillDate()) +
                    "','" + sqlText(driver3.getUseCarStartDate()) +
                    "','" + sqlText(driver3.getUseCarStartTime()) +
                    "','" + sqlText(driver3.getUseCarEndDate()) +
                    "','" + sqlText(driver3.getUseCarEndTime()) +
                    "','" + sqlText(driver3.getDayNumber()) +
                    "','" + sqlText(driver3.getAdultNumber()) +
                    "','" + sqlText(driver3.getChildrenNumber()) +
                    "','" + sqlText(driver3.getBabyNumber()) +
                    "','" + sqlText(driver3.getStratProvince()) +
                    "','" + sqlText(driver3.getStartCity()) +
                    "','" + sqlText(driver3.getStartCounty()) +
                    "','" + sqlText(driver3.getEndProvince()) +
                    "','" + sqlText(driver3.getEndCity()) +
                    "','" + sqlText(driver3.getEndCounty()) +
                    "','" + sqlText(driver3.getWayCity()) +
                    "','" + sqlText(driver3.getRoute()) +
                    "','" + sqlText(driver3.getRoute200()) +
                    "','" + sqlText(driver3.getSeating1()) +
                    "','" + sqlText(driver3.getSeating2()) +
                    "','" + sqlText(driver3.getOtherRequire()) +
                    "','" + sqlText(driver3.getHopePrice()) +
                    "','" + sqlText(driver3.getQuotePrice()) +
                    "','" + sqlText(driver3.getActualprice()) +
                    "','" + sqlText(driver3.getSendStatus()) +
                    "','" + sqlText(driver3.getReceiveStatus()) +
                    "','" + sqlText(driver3.getSeeStatus()) +
                    "','" + sqlText(driver3.getBillingStatus()) +
                    "','" + sqlText(driver3.getTourCopTrueStatus()) +
                    "','" + sqlText(driver3.getCarCopTrueStatus()) +
                    "','" + sqlText(driver3.getTravelAgencyStatus()) +
                    "','" + sqlText(driver3.getSupplyCompanyStatus()) +
                    "','" + sqlText(driver3.getModeofpayment()) +
                    "','" + sqlText(driver3.getPrepaidAmount()) +
                    "','" + sqlText(driver3.getPaidAmount()) +
                    "','" + sqlText(driver3.getUnpaidAmount()) +
                    "','" + sqlText(driver3.getHasbeenreceivedAmount()) +
                    "','" + sqlText(driver3.getNochargeAmount()) +
                    "','" + sqlText(driver3.getUpdateTime()) +
                    "','" + sqlText(driver3.getGrouID()) +
                    "','" + sqlText(driver3.getRemark()) +
                    "','" + sqlText(driver3.getBackUp1()) +
                    "','" + sqlText(driver3.getBackUp2()) +
                    "','" + sqlText(driver3.getBackUp3()) +
                    "','" + sqlText(driver3.getBackUp4()) +
                    "','" + sqlText(driver3.getBackUp5()) +
                    "','" + sqlText(driver3.getGetOnPlace()) +
                    "','" + sqlText(driver3.getGetOffPlace()) +
                    "','" + sqlText(driver3.getUserCompanyName()) +
                    "','" + sqlText(driver3.getUserName()) +
                    "','" + sqlText(driver3.getUserTel()) +
                    "','" + sqlText(driver3.getBillingStatusLock()) +
                    "','" + sqlText(driver3.getOrderStatus()) +
                    "','" + sqlText(driver3.getReplyContent()) +
                    "','" + sqlText(driver3.getReplyContrant()) +
                    "','" + sqlText(driver3.getReplyTel()) +
                    "','" + sqlText(driver3.getCarcompAction()) +
                    "','" + sqlText(driver3.getCarcount()) +
                    "','" + sqlText(driver3.getInclued()) +
                    "','" + sqlText(driver3.getGuider()) +
                    "','" + sqlText(driver3.getGuider_tel()) +
                    "','" + sqlText(driver3.getCarBesure()) +
                    "','" + sqlText(driver3.getCarCompEdit()) +
                    "','" + sqlText(driver3.getTourEdit()) +
                    "','" + sqlText(driver3.getRouteTitle()) +
                    "','" + sqlText(driver3.getPlatformbillnumber()) +
                    "','" + sqlText(driver3.getPeopleRequire()) +
                    "','" + sqlText(driver3.getSeatRequire()) +
                    "','" + sqlText(driver3.getUserNamestr()) +
                    "','" + sqlText(driver3.getCarCompanyUserID()) +
                    "','" + sqlText(driver3.getSfsc()) +
                    "','" + sqlText(driver3.getAgencyName()) +
                    "','" + sqlText(driver3.getAgencyTel()) +
                    "')";
            Log.d("kd_sql99",sqltest);
            HttpRequestParams params = new HttpRequestParams("InnerServer/HDC_DESEncryptHandler");
            params.addBodyParameter("type", 1);
            params.addBodyParameter("tel", logintel);
            params.addBodyParameter("pwd", loginpwd);
            params.addBodyParameter("sql", sqltest);
            HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);
                    SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                    String sql = sqlSecret.getSql();
                    // Once the statement text returns, the platform insert runs and the driver
                    // push starts alongside it. The push does not wait for the insert's result.
                    getServiceData5(sql,loginpwd,logintel,driver3.getIDD());
                    Log.d("KD_driver3.getidd",driver3.getIDD());
                    // The push reads the bill number from driver3, so the message names the bill
                    // of the last row processed.
                    jpush(driver3.getIDD(),driver3.getBillNumber());
                }
            };
            addCancelable(x.http().post(params, callBack));
        }
    }
    private void getServiceData5(String sql, String loginpwd, String logintel, final String idd) {
        HttpRequestParams params = new HttpRequestParams("InnerServer/HDC_DbHelper");
        params.addBodyParameter("type", 1);
        params.addBodyParameter("excute", sql);
        params.addBodyParameter("tel", logintel);
        params.addBodyParameter("pwd", loginpwd);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                Log.d("KD_sendresult21", String.valueOf(result.getData().length()));
                // Closes the dialog whether or not the insert succeeded. A failure only logs, and
                // the label stays at 发送中 on this path.
                progressDialog2.dismiss();
                if (result.getCode() >= 0) {
                    Toast.makeText(DriverArrange.this, "发送成功！刷新列表！", Toast.LENGTH_SHORT).show();
                    // Three local updates mark the bill sent: driver rows (sendsuccess1), car rows
                    // (sendsuccess2) and the bill itself (sendsuccess3). They run in parallel, and
                    // only sendsuccess1's chain refreshes the list.
                    sendsuccess1(idd);

                    sendsuccess2(idd);

                    sendsuccess3(idd);
                } else {
                    Log.d("信息发送失败","信息发送失败");
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    private void sendsuccess3(String idd) {
        // GETDATE() stamps SendTime with the database clock. SendName is the inner user's real
        // name, quote-escaped. ModifyState goes back to '0'.
        String sqlforsuccess ="update local_BusinessBill set SendTime = GETDATE(),ModifyState = '0',SendName='"+sqlText(InnerConstant.getInnerUserRealName(DriverArrange.this))+"' where "+
        "IDD='"+sqlText(idd)+"'";
        Log.d("kd_businesssuccess",sqlforsuccess);
        HttpRequestParams params = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("sql", sqlforsuccess);
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                String sql = sqlSecret.getSql();
                Log.d("KD_sql",sql);
                getServiceData7(sql);
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    private void getServiceData7(String sql) {
        HttpRequestParams params = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("excute", sql);
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() >= 0) {
                    Log.d("KD2","更新成功！");
                    // Resets the label once the local bill is marked. Two sibling chains do the
                    // same, so whichever finishes first frees the button.
                    send.setText("发送接收");
                } else {
                    Log.d("KD2","更新失败！");
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    private void sendsuccess2(String idd) {
        // Marks every local car row of the bill as sent and stamps UpdateTime with the database
        // clock.
        String sqlforsuccess ="update Local_BillCarNew set sfsc='1',UpdateTime = GETDATE() where BillIDD='"+sqlText(idd)+"'";
        Log.d("kd_carsuccess",sqlforsuccess);
        HttpRequestParams params = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("sql", sqlforsuccess);
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                String sql = sqlSecret.getSql();
                Log.d("KD_sql",sql);
                getServiceData8(sql);
            }
        };
        addCancelable(x.http().post(params, callBack));
    }
    private void getServiceData8(String sql) {
        HttpRequestParams params = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("excute", sql);
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() >= 0) {
                    Log.d("KD3","更新成功！");
                    send.setText("发送接收");
                } else {
                    Log.d("KD3","更新失败！");
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    private void sendsuccess1(String idd) {
        // Applies the same flags as updatelocal, sfsc '1', dSeeStatus '0' and dTradeStatus '-1',
        // and also records SendTime, ModifyState and SendName for the insert path.
        String sqlforsuccess ="update local_BillDriverNew set sfsc='1',dSeeStatus='0',dTradeStatus='-1',SendTime = GETDATE(),ModifyState = '0',SendName='"+sqlText(InnerConstant.getInnerUserRealName(DriverArrange.this))+"' where "+
        "BillIDD='"+sqlText(idd)+"'";
        Log.d("kd_driversuccess",sqlforsuccess);
        HttpRequestParams params = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("sql", sqlforsuccess);
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                String sql = sqlSecret.getSql();
                getServiceData2(sql);
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    private void getServiceData2(String sql) {
        HttpRequestParams params = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("excute", sql);
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() >= 0) {
                    Log.d("KD","更新成功！");
                    // Reloads with the current sql so the sent assignment drops out of the unsent
                    // tab.
                    getDriverArrange();
                    send.setText("发送接收");
                } else {
                    Log.d("KD","更新失败！");
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    /************** 发送订单结束 *****************/
    private void getDriverArrange3() {
        // Sets sql to the third tab's query, then runs it.
        getStringDateShort3();
        getDriverArrange();
    }

    private void getStringDateShort3() {
        // 获取当前日期
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        today1 = formatter.format(currentTime);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR)+7);
        Date m = c.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String mon = format.format(m);

        // Sent rows (sfsc '1') from today on, whose dTradeStatus is neither 3 nor -1. Example: a
        // row with '0' appears here, but one set to '-1' by updatelocal does not. Because of the
        // inner join on driver name, a driver missing from zlgl_sjzl drops the whole row.
        sql = "select a.idd,a.订单号,a.用车日期,a.用车时间,a.返车日期,a.返车时间,a.团队行程100,a.实际行程100,a.用车单位,c.id,c.drivername,c.dTradeStatus,c.dSeeStatus,c.sfsc,d.手机号码" +
                " from cdzl_bj a" +
                " inner join local_BillDriverNew c on " + "(a.idd=c.BillIDD)" +
                " inner join zlgl_sjzl d on (c.Drivername=d.姓名)" +
                " where c.sfsc = '1'" +
                " and a.用车日期 >= '" + today1 + "'" +
                " and c.dTradeStatus <> '3'" +
                " and c.dTradeStatus <> '-1'";
    }

    /**
     * Sets sql to the second tab's query, then runs it.
     */
    private void getDriverArrange2() {
        getStringDateShort2();
        getDriverArrange();
    }

    /**
     * Runs whatever statement the shared sql field holds, so callers must set it first through a
     * getStringDateShort method. Refreshes after a send therefore reload the tab last chosen.
     */
    private void getDriverArrange() {

        // Warns that the inner login is missing but still sends the request.
        if (InnerConstant.getInnerTel(this).equals("")) {
            Toast.makeText(this, "未进行内部订单登录！", Toast.LENGTH_SHORT).show();
        }
        HttpRequestParams params = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("sql", sql.toString());
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        Log.d("KD_sqlbusiness",sql);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                String sql = sqlSecret.getSql();
                Log.d("KD_sql",sql);
                getServiceData(sql);
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    /**
     * Builds the first tab's query into sql: assignments not yet sent (sfsc <> '1'), used from
     * today on, and not cancelled (IsCancel <> '1').
     */
    private void getStringDateShort() {
        // 获取当前日期
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        today1 = formatter.format(currentTime);
        Log.d("today",today1);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR)+7);
        Date m = c.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String mon = format.format(m);
        Log.e(null, mon);
        sql = "";
        sql = "select a.idd,a.订单号,a.用车日期,a.用车时间,a.返车日期,a.返车时间,a.团队行程100,a.实际行程100,a.用车单位,c.id,c.drivername,c.dTradeStatus,c.dSeeStatus,c.sfsc,d.手机号码" +
                " from cdzl_bj a" +
                " inner join local_BillDriverNew c on " + "(a.idd=c.BillIDD)" +
                " inner join zlgl_sjzl d on (c.Drivername=d.姓名)" +
                " where c.sfsc <> '1'" +
                " and a.用车日期 >= '" + today1 + "'" +
                " and c.IsCancel<>'1'";
    }

    /**
     * Builds the second tab's query into sql: sent rows from today on whose dTradeStatus is
     * outside 0, 1 and 2. For example, '-1' and '3' rows show here.
     */
    private void getStringDateShort2() {
        // 获取当前日期
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        today1 = formatter.format(currentTime);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // add(MONTH, -1) adjusts for month length; from the 31st it lands on the last day of a
        // shorter previous month.
        c.add(c.MONTH, -1);
        Date m = c.getTime();

        String mon = format.format(m);
        lastmontoday = mon;
        sql = "";
        sql = "select a.idd,a.订单号,a.用车日期,a.用车时间,a.返车日期,a.返车时间,a.团队行程100,a.实际行程100,a.用车单位,c.id,c.drivername,c.dTradeStatus,c.dSeeStatus,c.sfsc,d.手机号码" +
                " from cdzl_bj a" +
                " inner join local_BillDriverNew c on " + "(a.idd=c.BillIDD)" +
                " inner join zlgl_sjzl d on (c.Drivername=d.姓名)" +
                " where c.sfsc = '1'" +
                " and a.用车日期 >= '" + today1 + "'" +
                " and c.dTradeStatus <> '0'" +
                " and c.dTradeStatus <> '1'" +
                " and c.dTradeStatus <> '2'";
    }

    private ArrayList<String> list;
    private ProgressDialog progressDialog;
    /**
     * Created only when send has a non-empty selection. All its dismiss calls sit on paths that
     * start from that branch.
     */
    private ProgressDialog progressDialog2;

    /**
     * Second step of the list load. It executes the returned query on the inner database and
     * redraws the list.
     */
    private void getServiceData(String sql) {

        HttpRequestParams params = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("excute", sql);
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                Log.d("KD_resultsize", String.valueOf(result.getData().length()));
                if (result.getCode() >= 0) {
                    // Only a successful reply replaces listDatas; after a failure the previous
                    // rows are drawn again.
                    listDatas.clear();
                    listDatas.addAll(result.getData(DriverArrangeData.class));
                    if (listDatas.size() == 0) {
                        Toast.makeText(DriverArrange.this, "亲,查询结果为空噢...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DriverArrange.this, "请前往设置中配置内部订单", Toast.LENGTH_SHORT).show();
                }
                // Runs on success and on failure, so the progress dialog always closes.
                initView2();

            }
        };
        addCancelable(x.http().post(params, callBack));

    }

    /**************************
     * 展示列表并处理勾选与全选
     ***************************/
    private void initView2() {
        // Rebuilds the adapter around listDatas and passes it iddlist itself, so ticks made
        // through the adapter and the selection used by send are the same list.
        listView2.setAdapter(null);
        DriverArrangeAdapter adapter = new DriverArrangeAdapter(this, listDatas, iddlist);
        listView2.setAdapter(adapter);
        // Sizes the list to its children after the adapter is set, so every row takes its full
        // height.
        Utility.setListViewHeightBasedOnChildren(listView2);
        progressDialog.dismiss();
        adapter.setOnClickMyTextView(new DriverArrangeAdapter.onClickMyTextView() {
            @Override
            public void myTextViewClick(int id, String ts2) {
                // id 1 adds the row's IDD and any other id removes one occurrence of it. A
                // repeated tick can add the same IDD twice; the send handler removes the extras.
                if (id == 1) {
                    iddlist.add(ts2);
                } else {
                    iddlist.remove(ts2);
                }
            }
        });
        // The listener is replaced on every load, but the label is not reset, so it keeps its last
        // state across tab switches and refreshes.
        allchecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allchecked.getText().toString().equals("全选")) {
                    allchecked.setText("取消全选");
                    // Adds every visible IDD, even ones already ticked. Example: with A ticked and
                    // rows A and B, iddlist becomes [A,A,B], and the send handler trims it to
                    // [A,B].
                    for (int i = 0; i < listDatas.size(); i++) {
                        iddlist.add(listDatas.get(i).getIdd());
                    }
                    Log.d("kd_listdata",String.valueOf(iddlist.size()));
                    // The adapter is rebuilt rather than notified so rows redraw with the new
                    // selection. Because it is a new adapter, the tick callback has to be attached
                    // again.
                    listView2.setAdapter(null);
                    DriverArrangeAdapter adapter = new DriverArrangeAdapter(DriverArrange.this, listDatas, iddlist);
                    listView2.setAdapter(adapter);
                    Utility.setListViewHeightBasedOnChildren(listView2);
                    adapter.setOnClickMyTextView(new DriverArrangeAdapter.onClickMyTextView() {
                        @Override
                        public void myTextViewClick(int id, String ts2) {
                            if (id == 1) {
                                iddlist.add(ts2);
                            } else {
                                iddlist.remove(ts2);
                            }
                        }
                    });

                } else {
                    allchecked.setText("全选");
                    // Clearing also drops IDDs ticked before a tab switch, since iddlist is not
                    // cleared when tabs change.
                    iddlist.clear();
                    Log.d("kd_listdataclear",String.valueOf(iddlist.size()));
                    listView2.setAdapter(null);
                    DriverArrangeAdapter adapter = new DriverArrangeAdapter(DriverArrange.this, listDatas, iddlist);
                    listView2.setAdapter(adapter);
                    Utility.setListViewHeightBasedOnChildren(listView2);
                    adapter.setOnClickMyTextView(new DriverArrangeAdapter.onClickMyTextView() {
                        @Override
                        public void myTextViewClick(int id, String ts2) {
                            if (id == 1) {
                                iddlist.add(ts2);
                            } else {
                                iddlist.remove(ts2);
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Empty; a pull-to-refresh starts no reload here.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Empty; load-more fetches nothing extra here.
     */
    @Override
    public void onLoadding() {

    }

    /**
     * Bound to screenOnClick through xUtils event injection, with an empty body.
     */
    @Event({R.id.screenOnClick})
    private void screenOnClick(View view) {

    }

    /***************
     * 推送开始
     ****************/
    private void jpush(String idd, String billnumber) {
        // Reads the bill's local driver rows with each driver's phone from zlgl_sjzl. The left
        // join keeps drivers missing there, with a null phone, which sqlText turns into an empty
        // mTel.
        String sqljpush1 = " select a.*,b.手机号码 from Local_BillDriverNew a" +
                " left join zlgl_sjzl b on (a.DriverName=b.姓名)" +
                " where a.BillIDD='" + sqlText(idd) + "'";
        HttpRequestParams params = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        params.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        params.addBodyParameter("sql", sqljpush1);
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                String sql = sqlSecret.getSql();
                jpush2(sql, idd, billnumber);
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    private void jpush2(String sql, final String idd, final String billnumber) {
        HttpRequestParams params = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("excute", sql);
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() >= 0) {
                    listDatas7.clear();
                    listDatas7.addAll(result.getData(JPush1.class));
                    // An empty result only warns. jpush3 still runs and loops zero times.
                    if (listDatas7.size() == 0) {
                        Toast.makeText(DriverArrange.this, "亲,没有推送成功。。。", Toast.LENGTH_SHORT).show();
                    }
                    jpush3(idd, billnumber);

                } else {
                    Toast.makeText(DriverArrange.this, "推送出错了。。。", Toast.LENGTH_SHORT).show();
                }

            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    private void jpush3(String idd, String billnumber) {
        // The integer login id is concatenated as text into psID.
        int loginID = userData.getId();
        String logintel = userData.getTel();
        String loginpwd = userData.getPwd();
        for (int i = 0; i < listDatas7.size(); i++) {//要推送的司机
            // One push row per driver. The message is the inner user's department, then 向您发送订单:,
            // then the bill number. Code '15' and psType '1' are fixed values. sqlText escapes the
            // whole message, so a quote in the department or bill number is doubled.
            String sql10 = "insert into Sys_JPushMsgs (IDD,Code,mContent,mTel,psID,psType) VALUES " +
                    "('" + sqlText(idd) + "','15','" + sqlText(InnerConstant.getInnerUserDep(DriverArrange.this) + "向您发送订单:" + billnumber + "。") + "','" + sqlText(listDatas7.get(i).get手机号码()) + "','" + loginID + "','1')";
            Log.d("sql10",sql10);
            HttpRequestParams params = new HttpRequestParams("InnerServer/HDC_DESEncryptHandler");
            params.addBodyParameter("type", 1);
            params.addBodyParameter("tel", logintel);
            params.addBodyParameter("pwd", loginpwd);
            params.addBodyParameter("sql", sql10);
            HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);
                    SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                    String sql = sqlSecret.getSql();
                    // Second step writes the push row through the HDC DbHelper with the user's
                    // credentials.
                    jpush4(sql, loginpwd, logintel);
                }
            };
            addCancelable(x.http().post(params, callBack));
        }

    }

    private void jpush4(String sql, String loginpwd, String logintel) {
        HttpRequestParams params = new HttpRequestParams("InnerServer/HDC_DbHelper");
        params.addBodyParameter("type", 1);
        params.addBodyParameter("excute", sql);
        params.addBodyParameter("tel", logintel);
        params.addBodyParameter("pwd", loginpwd);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // Each push completion dismisses progressDialog2; dismissing an already closed
                // dialog has no effect.
                progressDialog2.dismiss();
                if (result.getCode() >= 0) {
                    Log.d("jpsh", "推送成功！");
                } else {
                    Log.d("jpsh", "推送失败！");
                }

            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    /***************
     * 推送结束
     ****************/


    /***************
     * 修改更新车辆表开始
     ***************/
    /**************
     * 第一步 发送车辆信息
     **************/
    private void sendMsgCar() {
        // One existence check per selected IDD against web_BillCarNew, all running concurrently.
        for (int i = 0; i < iddlist.size(); i++) {
            String sql13 = "select BillIDD from web_BillCarNew where BillIDD='" + sqlText(iddlist.get(i)) + "'";
            Log.d("车辆",sql13);
            contrastwebcar(iddlist.get(i),sql13);
        }
    }

    /**********************
     * 对比车辆信息开始
     **********************/
    private void contrastwebcar(final String idd, String sql13) {
        String logintel = userData.getTel();
        String loginpwd = userData.getPwd();
        HttpRequestParams params = new HttpRequestParams("InnerServer/HDC_DESEncryptHandler");
        params.addBodyParameter("type", 1);
        params.addBodyParameter("tel", logintel);
        params.addBodyParameter("pwd", loginpwd);
        params.addBodyParameter("sql", sql13);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                String sql = sqlSecret.getSql();
                contrastwebcar2(sql,loginpwd,logintel,idd);
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    private void contrastwebcar2(String sql, String loginpwd, String logintel,final String idd) {
        HttpRequestParams params = new HttpRequestParams("InnerServer/HDC_DbHelper");
        params.addBodyParameter("type", 1);
        params.addBodyParameter("excute", sql);
        params.addBodyParameter("tel", logintel);
        params.addBodyParameter("pwd", loginpwd);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // A positive code takes the update path and zero the insert path. A negative code
                // ends the chain without a log.
                if (result.getCode() > 0) { //查询成功
                    updatewebcar(idd);
                    Log.d("车辆1","1");
                }else if(result.getCode()==0){//没有东西
                    insertwebcar(idd);
                    Log.d("车辆1","2");
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }
    /**********************
     * 对比车辆信息结束
     **********************/
    /**********************
     * 平台无车辆信息时，插入车辆信息
     ********************/
    private  void insertwebcar(String idd){
        // The insert path reads the local car rows first; carupdatelist has no entry for this IDD,
        // so getlocalcarmsg2 chooses insert.
        getlocalcarmsg(idd);
    }
    /**
     * One platform insert per local car row in listData11. A row without a CarID is still
     * inserted, with an empty CarID. The local CarName is written into the CarNumber column.
     */
    private void insertwebcar2() { //本地车辆信息
        for(int i=0;i<listData11.size();i++){
            if(listData11.get(i).getCarID()!=null&&!listData11.get(i).getCarID().equals("")){
                String sql13 = "insert into Web_BillCarNew (BillIDD,UpdateTime,CarID,CarNumber) values " +
                        "('"+sqlText(listData11.get(i).getBillIDD())+"','"+sqlText(listData11.get(i).getUpdateTime())+"'," +
                        "'"+sqlText(listData11.get(i).getCarID())+"','"+sqlText(listData11.get(i).getCarName())+"')";
                Log.d("车辆3",sql13);
                insertwebcar3(sql13);
            }else{
                String sql13 = "insert into Web_BillCarNew (BillIDD,UpdateTime,CarID,CarNumber) values " +
                        "('"+sqlText(listData11.get(i).getBillIDD())+"','"+sqlText(listData11.get(i).getUpdateTime())+"'," +
                        "'','"+sqlText(listData11.get(i).getCarName())+"')";
                Log.d("车辆3",sql13);
                insertwebcar3(sql13);
            }
        }
    }

    private void insertwebcar3(String sql13) {
        String logintel = userData.getTel();
        String loginpwd = userData.getPwd();
        HttpRequestParams params = new HttpRequestParams("InnerServer/HDC_DESEncryptHandler");
        params.addBodyParameter("type", 1);
        params.addBodyParameter("tel", logintel);
        params.addBodyParameter("pwd", loginpwd);
        params.addBodyParameter("sql", sql13);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                String sql = sqlSecret.getSql();
                insertwebcar4(sql);
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    private void insertwebcar4(String sql13) {
        String logintel = userData.getTel();
        String loginpwd = userData.getPwd();
        HttpRequestParams params = new HttpRequestParams("InnerServer/HDC_DbHelper");
        params.addBodyParameter("type", 1);
        params.addBodyParameter("excute", sql13);
        params.addBodyParameter("tel", logintel);
        params.addBodyParameter("pwd", loginpwd);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if(result.getCode()>=0) {
                    Log.d("kd_汽车信息发送","成功");
                }else{
                    Log.d("kd_汽车信息发送","失败");
                }

            }
        };
        addCancelable(x.http().post(params, callBack));
    }
    /**********************
     * 平台已有车辆信息时，更新车辆信息
     **********************/
    private  void updatewebcar(String idd) {
        // The IDD is recorded before the local fetch so that getlocalcarmsg2, by removing it, can
        // tell this IDD came through the update path.
        carupdatelist.add(idd);
        getlocalcarmsg(idd);
    }
    /**
     * One platform update per local car row, matched on BillIDD. If a bill has several local car
     * rows, each writes the same platform rows in turn.
     */
    private void updatewebcar2() {
        for(int i=0;i<listData11.size();i++){
            String sql14 = "update Web_BillCarNew set UpdateTime='"+sqlText(listData11.get(i).getUpdateTime())+"'," +
                    "CarID='"+sqlText(listData11.get(i).getCarID())+"'," +
                    "CarName='"+sqlText(listData11.get(i).getCarName())+"'" +
                    " where BillIDD='"+sqlText(listData11.get(i).getBillIDD())+"'";
            // Each statement starts its own two-step request; the replies only log success or
            // failure.
            updatewebcar3(sql14);
        }
    }
    private void updatewebcar3(String sql14) {
        String logintel = userData.getTel();
        String loginpwd = userData.getPwd();
        HttpRequestParams params = new HttpRequestParams("InnerServer/HDC_DESEncryptHandler");
        params.addBodyParameter("type", 1);
        params.addBodyParameter("tel", logintel);
        params.addBodyParameter("pwd", loginpwd);
        params.addBodyParameter("sql", sql14);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                String sql = sqlSecret.getSql();
                updatewebcar4(sql);
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    private void updatewebcar4(String sql14) {
        String logintel = userData.getTel();
        String loginpwd = userData.getPwd();
        HttpRequestParams params = new HttpRequestParams("InnerServer/HDC_DbHelper");
        params.addBodyParameter("type", 1);
        params.addBodyParameter("excute", sql14);
        params.addBodyParameter("tel", logintel);
        params.addBodyParameter("pwd", loginpwd);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() >= 0) {
                    Log.d("kd_汽车信息更新", "成功");
                } else {
                    Log.d("kd_汽车信息更新", "失败");
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }
    private void getlocalcarmsg(final String idd) {
        Log.d("kd_localidd1",idd);
        // Reads every local car row of the bill for the update or insert decision made in
        // getlocalcarmsg2.
        String sql13 = "select * from Local_BillCarNew  where BillIDD='"+sqlText(idd)+"'";
        HttpRequestParams params = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        params.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        params.addBodyParameter("sql", sql13);
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                String sql = sqlSecret.getSql();
                getlocalcarmsg2(sql,idd);
            }
        };
        addCancelable(x.http().post(params, callBack));
    }
    private void getlocalcarmsg2(String sql,final String idd) {
        HttpRequestParams params = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("excute", sql);
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // remove returns true only if updatewebcar recorded this IDD, and it also clears
                // the entry so a later insert for the same IDD is not taken for an update. It runs
                // before the code check, so the entry is cleared even when the fetch fails.
                boolean carupdate = carupdatelist.remove(idd);
                if (result.getCode() >= 0) {
                    listData11.clear();
                    listData11.addAll(result.getData(SendCarMsg.class));
                    // With no local car rows nothing is sent. Otherwise the recorded flag chooses
                    // update over insert, and the size check on the last branch is already
                    // implied.
                    if (listData11.size()==0) {
                        Log.d("KD_car","没有汽车信息！");
                    }else if(carupdate){
                        updatewebcar2();
                    }else if(listData11.size()>0){
                        insertwebcar2();
                    }
                } else {
                    Log.d("KD_car","汽车信息发送失败！");
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }


    /********************
     * 第二步 发送司机信息
     ***********************/
    private void sendMsgDiver() {
        // One existence check per selected IDD against web_BillDriverNew, running concurrently
        // with the car and bill chains.
        for (int i = 0; i < iddlist.size(); i++) {
            String sql12 = "select BillIDD from web_BillDriverNew where BillIDD='" + sqlText(iddlist.get(i)) + "'";
            contrastwebdriver(iddlist.get(i),sql12);
        }
    }

    private void contrastwebdriver(final String idd, String sql12) {
        String logintel = userData.getTel();
        String loginpwd = userData.getPwd();
        HttpRequestParams params = new HttpRequestParams("InnerServer/HDC_DESEncryptHandler");
        params.addBodyParameter("type", 1);
        params.addBodyParameter("tel", logintel);
        params.addBodyParameter("pwd", loginpwd);
        params.addBodyParameter("sql", sql12);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                String sql = sqlSecret.getSql();
                contrastwebdriver2(sql,loginpwd,logintel,idd);
            }
        };
        addCancelable(x.http().post(params, callBack));

    }

    private void contrastwebdriver2(String sql, String loginpwd, String logintel,final String idd) {
        HttpRequestParams params = new HttpRequestParams("InnerServer/HDC_DbHelper");
        params.addBodyParameter("type", 1);
        params.addBodyParameter("excute", sql);
        params.addBodyParameter("tel", logintel);
        params.addBodyParameter("pwd", loginpwd);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // A positive code records the IDD for the update decision before the local fetch.
                // Zero inserts, and a negative code only logs.
                if (result.getCode() > 0) { //查询成功
                    driverupdatelist.add(idd);
                    updatewebdriver(idd);
                    Log.d("kd_对比司机平台信息","更新操作");
                }else if(result.getCode()==0){//没有东西
                    insertwebdriver(idd);
                    Log.d("kd_对比司机平台信息","插入操作");
                }else {
                    Log.d("kd_对比司机平台信息","对比司机平台信息失败");
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    /***********************
     * 对比本地订单后，进行插入本地信息到平台中
     **********************/
    private void insertwebdriver(String idd) {
        // The insert path reads the local driver rows first; driverupdatelist has no entry for
        // this IDD, so getlocaldrivermsg2 chooses insert.
        getlocaldrivermsg(idd);
    }

    /**
     * One platform insert per local driver row. With an empty listData12 it only logs that no
     * driver rows were found.
     */
    private void insertwebdriver2() {
        if(listData12.size()>0){
            Log.d("kd_插入司机信息",String.valueOf(listData12.size()));
            Log.d("kd_插入司机信息","获取到司机信息，执行插入操作");
            for(int i=0;i<listData12.size();i++){
                String extrainfo;
                // Either way extrainfo is a quoted SQL string. It is empty when extraInfo is null
                // or empty, so the VALUES list keeps one entry per column.
                if(listData12.get(i).getExtraInfo()!=null&&listData12.get(i).getExtraInfo().length()>0){
                    extrainfo = "\'"+sqlText(listData12.get(i).getExtraInfo())+"\'";
                }else{
                    extrainfo = "\'\'";
                }
                String sql15 = "insert into Web_BillDriverNew (BillIDD,DriverID,DriverPrice,DriverPricePaid,dTradeStatus,dTradeDate,IsCancel,UpdateTime,SetPaid,extraInfo) values " +
                        "('"+sqlText(listData12.get(i).getBillIDD())+"','"+sqlText(listData12.get(i).getDriverID())+"'," +
                        "'"+sqlText(listData12.get(i).getDriverPrice())+"','"+sqlText(listData12.get(i).getDriverPricePaid())+"'," +
                        "'"+sqlText(listData12.get(i).getdTradeStatus())+"','"+sqlText(listData12.get(i).getdTradeDate())+"'," +
                        "'"+sqlText(listData12.get(i).getIsCancel())+"','"+sqlText(listData12.get(i).getUpdateTime())+"'," +
                        "'"+sqlText(listData12.get(i).getSetPaid())+"',"+extrainfo+")";
                Log.d("kd_平台司机表",sql15);
                insertwebdriver3(sql15);
            }

        }else{
            Log.d("kd_插入司机信息","没有司机信息");
        }
    }

    private void insertwebdriver3(String sql15) {
        String logintel = userData.getTel();
        String loginpwd = userData.getPwd();
        HttpRequestParams params = new HttpRequestParams("InnerServer/HDC_DESEncryptHandler");
        params.addBodyParameter("type", 1);
        params.addBodyParameter("tel", logintel);
        params.addBodyParameter("pwd", loginpwd);
        params.addBodyParameter("sql", sql15);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                String sql = sqlSecret.getSql();
                insertwebdriver4(sql);
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    private void insertwebdriver4(String sql14) {
        String logintel = userData.getTel();
        String loginpwd = userData.getPwd();
        HttpRequestParams params = new HttpRequestParams("InnerServer/HDC_DbHelper");
        params.addBodyParameter("type", 1);
        params.addBodyParameter("excute", sql14);
        params.addBodyParameter("tel", logintel);
        params.addBodyParameter("pwd", loginpwd);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() >= 0) {
                    Log.d("kd_司机信息发送", "成功");
                } else {
                    Log.d("kd_司机信息发送", "失败");
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    /***********************
     * 对比本地订单后，进行更新本地订单到平台中
     **********************/
    private void updatewebdriver(String idd) {
        getlocaldrivermsg(idd);
    }

    private void updatewebdriver2() {
        for(int i=0;i<listData12.size();i++){
            // Each update resets IsCancel, dSeeStatus and dTradeStatus to '0' and copies
            // extraInfo, UpdateTime and DriverID from the local row. The match is on BillIDD only,
            // so each local row writes every platform driver row of that bill.
            String sql16 = "update Web_BillDriverNew set IsCancel='0',dSeeStatus='0',dTradeStatus='0',extraInfo='"+sqlText(listData12.get(i).getExtraInfo())+"',UpdateTime='"+sqlText(listData12.get(i).getUpdateTime())+"',DriverID='"+sqlText(listData12.get(i).getDriverID())+"' where BillIDD='"+sqlText(listData12.get(i).getBillIDD())+"'";
            updatewebdriver3(sql16);
        }
    }

    private void updatewebdriver3(String sql16) {
        String logintel = userData.getTel();
        String loginpwd = userData.getPwd();
        HttpRequestParams params = new HttpRequestParams("InnerServer/HDC_DESEncryptHandler");
        params.addBodyParameter("type", 1);
        params.addBodyParameter("tel", logintel);
        params.addBodyParameter("pwd", loginpwd);
        params.addBodyParameter("sql", sql16);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                String sql = sqlSecret.getSql();
                updatewebdriver4(sql);
            }
        };
        addCancelable(x.http().post(params,callBack));
    }

    private void updatewebdriver4(String sql16) {
        String logintel = userData.getTel();
        String loginpwd = userData.getPwd();
        HttpRequestParams params = new HttpRequestParams("InnerServer/HDC_DbHelper");
        params.addBodyParameter("type", 1);
        params.addBodyParameter("excute", sql16);
        params.addBodyParameter("tel", logintel);
        params.addBodyParameter("pwd", loginpwd);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() >= 0) {
                    Log.d("kd_司机信息更新", "成功");
                } else {
                    Log.d("kd_司机信息更新", "失败");
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    private void getlocaldrivermsg(final String idd) {
        Log.d("kd_localidd",idd);
        // Reads every local driver row of the bill for the update or insert decision in
        // getlocaldrivermsg2.
        String sql13 = "select * from Local_BillDriverNew  where BillIDD='"+sqlText(idd)+"'";
        HttpRequestParams params = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        params.addBodyParameter("tel", InnerConstant.getInnerTel(this));
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(this));
        params.addBodyParameter("sql", sql13);
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                String sql = sqlSecret.getSql();
                getlocaldrivermsg2(sql,idd);
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    private void getlocaldrivermsg2(String sql,final String idd) {
        HttpRequestParams params = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("excute", sql);
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // Removing the IDD tells whether contrastwebdriver2 chose update. It runs before
                // the code check, so the entry is cleared even on failure.
                boolean driverupdate = driverupdatelist.remove(idd);
                if (result.getCode() >= 0) {
                    listData12.clear();
                    listData12.addAll(result.getData(SendDriverMsg.class));
                    Log.d("kd_插入司机信息2",String.valueOf(listData12.size()));
                    if (listData12.size()==0) {
                        Log.d("KD_car","没有司机信息！");
                    }
                    // Unlike the car path, an empty result still reaches update or insert; both
                    // then loop zero times, and insertwebdriver2 logs that no rows were found.
                    if(driverupdate) {
                        updatewebdriver2();
                    }else{
                        insertwebdriver2();
                    }
                } else {
                    Log.d("KD_car","司机信息发送失败！");
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    private void beforesend() {
            // Starts the receive side by reading the 司机订单 timestamp, which serves as the lower
            // bound for platform changes to pull.
            String sql =  "select 更新时间 from sys_zlupdate where 名称 = '司机订单'";
            HttpRequestParams params = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
            params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
            params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
            params.addBodyParameter("sql", sql);
            params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
            HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);
                    SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                    String sql = sqlSecret.getSql();
                    beforesend2(sql);
                }
            };
            addCancelable(x.http().post(params, callBack));
    }
    private void beforesend2(String sql) {
        HttpRequestParams params = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("excute", sql);
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if(result.getCode()>=0){
                    // A null or empty time ends the receive side, so nothing is pulled until
                    // inserttime has stored a time at least once.
                    if(result.getDataOne(UpdateTime.class).get更新时间()!=null&&!result.getDataOne(UpdateTime.class).get更新时间().equals("")){
                        beforesend3(result.getDataOne(UpdateTime.class).get更新时间());
                        Log.d("KD_beforesend1","获取操作时间成功！");
                    }else{
                        Log.d("KD_beforesend2","获取操作时间成功,但值为空");
                    }
                }else{
                    Log.d("KD_beforesend","获取操作时间失败！");
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }
    private void beforesend3(String updatetime) {
        //第一步从web网站的订单中通过更新时间去获取未更新的信息（包括未更新司机表信息）
        String sql = "select a.*,b.* from web_BusinessBill a left join web_BillDriverNew b on (a.IDD=b.BillIDD) " +
                "where a.UpdateTime>='"+sqlText(updatetime)+"' and b.UpdateTime>='"+sqlText(updatetime)+"' and a.CarCompanyID= '" + userData.getId() + "'";
        String logintel = userData.getTel();
        String loginpwd = userData.getPwd();
        HttpRequestParams params = new HttpRequestParams("InnerServer/HDC_DESEncryptHandler");
        params.addBodyParameter("type", 1);
        params.addBodyParameter("tel", logintel);
        params.addBodyParameter("pwd", loginpwd);
        params.addBodyParameter("sql", sql);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                String sql = sqlSecret.getSql();
                beforesend4(sql,loginpwd,logintel);
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    /**
     * Current platform row for the receive side. The local insert and update builders read this
     * field instead of taking a parameter, so it must hold the right IDD's row just before they
     * run.
     */
    private WebMsgBeforeSend webMsgBeforeSend;
    private void beforesend4(String sql,String loginpwd,String logintel) {
        HttpRequestParams params = new HttpRequestParams("InnerServer/HDC_DbHelper");
        params.addBodyParameter("type", 1);
        params.addBodyParameter("excute", sql);
        params.addBodyParameter("tel", logintel);
        params.addBodyParameter("pwd", loginpwd);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if(result.getCode()>=0){
                    listDatas99.clear();
                    listDatas99.addAll(result.getData(WebMsgBeforeSend.class));
                    Log.d("kd_listDatas99",String.valueOf(listDatas99.size()));
                    if(listDatas99.size()!=0){
                        if(listDatas99.size()>0){
                            for(int i=0;i<listDatas99.size();i++){
                                // Each row is stored under its IDD. If the join returns several
                                // driver rows for one bill, the map keeps the last one.
                                webMsgBeforeSend = listDatas99.get(i);
                                webmsgmap.put(webMsgBeforeSend.getIDD(), webMsgBeforeSend);
                                Log.d("webMsgBeforeSend2",webMsgBeforeSend.getIDD());
                                //这里执行一个对比判断
                                final String idd = webMsgBeforeSend.getIDD();
                                // beforesend5 is asynchronous; by the time its reply arrives, the
                                // loop has moved on and webMsgBeforeSend holds a later row, so
                                // beforesend6 restores the right one from webmsgmap.
                                beforesend5(idd);
                                Log.d("kd_idd",idd);
                                // beforesendupdatedriver reads webMsgBeforeSend right away, so it
                                // uses the row set in this iteration, once for each driver row of
                                // the bill.
                                beforesendupdatedriver(idd);
                            }
                        }
                    }
                    Log.d("KD_beforesend3","获取未操作成功！");
                }else{
                    Log.d("KD_beforesend3","获取未操作失败！");
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }


    private void beforesend5(final String idd) { //获取本地信息
        // Asks only for the local ID; whether any row comes back decides between update and
        // insert.
        String sql = "select ID from local_BusinessBill where IDD= '"+sqlText(idd)+"'";
        HttpRequestParams params = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("sql", sql);
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                String sql = sqlSecret.getSql();
                beforesend6(sql,idd);
            }
        };
        addCancelable(x.http().post(params,callBack));
    }
    private void beforesend6(String sql,final String idd) { //拿到本地的ID
        HttpRequestParams params = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("excute", sql);
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if(result.getCode()>=0){
                    listDatas98.clear();
                    listDatas98.addAll(result.getData(GetID.class));
                    // Restores this IDD's platform row before building the statement, undoing
                    // whatever later iterations left in the field.
                    webMsgBeforeSend = webmsgmap.get(idd);
                    Log.d("KD_beforesend6","对比本地订单成功！");
                    // A local ID row means the bill already exists and is updated; no row means it
                    // is inserted.
                    if(listDatas98.size()>0){
                        Log.d("KD_beforesend6","有！");
                        beforesendupdate(idd);
                    }else if(listDatas98.size()==0){
                        Log.d("KD_beforesend6","无！");
                        beforesendinsert(idd);
                    }
                }else{
                    Log.d("KD_beforesend6","对比本地订单失败！");
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    private void beforesendinsert(String idd) {
        // Copies the platform bill into Local_BusinessBill, with sfsc taken from the platform row.
        // The column and value lists must stay in step when either changes.
        String sql= "insert into Local_BusinessBill (IDD, SYS, WebCompanyID, WebUserName, BillNumber, CarCompanyID, " +
                "CarCompanyName, Contactperson, Wayofcontact," +
                "CarNumber, DriverName, DriverTelphone, MakeBillDate, UseCarStartDate, UseCarStartTime, UseCarEndDate, UseCarEndTime, DayNumber," +
                "AdultNumber,ChildrenNumber, BabyNumber, StratProvince, StartCity, StartCounty, EndProvince, EndCity, EndCounty, WayCity, Route," +
                "Route200, Seating1, Seating2, OtherRequire, HopePrice, QuotePrice, Actualprice, SendStatus, ReceiveStatus, SeeStatus," +
                "BillingStatus, TourCopTrueStatus, CarCopTrueStatus, PrepaidAmount, PaidAmount, UnpaidAmount, hasbeenreceivedAmount, NochargeAmount," +
                " UpdateTime, GrouID,Remark, BackUp1, BackUp2, BackUp3, BackUp4, BackUp5, GetOnPlace, GetOffPlace," +
                "UserCompanyName, UserName,UserTel, BillingStatusLock, OrderStatus,platformbillnumber,seatRequire,replyContent,peopleRequire,touredit,carcompEdit,routeTitle,carcompAction,carcount,inclued,Guider,Guider_tel,carBesure,UserNamestr,sfsc) values " +
                "('"+sqlText(idd)+"','"+sqlText(webMsgBeforeSend.getSYS())+"','"+sqlText(webMsgBeforeSend.getWebCompanyID())+"','"+sqlText(webMsgBeforeSend.getWebUserName())+"','"+sqlText(webMsgBeforeSend.getBillNumber())+"'," +
                "'"+sqlText(webMsgBeforeSend.getCarCompanyID())+"','"+sqlText(webMsgBeforeSend.getCarCompanyName())+"','"+sqlText(webMsgBeforeSend.getContactperson())+"'," +
                "'"+sqlText(webMsgBeforeSend.getWayofcontact())+"'," +
                "'"+sqlText(webMsgBeforeSend.getCarNumber())+"','"+sqlText(webMsgBeforeSend.getDriverName())+"','"+sqlText(webMsgBeforeSend.getDriverTelphone())+"','"+sqlText(webMsgBeforeSend.getMakeBillDate())+"'," +
                "'"+sqlText(webMsgBeforeSend.getUseCarStartDate())+"','"+sqlText(webMsgBeforeSend.getUseCarStartTime())+"','"+sqlText(webMsgBeforeSend.getUseCarEndDate())+"','"+sqlText(webMsgBeforeSend.getUseCarEndTime())+"','"+sqlText(webMsgBeforeSend.getDayNumber())+"','"+sqlText(webMsgBeforeSend.getAdultNumber())+"','"+sqlText(webMsgBeforeSend.getChildrenNumber())+"','"+sqlText(webMsgBeforeSend.getBabyNumber())+"','"+sqlText(webMsgBeforeSend.getStratProvince())+"'," +
                "'"+sqlText(webMsgBeforeSend.getStartCity())+"','"+sqlText(webMsgBeforeSend.getStartCounty())+"','"+sqlText(webMsgBeforeSend.getEndProvince())+"','"+sqlText(webMsgBeforeSend.getEndCity())+"'," +
                "'"+sqlText(webMsgBeforeSend.getEndCounty())+"','"+sqlText(webMsgBeforeSend.getWayCity())+"','"+sqlText(webMsgBeforeSend.getRoute())+"','"+sqlText(webMsgBeforeSend.getRoute200())+"'," +
                "'"+sqlText(webMsgBeforeSend.getSeating1())+"','"+sqlText(webMsgBeforeSend.getSeating2())+"','"+sqlText(webMsgBeforeSend.getOtherRequire())+"','"+sqlText(webMsgBeforeSend.getHopePrice())+"'," +
                "'"+sqlText(webMsgBeforeSend.getQuotePrice())+"','"+sqlText(webMsgBeforeSend.getActualprice())+"','"+sqlText(webMsgBeforeSend.getSendStatus())+"','"+sqlText(webMsgBeforeSend.getReceiveStatus())+"'," +
                "'"+sqlText(webMsgBeforeSend.getSeeStatus())+"','"+sqlText(webMsgBeforeSend.getBillingStatus())+"','"+sqlText(webMsgBeforeSend.getTourCopTrueStatus())+"'," +
                "'"+sqlText(webMsgBeforeSend.getCarCopTrueStatus())+"','"+sqlText(webMsgBeforeSend.getPrepaidAmount())+"','"+sqlText(webMsgBeforeSend.getPaidAmount())+"'," +
                "'"+sqlText(webMsgBeforeSend.getUnpaidAmount())+"','"+sqlText(webMsgBeforeSend.getHasbeenreceivedAmount())+"','"+sqlText(webMsgBeforeSend.getNochargeAmount())+"'," +
                "'"+sqlText(webMsgBeforeSend.getUpdateTime())+"','"+sqlText(webMsgBeforeSend.getGrouID())+"','"+sqlText(webMsgBeforeSend.getRemark())+"'," +
                "'"+sqlText(webMsgBeforeSend.getBackUp1())+"','"+sqlText(webMsgBeforeSend.getBackUp2())+"','"+sqlText(webMsgBeforeSend.getBackUp3())+"','"+sqlText(webMsgBeforeSend.getBackUp4())+"'," +
                "'"+sqlText(webMsgBeforeSend.getBackUp5())+"','"+sqlText(webMsgBeforeSend.getGetOnPlace())+"','"+sqlText(webMsgBeforeSend.getGetOffPlace())+"'," +
                "'"+sqlText(webMsgBeforeSend.getUserCompanyName())+"','"+sqlText(webMsgBeforeSend.getUserName())+"','"+sqlText(webMsgBeforeSend.getUserTel())+"'," +
                "'"+sqlText(webMsgBeforeSend.getBillingStatusLock())+"','"+sqlText(webMsgBeforeSend.getOrderStatus())+"','"+sqlText(webMsgBeforeSend.getPlatformBillNumber())+"'," +
                "'"+sqlText(webMsgBeforeSend.getSeatRequire())+"','"+sqlText(webMsgBeforeSend.getReplyContent())+"','"+sqlText(webMsgBeforeSend.getPeopleRequire())+"'," +
                "'"+sqlText(webMsgBeforeSend.getTourEdit())+"','"+sqlText(webMsgBeforeSend.getCarCompEdit())+"','"+sqlText(webMsgBeforeSend.getRouteTitle())+"'," +
                "'"+sqlText(webMsgBeforeSend.getCarcompAction())+"','"+sqlText(webMsgBeforeSend.getCarcount())+"','"+sqlText(webMsgBeforeSend.getInclued())+"'," +
                "'"+sqlText(webMsgBeforeSend.getGuider())+"','"+sqlText(webMsgBeforeSend.getGuider_tel())+"','"+sqlText(webMsgBeforeSend.getCarBesure())+"'," +
                "'"+sqlText(webMsgBeforeSend.getUserNamestr())+"','"+sqlText(webMsgBeforeSend.getSfsc())+"')";
        HttpRequestParams params = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("sql", sql);
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                String sql = sqlSecret.getSql();
                beforesendinsert2(sql);
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    private void beforesendinsert2(String sql) {
        HttpRequestParams params = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("excute", sql);
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if(result.getCode()>=0){
                    Log.d("kd_beforesendinsert1","成功");
                }else{
                    Log.d("kd_beforesendinsert1","失败");
                }
            }
        };
        addCancelable(x.http().post(params, callBack));

    }

    private void beforesendupdate(final String idd) {
        // Overwrites schedule, route, status, contact and note fields from the platform row and
        // sets sfsc to '0'. BillNumber, CarNumber, DriverName and prices other than HopePrice keep
        // their local values.
        String sql = "update local_BusinessBill set " +
                "UseCarStartDate='"+sqlText(webMsgBeforeSend.getUseCarStartDate())+"'," +
                "UseCarStartTime='"+sqlText(webMsgBeforeSend.getUseCarStartTime())+"'," +
                "UseCarEndDate='"+sqlText(webMsgBeforeSend.getUseCarEndDate())+"'," +
                "UseCarEndTime='"+sqlText(webMsgBeforeSend.getUseCarEndTime())+"'," +
                "DayNumber='"+sqlText(webMsgBeforeSend.getDayNumber())+"'," +
                "StratProvince='"+sqlText(webMsgBeforeSend.getStratProvince())+"',StartCity='"+sqlText(webMsgBeforeSend.getStartCity())+"',StartCounty='"+sqlText(webMsgBeforeSend.getStartCounty())+"',"+
                "EndProvince='"+sqlText(webMsgBeforeSend.getEndProvince())+"',EndCity='"+sqlText(webMsgBeforeSend.getEndCity())+"',EndCounty='"+sqlText(webMsgBeforeSend.getEndCounty())+"'," +
                "Route='"+sqlText(webMsgBeforeSend.getRoute())+"',Route200='"+sqlText(webMsgBeforeSend.getRoute200())+"',Seating1='"+sqlText(webMsgBeforeSend.getSeating1())+"'," +
                "Seating2='"+sqlText(webMsgBeforeSend.getSeating2())+"',OtherRequire='"+sqlText(webMsgBeforeSend.getOtherRequire())+"',HopePrice='"+sqlText(webMsgBeforeSend.getHopePrice())+"'," +
                "carcompEdit='"+sqlText(webMsgBeforeSend.getCarCompEdit())+"',SendStatus='"+sqlText(webMsgBeforeSend.getSendStatus())+"',ReceiveStatus='"+sqlText(webMsgBeforeSend.getReceiveStatus())+"'," +
                "SeeStatus='"+sqlText(webMsgBeforeSend.getSeeStatus())+"',BillingStatus='"+sqlText(webMsgBeforeSend.getBillingStatus())+"',TourCopTrueStatus='"+sqlText(webMsgBeforeSend.getTourCopTrueStatus())+"'," +
                "touredit='"+sqlText(webMsgBeforeSend.getTourEdit())+"',Remark='"+sqlText(webMsgBeforeSend.getRemark())+"',BackUp1='"+sqlText(webMsgBeforeSend.getBackUp1())+"',BackUp2='"+sqlText(webMsgBeforeSend.getBackUp2())+"'," +
                "BackUp3='"+sqlText(webMsgBeforeSend.getBackUp3())+"',BackUp4='"+sqlText(webMsgBeforeSend.getBackUp4())+"',BackUp5='"+sqlText(webMsgBeforeSend.getBackUp5())+"'," +
                "GetOnPlace='"+sqlText(webMsgBeforeSend.getGetOnPlace())+"',GetOffPlace='"+sqlText(webMsgBeforeSend.getGetOffPlace())+"'," +
                "platformbillnumber='"+sqlText(webMsgBeforeSend.getPlatformBillNumber())+"'," +
                "seatRequire='"+sqlText(webMsgBeforeSend.getSeatRequire())+"',peopleRequire='"+sqlText(webMsgBeforeSend.getPeopleRequire())+"'," +
                "UpdateTime='"+sqlText(webMsgBeforeSend.getUpdateTime())+"',UserCompanyName='"+sqlText(webMsgBeforeSend.getUserCompanyName())+"',UserName='"+sqlText(webMsgBeforeSend.getUserName())+"',UserTel='"+sqlText(webMsgBeforeSend.getUserTel())+"'," +
                "BillingStatusLock='"+sqlText(webMsgBeforeSend.getBillingStatusLock())+"',OrderStatus='"+sqlText(webMsgBeforeSend.getOrderStatus())+"'," +
                "routeTitle='"+sqlText(webMsgBeforeSend.getRouteTitle())+"',carcount='"+sqlText(webMsgBeforeSend.getCarcount())+"',inclued='"+sqlText(webMsgBeforeSend.getInclued())+"'," +
                "Guider='"+sqlText(webMsgBeforeSend.getGuider())+"',Guider_tel='"+sqlText(webMsgBeforeSend.getGuider_tel())+"'," +
                "sfsc='0' where IDD = '"+sqlText(idd)+"'";
        HttpRequestParams params = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("sql", sql);
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                String sql = sqlSecret.getSql();
                beforesendupdate2(sql);
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    private void beforesendupdate2(String sql) {
        HttpRequestParams params = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("excute", sql);
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if(result.getCode()>=0){
                    Log.d("kd_beforesendinsert2","成功");
                }else{
                    Log.d("kd_beforesendinsert2","失败");
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }
    private void beforesendupdatedriver(String idd) {
        // Copies the platform driver's price, paid, trade, cancel and seen state into the local
        // driver row that matches both the bill and the DriverID. A local row for a different
        // driver is left unchanged.
        String sql= "update local_BillDriverNew set " +
                "DriverPrice='"+sqlText(webMsgBeforeSend.getDriverPrice())+"'," +
                "DriverPricePaid='"+sqlText(webMsgBeforeSend.getDriverPricePaid())+"'," +
                "dTradeStatus='"+sqlText(webMsgBeforeSend.getdTradeStatus())+"'," +
                "dTradeDate='"+sqlText(webMsgBeforeSend.getdTradeDate())+"'," +
                "IsCancel='"+sqlText(webMsgBeforeSend.getIsCancel())+"'," +
                "SetPaid='"+sqlText(webMsgBeforeSend.getSetPaid())+"'," +
                "dSeeStatus='"+sqlText(webMsgBeforeSend.getdSeeStatus())+"'" +
                " where BillIDD='"+sqlText(idd)+"' and DriverID='"+sqlText(webMsgBeforeSend.getDriverID())+"'";
        HttpRequestParams params = new HttpRequestParams("InnerServer/DESEncryptHandlerNew");
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("sql", sql);
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                SqlSecret sqlSecret = result.getData(SqlSecret.class).iterator().next();
                String sql = sqlSecret.getSql();
                beforesendupdatedriver2(sql);
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    private void beforesendupdatedriver2(String sql) {
        HttpRequestParams params = new HttpRequestParams("InnerServer/InnerDbHelperNew");
        params.addBodyParameter("cnum", InnerConstant.getInnerNum(DriverArrange.this));
        params.addBodyParameter("excute", sql);
        params.addBodyParameter("tel", InnerConstant.getInnerTel(DriverArrange.this));
        params.addBodyParameter("pwd", InnerConstant.getInnerPwd(DriverArrange.this));
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DriverArrange.this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if(result.getCode()>=0){
                    Log.d("kd_beforesendinsert3","成功");
                }else{
                    Log.d("kd_beforesendinsert3","失败");
                }
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    /* 将值写入SQL字符串常量时，单引号需成对书写 */
    private static String sqlText(Object value) {
        // null becomes an empty string and each single quote is doubled, so it's is written as
        // 'it''s' inside the quoted literal. Any other object is turned into text with
        // String.valueOf first.
        return value == null ? "" : String.valueOf(value).replace("'", "''");
    }

}
