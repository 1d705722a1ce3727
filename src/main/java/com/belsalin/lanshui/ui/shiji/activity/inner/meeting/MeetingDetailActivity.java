/*
 * Shows one meeting's details to a driver and lets them sign in to it or sign out of it, either
 * through the map screen or by scanning a QR code. The meeting id and the current sign-in and
 * sign-out states arrive as intent extras. initView reads them and, when an id is present, wires
 * the location row and the status button to the map screen and loads the detail from
 * Meeting/MtDetail. The click handlers, initData and the scan handling in onActivityResult share
 * the loaded MeetingDetail and the two status strings. After a successful sign action, the
 * statuses are updated locally, an order-list broadcast is sent and a refresh reloads the detail.
 */
package com.belsalin.lanshui.ui.shiji.activity.inner.meeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.zxing.client.android.CaptureActivity;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.neibu.meeting.MeetingDetail;
import com.belsalin.lanshui.ui.broadcast.BroadCastUtil;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MeetingDetailActivity extends BaseActivity implements OnRefreshListener {

    @ViewInject(R.id.tv_title)
    private TextView mTvTitle;
    @ViewInject(R.id.tv_content_detail)
    private TextView mTvContentDetail;
    @ViewInject(R.id.tv_location)
    private TextView mTvLocation;
    @ViewInject(R.id.tv_start_time)
    private TextView mTvStartTime;
    @ViewInject(R.id.tv_end_time)
    private TextView mTvEndTime;
    @ViewInject(R.id.tv_sign_status)
    private Button mTvSignStatus;

    @ViewInject(R.id.ll_meeting_location)
    private LinearLayout mLlMeetingLocation;
    @ViewInject(R.id.switchRoot)
    private SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Meeting id taken from the intent. It is sent as mIdd when loading, and a scanned code's
     * second value must equal it before any scan sign action is posted.
     */
    private String meetingId;
    /**
     * Null until the first detail request succeeds. The map clicks and the scan checks read it,
     * and the scan sign actions take the address, coordinates and IDD from it.
     */
    private MeetingDetail meetingDetail;
    /**
     * Sign-in state as a string: "0" is not signed in, "1" is signed in and "2" is signed in late.
     * It is set from the intent and overwritten after each sign action.
     */
    private String signStatus;
    /**
     * Sign-out state, "0" or "1". initData only consults it when signStatus is "1", while the scan
     * handling consults it for any signStatus other than "0".
     */
    private String signLiStatus;

    public static void startUI(Context context, String meetingID, String signStatus, String signLiStatus) {
        Intent intent = new Intent(context, MeetingDetailActivity.class);
        intent.putExtra("meetingId", meetingID);
        intent.putExtra("signStatus", signStatus);
        intent.putExtra("signLiStatus", signLiStatus);
        context.startActivity(intent);
    }


    /**
     * Builds the same intent as startUI, with the same three extras.
     */
    public static void startUIJpush(Context context, String meetingID, String signStatus, String signLiStatus) {
        Intent intent = new Intent(context, MeetingDetailActivity.class);
        intent.putExtra("meetingId", meetingID);
        intent.putExtra("signStatus", signStatus);
        intent.putExtra("signLiStatus", signLiStatus);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.siji_inner_meeting_detail_activity);
        initView();
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "会议详情", null, R.mipmap.qrcode_sao);
        // The three extras are read before the id check, so the status fields are set even when no
        // id was passed. With an empty id, no listeners are attached, no refresh listener is set
        // and nothing is loaded.
        meetingId = getIntent().getStringExtra("meetingId");
        signStatus = getIntent().getStringExtra("signStatus");
        signLiStatus = getIntent().getStringExtra("signLiStatus");

        if (!TextUtils.isEmpty(meetingId)) {
            mLlMeetingLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MeetingMapActivity.startUI(MeetingDetailActivity.this, meetingDetail, signStatus, signLiStatus);
                }
            });
            mTvSignStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MeetingMapActivity.startUI(MeetingDetailActivity.this, meetingDetail, signStatus, signLiStatus);

                }
            });
            swipeToLoadLayout.setOnRefreshListener(this);
            getServiceData(true);
        }
    }

    /**
     * Posts the driver id and the meeting id to Meeting/MtDetail, and the request is registered
     * through addCancelable. Only when isFirst is true is the swipe layout handed to the callback.
     */
    public void getServiceData(final boolean isFirst) {
        HttpRequestParams params = new HttpRequestParams("Meeting/MtDetail");
        params.addBodyParameter("type", "3");
        params.addBodyParameter("id", userData.getId());             //司机
        params.addBodyParameter("getType", "getMeetDel");
        params.addBodyParameter("mIdd", meetingId);

        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                //这里只取第一个
                meetingDetail = result.getData(MeetingDetail.class).iterator().next();
                // meetingDetail now holds the first returned item, and initData renders it.
                initData(meetingDetail);
            }
        }.setSwipeToLoadLayout(isFirst ? swipeToLoadLayout : null).setLoadingAndRetryManager(loadingAndRetryManager);
        addCancelable(x.http().post(params, callBack));
    }

    /**
     * Fills the text views from the detail and styles the status button from signStatus and
     * signLiStatus. Take signStatus "1" with signLiStatus "0": the button first gets the signed-in
     * text, then is overwritten with the not-signed-out text in orange. Any signStatus other than
     * "0", "1" or "2" hides the button, while an empty one leaves it as laid out.
     */
    private void initData(MeetingDetail meetingDetail) {
        mTvTitle.setText(meetingDetail.getRWZT());
        mTvContentDetail.setText(meetingDetail.getRWNR());
        // An empty address shows a placeholder saying the meeting address is not yet fixed.
        mTvLocation.setText(TextUtils.isEmpty(meetingDetail.getRWDD()) ? "会议地址尚未确定" : meetingDetail.getRWDD());
        mTvStartTime.setText(meetingDetail.getStartTime());
        mTvEndTime.setText(meetingDetail.getEndTime());
        //控制签到签离 按钮
        if (!TextUtils.isEmpty(signStatus)) {
            if (signStatus.equals("0")) {
                mTvSignStatus.setText("未签到");
                mTvSignStatus.setBackgroundColor(getResources().getColor(R.color.orange));
            } else if (signStatus.equals("1")) {
                mTvSignStatus.setText("已签到");
                mTvSignStatus.setBackgroundColor(getResources().getColor(R.color.botton_select));
                if (signLiStatus.equals("1")) {
                    mTvSignStatus.setText("已签离");
                    mTvSignStatus.setBackgroundColor(getResources().getColor(R.color.blue));
                } else if (signLiStatus.equals("0")) {
                    mTvSignStatus.setText("未签离");
                    mTvSignStatus.setBackgroundColor(getResources().getColor(R.color.orange));
                }
            } else if (signStatus.equals("2")) {
                mTvSignStatus.setBackgroundColor(getResources().getColor(R.color.red));
                mTvSignStatus.setText("迟签");

            } else {
                mTvSignStatus.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh() {
        getServiceData(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == MeetingMapActivity.REQUEST_CODE_SIGN_IN) {   //签到
            signStatus = "1";
            signLiStatus = "0";
            BroadCastUtil.sendOrderList(this);
            swipeToLoadLayout.setRefreshing(true);
        } else if (resultCode == MeetingMapActivity.REQUEST_CODE_SIGN_OUT) {//签离
            signStatus = "1";
            signLiStatus = "1";
            BroadCastUtil.sendOrderList(this);
            swipeToLoadLayout.setRefreshing(true);
        } else {     //扫码
            if (resultCode == 818) {
                // Scan sign-in needs an address and both coordinates, because they are sent as the
                // sign location. Until meetingDetail is loaded, the address counts as not yet set.
                if (meetingDetail != null && !TextUtils.isEmpty(meetingDetail.getRWDD()) && !TextUtils.isEmpty(meetingDetail.getZBJD()) && !TextUtils.isEmpty(meetingDetail.getZBWD())) {
                    // The scanned text comes from the "rawResult" extra of the returned intent.
                    String rawResult = data.getStringExtra("rawResult");
                    // signStatus "0" leads to sign-in. Any other value, including "2", goes to
                    // sign-out while signLiStatus is "0"; otherwise only a no-repeat notice is
                    // shown.
                    if (signStatus.equals("0")) {
                        doQrSignIn(rawResult);
                    } else { //这时候已经签到
                        if (signLiStatus.equals("0")) {
                            doQrSignOut(rawResult);
                        } else {
                            SnackbarUtil.showShort(this, "您无需重复扫码!", 3).show();
                        }
                    }
                } else {
                    SnackbarUtil.showShort(this, "会议地址还未确定，您不需要这么急!", 3).show();
                }
            }
        }
    }

    /**
     * Sends a sign-out for this meeting, but only once the scanned code's second value equals
     * meetingId. The address and coordinates come from meetingDetail rather than the device,
     * paramZu[0] goes as onlynum, and getDeviceNum supplies deviceNum. On success, the server
     * message is toasted, the order list is notified, the state becomes signed in and signed out,
     * and the detail refreshes.
     */
    private void doQrSignOut(String rawResult) {
        String[] paramZu = parserRawResult(rawResult);
        if (!paramZu[1].equals(meetingId)) {
            SnackbarUtil.showShort(this, "您扫码的会议似乎不是这个会议哦!", 3).show();
        } else {
            HttpRequestParams params = new HttpRequestParams("Meeting/LeaveSignNew");
            params.addBodyParameter("type", "3");
            params.addBodyParameter("id", userData.getId());               //司机id
            params.addBodyParameter("address", meetingDetail.getRWDD());  //地址
            params.addBodyParameter("long", meetingDetail.getZBJD());     //经度
            params.addBodyParameter("lat", meetingDetail.getZBWD());      //纬度
            params.addBodyParameter("mIDD", meetingDetail.getIDD());       //会议Id
            params.addBodyParameter("onlynum", paramZu[0]);
            params.addBodyParameter("deviceNum", getDeviceNum());

            HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);
                    Toast.makeText(MeetingDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    BroadCastUtil.sendOrderList(MeetingDetailActivity.this);
                    signStatus = "1";
                    signLiStatus = "1";
                    swipeToLoadLayout.setRefreshing(true);
                }
            };
            addCancelable(x.http().post(params, callBack));
        }
    }

    /**
     * Same checks and request fields as doQrSignOut, but posted to Meeting/DriverSignNew. On
     * success the state becomes signed in and not yet signed out, so a later scan takes the
     * sign-out path.
     */
    private void doQrSignIn(String rawResult) {
        //解析二维码文件
        String[] paramZu = parserRawResult(rawResult);
        if (!paramZu[1].equals(meetingId)) {
            SnackbarUtil.showShort(this, "您扫码的会议似乎不是这个会议哦!", 3).show();
        } else {
            HttpRequestParams params = new HttpRequestParams("Meeting/DriverSignNew");
            params.addBodyParameter("type", "3");
            params.addBodyParameter("id", userData.getId());               //司机id
            params.addBodyParameter("address", meetingDetail.getRWDD());  //地址
            params.addBodyParameter("long", meetingDetail.getZBJD());     //经度
            params.addBodyParameter("lat", meetingDetail.getZBWD());      //纬度
            params.addBodyParameter("mIDD", meetingDetail.getIDD());       //会议Id
            params.addBodyParameter("onlynum", paramZu[0]);
            params.addBodyParameter("deviceNum", getDeviceNum());

            HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);
                    Toast.makeText(MeetingDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    BroadCastUtil.sendOrderList(MeetingDetailActivity.this);
                    swipeToLoadLayout.setRefreshing(true);
                    signStatus = "1";
                    signLiStatus = "0";
                }
            };
            addCancelable(x.http().post(params, callBack));
        }
    }

    /**
     * Expects "...?a=X&b=Y". The first value ends at the last "&". For "u?n=12&i=7", onlyNum is
     * "12" and IDD is "7". A string with no "&" after the "?" gives two empty values.
     */
    private String[] parserRawResult(String rawResult) {
        if (rawResult.lastIndexOf("&") < rawResult.indexOf("?") + 1) return new String[]{"", ""};
        // For "u?a=1&b=2&c=3", the text between "?" and the last "&" is "a=1&b=2". Cutting after
        // its first "=" then gives onlyNum "1&b=2", while IDD is "3".
        String onlyNum = rawResult.substring(rawResult.indexOf("?") + 1, rawResult.lastIndexOf("&"));
        onlyNum = onlyNum.substring(onlyNum.indexOf("=") + 1);
        String IDD = rawResult.substring(rawResult.lastIndexOf("&") + 1);
        IDD = IDD.substring(IDD.indexOf("=") + 1);
        Log.d("onlyNum", onlyNum);
        Log.d("IDD", IDD);
        return new String[]{onlyNum, IDD};
    }

    @Event(R.id.top_bar_sead_icon)
    private void addOrderOnClick(View view) {
        // The scanner is started with request code 4897, but onActivityResult does not look at the
        // request code.
        startActivityForResult(new Intent(MeetingDetailActivity.this, CaptureActivity.class), 4897);
    }

    /**
     * Returns the SIM subscriber id from TelephonyManager, falling back to the user's name when
     * that id is null or empty. It is sent as deviceNum with both scan sign actions.
     */
    public String getDeviceNum() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return TextUtils.isEmpty(tm.getSubscriberId()) ? userData.getName() : tm.getSubscriberId();
    }
}
