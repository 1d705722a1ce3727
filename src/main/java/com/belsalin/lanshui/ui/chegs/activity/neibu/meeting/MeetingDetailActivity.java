/*
 * Shows one meeting fetched from the server. initView reads the "meetingId" extra set by either
 * start method, and getServiceData posts it to "Meeting/MtDetail". initData then fills the text
 * views and a two-slice pie chart from the first item of the response. Pull-to-refresh repeats the
 * request, and the top-right view shows a QR code built from the meeting id. Returning from any
 * activity started for a result sends the order-list broadcast and sets the swipe layout
 * refreshing.
 */
package com.belsalin.lanshui.ui.chegs.activity.neibu.meeting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.neibu.meeting.MeetingDetail;
import com.belsalin.lanshui.ui.broadcast.BroadCastUtil;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MeetingDetailActivity extends BaseActivity implements OnRefreshListener {


    public static int REQUEST_CODE = 0X232;
    @ViewInject(R.id.switchRoot)
    private SwipeToLoadLayout swipeToLoadLayout;
    @ViewInject(R.id.pv_pie_chart)
    private PieChartView mPvPieChart;
    @ViewInject(R.id.tv_total_person)
    private TextView mTvTotalPerson;
    @ViewInject(R.id.tv_location)
    private TextView mTvLocation;
    @ViewInject(R.id.ll_meeting_location)
    private LinearLayout mLlMeetingLocation;
    @ViewInject(R.id.tv_content_detail)
    private TextView mTvContentDetail;
    @ViewInject(R.id.bt_show_member)
    private Button mBtShowMember;
    @ViewInject(R.id.tv_title)
    private TextView mTvTitle;
    private String meetingId;
    private MeetingDetail meetingDetail;
    @ViewInject(R.id.tv_start_time)
    private TextView mTvStartTime;
    @ViewInject(R.id.tv_end_time)
    private TextView mTvEndTime;

    public static void startUI(Context context, String id) {
        Intent startUI = new Intent(context, MeetingDetailActivity.class);
        startUI.putExtra("meetingId", id);
        context.startActivity(startUI);
    }

    /**
     * Builds the same Intent as startUI.
     */
    public static void startUIJpush(Context context, String id) {
        Intent startUI = new Intent(context, MeetingDetailActivity.class);
        startUI.putExtra("meetingId", id);
        context.startActivity(startUI);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgs_inner_meeting_detail_activity);
        initView();
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "会议详情", "面签", 0);
        // Read before getServiceData, which sends it as "mIdd".
        meetingId = getIntent().getStringExtra("meetingId");
        mLlMeetingLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // meetingDetail stays null until the first response arrives, so a tap before that
                // passes null.
                MeetingMapActivity.startUI(MeetingDetailActivity.this, meetingDetail);
            }
        });
        swipeToLoadLayout.setOnRefreshListener(this);
        getServiceData(true);
    }

    /**
     * needAnim decides whether the swipe layout is handed to the callback; both callers pass true.
     */
    private void getServiceData(boolean needAnim) {
        HttpRequestParams params = new HttpRequestParams("Meeting/MtDetail");
        params.addBodyParameter("type", "1");
        params.addBodyParameter("id", userData.getId());
        params.addBodyParameter("getType", "getMeetDel");
        params.addBodyParameter("mIdd", meetingId);
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                // Only the first item is used; an empty list makes next() throw
                // NoSuchElementException.
                meetingDetail = result.getData(MeetingDetail.class).iterator().next();
                initData(meetingDetail);
            }
        }.setSwipeToLoadLayout(needAnim ? swipeToLoadLayout : null)
                .setLoadingAndRetryManager(loadingAndRetryManager);
        // The handle returned by post goes to addCancelable.
        addCancelable(x.http().post(params, callBack));

    }

    /**
     * xUtils binds this handler to the top-right view by its id.
     */
    @Event(R.id.top_bar_right_tv)
    private void rightOnclick(View view) {
        String url = "http://meetings.example/Server/Meeting/@.ashx";
        // A random UUID makes each generated link different, even for the same meeting.
        url += "?onlynum=" + UUID.randomUUID();
        url += "&IDD=" + meetingId;
        // generateBitmap returns null if encoding fails.
        Bitmap bitmap = generateBitmap(url, 600, 600);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.qrcode_dialog);
        ImageView iv = (ImageView) dialog.findViewById(R.id.iv_qr_code);
        iv.setImageBitmap(bitmap);
        dialog.show();
    }

    /**
     * Encodes content as a QR code in UTF-8 so non-ASCII text survives. It then copies the matrix
     * into a row-major pixel array, where the module at x = j, y = i lands at index i * width + j.
     * Returns null when ZXing throws WriterException.
     */
    private Bitmap generateBitmap(String content, int width, int height) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        Bitmap bitmap = null;
        try {
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (encode.get(j, i)) {
                        // Alpha is zero here, but RGB_565 has no alpha channel, so these pixels
                        // come out black against the white ones.
                        pixels[i * width + j] = 0x00000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Every getter value goes straight into its view except the location, which falls back to
     * "会议地址尚未确定" when empty.
     */
    private void initData(MeetingDetail meetingDetail) {
        mTvTitle.setText(meetingDetail.getRWZT());
        mTvContentDetail.setText(meetingDetail.getRWNR());
        mTvTotalPerson.setText(meetingDetail.getCYRS());
        mTvLocation.setText(TextUtils.isEmpty(meetingDetail.getRWDD()) ? "会议地址尚未确定" : meetingDetail.getRWDD());
        mTvStartTime.setText(meetingDetail.getStartTime());
        mTvEndTime.setText(meetingDetail.getEndTime());
        List<SliceValue> values = new ArrayList<>();

        // The red slice is getCYRS minus getQDRS and the blue slice is getQDRS; e.g. "20" and "15"
        // give slices of 5 and 15. Non-numeric or empty strings make Integer.parseInt throw
        // NumberFormatException.
        SliceValue sliceValue = new SliceValue(Integer.parseInt(meetingDetail.getCYRS()) - Integer.parseInt(meetingDetail.getQDRS()), getResources().getColor(R.color.red));
        values.add(sliceValue);
        sliceValue = new SliceValue(Integer.parseInt(meetingDetail.getQDRS()), getResources().getColor(R.color.blue));
        values.add(sliceValue);
        PieChartData pieChartData = new PieChartData();
        pieChartData.setHasLabels(true);
        pieChartData.setHasLabelsOnlyForSelected(false);
        pieChartData.setHasLabelsOutside(false);
        pieChartData.setHasCenterCircle(true);
        pieChartData.setValues(values);
        pieChartData.setCenterCircleColor(Color.WHITE);
        pieChartData.setCenterCircleScale(0.5f);
        mPvPieChart.setPieChartData(pieChartData);
        mPvPieChart.setValueSelectionEnabled(true);

        mPvPieChart.setAlpha(0.9f);

        mPvPieChart.setCircleFillRatio(1.0f);
        // Set again on every load, and each new listener replaces the previous one.
        mBtShowMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeetingMemberListActivity.startUI(MeetingDetailActivity.this, meetingId);
            }
        });
    }

    @Override
    public void onRefresh() {
        getServiceData(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every request and result code. The broadcast goes through BroadCastUtil, whose
        // order-list filter MeetingListActivity registers, and the swipe layout is then set
        // refreshing.
        super.onActivityResult(requestCode, resultCode, data);
        BroadCastUtil.sendOrderList(this);
        swipeToLoadLayout.setRefreshing(true);
    }
}
