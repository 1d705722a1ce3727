/*
 * Shows one vehicle-request record, chosen by the "id" extra and loaded with "CoverCarInfo", in a
 * set of MenuEditText fields. onCreate reads the extras first, then sets the layout, wires the
 * views and fetches the record. Pull-to-refresh and retry fetch it again. A successful result is
 * kept in xuqiuDetailData and copied into the fields by upDataUi. isSelf is worked out from the
 * "createId" extra and the logged-in user's ID.
 */
package com.belsalin.lanshui.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.XuqiuDetailData;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.ui.widget.MenuEditText;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.StringUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 用车需求 详情
 */

public class XuqiuDetailActivity extends BaseActivity implements OnRefreshListener {
    private String id;
    /**
     * Starts true and becomes false when nobody is logged in or the creator ID differs from the
     * user's ID.
     */
    private boolean isSelf = true; //自己的
    @ViewInject(R.id.switchRoot)
    private SwipeToLoadLayout swipeToLoadLayout;
    @ViewInject(R.id.title)
    private MenuEditText titleMe;
    @ViewInject(R.id.connector)
    private MenuEditText connectorMe;
    @ViewInject(R.id.connectTel)
    private MenuEditText connectTelMe;
    @ViewInject(R.id.companyName)
    private MenuEditText companyNameMe;
    @ViewInject(R.id.sjCarType)
    private MenuEditText carTypeMe;
    @ViewInject(R.id.seatNum)
    private MenuEditText seatNumMe;
    @ViewInject(R.id.personCnt)
    private MenuEditText personCntMe;
    @ViewInject(R.id.type)
    private MenuEditText typeMe;
    @ViewInject(R.id.isPublic)
    private MenuEditText isPublicMe;
    @ViewInject(R.id.startTime)
    private MenuEditText startTimeMe;
    @ViewInject(R.id.endTime)
    private MenuEditText endTimeMe;
    @ViewInject(R.id.startCity)
    private MenuEditText startCityMe;
    @ViewInject(R.id.endCity)
    private MenuEditText endCityMe;
    @ViewInject(R.id.beizhu)
    private MenuEditText beizhuMe;
    private XuqiuDetailData xuqiuDetailData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jiexiIntent();
        setContentView(R.layout.xuqiu_detail);
        initView();
        getServiceData();
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "用车需求详情", null, 0);
        swipeToLoadLayout.setOnRefreshListener(this);
        // The company name is hidden when the user type equals UserMode.CHENGK's key. The null
        // check covers the case where there is no user data.
        if (userData != null && userData.getUserType() == UserMode.CHENGK.getKey()) {//乘客查看时隐藏公司名称
            companyNameMe.setVisibility(View.GONE);
        }
    }

    public static void startUI(Activity context, String id, int createId) {
        // With an empty id no activity is started at all.
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(context, XuqiuDetailActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("createId", createId);
            context.startActivity(intent);
        }
    }

    public void jiexiIntent() {
        id = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            // finish() does not stop onCreate, so the layout, view setup and fetch still run after
            // it.
            finish();
        }
        // Defaults to -1 when the extra is missing. isLogin(false) is evaluated first, so
        // userData.getId() is read only for a logged-in user.
        int createId = getIntent().getIntExtra("createId", -1);
        if (!isLogin(false) || createId != userData.getId()) {
            isSelf = false;
        }
    }

    private void upDataUi() {
        // Does nothing while no record has been loaded.
        if (xuqiuDetailData != null) {
            titleMe.setText(StringUtils.isNullToConvert(xuqiuDetailData.getmTitle()));
            connectorMe.setText(StringUtils.isNullToConvert(xuqiuDetailData.getmConnector()));
            connectTelMe.setText(StringUtils.isNullToConvert(xuqiuDetailData.getmConnectTel()));
            companyNameMe.setText(StringUtils.isNullToConvert(xuqiuDetailData.getmCompanyName()));
            carTypeMe.setText(StringUtils.isNullToConvert(xuqiuDetailData.getmCarType()));
            // The numeric fields become text through concatenation with an empty string.
            seatNumMe.setText(xuqiuDetailData.getmSeatNum() + "");
            personCntMe.setText(xuqiuDetailData.getmPersonCnt() + "");
            typeMe.setText(StringUtils.isNullToConvert(xuqiuDetailData.getmType()));
            // Only the value 1 is shown as 是; every other value is shown as 否.
            isPublicMe.setText(xuqiuDetailData.getmIsPublic() == 1 ? "是" : "否");
            // The time strings are set directly, without the null conversion used for the other
            // fields.
            startTimeMe.setText(xuqiuDetailData.getmUpTime());
            endTimeMe.setText(xuqiuDetailData.getmDnTime());
            startCityMe.setText(StringUtils.isNullToConvert(xuqiuDetailData.getStartCityData()));
            endCityMe.setText(StringUtils.isNullToConvert(xuqiuDetailData.getEndCityData()));
            beizhuMe.setText(StringUtils.isNullToConvert(xuqiuDetailData.getmOption()));
        }

    }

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


    @Override
    public void onRefresh() {
        getServiceData();
    }

    @Override
    public void onRetry(MODE mode, ContextData contextData) {
        getServiceData();
    }

    //获取信息
    public void getServiceData() {
        HttpRequestParams params = new HttpRequestParams("CoverCarInfo");
        // The record is requested by the id read from the intent.
        params.addBodyParameter("ID", id);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() == 0) {
                    xuqiuDetailData = result.getDataOne(XuqiuDetailData.class);
                    // A code of 0 with no data object shows the retry view, whose retry calls
                    // getServiceData again.
                    if (xuqiuDetailData == null) {
                        loadingAndRetryManager.showRetry(new ContextData("亲,数据加载失败...", 0));
                    } else {
                        upDataUi();
                    }
                }
            }
        };
        // The refresh indicator and the loading manager are tied to this call so the callback can
        // update them.
        callBack.setSwipeToLoadLayout(swipeToLoadLayout)
                .setLoadingAndRetryManager(loadingAndRetryManager);
        x.http().post(params, callBack);
    }
}
