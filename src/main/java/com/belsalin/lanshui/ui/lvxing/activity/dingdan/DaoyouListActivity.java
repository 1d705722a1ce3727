/*
 * Shows a paged, searchable list of partner entries fetched from the "CooPeratePartners" request,
 * with pull-to-refresh, load-more, phone calls and removal of a partner after confirmation. When
 * launched with an "idd" extra, each row also offers a numeric price prompt that adds that partner
 * to the order identified by idd, then finishes with REQUEST_CODE as the result. All loads go
 * through fabuService1, which either restarts paging and replaces listDatas or appends the next
 * page. Row binding, loading and deletion all share listDatas and the same adapter.
 */
package com.belsalin.lanshui.ui.lvxing.activity.dingdan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.abslistview.SwipeAdapter;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.application.base.SwipeListBaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.lvxs.TeamDaoyouData;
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

public class DaoyouListActivity extends SwipeListBaseActivity {
    /**
     * Used both as the request code when this screen is started and as the result code set after a
     * successful add, so callers should compare both values against it.
     */
    public static int REQUEST_CODE = 1235;

    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;

    /**
     * Backing list for the adapter; fabuService1 fills it and the delete callback removes from it.
     */
    private ArrayList<TeamDaoyouData> listDatas = new ArrayList<>();
    @ViewInject(R.id.shoushuoLL)
    private LinearLayout shoushuoLL;
    @ViewInject(R.id.shoushuoText)
    private EditText shoushuoText;

    @ViewInject(R.id.shoushuo)
    private FlatButton shoushuo;

    /**
     * Read from the launching intent; when null or empty, the row button that adds a partner to an
     * order is hidden.
     */
    private String idd;

