/*
 * Shows the user's cooperating drivers in a paged, searchable list with pull-to-refresh and
 * load-more. Each row can call the driver, remove the partnership after confirmation, or, when an
 * order id was passed as "idd", add the driver to that order with a numeric quote. onCreate reads
 * the extra, sets up the SwipeViewGroup and search field, and posts the first "CooPeratePartners"
 * request with CType 3. Refresh, retry and search reload from the first page, and load-more
 * appends. listDatas is shared between the adapter and every callback, with notifyDataSetChanged
 * after each change.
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

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.abslistview.CommonAdapter;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.application.base.SwipeListBaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.lvxs.AllSijiData;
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
import com.belsalin.lanshui.utils.ui.ToastUtils;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 合作司机列表.
 */
public class TameSijiListActivity extends SwipeListBaseActivity {
    /**
     * Serves as the request code for opening this screen and as the result code set after a driver
     * is added to an order, so callers check both against it.
     */
    public static int REQUEST_CODE = 10086;

    @ViewInject(R.id.shoushuoText)
    private EditText shoushuoText;//搜索

    @ViewInject(R.id.shoushuoLL)
    private LinearLayout shoushuoLL;//搜索

    @ViewInject(R.id.shoushuo)
    private FlatButton shoushuo; //搜索

    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;

    /**
     * Adapter data. It is cleared when a first-page response arrives, extended on load-more, and
     * reduced after a confirmed delete animation ends.
     */
    private ArrayList<AllSijiData> listDatas = new ArrayList<>();
    /**
     * Order id taken from the "idd" extra, null when started without one. It hides or keeps the
     * add-to-order button and is sent with each quote.
     */
    private String idd;

    /**
     * Row binding for one driver: name, phone, quote dialog, call area and delete button.
     */
    CommonAdapter<AllSijiData> adapter = new CommonAdapter<AllSijiData>(TameSijiListActivity.this, R.layout.siji_team_list_item, listDatas) {
        @Override
        public void convert(ViewHolder holder, final AllSijiData s) {
            holder.setText(R.id.name, s.getPartnerName());
            holder.setText(R.id.phone, s.getPartnerTel());
            // idd is fixed after onCreate, so every row is hidden or left alone the same way. With
            // no order id the button stays hidden.
            if (StringUtils.isEmpty(idd)) {
                holder.setVisible(R.id.lajtd, false);
            }
            holder.setOnClickListener(R.id.lajtd, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final BaseDialog dialog = new BaseDialog(TameSijiListActivity.this, BaseDialog.MODE.EDITTEXT);
                    // Quote input accepts numbers only, so content holds digits.
                    dialog.setContentInputType(InputType.TYPE_CLASS_NUMBER);
                    dialog.setTitleMain("给司机的报价");
                    dialog.setOnClickCallback(new OnClickCallback() {
                        @Override
                        public void onClick(BaseDialog dialog, Object number, Object content) {
                            // Button 2 is confirm and forwards the typed quote. Any other button
                            // just closes the dialog.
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
                    DeviceUtil.callPhone(TameSijiListActivity.this, s.getPartnerTel());
                }
            });
            holder.setVisible(R.id.delete, true);
            holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands over the row view for the delete animation and the holder position for
                    // looking up the item.
                    deleteSiji(holder.getConvertView(), holder.getmPosition());
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lxs_cgslist);
        // Runs before initView and the first load, since row binding reads idd.
        jiexiIntent();
        initView();
        fabuService1(true);
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "合作司机", null, 0);
        // This activity handles both pull-down (onRefresh) and load-more (onLoadding).
        swipeViewGroup.setOnRefreshListener(this);
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setAdapter(adapter);
        swipeViewGroup.setDividerHeight(getResources().getDimension(R.dimen.dp_0_5));

        DrawableUtils.setBackgroundCompat(shoushuoLL, DrawableUtils.getStateListDrawable(TameSijiListActivity.this, R.color.translucent,
                R.color.translucent, 6, 1, R.color.main_color));
        shoushuoText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The search button is enabled only while text is present. Spaces alone still
                // enable it, and ssOnClick rejects that after trimming.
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
     * Starts the screen only for a non-empty order id. Otherwise it silently does nothing.
     */
    public static void startUI(Activity activity, String idd) {
        if (!TextUtils.isEmpty(idd)) {
            Intent intent = new Intent(activity, TameSijiListActivity.class);
            intent.putExtra("idd", idd);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * Opens the list without an order id, hiding the add-to-order buttons.
     */
    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, TameSijiListActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void jiexiIntent() {
        idd = getIntent().getStringExtra("idd");
    }

    /**
     * 刷新.
     */
    private void fabuService1(final boolean isFirst) {
        // Resets paging for first-page loads so the request asks for page one.
        if (isFirst) swipeViewGroup.getPagingHelp().clear();
        // The untrimmed search text is sent on every load, so later pages stay filtered.
        final String Conditions = shoushuoText.getText().toString();
        HttpRequestParams params = new HttpRequestParams("CooPeratePartners");
        params.addBodyParameter("ID", userData.getId());
        // CType 3 here versus 2 in the guide list is the only differing request value.
        params.addBodyParameter("CType", 3);
        params.addBodyParameter("Info", 0);
        params.addBodyParameter("Conditions", Conditions);
        params.addPaging(swipeViewGroup.getPagingHelp());
        // A loading message appears only when a search term is present.
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(TameSijiListActivity.this, StringUtils.isEmpty(Conditions) ? null : "加载中...") {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // Rows are cleared only when the new first page arrives, so a failed reload keeps
                // the old list.
                if (isFirst) {
                    listDatas.clear();
                }
                listDatas.addAll(swipeViewGroup.getValidData(result.getData(AllSijiData.class)));
                adapter.notifyDataSetChanged();

                // An empty list shows the empty view, whose action reaches onRetry in Empty mode
                // and opens the add-driver screen.
                if (listDatas.size() == 0) {
                    loadingAndRetryManager.showEmpty(new ContextData("没有合作司机", 0, "立即添加"));
                }
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null).setStatusChangListener(swipeViewGroup.getListView()).setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params, callBack));
    }

    /**
     * 拉进订单.
     */

    private void lajinOrder(String Price, AllSijiData s) {
        // The callback for adding this driver to the order, using the typed quote.
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(TameSijiListActivity.this, "正在加入订单...") {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // On code 0, REQUEST_CODE becomes the result code so the launcher knows a driver
                // was added. The screen stays open.
                if (result.getCode() == 0) {
                    setResult(REQUEST_CODE);
                }
                // Uses a short toast with the server message, where the guide list uses
                // showMessageNoFinish.
                ToastUtils.showShort(TameSijiListActivity.this, result.getMsg());
            }
        };
        // Sends the order id and price through the driver model's addOrderDaoyou method.
        s.addOrderDaoyou(idd, Price, callBack);
    }

