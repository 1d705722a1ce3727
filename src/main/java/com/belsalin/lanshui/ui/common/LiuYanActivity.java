/*
 * Shows the message thread of one order between the logged-in user and one receiver, and sends new
 * messages. getServiceData pulls pages from AllMessageInfoAndSend with the order and both parties
 * with their types. The adapter puts the user's own messages on the right and the other side's on
 * the left. Sending posts through PublicHttpRequest.postLiuyan, adds the text to the list at once,
 * then schedules the reload runnable so the server's list replaces the local copy.
 */
package com.belsalin.lanshui.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.abslistview.CommonAdapter;
import com.belsalin.lanshui.application.base.SwipeListBaseActivity;
import com.belsalin.lanshui.model.LiuYanData;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.belsalin.lanshui.ui.widget.button.FlatButton;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.http.PublicHttpRequest;
import com.belsalin.lanshui.utils.other.DateUtils;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.util.ArrayList;
import java.util.Date;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 留言: the messages of order idd between the user and one other party.
 */
public class LiuYanActivity extends SwipeListBaseActivity {
    /**
     * Also the result code: the caller reloads its unread-message marks.
     */
    public static final int REQUEST_CODE = 1357;
    @ViewInject(R.id.switchRoot)
    private SwipeViewGroup swipeViewGroup;
    @ViewInject(R.id.content)
    private EditText contentEt;
    @ViewInject(R.id.send)
    private FlatButton send;
    /**
     * Shared with the adapter; it is edited in place and then notified.
     */
    private ArrayList<LiuYanData> listDatas = new ArrayList<LiuYanData>();
    private String idd;
    /**
     * Required: getServiceData and sendOnClick both call getKey on it.
     */
    private UserMode receiverType;
    /**
     * 0 when the extra is absent.
     */
    private int receiverId;

