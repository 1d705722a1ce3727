/*
 * Searches the server for drivers by a typed term and lets the user add one to the company's team.
 * getServiceData sends a paged post to CarCompany/CarCompPatners with stype 2, fills listDatas,
 * and the CommonAdapter renders each SijiData row. Refresh, retry and the search button reload
 * from a cleared pager, while load-more appends. Each row's add button opens a two-choice dialog
 * and posts the same path with stype 4; success sets the result to REQUEST_CODE but leaves the
 * screen open. With an empty search box no request is made and the empty view asks for input.
 */
package com.belsalin.lanshui.ui.chegs.activity.pingtai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.abslistview.CommonAdapter;
import com.belsalin.lanshui.application.base.SwipeListBaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.SijiData;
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

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AllSijiListActivity extends SwipeListBaseActivity {


    @ViewInject(R.id.top_bar_right)
    private LinearLayout top_bar_right;
    @ViewInject(R.id.shoushuoText)
    private EditText shoushuoText;
    @ViewInject(R.id.shoushuo)
    private FlatButton shoushuo;
    @ViewInject(R.id.shoushuoLL)
    private LinearLayout shoushuoLL;
    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;
    /**
     * Request code that startUI passes to startActivityForResult. It is also the result code set
     * after a successful add.
     */
    public static int REQUEST_CODE = 1023;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgs_search_list);
        jiexiIntent();
        initView();
        // The search box is still empty at this point, so this first call only shows the empty
        // prompt.
        getServiceData(true);

    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "零散司机", "合作司机", 0);
        swipeViewGroup.setOnRefreshListener(this);
        swipeViewGroup.setOnLoaddingListener(this);
        // adapter is a field initialised when the activity object is built, so it already exists
        // when it is handed over here.
        swipeViewGroup.setAdapter(adapter);
        swipeViewGroup.setDividerHeight(getResources().getDimension(R.dimen.dp_0_5));
        DrawableUtils.setBackgroundCompat(shoushuoLL,
                DrawableUtils.getStateListDrawable(AllSijiListActivity.this,
                        R.color.translucent, R.color.translucent, 6,
                        1, R.color.main_color));
        shoushuoText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the search button enabled only while the box holds text.
                if (StringUtils.isEmpty(s.toString())) {

                    shoushuo.setEnabled(false);
                } else shoushuo.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    public static void startUI(Activity activity) {

        Intent intent = new Intent(activity, AllSijiListActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void jiexiIntent() {
        getIntent();

    }

    private void getServiceData(boolean isFirst) {
        // Only a first-page load passes the swipe layout to the callback; load-more passes this
        // null instead.
        SwipeToLoadLayout layout = null;
        if (isFirst) {
            // A first-page load clears the paging helper before addPaging reads it, so paging
            // starts over.
            swipeViewGroup.getPagingHelp().clear();
        }

        String Conditions = shoushuoText.getText().toString();
        // No request is sent for empty input. The empty view prompts for a search term, and its
        // retry calls getServiceData(true) again.
        if (TextUtils.isEmpty(Conditions)) {
            loadingAndRetryManager.showEmpty(new ContextData("请输入搜索内容",
                    0,
                    "点击重试"));
        } else {
            HttpRequestParams params = new HttpRequestParams("CarCompany/CarCompPatners");
            params.addBodyParameter("Id", userData.getId());
            // stype 2 is sent for this listing; the add request in the adapter sends stype 4 to
            // the same path.
            params.addBodyParameter("stype", 2);
            params.addBodyParameter("search", Conditions);
            params.addPaging(swipeViewGroup.getPagingHelp());

            Callback.Cancelable cancelable = x.http().post(params, new HttpCallBack<SimpleJsonData>
                    (AllSijiListActivity.this, StringUtils.isEmpty(Conditions) ? null : "加载中...",
                            top_bar_right) {

                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);


                    if (result.getCode() == 0) {

                        // Only a first-page load clears the list, which lets load-more append.
                        // Each page passes through swipeViewGroup.getValidData before it is added.
                        if (isFirst)
                            listDatas.clear();
                        listDatas.addAll(swipeViewGroup.getValidData(result.getData(SijiData.class)));
                        adapter.notifyDataSetChanged();

                        // The empty view appears only when the whole list is empty, not when a
                        // later page adds nothing.
                        if (listDatas.size() == 0) {
                            loadingAndRetryManager.showEmpty(new ContextData(TextUtils.isEmpty(Conditions)?"你暂无司机":"你搜索的条件未找到司机",
                                    0,
                                    "点击重试"));
                        }


                    } else {
                        SnackbarUtil.showLong(AllSijiListActivity.this, result.getMsg(), 4).show();
                    }


                }


            }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : layout).setStatusChangListener
                    (swipeViewGroup.getListView()).setLoadingAndRetryManager(loadingAndRetryManager));
            addCancelable(cancelable);
        }

    }

    /**
     * The adapter holds this same list instance, so responses change it in place and then call
     * notifyDataSetChanged.
     */
    private ArrayList<SijiData> listDatas = new ArrayList<>();
    CommonAdapter adapter = new CommonAdapter<SijiData>(this, R.layout
            .cgs_siji_order_list_item, listDatas) {
        @Override
        public void convert(ViewHolder holder, SijiData s) {
            // Each row shows the driver's name and phone. The delete control is hidden on every
            // row of this list.
            holder.setText(R.id.name, s.getsName());
            holder.setText(R.id.phone, s.getsTel());
            holder.setText(R.id.lajtd, "拉进团队");
            holder.setVisible(R.id.delete, false);
            holder.setOnClickListener(R.id.lajtd, (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("data", s);
                    setResult(REQUEST_CODE, intent);
                    finish();
                }
            }));
            holder.setOnClickListener(R.id.phoneLL, (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the phone area dials the row's sTel through DeviceUtil.
                    DeviceUtil.callPhone(AllSijiListActivity.this, s.getsTel());
                }
            }));
            // Tapping the add button asks whether the driver joins as a company or a non-company
            // driver. The chosen index decides the judge value sent with the request.
            holder.setOnClickListener(R.id.lajtd, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    BaseDialog dialog = new BaseDialog(AllSijiListActivity.this, BaseDialog.MODE
                            .SELECT);
                    ArrayList<String> arrayList = new ArrayList<String>();
                    arrayList.add("本公司");
                    arrayList.add("非本公司");
                    dialog.setSelectData(arrayList);
                    dialog.setTitleMain("您想将该司机添加为?");
                    dialog.show();

                    dialog.setOnClickCallback(new OnClickCallback() {
                        @Override
                        public void onClick(BaseDialog dialog, Object type, Object data) {
                            // Only choices 0 and 1 send a request: index 0 sends judge 1 and index
                            // 1 sends judge 0. Any other type value, such as a negative one, does
                            // nothing.
                            if ((int) type == 1 || (int) type == 0) {
                                HttpRequestParams params = new HttpRequestParams("CarCompany/CarCompPatners");
                                params.addBodyParameter("Id", userData.getId());
                                params.addBodyParameter("judge", (int) type == 0 ? 1 : 0);
                                params.addBodyParameter("sijiid", s.getSijiID());
                                params.addBodyParameter("stype", 4);
                                HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>
                                        (AllSijiListActivity.this, "添加中...") {
                                    @Override
                                    public void onSuccess(SimpleJsonData result) {
                                        super.onSuccess(result);
                                        if (result.getCode() == 0) {
                                            // Success records REQUEST_CODE as the result without
                                            // finishing, so several drivers can be added before
                                            // leaving. showMessageNoFinish reports the server
                                            // message in either case.
                                            setResult(REQUEST_CODE);
                                        }
                                        showMessageNoFinish(result);
                                    }
                                };
                                x.http().post(params, callBack);
                            }

                        }
                    });
                }
            });
        }
    };

    /**
     * The right top-bar button closes the screen without setting a result here.
     */
    @Event(R.id.top_bar_right)
    private void rightOnClick(View view) {

        finish();
    }

    @Event(R.id.shoushuo)
    private void ssOnClick(View view) {

        // Whitespace-only input is treated as empty and refused with a snackbar, whereas
        // getServiceData checks the untrimmed text.
        if (!StringUtils.isEmpty(shoushuoText.getText().toString().trim()))
            getServiceData(true);
        else {
            SnackbarUtil.showLong(AllSijiListActivity.this, "请输入搜索内容", 1).show();
        }

    }

    @Override
    public void onLoadding() {
        super.onLoadding();
        // Load-more fetches the next page and appends it to the list.
        getServiceData(false);
    }

    @Override
    public void onRetry(MODE type, ContextData result) {
        super.onRetry(type, result);
        // Retry and pull-to-refresh both reload from a cleared pager and replace the list.
        getServiceData(true);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        getServiceData(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