    SwipeAdapter adapter = new SwipeAdapter<TeamDaoyouData>(this, R.layout.daoyou_team_list_item, listDatas) {
        @Override
        public void convert(ViewHolder holder, final TeamDaoyouData s) {
            holder.setText(R.id.name, s.getPartnerName());
            holder.setText(R.id.phone, s.getPartnerTel());

            // Hides the add-to-order button for lists opened without idd, such as the plain
            // startUI(Activity) launch.
            if (android.text.TextUtils.isEmpty(idd)) {
                holder.setVisible(R.id.lajtd, false);
            }

            holder.setOnClickListener(R.id.lajtd, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The price prompt uses the dialog's edit-text mode with a numeric keyboard,
                    // and its text is passed as the price.
                    final BaseDialog dialog = new BaseDialog(DaoyouListActivity.this, BaseDialog.MODE.EDITTEXT);
                    dialog.setContentInputType(InputType.TYPE_CLASS_NUMBER);
                    dialog.setTitleMain("给导游的报价");
                    dialog.setOnClickCallback(new OnClickCallback() {
                        @Override
                        public void onClick(BaseDialog dialog, Object number, Object content) {
                            // Button number 2 submits the entered text as the price for this row's
                            // partner; any other button only closes the dialog.
                            if ((int) number == 2) {
                                dialog.dismiss();
                                lajinOrder(content.toString(), s);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                }
            });

            holder.setOnClickListener(R.id.phoneLL, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUtil.callPhone(DaoyouListActivity.this, s.getPartnerTel());
                }
            });

            holder.setVisible(R.id.delete, true);
            holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row view and its adapter position so delete can animate that
                    // exact row.
                    DaoyouListActivity.this.delete(holder.getConvertView(), holder.getmPosition());
                }
            });
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lxs_cgslist);

        // idd must be read before any row is bound, and the views and listeners must exist before
        // the first request is sent.
        jiexiIntent();
        initView();
        fabuService1(true);

    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "合作导游", null, 0);
        swipeViewGroup.setOnRefreshListener(this);
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setAdapter(adapter);
        swipeViewGroup.setDividerHeight(getResources().getDimension(R.dimen.dp_0_5));

        DrawableUtils.setBackgroundCompat(shoushuoLL, DrawableUtils.getStateListDrawable(this, R.color.translucent, R.color.translucent, 6, 1, R.color.main_color));
        shoushuoText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The search button is enabled only while the box has text; whitespace-only text
                // still enables it, which ssOnClick checks separately.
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

    //指导是否是立即下单行为
    public static void startUI(Activity activity, String idd) {
        // Nothing is launched when idd is null or empty, so callers get no result in that case.
        if (!TextUtils.isEmpty(idd)) {
            Intent intent = new Intent(activity, DaoyouListActivity.class);
            intent.putExtra("idd", idd);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * Opens the list without an order id, so rows offer only call and delete.
     */
    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, DaoyouListActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void jiexiIntent() {
        idd = getIntent().getStringExtra("idd");
    }

    /**
     * isFirst true restarts paging and replaces the list; false requests the next page and appends
     * to it.
     */
    private void fabuService1(boolean isFirst) {
        // Stays null for load-more requests, so only first-page requests are tied to the swipe
        // layout's refresh indicator.
        SwipeToLoadLayout layout = null;
        if (isFirst) {
            swipeViewGroup.getPagingHelp().clear();
        }
        // The current search text is sent on every request, so refresh and load-more keep the
        // active filter; an empty box sends an empty filter.
        String Conditions = shoushuoText.getText().toString();
        HttpRequestParams params = new HttpRequestParams("CooPeratePartners");
        params.addBodyParameter("ID", userData.getId());
        params.addBodyParameter("CType", 2);
        params.addBodyParameter("Info", 0);
        params.addBodyParameter("Conditions", Conditions);
        params.addPaging(swipeViewGroup.getPagingHelp());
        // A blocking "loading" message is shown only for filtered searches; plain loads rely on
        // the swipe indicator and the loading manager instead.
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this, StringUtils.isEmpty(Conditions) ? null : "加载中...") {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (isFirst) {
                    listDatas.clear();
                }
                // Results go through getValidData before being appended, and the adapter is
                // refreshed once per page.
                listDatas.addAll(swipeViewGroup.getValidData(result.getData(TeamDaoyouData.class)));
                adapter.notifyDataSetChanged();
                // An empty list after a load shows the empty view whose button leads to onRetry
                // with MODE.Empty.
                if (listDatas.size() == 0) {
                    loadingAndRetryManager.showEmpty(new ContextData("没有合作导游", 0, "立即添加"));
                }

            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : layout).setStatusChangListener(swipeViewGroup.getListView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        // The request is registered with addCancelable so the activity can cancel it later.
        addCancelable(x.http().post(params, callBack));
    }

    /**
     * Price is the raw dialog text; a response code of 0 returns REQUEST_CODE to the caller and
     * closes this screen, and the message is shown either way.
     */
    private void lajinOrder(String Price, TeamDaoyouData s) {
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this, "正在加入订单...") {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() == 0) {
                    DaoyouListActivity.this.setResult(REQUEST_CODE);
                    DaoyouListActivity.this.finish();
                }
                showMessage(result);
            }
        };
        // The add request is sent through the row's data object together with the order id and
        // price.
        s.addOrderDaoyou(idd, Price, callBack);
    }

    private void delete(View layout, int position) {
        // The item is captured now, so the removal later targets this entry even if positions
        // shift while the animation runs.
        final TeamDaoyouData item = listDatas.get(position);
        final BaseDialog dialog = new BaseDialog(this, BaseDialog.MODE.CONFIRM);
        dialog.setContent("确定把当前导游解除合作关系?");
        dialog.show();
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                // Only button number 2 sends the removal request; other buttons just close the
                // confirmation.
                if ((int) number == 2) {
                    HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(DaoyouListActivity.this, "删除中...") {
                        @Override
                        public void onSuccess(SimpleJsonData result) {
                            super.onSuccess(result);
                            if (result.getCode() == 0) {
                                // The row is removed from listDatas only after the 400 ms
                                // animation ends, so it is removed by its item rather than by
                                // the index.
                                UiUtils.deleteItemAnimationRotationX(layout, position, swipeViewGroup.getPagingHelp(), 400, new OnItemDeleteListener() {
                                    @Override
                                    public void onDelete() {
                                        listDatas.remove(item);
                                        adapter.notifyDataSetChanged();
                                        if (listDatas.size() == 0) {
                                            loadingAndRetryManager.showEmpty(new ContextData("没有合作导游", 0, "点击添加"));
                                        }
                                    }
                                });
                            }
                            // The server's message is shown whether or not the removal succeeded,
                            // without finishing the activity.
                            showMessageNoFinish(result);
                        }
                    };
                    item.deleteTameDaoyou(callBack);
                }
            }
        });
    }


    /**
     * Opens the screen for adding partners; its result is handled in onActivityResult.
     */
    @Event(R.id.title_right_text2)
    private void addInfoOnClick(View view) {
        AllDaoyouListActivity.startUI(DaoyouListActivity.this);
    }

    @Event(R.id.shoushuo)
    private void ssOnClick(View view) {
        // The trimmed text is checked so a whitespace-only query shows a prompt instead of
        // starting a search.
        if (!StringUtils.isEmpty(shoushuoText.getText().toString().trim())) {
            fabuService1(true);
        } else {
            SnackbarUtil.showLong(this, "请输入搜索内容", 1).show();
        }
    }

    /**
     * Load-more from the list fetches and appends the next page.
     */
    @Override
    public void onLoadding() {
        super.onLoadding();
        fabuService1(false);
    }

    @Override
    public void onRetry(BaseActivity.MODE type, ContextData data) {
        super.onRetry(type, data);
        if (type == BaseActivity.MODE.Empty) {
            AllDaoyouListActivity.startUI(DaoyouListActivity.this);
        } else {
            fabuService1(true);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        fabuService1(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the add screen reports success with its own REQUEST_CODE, the list is put into its
        // refreshing state.
        if (requestCode == AllDaoyouListActivity.REQUEST_CODE && resultCode == AllDaoyouListActivity.REQUEST_CODE) {
            swipeViewGroup.setRefreshing(true);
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
