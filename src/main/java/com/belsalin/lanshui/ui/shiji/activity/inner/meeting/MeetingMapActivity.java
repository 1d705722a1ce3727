/*
 * Shows a meeting's location on a map and lets the user sign in to or leave the meeting from the
 * top bar, but only once they are close enough. initView reads the meeting and the two sign states
 * from the intent that startUI builds. It draws the range circle and marker, then starts a
 * location client whose listener keeps mBdLocation and myLocation current. The top-bar click runs
 * signEnable against that shared position before posting either the sign-in or the leave request.
 * A successful reply finishes the activity with a result code, and the MapView's pause, resume and
 * destroy follow the activity's lifecycle.
 */
package com.belsalin.lanshui.ui.shiji.activity.inner.meeting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.chegs.neibu.meeting.MeetingDetail;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 会议地图 页面
 */
public class MeetingMapActivity extends BaseActivity {

    @ViewInject(R.id.mv_map)
    private MapView mMvMap;        // 百度地图

    @ViewInject(R.id.ib_my_location)
    private ImageButton mIbMyLocation;

    /**
     * Map controller, obtained in initView only when the intent carries a meeting; the location
     * listener writes to it on every fix.
     */
    private BaiduMap baiduMap;
    private boolean isFirst = true;
    public LocationClient locationClient;
    /**
     * Both this and myLocation are null until the first location callback and are set together in
     * it, so signEnable's null check on myLocation also covers the address that the requests read
     * from this field.
     */
    private BDLocation mBdLocation;

    private MeetingDetail meetingDetail;
    private LatLng myLocation;

