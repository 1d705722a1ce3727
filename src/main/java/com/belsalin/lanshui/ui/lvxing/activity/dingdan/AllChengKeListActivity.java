/*
 * Lists passengers returned by the "CooPeratePartners" endpoint with CType 4 in a paged,
 * searchable swipe list. The user can call a passenger or offer a price to add them to the order
 * whose id arrives in the "IDD" extra. startUI supplies that id, and jiexiIntent stores it in idd
 * before any row can be tapped. Loading works through fabuService1, which resets or appends pages
 * into listDatas, the list that backs the adapter. A row's add button opens a numeric dialog; the
 * confirmed value flows through lajinOrder to the item's addOrder, and success sets REQUEST_CODE
 * as the result code.
 */
package com.belsalin.lanshui.ui.lvxing.activity.dingdan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.abslistview.CommonAdapter;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.application.base.SwipeListBaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.lvxs.AllChengKeInfoData;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.button.FlatButton;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.DeviceUtil;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.ui.DrawableUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AllChengKeListActivity extends SwipeListBaseActivity {

    /**
     * Used both as the request code in startUI and as the result code after a successful add, so
     * the caller sees 995 in both places.
     */
    public static int REQUEST_CODE = 995;

    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;
    @ViewInject(R.id.addInfo)
    private FloatingActionButton addInfo;
    @ViewInject(R.id.shoushuoLL)
    private LinearLayout shoushuoLL;
    @ViewInject(R.id.shoushuoText)
    private EditText shoushuoText;
    @ViewInject(R.id.shoushuo)
    private FlatButton shoushuo;

    /**
     * Order id from the "IDD" extra, read once in jiexiIntent. Every addOrder call sends it, and
     * it stays null if the launcher omitted the extra.
     */
    private String idd;

    private ArrayList<AllChengKeInfoData> listDatas = new ArrayList<>();

    /**
     * Stores the order id under "IDD", the key jiexiIntent reads back, and launches for a result
     * so the caller is told of a successful add.
     */
    public static void startUI(Activity activity, String IDD) {
        Intent intent = new Intent(activity, AllChengKeListActivity.class);
        intent.putExtra("IDD", IDD);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lxs_cgslist);
        // Runs before initView and the first load so that idd is set before any row can be tapped.
        jiexiIntent();
        initView();
        fabuService1(true);
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "其他乘客", null, 0);
        swipeViewGroup.setOnRefreshListener(this);
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setAdapter(adapter);
        swipeViewGroup.setDividerHeight(getResources().getDimension(R.dimen.dp_0_5));
        addInfo.setVisibility(View.GONE);

        DrawableUtils.setBackgroundCompat(shoushuoLL, DrawableUtils.getStateListDrawable(
                this, R.color.translucent, R.color.translucent, 6, 1, R.color.main_color));
        // Enables the search button only for non-empty text. Spaces count as text here; ssOnClick
        // trims and rejects them.
        shoushuoText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isEmpty(s.toString())) {
                    shoushuo.setEnabled(false);
                } else {
                    shoushuo.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Replaces the swipe view's no-more-data message in its config for this list.
        swipeViewGroup.getConfigChang().setAutoloaddingNoData("没有更多乘客信息");
    }

    public void jiexiIntent() {
        Intent intent = getIntent();
        idd = intent.getStringExtra("IDD");
    }

    /**
     * Declared after listDatas so the list already exists when this field initializer runs.
     */
    CommonAdapter<AllChengKeInfoData> adapter = new CommonAdapter<AllChengKeInfoData>(this, R.layout.all_chengke_info_listitem, listDatas) {

        @Override
        public void convert(ViewHolder holder, AllChengKeInfoData s) {
            holder.setText(R.id.ckName, s.getcName());
            holder.setText(R.id.ckPhone, s.getcTel());
            holder.setOnClickListener(R.id.lajtd, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Auto-dismiss is turned off, so the callback must close the dialog itself.
                    // Both branches do so; without that, the dialog would stay on screen.
                    final BaseDialog dialog = new BaseDialog(AllChengKeListActivity.this, BaseDialog.MODE.EDITTEXT);
                    // A numeric input type keeps the price field to digits.
                    dialog.setContentInputType(InputType.TYPE_CLASS_NUMBER);
                    dialog.setAutoDismiss(false);
                    dialog.setTitleMain("给乘客的报价");
                    dialog.setOnClickCallback(new OnClickCallback() {
                        @Override
                        public void onClick(BaseDialog dialog, Object number, Object content) {
                            // Only the value 2 submits the price. For example, entering 150 and
                            // confirming calls lajinOrder("150", s); any other value just closes
                            // the dialog without sending.
                            if ((Integer) number == 2) {
                                // an empty price is sent as "0"
                                if (StringUtils.isEmpty(content.toString())) {
                                    lajinOrder("0", s);
                                } else {
                                    lajinOrder(content.toString(), s);
                                }
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                }
            });
            holder.setOnClickListener(R.id.ckphoneLL, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dials the phone number of the row's own passenger, captured when the row was
                    // bound.
                    DeviceUtil.callPhone(AllChengKeListActivity.this, s.getcTel());
                }
            });
        }
    };

    /**
     * Loads one page. With isFirst true it resets paging and, on success, replaces the list; with
     * false it appends. The search text is sent on every call, so refresh and load-more stay
     * within the active filter.
     */
    private void fabuService1(final boolean isFirst) {
        if (isFirst)
            swipeViewGroup.getPagingHelp().clear();
        String Conditions = shoushuoText.getText().toString();
        HttpRequestParams params = new HttpRequestParams("CooPeratePartners");
        params.addBodyParameter("ID", userData.getId());
        params.addBodyParameter("CType", 4);
        params.addBodyParameter("Info", 1);
        params.addBodyParameter("Conditions", Conditions);
        params.addPaging(swipeViewGroup.getPagingHelp());

        // the loading dialog is only shown for searches
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this, StringUtils.isEmpty(Conditions) ? null : "加载中...") {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (isFirst)
                    listDatas.clear();
                listDatas.addAll(swipeViewGroup.getValidData(result.getData(AllChengKeInfoData.class)));
                if (listDatas.size() == 0) {
                    // Shown only when nothing has been loaded at all; an empty load-more page
                    // leaves earlier rows in place.
                    loadingAndRetryManager.showEmpty(new ContextData("没有乘客信息", 0, "点击重试"));
                }
                adapter.notifyDataSetChanged();
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null)
                .setStatusChangListener(swipeViewGroup.getListView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        // Only first-page loads pass the swipe layout to the callback. The request is registered
        // with addCancelable so it is tracked alongside the activity's other requests.
        addCancelable(x.http().post(params, callBack));
    }

    /**
     * Price is the dialog text as typed, or "0". The item's addOrder builds the request with idd,
     * so this callback only handles the outcome: code 0 sets result 995, and the message is shown
     * in every case while the screen stays open.
     */
    private void lajinOrder(String Price, AllChengKeInfoData s) {
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this, "正在加入订单...") {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() == 0) {
                    AllChengKeListActivity.this.setResult(REQUEST_CODE);
                }
                showMessageNoFinish(result);
            }
        };
        s.addOrder(idd, Price, callBack);
    }

    @Event(value = R.id.shoushuo)
    private void ssOnClick(View view) {
        // Hides the keyboard, then searches only if the trimmed text is non-empty; the untrimmed
        // text is what gets sent.
        UiUtils.exitInput(this);
        if (!StringUtils.isEmpty(shoushuoText.getText().toString().trim())) {
            fabuService1(true);
        } else {
            SnackbarUtil.showLong(view, "请输入搜索内容", 2).show();
        }
    }

    @Override
    public void onLoadding() {
        super.onLoadding();
        // Appends the next page, keeping the existing rows and paging state.
        fabuService1(false);
    }

    @Override
    public void onRetry(BaseActivity.MODE type, ContextData data) {
        super.onRetry(type, data);
        // Retry and pull-to-refresh both restart from page one using whatever is in the search
        // box.
        fabuService1(true);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        fabuService1(true);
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
