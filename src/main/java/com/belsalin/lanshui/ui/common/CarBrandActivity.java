/*
 * Lets the user pick a car brand from an alphabetical list and hands the choice back to the
 * calling screen. On creation it builds a vertical list with sticky letter headers and a side
 * letter bar, then posts "GetTheBrands" with method 1. When the reply arrives, the brands are
 * added to one shared list, sorted, passed to the letter bar, and the adapter is refreshed; the
 * header adapter is given that same list. Tapping a brand returns it under the "data" extra and
 * closes the screen. A retry from the loading layer sends the request again.
 */
package com.belsalin.lanshui.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.adapter.CarBrandHeaderAdapter;
import com.belsalin.lanshui.adapter.baseadapter.ViewHolder;
import com.belsalin.lanshui.adapter.baseadapter.recyclerview.CommonAdapter;
import com.belsalin.lanshui.adapter.baseadapter.recyclerview.OnItemClickListener;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.public_model.CarBrandData;
import com.belsalin.lanshui.ui.widget.CharBar;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.ui.widget.sticky_recycler.StickyHeadersBuilder;
import com.belsalin.lanshui.ui.widget.sticky_recycler.StickyHeadersItemDecoration;
import com.belsalin.lanshui.utils.http.BitmapUtil;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.CharComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CarBrandActivity extends BaseActivity {
    /**
     * Used both as the request code in startUI and as the result code in setResult, so a caller
     * has to check that both values equal this number, as FabuKongActivity does.
     */
    public static int REQUEST_CODE = 9963;

    //定义
    @ViewInject(R.id.recyclerView) private RecyclerView recyclerView;
    @ViewInject(R.id.charBar) private CharBar charBar;
    @ViewInject(R.id.hint) private TextView hintTextView;

    private LinearLayoutManager linearLayoutManager;
    private CarBrandHeaderAdapter headerAdapter;
    private StickyHeadersItemDecoration stickyHeaderItem;

    /**
     * The single list behind the item adapter, and it is also passed to the header adapter;
     * onSuccess fills it in place with addAll, so neither adapter needs a new reference.
     */
    private List<CarBrandData> listDatas = new ArrayList<>();
    /**
     * Built in a field initializer with this as context; getResources is only called later inside
     * convert, when rows are bound after the activity is attached.
     */
    private CommonAdapter<CarBrandData> commonAdapter = new CommonAdapter<CarBrandData>(this,
            R.layout.car_brand_item, listDatas) {
        @Override
        public void convert(ViewHolder holder, CarBrandData carBrandData) {
            holder.setText(R.id.brand, carBrandData.getBrand());
            // The brand image is loaded from getbImg with corners rounded by the dp_5 dimension
            // converted to pixels.
            holder.setImageBitmap(R.id.image, carBrandData.getbImg(),
                    BitmapUtil.getImageOptionsBuilder().setRadius((int) getResources().getDimension(R.dimen.dp_5)).build());
        }

        @Override
        public long getItemId(int position) {
            // Each row's id comes from the brand object's hashCode, not from its position in the
            // list.
            return mDatas.get(position).hashCode();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_brand);
        // initView must run before the request so that the adapter, the sticky decoration and the
        // letter bar are wired when onSuccess uses them.
        initView();
        getSetviceData();
    }

    //初始化控件
    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "选择品牌", null, 0);

        recyclerView.setLayoutManager(linearLayoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false));

        // The sticky decoration is built from the same item adapter and a header adapter over
        // listDatas, so headers follow whatever order that list has.
        stickyHeaderItem = new StickyHeadersBuilder()
                .setAdapter(commonAdapter)
                .setStickyHeadersAdapter(headerAdapter = new CarBrandHeaderAdapter(listDatas) , true)
                .setRecyclerView(recyclerView)
                .build();

        recyclerView.addItemDecoration(stickyHeaderItem);
        recyclerView.setAdapter(commonAdapter);

        charBar.setHintView(hintTextView);
        // Touching a letter on the bar forwards that letter and the layout manager to the sticky
        // decoration, which is what moves the list to the matching group.
        charBar.SetOnTouchLetterChangedListener(new CharBar.OnTouchLetterChangedListener() {
            @Override
            public void onTouchLetter(String s) {
                stickyHeaderItem.setSelectPostion(s, linearLayoutManager);
            }
        });


        commonAdapter.setOnItemClickListener(new OnItemClickListener<CarBrandData>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, CarBrandData o, int position) {
                // The chosen CarBrandData goes back under the "data" key with REQUEST_CODE as the
                // result code; FabuKongActivity reads it with getSerializableExtra.
                Intent intent = new Intent();
                intent.putExtra("data", o);
                setResult(REQUEST_CODE, intent);
                finish();
            }
        });

    }

    //外部调用
    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, CarBrandActivity.class);
        // The reply arrives in the caller's onActivityResult with REQUEST_CODE as the request
        // code.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The brand list needs no input, so there is nothing to read from the intent.
     */
    public void jiexiIntent() {


    }


    //获取数据
    private void getSetviceData() {
        HttpRequestParams params = new HttpRequestParams("GetTheBrands");
        params.addBodyParameter("method", "1");
        x.http().post(params, new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // The server's brands are appended to the shared list, so both adapters see them
                // without being rebuilt.
                listDatas.addAll(result.getData(CarBrandData.class));
                //分类排序
                Collections.sort(listDatas, new CharComparator());
                charBar.addAllChar(listDatas);
                commonAdapter.notifyDataSetChanged();
            }
        }.setLoadingAndRetryManager(loadingAndRetryManager));
    }

    /**
     * When the loading layer asks for a retry, the same request is posted again.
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