    /**
     * signStatus "1" means signed in and decides between sign-in and leave on every click;
     * signLiStatus is read only in initView to pick the top-bar label.
     */
    private String signStatus;
    private String signLiStatus;
    /**
     * These are result codes passed to setResult, not request codes: doSignIn sets 560 and
     * doSignOut sets 553, so the caller that started this screen with request code 123 can tell
     * which action succeeded.
     */
    public static int REQUEST_CODE_SIGN_IN = 510 + 50;
    public static int REQUEST_CODE_SIGN_OUT = 510 + 43;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.siji_meeting_map_activity);      // 一定要放在 SDKInitializer.initialize() 之后
        initView();
    }

    /**
     * Bound by the xUtils annotation to the top bar's right text. A failed check shows the reason
     * signEnable left in warnMessage. Otherwise any status other than "1" leads to sign-in, and
     * "1" leads to leaving.
     */
    @Event(R.id.top_bar_right_tv)
    private void rightOnclick(View view) {
        // 去签到，签离
        if (!signEnable()) {
            SnackbarUtil.showShort(this, warnMessage, 3).show();
        } else {
            if (!signStatus.equals("1")) {
                doSignIn();
            } else {
                doSignOut();
            }
        }
    }

    /**
     * Posts a sign-in carrying the address, the coordinates and the device number. It reads
     * mBdLocation and myLocation, which signEnable requires to be set before the click gets here.
     * On success the activity finishes with REQUEST_CODE_SIGN_IN as the
     * result code.
     */
    private void doSignIn() {
        HttpRequestParams params = new HttpRequestParams("Meeting/DriverSign");
        params.addBodyParameter("type", "3");
        params.addBodyParameter("id", userData.getId());
        params.addBodyParameter("address", mBdLocation.getAddress().address);
        params.addBodyParameter("long", Double.toString(myLocation.longitude));
        params.addBodyParameter("lat", Double.toString(myLocation.latitude));
        params.addBodyParameter("mIDD", meetingDetail.getIDD());
        params.addBodyParameter("deviceNum", getDeviceNum());
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                Toast.makeText(MeetingMapActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                setResult(REQUEST_CODE_SIGN_IN);
                finish();
            }
        };
        addCancelable(x.http().post(params, callBack));
    }

    /**
     * Same request as doSignIn except for the LeaveSign endpoint and result code 553. Both send
     * type 3, the user id, the latest fix's address, its longitude and latitude as decimal
     * strings, the meeting's IDD and the device number.
     */
    private void doSignOut() {
        HttpRequestParams params = new HttpRequestParams("Meeting/LeaveSign");
        params.addBodyParameter("type", "3");
        params.addBodyParameter("id", userData.getId());
        params.addBodyParameter("address", mBdLocation.getAddress().address);
        params.addBodyParameter("long", Double.toString(myLocation.longitude));
        params.addBodyParameter("lat", Double.toString(myLocation.latitude));
        params.addBodyParameter("mIDD", meetingDetail.getIDD());
        params.addBodyParameter("deviceNum", getDeviceNum());
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                Toast.makeText(MeetingMapActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                setResult(REQUEST_CODE_SIGN_OUT);
                finish();
            }
        };
        addCancelable(x.http().post(params, callBack));
    }



    /**
     * Set by signEnable to the reason for a false result and read right after by rightOnclick; it
     * keeps the last reason, so it only means something after a failed check.
     */
    String warnMessage = "";

    /**
     * Checks in order that the meeting coordinates are present, that a fix has arrived, and that
     * the straight-line distance is within range, which defaults to 50 metres when empty. Example:
     * a range of "100.5" accepts a user 100.3 m away, and an empty range refuses the same user
     * because 100.3 > 50.
     */
    private boolean signEnable() {
        boolean result = false;
        if (TextUtils.isEmpty(meetingDetail.getZBWD()) || TextUtils.isEmpty(meetingDetail.getZBJD())) {
            warnMessage = "会议地址尚未确定";
            return result;
        }
        if (myLocation == null) {
            warnMessage = "正在定位，请稍后再试";
            return result;
        }
        // The meeting point is built latitude-first from getZBWD and then getZBJD, the same order
        // initView uses for the overlays; a non-numeric value makes parseDouble throw.
        double distance = DistanceUtil.getDistance(myLocation, new LatLng(Double.parseDouble(meetingDetail.getZBWD()), Double.parseDouble(meetingDetail.getZBJD())));
        // The range is parsed as a double here, and the circle drawn in initView parses it the same
        // way, truncated to whole metres for the radius.
        if (distance <= (TextUtils.isEmpty(meetingDetail.getYQFW()) ? 50 : Double.parseDouble(meetingDetail.getYQFW()))) { // 默认 50 米
            result = true;
        } else {
            warnMessage = "您不在签到范围内，请到达会议地点后在签到";
        }
        return result;
    }

    @Override
    public void initView() {
        // The extras come from startUI; signStatus and signLiStatus are compared with equals, so
        // the caller has to pass both.
        meetingDetail = (MeetingDetail) getIntent().getSerializableExtra("meetingDetail");
        signStatus = getIntent().getStringExtra("signStatus");
        signLiStatus = getIntent().getStringExtra("signLiStatus");
        setBackArrows(findViewById(R.id.top_bar_left));   // 退出本页面
        // Right label: 签到 when not signed in, 签离 when signed in but not yet left, and no right
        // text once both statuses are "1".
        if (!signStatus.equals("1")) {      // 1 为已签到
            setTop(null, R.mipmap.arrows_white_left, "会议地点", "签到", 0);
        } else {
            if (!signLiStatus.equals("1")) {
                setTop(null, R.mipmap.arrows_white_left, "会议地点", "签离", 0);
            } else {
                setTop(null, R.mipmap.arrows_white_left, "会议地点", null, 0);
            }
        }


        // With no meeting in the intent, the map, overlays and location client are never set up,
        // and locationClient stays null, which onDestroy checks for.
        if (null != meetingDetail) {
            baiduMap = mMvMap.getMap();
            //允许定位图层
            baiduMap.setMyLocationEnabled(true);

            // Only direct children of the MapView are inspected; each ZoomControls or ImageView
            // among them is set INVISIBLE, so it keeps its space but is not drawn.
            int count = mMvMap.getChildCount();//获得子View的数量
            for (int i = 0; i < count; i++) {
                View child = mMvMap.getChildAt(i);
                if (child instanceof ZoomControls || child instanceof ImageView) {//判断View类型
                    child.setVisibility(View.INVISIBLE);
                }
            }

            //定位初始化
            locationClient = new LocationClient(getApplicationContext());
            // The listener is registered and the options applied before start, so the first
            // callback already uses the 1000 ms interval, the coordinate type and the address
            // settings.
            locationClient.registerLocationListener(bdLocationListener); // 注册全局位置监听
            initLocation();
            locationClient.start();
            // 显示地点，会议地点未确定时不显示
            if (!TextUtils.isEmpty(meetingDetail.getZBJD()) && !TextUtils.isEmpty(meetingDetail.getZBWD())) {
                LatLng YDD = new LatLng(Double.parseDouble(meetingDetail.getZBWD()), Double.parseDouble(meetingDetail.getZBJD()));
                // clear removes earlier overlays before the circle and marker are added; the
                // radius casts the parsed range to int, so "75.9" draws a 75 m circle.
                baiduMap.clear();
                baiduMap.addOverlay(new CircleOptions().center(YDD).radius((TextUtils.isEmpty(meetingDetail.getYQFW()) ? 50 : (int) Double.parseDouble(meetingDetail.getYQFW()))).fillColor(getResources().getColor(R.color.touming)));
                baiduMap.addOverlay(new MarkerOptions().position(YDD).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_geo)));
            }
            mIbMyLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recentres on the latest fix; nothing happens before the first one.
                    if (mBdLocation == null) {
                        return;
                    }
                    // Builds a local LatLng from the stored fix, hiding the field of the same
                    // name, and animates to it at zoom 18, the same view the first fix gets.
                    LatLng myLocation = new LatLng(mBdLocation.getLatitude(),mBdLocation.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();       // 移动到当前位置
                    builder.target(myLocation).zoom(18.0f);               // 放大到图标层级
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
            });
        }
    }

    /**
     * Opens a bottom sheet from the bottom_dialog_map layout, with the given destination text as
     * its title; the layout is inflated with no parent.
     */
    private void showBottomDialog(String destination) {
        BottomSheetDialog mBottomDialog = new BottomSheetDialog(this);
        // 显示全部分类 布局
        LinearLayout mLlMapInfo = (LinearLayout) LayoutInflater.from(this).
                inflate(R.layout.bottom_dialog_map, null);

        TextView mTvTitle = (TextView) mLlMapInfo.findViewById(R.id.tv_title);

        mTvTitle.setText(destination);
        mBottomDialog.setContentView(mLlMapInfo);
        mBottomDialog.show();
    }

    public BDLocationListener bdLocationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Runs for each fix the client delivers. The accuracy circle uses the fix's radius,
            // while the heading passed to the map is the constant 100.
            mBdLocation = bdLocation;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            baiduMap.setMyLocationData(locData);//设置定位数据
            // Only the first fix centres the camera. Every fix updates mBdLocation and myLocation,
            // so the sign-in distance and coordinates use the latest position.
            myLocation = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());     // 记录当前用户的经度纬度
            if (isFirst) {
                isFirst = false;
                MapStatus.Builder builder = new MapStatus.Builder();       // 移动到当前位置
                builder.target(myLocation).zoom(18.0f);               // 放大到图标层级
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }};

    // 定位发起
    private void initLocation() {

        // Called from initView before locationClient.start(); the options take effect through the
        // setLocOption call at the end.
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode.Battery_Saving：低功耗；
        //LocationMode.Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        option.setScanSpan(1000);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效

        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息，默认不需要

        option.setOpenGps(true);
        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true

        option.setLocationNotify(true);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false

        option.setIsNeedLocationDescribe(true);
        //可选，是否需要位置描述信息，默认为不需要，即参数为false
        //如果设置参数为true，则定位SDK内部是一定要设置service的
        //否则会报AndroidManifest配置文件错误

        option.setIsNeedLocationPoiList(true);
        //可选，是否需要周边POI信息，默认为不需要，即参数为false
        //如果设置参数为true，则定位SDK内部是一定要设置service的
        //否则会报AndroidManifest配置文件错误

        option.setIgnoreKillProcess(false);
        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)

        option.SetIgnoreCacheException(false);
        //可选，设置是否收集Crash信息，默认收集，即参数为false

        option.setEnableSimulateGps(false);
        //可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false

        locationClient.setLocOption(option);
        //将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用

    }

    @Override
    protected void onDestroy() {
        // Location updates stop before the map is destroyed, because the listener writes to
        // baiduMap on every fix.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(bdLocationListener);
            locationClient.stop();
        }
        super.onDestroy();
        mMvMap.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMvMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMvMap.onPause();
    }

    /**
     * Starts the screen for a result with request code 123; onActivityResult then gets 560 or 553
     * as the result code when sign-in or leave succeeds.
     */
    public static void startUI(Activity context, MeetingDetail meetingDetail, String signStatus, String signLiStatus) {
        Intent intent = new Intent(context, MeetingMapActivity.class);
        intent.putExtra("meetingDetail", meetingDetail);
        intent.putExtra("signStatus", signStatus);
        intent.putExtra("signLiStatus", signLiStatus);
        context.startActivityForResult(intent, 123);
    }

    /**
     * Returns the SIM subscriber ID, or the user's name when that is null or empty; on Android,
     * reading the subscriber ID needs the phone-state permission.
     */
    public String getDeviceNum() {      // 优先使用 IMSI，为空时使用用户名
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);   // 获取电话管理
        String imsi = tm.getSubscriberId();                                                         // 获取 Sim 卡 IMSI
        return TextUtils.isEmpty(imsi) ? userData.getName() : imsi;
    }
}
