/*
 * Shows the partner car companies tied to userData's id in a paged, pull-to-refresh list with
 * search. Each row can be called, removed from the partnership, or picked and returned to the
 * starting screen. isLajin, read from the intent before any row binds, decides whether the pick
 * button shows. fabuService1 is the single loader: it resets on first-page calls and appends on
 * load-more. listDatas is the list shared by the adapter and all callbacks, and the request
 * differs from the driver list's only in CType.
 */
package com.belsalin.lanshui.ui.lvxing.activity.dingdan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import com.belsalin.lanshui.model.chegs.CheGongSData;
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
import com.belsalin.lanshui.utils.ui.LogUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TameCgsListActivity extends SwipeListBaseActivity {

    /**
     * Serves both as the request code and as the result code set when a company is picked.
     */
    public static int REQUEST_CODE = 991;
    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;
    @ViewInject(R.id.shoushuoLL)
    private LinearLayout shoushuoLL;
    @ViewInject(R.id.shoushuoText)
    private EditText shoushuoText;
    @ViewInject(R.id.shoushuo)
    private FlatButton shoushuo;


    private ArrayList<CheGongSData> listDatas = new ArrayList<>();
    /**
     * Defaults to true, and jiexiIntent keeps that default when the extra is absent, as with the
     * one-argument startUI.
     */
    private boolean isLajin = true;
    CommonAdapter adapter = new CommonAdapter<CheGongSData>(TameCgsListActivity.this, R.layout.cgs_team_list_item, listDatas) {
        @Override
        public void convert(ViewHolder holder, final CheGongSData s) {
            holder.setText(R.id.name, s.getCompanyName());
            holder.setText(R.id.phone, s.getTelphone());
            holder.setText(R.id.lxr,s.getBackUp4());


            // isLajin is read at bind time, so it has to be set before initView attaches the
            // adapter.
            holder.setVisible(R.id.lajtd, isLajin);
            holder.setOnClickListener(R.id.lajtd, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking returns the row's CheGongSData under "data", with REQUEST_CODE as
                    // the result code, and closes this screen. The caller has to check that result
                    // code to read it.
                    Intent intent = new Intent();
                    intent.putExtra("data", s);
                    setResult(REQUEST_CODE, intent);
                    finish();
                }
            });
            holder.setOnClickListener(R.id.phoneLL, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUtil.callPhone(TameCgsListActivity.this, s.getTelphone());
                }
            });
            holder.setVisible(R.id.delete, true);
            holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken when the button is clicked, and delete turns it into
                    // an item at once.
                    delete(holder.getConvertView(), holder.getmPosition());
                }
            });
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lxs_cgslist);
        // jiexiIntent runs first so isLajin is settled before initView attaches the adapter. The
        // first load comes last because its callback fills the adapter's list.
        jiexiIntent();
        initView();
        fabuService1(true);
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "合作车公司", null, 0);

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
                // Any non-empty text enables the button, even spaces only, which ssOnClick later
                // rejects after trimming.
                if (StringUtils.isEmpty(s.toString())) {
                    shoushuo.setEnabled(false);
                } else {
                    shoushuo.setEnabled(true);
                }
                LogUtils.e("onTextChanged", s.toString());


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    ///////////////////////////////////////////跳转////////////////////////////////////////////////////


    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, TameCgsListActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void startUI(Activity activity, boolean isLajin) {
        Intent intent = new Intent(activity, TameCgsListActivity.class);
        intent.putExtra("isLajin", isLajin);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void jiexiIntent() {
        Intent intent = getIntent();
        // Passing the field itself as the default means a missing extra leaves it unchanged.
        isLajin = intent.getBooleanExtra("isLajin", isLajin);
    }
    //////////////////////////////////////服务器请求////////////////////////////////////////////////

    private void fabuService1(final boolean isFirst) {
        // When isFirst is true, paging is reset and listDatas is replaced on success; when false,
        // the next page is appended. The untrimmed search text is always sent as Conditions, so a
        // refresh keeps the current filter. Only first-page calls pass the swipe view to the
        // callback, since layout stays null.
        SwipeToLoadLayout layout = null;
        if (isFirst) {
            swipeViewGroup.getPagingHelp().clear();
        }
        String Conditions = shoushuoText.getText().toString();
        HttpRequestParams params = new HttpRequestParams("CooPeratePartners");
        params.addBodyParameter("ID", userData.getId());
        params.addBodyParameter("CType", 1);
        params.addBodyParameter("Info", 0);
        params.addBodyParameter("Conditions", Conditions);

        params.addPaging(swipeViewGroup.getPagingHelp());
        // A loading message is passed only when there is search text.
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(TameCgsListActivity.this, StringUtils.isEmpty(Conditions) ? null : "加载中...") {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (isFirst) {
                    listDatas.clear();
                }
                listDatas.addAll(swipeViewGroup.getValidData(result.getData(CheGongSData.class)));
                adapter.notifyDataSetChanged();
                // An empty result shows the empty state; when it is retried in Empty mode, onRetry
                // opens the add screen.
                if (listDatas.size() == 0) {
                    loadingAndRetryManager.showEmpty(new ContextData("没有合作的车公司", 0, "立即添加"));
                }
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : layout)
                .setStatusChangListener(swipeViewGroup.getListView())
                .setLoadingAndRetryManager(loadingAndRetryManager);

        addCancelable(x.http().post(params, callBack));
    }


    private void delete(View layout, final int position) {
        // The item is captured before the dialog opens and later removed by identity, so a shifted
        // position cannot remove another row.
        final CheGongSData s = listDatas.get(position);
        BaseDialog dialog = new BaseDialog(this, BaseDialog.MODE.CONFIRM);
        dialog.setContent("确定把当前车公司解除合作关系?");
        dialog.show();
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                // Only a reply of 2 sends the removal request.
                if ((int) number == 2) {
                    HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(TameCgsListActivity.this, "删除中...") {
                        @Override
                        public void onSuccess(SimpleJsonData result) {
                            super.onSuccess(result);
                            if (result.getCode() == 0) {
                                UiUtils.deleteItemAnimationRotationX(layout, position, swipeViewGroup.getPagingHelp(), 400, new OnItemDeleteListener() {
                                    @Override
                                    public void onDelete() {
                                        // Removing the last company leaves an empty list without
                                        // the empty state, which only loading sets here.
                                        listDatas.remove(s);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                            // The server result is shown whether or not the code was 0.
                            showMessage(result);
                        }
                    };

                    s.deleteTameCgs(callBack);

                }
            }
        });
    }


    @Event(R.id.top_bar_right1)
    private void addInfoOnClick(View view) {
        AllCgsListActivity.startUI(this);

    }

    @Event(R.id.shoushuo)
    private void ssOnClick(View view) {
        // Search needs non-empty trimmed text, while fabuService1 sends the box contents
        // untrimmed.
        if (!StringUtils.isEmpty(shoushuoText.getText().toString().trim())) {
            fabuService1(true);
        } else {
            SnackbarUtil.showLong(this, "请输入搜索内容", 1).show();
        }
    }


    @Override
    public void onLoadding() {
        super.onLoadding();
        // Load-more keeps the paging state and appends.
        fabuService1(false);
    }

    @Override
    public void onRetry(BaseActivity.MODE type, ContextData data) {
        super.onRetry(type, data);
        // Empty mode opens the add screen; any other mode reloads page one.
        if (type == BaseActivity.MODE.Empty) {
            AllCgsListActivity.startUI(this);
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
        // Only a result carrying AllCgsListActivity.REQUEST_CODE as both codes puts the list into
        // its refreshing state.
        if (requestCode == AllCgsListActivity.REQUEST_CODE
                && resultCode == AllCgsListActivity.REQUEST_CODE) {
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
