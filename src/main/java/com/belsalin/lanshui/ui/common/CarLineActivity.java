/*
 * Lists the car series of one brand and returns the series the user taps. onCreate reads the brand
 * id from the "id" extra before building the view, then posts "GetTheBrands" with method 2 and
 * that id as bid. The reply is appended to the list behind the adapter, and the list is drawn with
 * 1dp gray dividers. Tapping a row sends the CarLineData back under "data" with REQUEST_CODE as
 * the result code and closes the screen.
 */
package com.belsalin.lanshui.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.CarBrandHeaderAdapter;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.recyclerview.CommonAdapter;
import com.belsalin.lanshui.adapter.baseadapter.recyclerview.OnItemClickListener;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.public_model.CarLineData;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.ui.SystemTools;
import com.belsalin.lanshui.utils.ui.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CarLineActivity extends BaseActivity {
    /**
     * Used both as the request code in startUI and as the result code, so a caller matches both
     * values against this number.
     */
    public static int REQUEST_CODE = 9964;

    //定义
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    /**
     * Stays 0 when the intent has no "id" extra, because getIntExtra falls back to this current
     * value.
     */
    private int brandId = 0;
    private LinearLayoutManager linearLayoutManager;
    private CarBrandHeaderAdapter headerAdapter;

    private List<CarLineData> listDatas = new ArrayList<>();
    /**
     * Reuses the brand row layout but fills only the text view, setting it to the series name from
     * getXilie.
     */
    private CommonAdapter<CarLineData> commonAdapter = new CommonAdapter<CarLineData>(this,
            R.layout.car_brand_item, listDatas) {
        @Override
        public void convert(ViewHolder holder, CarLineData carBrandData) {
            holder.setText(R.id.brand, carBrandData.getXilie());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_line);
        //解析传来的数据
        jiexiIntent();
        initView();
        getSetviceData();
    }

    //初始化控件
    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "选择车系", null, 0);

        recyclerView.setLayoutManager(linearLayoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false));
        // The 1dp divider thickness is converted to pixels with dip2px before it is given to the
        // decoration.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .size(SystemTools.dip2px(this, 1)).color(getResources().getColor(R.color.gray_ee)).build());

        recyclerView.setAdapter(commonAdapter);

        commonAdapter.setOnItemClickListener(new OnItemClickListener<CarLineData>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, CarLineData o, int position) {
                // The picked series is returned under "data", the same key the brand picker uses,
                // with REQUEST_CODE as the result code.
                Intent intent = new Intent();
                intent.putExtra("data", o);
                setResult(REQUEST_CODE, intent);
                finish();
            }
        });

    }

    //外部调用
    public static void startUI(Activity activity, int brandId) {
        Intent intent = new Intent(activity, CarLineActivity.class);
        intent.putExtra("id", brandId);
        activity.startActivityForResult(intent, REQUEST_CODE);

    }

    public void jiexiIntent() {
        Intent intent = getIntent();
        brandId = intent.getIntExtra("id", brandId);
    }


    //获取数据
    private void getSetviceData() {
        // Uses the same endpoint as the brand list; method 2 together with bid asks for the series
        // of that brand.
        HttpRequestParams params = new HttpRequestParams("GetTheBrands");
        params.addBodyParameter("method", "2");
        params.addBodyParameter("bid", brandId);
        x.http().post(params, new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // Results are appended to the list the adapter already holds, then the whole list
                // is redrawn.
                listDatas.addAll(result.getData(CarLineData.class));
                commonAdapter.notifyDataSetChanged();
            }
        }.setLoadingAndRetryManager(loadingAndRetryManager));
    }

    /**
     * A retry from the loading layer posts the same request again.
     */
    @Override
    protected void onRetry(MODE type, ContextData data) {
        super.onRetry(type, data);
        getSetviceData();
    }

    /**
     * These lifecycle overrides only hand off to BaseActivity.
     */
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
