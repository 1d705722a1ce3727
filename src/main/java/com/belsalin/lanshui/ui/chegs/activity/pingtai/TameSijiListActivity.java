/*
 * Shows the partner drivers (SijiData) as a paged, searchable list loaded from the
 * CarCompany/CarCompPatners endpoint, and lets each row call the driver, end the partnership, or,
 * when opened in add-order mode, pass idd to the driver's addSijiOrder. jiexiIntent runs first so
 * isAddOrder and idd are set before rows are bound, and getServiceData fills the shared listDatas
 * that the adapter reads directly. Refresh, retry and search reload the first page, while loading
 * more appends the next one. A matching result from AllSijiListActivity is either passed back to
 * this screen's caller, which then closes, or, in add-order mode, triggers a reload.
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
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.application.base.SwipeListBaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.SijiData;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.button.FlatButton;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.animator.OnItemDeleteListener;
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

public class TameSijiListActivity extends SwipeListBaseActivity {
    /**
     * Used both as the request code when this screen is started and as the result code it sets
     * when it forwards a result from AllSijiListActivity to its caller.
     */
    public static int REQUEST_CODE = 1023;
    @ViewInject(R.id.top_bar_right)
    private LinearLayout top_bar_right;
    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;
    @ViewInject(R.id.shoushuo)
    private FlatButton shoushuo;
    @ViewInject(R.id.shoushuoText)
    private EditText shoushuoText;
    @ViewInject(R.id.shoushuoLL)
    private LinearLayout shoushuoLL;
    /**
     * Shared by the adapter and the request callbacks; it must be declared above adapter because
     * field initializers run in textual order and the adapter's initializer captures this list.
     */
    private ArrayList<SijiData> listDatas = new ArrayList<SijiData>();
    /**
     * When true, every row shows its assign button, and a result from AllSijiListActivity reloads
     * this list instead of closing the screen.
     */
    private boolean isAddOrder = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the extras before any view exists, so the first bound rows already see the final
        // isAddOrder and idd.
        jiexiIntent();
        // The layout must be set before initView and getServiceData, because both use views from
        // it.
        setContentView(R.layout.cgs_search_list);
        initView();
        getServiceData(true);
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "合作司机", "零散司机", 0);
        swipeViewGroup.setOnRefreshListener(this);
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setAdapter(adapter);
        swipeViewGroup.setDividerHeight(getResources().getDimension(R.dimen.dp_0_5));
        DrawableUtils.setBackgroundCompat(shoushuoLL, DrawableUtils.getStateListDrawable(this, R.color.translucent,
                R.color.translucent, 6, 1, R.color.main_color));
        shoushuoText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button follows the raw text, so whitespace-only input still enables it;
                // ssOnClick trims and rejects that case, e.g. three spaces enable the button but a
                // click only shows the snackbar.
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
    }

    /**
     * ActivtiyResult跳转
     *
     * @param activity
     * @param idd
     * @param isAddOrder
     */
    public static void startUI(Activity activity, String idd, boolean isAddOrder) {
        // Add-order launch: the flag decides whether rows show the assign button, and idd is
        // passed unchanged to addSijiOrder when that button is tapped.
        Intent intent = new Intent(activity, TameSijiListActivity.class);
        intent.putExtra("isAddOrder", isAddOrder);
        intent.putExtra("idd", idd);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * ActivtiyResult跳转
     *
     * @param activity
     */
    public static void startUI(Activity activity) {
        // Without extras isAddOrder stays false and idd null, so rows hide the assign button and a
        // result from AllSijiListActivity is forwarded to the caller.
        Intent intent = new Intent(activity, TameSijiListActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void jiexiIntent() {
        Intent intent = getIntent();
        isAddOrder = intent.getBooleanExtra("isAddOrder", false);
        idd = intent.getStringExtra("idd");
    }

    private String idd;
    /**
     * Each listener captures the row's own SijiData s, so a tap acts on the driver bound to that
     * row at the time; idd is read when the assign button is tapped, not when the row is bound.
     */
    CommonAdapter adapter = new CommonAdapter<SijiData>(this, R.layout.cgs_siji_order_list_item, listDatas) {
        @Override
        public void convert(final ViewHolder holder, final SijiData s) {
            holder.setText(R.id.name, s.getsName());
            holder.setText(R.id.phone, s.getsTel());
            holder.setVisible(R.id.lajtd, isAddOrder);
            holder.setOnClickListener(R.id.lajtd, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    s.addSijiOrder(TameSijiListActivity.this, idd);
                }
            });
            holder.setOnClickListener(R.id.phoneLL, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUtil.callPhone(TameSijiListActivity.this, s.getsTel());
                }
            });
            holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseDialog dialog = new BaseDialog(TameSijiListActivity.this, BaseDialog.MODE.CONFIRM);
                    dialog.setContent("确定把当前司机解除合作关系?");
                    dialog.show();
                    dialog.setOnClickCallback(new OnClickCallback() {
                        @Override
                        public void onClick(BaseDialog dialog, Object number, Object content) {
                            // The removal request is sent only for the value 2 reported by the
                            // confirm dialog; any other value sends nothing.
                            if ((Integer) number == 2) {
                                // Same endpoint as the list query, but this call sends stype 3
                                // together with the row's partner and driver ids instead of stype
                                // 1 and a search term.
                                HttpRequestParams params = new HttpRequestParams("CarCompany/CarCompPatners");
                                params.addBodyParameter("Id", BaseActivity.userData.getId());
                                params.addBodyParameter("partnerid", s.getPartnerID());
                                params.addBodyParameter("sijiid", s.getSijiID());
                                params.addBodyParameter("stype", 3);
                                HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(TameSijiListActivity.this, "删除中...") {
                                    @Override
                                    public void onSuccess(SimpleJsonData result) {
                                        super.onSuccess(result);
                                        if (result.getCode() == 0) {
                                            // On code 0 the row view is animated out with its
                                            // adapter position, the paging helper and a duration
                                            // argument of 400; the data is removed only when the
                                            // animation reports onDelete, so the row stays on
                                            // screen until then.
                                            UiUtils.deleteItemAnimationRotationX(holder.getConvertView(), holder.getmPosition(), swipeViewGroup.getPagingHelp(), 400, new OnItemDeleteListener() {
                                                @Override
                                                public void onDelete() {
                                                    // remove(Object) drops the first element equal to s.
                                                    listDatas.remove(s);
                                                    adapter.notifyDataSetChanged();
                                                    if (listDatas.size() == 0) {
                                                        // An emptied list shows the empty view with flag 2,
                                                        // which onRetry turns into opening
                                                        // AllSijiListActivity.
                                                        loadingAndRetryManager.showEmpty(new ContextData("没有合作司机", 0, "立即添加", 2));
                                                    }
                                                }
                                            });
                                        }
                                        // Runs for every response, whatever its code, after any
                                        // removal animation has been started.
                                        showMessageNoFinish(result);
                                    }
                                };
                                x.http().post(params, callBack);
                            }
                        }
                    });
                }
            });
            holder.setOnClickListener(R.id.phoneLL, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUtil.callPhone(TameSijiListActivity.this, s.getsTel());
                }
            });
        }
    };

    /**
     * isFirst true restarts paging and replaces the list on success; false appends the next page
     * to listDatas.
     */
    private void getServiceData(final boolean isFirst) {
        SwipeToLoadLayout layout = null;
        if (isFirst) {
            // The paging state is reset before addPaging reads it, so the request asks for the
            // first page again.
            swipeViewGroup.getPagingHelp().clear();
        }
        // The search text is captured once, untrimmed, and reused by the callback to pick the
        // empty-state message, even if the field changes while the request runs.
        final String Conditions = shoushuoText.getText().toString();
        HttpRequestParams params = new HttpRequestParams("CarCompany/CarCompPatners");
        params.addBodyParameter("Id", userData.getId());
        params.addBodyParameter("stype", 1);
        params.addBodyParameter("search", Conditions);
        params.addPaging(swipeViewGroup.getPagingHelp());
        // A loading text is passed only when a search term is present; a plain load passes null.
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(TameSijiListActivity.this, StringUtils.isEmpty(Conditions) ? null : "加载中...", top_bar_right) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() == 0) {
                    // Old rows are dropped only after a successful first-page response, so a
                    // failed refresh keeps the rows already shown.
                    if (isFirst) {
                        listDatas.clear();
                    }
                    listDatas.addAll(swipeViewGroup.getValidData(result.getData(SijiData.class)));
                    adapter.notifyDataSetChanged();
                    if (listDatas.size() == 0) {
                        // Without a search term the empty view carries flag 2, which makes onRetry
                        // open AllSijiListActivity; with a search term it carries flag -1, which
                        // makes onRetry reload the first page.
                        loadingAndRetryManager.showEmpty(new ContextData(
                                TextUtils.isEmpty(Conditions) ? "你暂无司机" : "你搜索的条件未找到司机",
                                0,
                                TextUtils.isEmpty(Conditions) ? "立即添加" : "点击重试",
                                TextUtils.isEmpty(Conditions) ? 2 : -1));
                    }
                } else {
                    showMessage(result);
                }
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : layout)
                .setStatusChangListener(swipeViewGroup.getListView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        // First-page loads bind the swipe view's refresh state to this request while later pages
        // pass null; the request is then registered through the base activity's addCancelable.
        addCancelable(x.http().post(params, callBack));
    }

    @Event(R.id.top_bar_right_tv)
    private void rightOnClick(View view) {
        // A result from the opened screen is handled in onActivityResult only when both its codes
        // equal AllSijiListActivity.REQUEST_CODE.
        AllSijiListActivity.startUI(this);
    }

    @Event(R.id.shoushuo)
    private void ssOnClick(View view) {
        if (!StringUtils.isEmpty(shoushuoText.getText().toString().trim())) {
            getServiceData(true);
        } else {
            SnackbarUtil.showLong(this, "请输入搜索内容", 1).show();
        }
    }

    @Override
    public void onLoadding() {
        super.onLoadding();
        // The next page is requested with whatever text is in the search field now, e.g. if the
        // field was edited after the last search, page two uses the new text.
        getServiceData(false);
    }

    @Override
    public void onRetry(MODE type, ContextData data) {
        super.onRetry(type, data);
        // Flag 2 comes only from the no-driver empty states; -1 and any other flag reload the
        // first page.
        if (data.getFlag() == 2) {
            AllSijiListActivity.startUI(this);
        } else {
            getServiceData(true);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh re-reads the first page with the current search text.
        super.onRefresh();
        getServiceData(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AllSijiListActivity.REQUEST_CODE && resultCode == AllSijiListActivity.REQUEST_CODE) {
            if (!isAddOrder) {
                // The incoming Intent is forwarded unchanged as this screen's result under
                // REQUEST_CODE, so the caller of startUI receives it.
                setResult(REQUEST_CODE, data);
                finish();
            } else {
                // In add-order mode the screen stays open and reloads the first page.
                getServiceData(true);
            }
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