    /**
     *  删除司机.
     */
    private void deleteSiji(final View layout, final int position) {
        // Keeps the item reference so the later remove deletes this driver even if positions
        // change meanwhile.
        final AllSijiData item = listDatas.get(position);
        BaseDialog dialog = new BaseDialog(TameSijiListActivity.this, BaseDialog.MODE.CONFIRM);
        dialog.setContent("确定把当前司机解除合作关系?");
        dialog.show();
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                // Only button 2 sends the delete request.
                if ((int) number == 2) {
                    HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(TameSijiListActivity.this, "删除中...") {
                        @Override
                        public void onSuccess(SimpleJsonData result) {
                            super.onSuccess(result);
                            if (result.getCode() == 0) {
                                // Animates the row away (duration argument 400). The list entry is
                                // removed in onDelete, after the animation.
                                UiUtils.deleteItemAnimationRotationX(layout, position, swipeViewGroup.getPagingHelp(), 400, new OnItemDeleteListener() {
                                    @Override
                                    public void onDelete() {
                                        listDatas.remove(item);
                                        adapter.notifyDataSetChanged();
                                        if (listDatas.size() == 0) {
                                            loadingAndRetryManager.showEmpty(new ContextData("没有合作司机", 0, "点击添加"));
                                        }
                                    }
                                });
                            }
                            // The server message is toasted for any result code.
                            ToastUtils.showShort(TameSijiListActivity.this, result.getMsg());
                        }
                    };
                    item.deleteTameSiji(callBack);
                }
            }
        });
    }

    /**
     * 添加司机.
     */
    @Event(R.id.top_bar_arrow2)
    private void addInfoOnClick(View view) {
        // Opens the list of all drivers. Its result is handled in onActivityResult.
        AllSijiListActivity.startUI(this);
    }

    @Event(R.id.shoushuo)
    private void ssOnClick(View view) {
        // The trimmed text is only checked here. The request still uses the untrimmed field value.
        if (!StringUtils.isEmpty(shoushuoText.getText().toString().trim())) {
            fabuService1(true);
        } else {
            SnackbarUtil.showLong(this, "请输入搜索内容", 1).show();
        }
    }


    @Override
    public void onLoadding() {
        super.onLoadding();
        // false appends the next page and keeps the current rows.
        fabuService1(false);
    }

    @Override
    public void onRetry(BaseActivity.MODE type, ContextData data) {
        super.onRetry(type, data);
        // The Empty state's button leads to the add-driver screen. Other modes reload page one.
        if (type == BaseActivity.MODE.Empty) {
            AllSijiListActivity.startUI(this);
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
        // Sets the list refreshing only when both codes equal AllSijiListActivity.REQUEST_CODE.
        if (requestCode == AllSijiListActivity.REQUEST_CODE && resultCode == AllSijiListActivity.REQUEST_CODE) {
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
