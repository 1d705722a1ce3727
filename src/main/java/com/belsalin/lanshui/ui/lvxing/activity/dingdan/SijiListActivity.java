/*
 * Shows the partner drivers tied to userData's id in a paged, pull-to-refresh list with a search
 * box. Each row can call the driver, send a typed price that adds the driver to the order whose id
 * came in as the "idd" extra, or end the partnership. fabuService1 is the single loader.
 * First-page calls (create, refresh, search, retry) reset paging and replace the rows, while
 * load-more calls append them. listDatas is shared by the adapter and every callback, so each
 * change is made in place and followed by notifyDataSetChanged.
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

public class SijiListActivity extends SwipeListBaseActivity {

    /**
     * Used both as the request code in startUI and as the result code set after a successful
     * quote, so the caller can compare either code with this one field.
     */
    public static int REQUEST_CODE = 10086;
    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;
    @ViewInject(R.id.shoushuoLL)
    private LinearLayout shoushuoLL;
    @ViewInject(R.id.shoushuoText)
    private EditText shoushuoText;
    @ViewInject(R.id.shoushuo)
    private FlatButton shoushuo;


    /**
     * Must stay declared above adapter, because field initializers run in textual order. The
     * adapter is built around this exact list, so it must be changed in place and never
     * reassigned.
     */
    private ArrayList<AllSijiData> listDatas = new ArrayList<>();
    /**
     * Each bind captures its own AllSijiData s, so a recycled row view always acts on the item it
     * was last bound to.
     */
    CommonAdapter adapter = new CommonAdapter<AllSijiData>(SijiListActivity.this, R.layout.siji_team_list_item, listDatas) {
        @Override
        public void convert(ViewHolder holder, final AllSijiData s) {
            holder.setText(R.id.name, s.getPartnerName());
            holder.setText(R.id.phone, s.getPartnerTel());
            holder.setOnClickListener(R.id.lajtd, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for a numeric price. lajinOrder runs only when the callback reports 2;
                    // any other value just dismisses the dialog.
                    BaseDialog dialog = new BaseDialog(SijiListActivity.this, BaseDialog.MODE.EDITTEXT);
                    dialog.setContentInputType(InputType.TYPE_CLASS_NUMBER);
                    dialog.setTitleMain("给司机的报价");
                    dialog.setOnClickCallback(new OnClickCallback() {
                        @Override
                        public void onClick(BaseDialog dialog, Object number, Object content) {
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
                    DeviceUtil.callPhone(SijiListActivity.this, s.getPartnerTel());
                }
            });
            holder.setVisible(R.id.delete, true);
            holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder when the button is clicked, not when
                    // the row is bound, and delete resolves it against listDatas at once.
                    delete(holder.getConvertView(), holder.getmPosition());
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lxs_cgslist);
        // idd must be read before any quote can be sent, and initView must attach the adapter and
        // listeners before the first load, whose callback writes into them.
        jiexiIntent();
        initView();
        fabuService1(true);
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "合作司机", null, 0);

        swipeViewGroup.setOnRefreshListener(this);
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setAdapter(adapter);
        swipeViewGroup.setDividerHeight(getResources().getDimension(R.dimen.dp_0_5));

        DrawableUtils.setBackgroundCompat(shoushuoLL, DrawableUtils.getStateListDrawable(this, R.color.translucent, R.color.translucent, 6, 1, R.color.main_color));
        // Enables the search button for any non-empty text, even spaces only; ssOnClick then
        // rejects such input after trimming.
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


    }

    ///////////////////////////////////////////跳转////////////////////////////////////////////////////
    private String idd;

    public static void startUI(Activity activity, String idd) {
        // With a null or empty order id no screen is opened, so the caller never gets a result for
        // REQUEST_CODE.
        if (!TextUtils.isEmpty(idd)) {
            Intent intent = new Intent(activity, SijiListActivity.class);
            intent.putExtra("idd", idd);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    public void jiexiIntent() {
        Intent intent = getIntent();
        idd = intent.getStringExtra("idd");
    }
    //////////////////////////////////////服务器请求////////////////////////////////////////////////

    private void fabuService1(final boolean isFirst) {
        // When isFirst is true, paging is reset here and listDatas is cleared in the callback, so
        // the rows are replaced; when false, the next page is appended. The current search text is
        // always sent as Conditions, so a refresh keeps the filter. For example, refreshing while
        // the box holds "Li" reloads only page one of the matching drivers. layout stays null, so
        // only first-page calls hand the swipe view to the callback.
        SwipeToLoadLayout layout = null;
        if (isFirst) {
            swipeViewGroup.getPagingHelp().clear();
        }

        String Conditions = shoushuoText.getText().toString();
        HttpRequestParams params = new HttpRequestParams("CooPeratePartners");
        params.addBodyParameter("ID", userData.getId());
        params.addBodyParameter("CType", 3);
        params.addBodyParameter("Info", 0);
        params.addBodyParameter("Conditions", Conditions);

        params.addPaging(swipeViewGroup.getPagingHelp());
        // A loading message is passed only when there is search text; with an empty box, null is
        // passed.
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(SijiListActivity.this, StringUtils.isEmpty(Conditions) ? null : "加载中...") {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (isFirst) {
                    listDatas.clear();
                }
                listDatas.addAll(swipeViewGroup.getValidData(result.getData(AllSijiData.class)));
                adapter.notifyDataSetChanged();
                // Checked after a first page and after an appended page alike. When the empty
                // state is retried in Empty mode, onRetry opens the add screen.
                if (listDatas.size() == 0) {
                    loadingAndRetryManager.showEmpty(new ContextData("没有合作司机", 0, "立即添加"));
                }
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : layout)
                .setStatusChangListener(swipeViewGroup.getListView())
                .setLoadingAndRetryManager(loadingAndRetryManager);

        addCancelable(x.http().post(params, callBack));
    }


    private void lajinOrder(String Price, AllSijiData s) {
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(SijiListActivity.this, "正在加入订单...") {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // Only code 0 sets the result for the calling screen; the server message is shown
                // in both cases.
                if (result.getCode() == 0) {
                    SijiListActivity.this.setResult(REQUEST_CODE);
                }
                showMessageNoFinish(result);
            }
        };
        // The driver object makes the request itself, with the order id from the intent and the
        // price exactly as typed.
        s.addOrderDaoyou(idd, Price, callBack);

    }

    private void delete(View layout, final int position) {
        // The item is taken now, before the dialog opens, and is later removed by identity rather
        // than by position.
        final AllSijiData s = listDatas.get(position);
        BaseDialog dialog = new BaseDialog(this, BaseDialog.MODE.CONFIRM);
        dialog.setContent("确定把当前司机解除合作关系?");
        dialog.show();
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                // Only a reply of 2 sends the removal request; other replies send nothing.
                if ((int) number == 2) {
                    HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(SijiListActivity.this, "删除中...") {
                        @Override
                        public void onSuccess(SimpleJsonData result) {
                            super.onSuccess(result);
                            if (result.getCode() == 0) {
                                // The list entry is removed only after the 400 ms animation ends,
                                // by the entry itself, so a reload meanwhile removes no other row.
                                UiUtils.deleteItemAnimationRotationX(layout, position, swipeViewGroup.getPagingHelp(), 400, new OnItemDeleteListener() {
                                    @Override
                                    public void onDelete() {
                                        listDatas.remove(s);
                                        adapter.notifyDataSetChanged();
                                        if (listDatas.size() == 0) {
                                            loadingAndRetryManager.showEmpty(new ContextData("没有合作司机", 0, "点击添加"));
                                        }
                                    }
                                });
                            }
                            // The server message is toasted whether or not the removal succeeded.
                            ToastUtils.showShort(SijiListActivity.this, result.getMsg());
                        }
                    };

                    s.deleteTameSiji(callBack);

                }
            }
        });
    }


    @Event(R.id.top_bar_right1)
    private void addInfoOnClick(View view) {
        // The add screen's result comes back through onActivityResult.
        AllSijiListActivity.startUI(this);
    }

    @Event(R.id.shoushuo)
    private void ssOnClick(View view) {
        // The trimmed text must be non-empty to search, but fabuService1 sends the untrimmed box
        // contents.
        if (!StringUtils.isEmpty(shoushuoText.getText().toString().trim())) {
            fabuService1(true);
        } else {
            SnackbarUtil.showLong(this, "请输入搜索内容", 1).show();
        }
    }


    @Override
    public void onLoadding() {
        super.onLoadding();
        // Load-more keeps the paging state and appends to listDatas.
        fabuService1(false);
    }

    @Override
    public void onRetry(BaseActivity.MODE type, ContextData data) {
        super.onRetry(type, data);
        // Empty mode opens the add screen, in line with the empty state set after loading or
        // deleting. Any other retry reloads the first page.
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
        // Only when both codes equal AllSijiListActivity.REQUEST_CODE is the list put into its
        // refreshing state; other results change nothing.
        if (requestCode == AllSijiListActivity.REQUEST_CODE
                && resultCode == AllSijiListActivity.REQUEST_CODE) {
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