    /**
     * postLiuyan reports nothing back, so the thread is read again a moment after sending.
     */
    private final Runnable reload = new Runnable() {
        @Override
        public void run() {
            // Reloads from page one, which replaces the local entry added by sendOnClick.
            getServiceData(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads idd and the receiver before initView and the first load, which both use them.
        jiexiIntent();
        setContentView(R.layout.liuyan);
        initView();
        // Set here rather than on exit, so every way of leaving the screen returns REQUEST_CODE.
        setResult(REQUEST_CODE);
        getServiceData(true);
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "留言", null, 0);
        swipeViewGroup.setOnRefreshListener(this);
        swipeViewGroup.setOnLoaddingListener(this);
        swipeViewGroup.setAdapter(adapter);
        // No divider between messages.
        swipeViewGroup.setDividerHeight(0);
    }

    /**
     * @param idd          订单号
     * @param receiverType 留言对象类型
     * @param receiverId   留言对象id
     */
    public static void startUI(Activity activity, String idd, UserMode receiverType, int receiverId) {
        Intent intent = new Intent(activity, LiuYanActivity.class);
        intent.putExtra("idd", idd);
        intent.putExtra("userMode", receiverType);
        intent.putExtra("id", receiverId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void jiexiIntent() {
        Intent intent = getIntent();
        idd = intent.getStringExtra("idd");
        receiverType = (UserMode) intent.getSerializableExtra("userMode");
        receiverId = intent.getIntExtra("id", 0);
    }

    CommonAdapter adapter = new CommonAdapter<LiuYanData>(this, R.layout.liuyan_item, listDatas) {
        @Override
        public void convert(ViewHolder holder, LiuYanData s) {
            // Visibility is set for both sides on every bind, because rows are reused and may have
            // shown the other side before.
            boolean self = s.isSelf();
            holder.setVisible(R.id.liuyanLeft, !self);
            holder.setVisible(R.id.liuyanRight, self);
            if (self) {
                holder.setText(R.id.rightTime, StringUtils.isNullToConvert(s.getmCreateTime(), ""));
                holder.setText(R.id.rightContent, StringUtils.isNullToConvert(s.getmContent(), ""));
            } else {
                // The other side's header joins getmReciever and the time with two spaces; a null
                // time becomes an empty string.
                holder.setText(R.id.leftTitle, s.getmReciever() + "  " + StringUtils.isNullToConvert(s.getmCreateTime(), ""));
                holder.setText(R.id.leftContent, StringUtils.isNullToConvert(s.getmContent(), ""));
            }
        }
    };

    /**
     * isFirst resets paging and, on success, replaces listDatas; otherwise the page is appended.
     */
    private void getServiceData(final boolean isFirst) {
        if (isFirst) {
            swipeViewGroup.getPagingHelp().clear();
        }
        HttpRequestParams params = new HttpRequestParams("AllMessageInfoAndSend");
        params.addBodyParameter("method", "list");
        params.addBodyParameter("idd", idd);
        // The sending side is the logged-in user (id, retype), and the other side is the receiver
        // given at start (rid, rtype).
        params.addBodyParameter("id", userData.getId());
        params.addBodyParameter("retype", userData.getUserType());
        params.addBodyParameter("rid", receiverId);
        params.addBodyParameter("rtype", receiverType.getKey());
        params.addPaging(swipeViewGroup.getPagingHelp());
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() == 0) {
                    if (isFirst) {
                        listDatas.clear();
                    }
                    listDatas.addAll(swipeViewGroup.getValidData(result.getData(LiuYanData.class)));
                    adapter.notifyDataSetChanged();
                    if (listDatas.size() == 0) {
                        loadingAndRetryManager.showEmpty(new ContextData("暂无留言", 0));
                    }
                } else {
                    showMessageNoFinish(result);
                }
            }
        }.setSwipeToLoadLayout(isFirst ? swipeViewGroup.swipeView : null)
                .setStatusChangListener(swipeViewGroup.getListView())
                .setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params, callBack));
    }

    @Event(R.id.send)
    private void sendOnClick(View view) {
        String content = contentEt.getText().toString().trim();
        // Blank or space-only input shakes the field and returns before anything is sent.
        if (StringUtils.isEmpty(content)) {
            UiUtils.shakeLeft(contentEt, 0.85f, 6);
            SnackbarUtil.showLong(this, "请输入留言内容", 3).show();
            return;
        }
        // Uses the same order, user and receiver as the list query.
        PublicHttpRequest.postLiuyan(this, content, idd, userData, receiverId, receiverType.getKey());
        // Shown at once as one's own message; the reload below replaces it with the server's list.
        LiuYanData data = new LiuYanData();
        data.setmContent(content);
        // Local time in minute format, shown until the reload brings the server's entry.
        data.setmCreateTime(DateUtils.getTime(new Date(), "yyyy-MM-dd HH:mm"));
        data.setmSenderID(userData.getId());
        data.setSenderType(userData.getUserType());
        listDatas.add(data);
        adapter.notifyDataSetChanged();
        // Hides the 暂无留言 empty view if the thread was empty before this message.
        loadingAndRetryManager.showContent();
        contentEt.setText("");
        UiUtils.exitInput(this);
        // Cancels a pending reload so quick sends cause a single reload 1000 ms after the last
        // one; sends at 0 and 600 ms reload once, at 1600 ms.
        swipeViewGroup.removeCallbacks(reload);
        swipeViewGroup.postDelayed(reload, 1000);
    }

    @Override
    public void onLoadding() {
        super.onLoadding();
        getServiceData(false);
    }

    @Override
    public void onRetry(MODE type, ContextData data) {
        super.onRetry(type, data);
        // The empty state here carries no add action, so a retry always reloads from page one.
        getServiceData(true);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getServiceData(true);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending reload so it cannot run after the screen is gone.
        swipeViewGroup.removeCallbacks(reload);
        super.onDestroy();
    }
}
