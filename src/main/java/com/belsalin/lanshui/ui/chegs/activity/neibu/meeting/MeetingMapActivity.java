/*
 * Lets the user pick a meeting location on a Baidu map for the meeting passed in by startUI, and
 * saves it to the server. initView reads the meeting, draws any stored location, starts device
 * location updates, and wires map taps, POI taps and the my-location button. A tap moves the
 * single marker and circle, sets currentLocation and locationChoose, and starts a cloud
 * reverse-geocode; its async result, delivered to the CloudListener registered in initLBS, fills
 * the address field. The top-bar right button checks locationChoose and the address, asks for
 * confirmation, then posts the address and coordinates.
 */
package com.belsalin.lanshui.ui.chegs.activity.neibu.meeting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.cloud.CloudRgcInfo;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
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

/**
 *
 * 会议地点
 */
public class MeetingMapActivity extends BaseActivity {
    /**
     * Used both as the request code in startUI and as the result code set after a successful save,
     * so the caller sees resultCode 561 on success.
     */
    public static int REQUEST_CODE = 561;
    @ViewInject(R.id.mv_map)
    private MapView mMvMap;
    @ViewInject(R.id.et_meeting_address)
    private EditText mEtMeetingAddress;
    @ViewInject(R.id.ib_my_location)
    private ImageButton mIbMyLocation;
    private BaiduMap baiduMap;
    /**
     * True until the first location fix arrives, so the camera jumps to the user only once.
     */
    private boolean isFirst = true;
    /**
     * Stays null when initView returns early for a missing meeting, which is why onDestroy checks
     * it.
     */
    public LocationClient locationClient;
    private BDLocation mBdLocation;
    private CloudListener listen;
    private String currentPosition;
    /**
     * Non-null whenever locationChoose is true, because every place that sets locationChoose also
     * sets this field first or just after; postLocation relies on that.
     */
    private LatLng currentLocation;
    private boolean locationChoose = false;
    private MeetingDetail meetingDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because the layout inflates a MapView, which needs the Baidu
        // SDK initialised first.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.cgs_meeting_map_activity);
        initView();
    }

    /**
     * Sends an async cloud reverse-geocode request and returns at once; the answer goes to
     * onGetCloudRgcResult in initLBS. The location string is latitude then longitude, e.g. (30.5,
     * 114.3) gives "30.5,114.3".
     */
    private void getLocationAddress(LatLng ll) {
        CloudRgcInfo info = new CloudRgcInfo();
        info.geoTableId = 170799;
        info.location = ll.latitude + "," + ll.longitude;
        CloudManager.getInstance().rgcSearch(info);
    }

    @Event(R.id.top_bar_right)
    private void rightOnclick(View view) {
        // locationChoose becomes true from a stored meeting location, a map tap or a POI tap.
        if (!locationChoose) {
            SnackbarUtil.showShort(this, "请先选择会议地址!", 3).show();
            return;
        }
        // A non-empty address is required even after a point is chosen, because the user may clear
        // or edit the text that the reverse-geocode filled in.
        if (TextUtils.isEmpty(mEtMeetingAddress.getText())) {
            mEtMeetingAddress.setError("会议地址不能为空!");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(MeetingMapActivity.this)
                .setCancelable(true)
                .setMessage("您确定选择此地点作为会议地点吗")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        postLocation();

                    }
                });
        builder.show();

    }

    /**
     * Sends the text as typed, not the geocoded text, with coordinates as decimal strings. On
     * success it broadcasts so order lists can refresh, sets the result and closes; failure
     * handling is left to HttpCallBack.
     */
    private void postLocation() {
        HttpRequestParams params = new HttpRequestParams("Meeting/UpDataMeetDel");
        params.addBodyParameter("type", "1");
        params.addBodyParameter("id", userData.getId());
        params.addBodyParameter("address", mEtMeetingAddress.getText().toString());
        params.addBodyParameter("long", Double.toString(currentLocation.longitude));
        params.addBodyParameter("lat", Double.toString(currentLocation.latitude));
        params.addBodyParameter("mIDD", meetingDetail.getIDD());
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                Toast.makeText(MeetingMapActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                BroadCastUtil.sendOrderList(MeetingMapActivity.this);
                setResult(REQUEST_CODE);
                finish();
            }
        };
        // Registering the request with addCancelable ties it to this activity's cancellable
        // requests.
        addCancelable(x.http().post(params, callBack));

    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "会议地点", null, 0);
        // Without a meeting the method stops here, so the map, location client and listeners are
        // never set up and the save button only ever shows the snackbar.
        meetingDetail = (MeetingDetail) getIntent().getSerializableExtra("meetingDetail");
        if (meetingDetail == null) {
            return;
        }
        baiduMap = mMvMap.getMap();
        baiduMap.setMyLocationEnabled(true);
        int count = mMvMap.getChildCount();
        // Hides every ZoomControls and ImageView child of the MapView so these built-in overlays
        // are not shown.
        for (int i = 0; i < count; i++) {
            View child = mMvMap.getChildAt(i);
            if (child instanceof ZoomControls || child instanceof ImageView) {
                child.setVisibility(View.INVISIBLE);
            }
        }
        locationClient = new LocationClient(getApplicationContext());
        // bdLocationListener is a field initialiser, so it already exists when registered here,
        // before onCreate's initView runs. initLocation must configure the client before start().
        locationClient.registerLocationListener(bdLocationListener); //注册监听函数
        initLocation();
        locationClient.start();
        if (!TextUtils.isEmpty(meetingDetail.getZBJD()) && !TextUtils.isEmpty(meetingDetail.getZBWD())) {
            // ZBWD is read as latitude and ZBJD as longitude. Either value must parse as a double,
            // or Double.parseDouble throws NumberFormatException out of onCreate.
            LatLng ll = new LatLng(Double.parseDouble(meetingDetail.getZBWD()), Double.parseDouble(meetingDetail.getZBJD()));
            currentLocation = ll;
            baiduMap.clear();
            // YQFW, if present, is the circle radius in meters, truncated to whole metres;
            // otherwise the radius defaults to 50.
            baiduMap.addOverlay(new CircleOptions().center(ll).radius(TextUtils.isEmpty(meetingDetail.getYQFW()) ? 50 : (int) Double.parseDouble(meetingDetail.getYQFW())).fillColor(getResources().getColor(R.color.touming)));
            baiduMap.addOverlay(new MarkerOptions().position(ll).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_geo)));
            locationChoose = true;

        }

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng ll) {
                // clear() removes the previous circle, marker and info window, so only the latest
                // pick is drawn. User picks always use a 50 m radius, whatever YQFW held.
                baiduMap.clear();
                baiduMap.addOverlay(new CircleOptions().center(ll).radius(50).fillColor(getResources().getColor(R.color.touming)));
                baiduMap.addOverlay(new MarkerOptions().position(ll).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_geo)));
                locationChoose = true;
                currentLocation = ll;
                getLocationAddress(currentLocation);

            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                baiduMap.clear();
                baiduMap.addOverlay(new CircleOptions().center(mapPoi.getPosition()).radius(50).fillColor(getResources().getColor(R.color.touming)));
                baiduMap.addOverlay(new MarkerOptions().position(mapPoi.getPosition()).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_geo)));
                // Unlike a plain map tap, a POI tap also shows the POI name above the point.
                // Returning false leaves the event unconsumed.
                showInfo(mapPoi, mapPoi.getName());
                locationChoose = true;
                currentLocation = mapPoi.getPosition();
                getLocationAddress(currentLocation);
                return false;
            }
        });

        mIbMyLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // no location fix received yet
                if (mBdLocation == null) {
                    return;
                }
                LatLng ll = new LatLng(mBdLocation.getLatitude(), mBdLocation.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

            }
        });
        // The stored address is filled in here, while no reverse-geocode is made for the stored
        // point, so this text stays until the user picks a new point.
        if (!TextUtils.isEmpty(meetingDetail.getRWDD())) {
            mEtMeetingAddress.setText(meetingDetail.getRWDD());
            mEtMeetingAddress.setSelection(meetingDetail.getRWDD().length());

        }
        initLBS();


    }

    private void initLBS() {
        listen = new CloudListener() {
            @Override
            public void onGetSearchResult(CloudSearchResult cloudSearchResult, int i) {

            }

            @Override
            public void onGetDetailSearchResult(DetailSearchResult detailSearchResult, int i) {

            }

            @Override
            public void onGetCloudRgcResult(CloudRgcResult cloudRgcResult, int i) {
                currentPosition = cloudRgcResult.recommendedLocationDescription;
                // An empty recommended description leaves the field as it was, so the earlier text
                // survives a geocode that finds nothing.
                if (!TextUtils.isEmpty(currentPosition)) {
                    mEtMeetingAddress.setText(currentPosition);
                    mEtMeetingAddress.setSelection(currentPosition.length());

                }

            }
        };
        // The listener must be registered before any reverse-geocode answer can arrive; onDestroy
        // releases the manager.
        CloudManager.getInstance().init(listen);
    }

    private void showInfo(MapPoi mapPoi, String name) {
        Button button = new Button(this);
        button.setText(name);
        button.setGravity(4);
        button.setBackgroundResource(R.drawable.pop);
        InfoWindow infoWindow = new InfoWindow(button, mapPoi.getPosition(), -54);
        baiduMap.showInfoWindow(infoWindow);
    }

    /**
     * Shows the given name as the title of a bottom sheet built from bottom_dialog_map.
     */
    private void showBottomDialog(String name) {
        BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        LinearLayout mLlMapInfo = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.bottom_dialog_map, null);
        TextView mTvTitle = (TextView) mLlMapInfo.findViewById(R.id.tv_title);
        mTvTitle.setText(name);
        sheetDialog.setContentView(mLlMapInfo);
        sheetDialog.show();
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        int span = 1000;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个service，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认不杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        locationClient.setLocOption(option);
    }

    /**
     * Fires about once per second (scan span 1000 ms) and updates the blue my-location dot each
     * time, with accuracy taken from the fix radius and a fixed direction of 100. It only moves
     * the camera, to zoom 18, on the first fix, so later fixes do not pull the view away from a
     * point the user is choosing.
     */
    public BDLocationListener bdLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Kept so the my-location button can centre on the latest fix; it stays null until the
            // first fix.
            mBdLocation = bdLocation;
            MyLocationData data = new MyLocationData.Builder().accuracy(bdLocation.getRadius()).direction(100)
                    .latitude(bdLocation.getLatitude()).longitude(bdLocation.getLongitude()).build();
            baiduMap.setMyLocationData(data);

            if (isFirst) {
                isFirst = false;
                LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            // Unregistering before stop keeps callbacks from reaching a destroyed activity's map.
            locationClient.unRegisterLocationListener(bdLocationListener);
            locationClient.stop();
        }
        mMvMap.onDestroy();
        CloudManager.getInstance().destroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs its lifecycle forwarded from the activity's onResume and onPause.
        mMvMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMvMap.onPause();
    }

    public static void startUI(Activity context, MeetingDetail meetingDetail) {
        Intent intent = new Intent(context, MeetingMapActivity.class);
        intent.putExtra("meetingDetail", meetingDetail);
        // Started for a result so the caller receives REQUEST_CODE back after a successful save.
        context.startActivityForResult(intent, REQUEST_CODE);
    }
}
