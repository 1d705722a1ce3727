/*
 * Shows the people linked to the record `idd` as role icons on a Baidu map, along with the
 * device's own location. onCreate reads the intent, builds the three role icons, sets up the map
 * and location client, and then posts one request whose result list fills listData.
 * upMapMarkerInfo draws one marker per entry and uses the entry's list index as the marker's
 * z-index, which markerClickListener reads to find the entry again. The three role buttons filter
 * the same list into a picker dialog. Every way of picking an entry ends in showInfoWindow, which
 * refills the one shared info view and centres the map on it.
 */
package com.belsalin.lanshui.ui.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.MapData;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.DialogMapInfoList;
import com.belsalin.lanshui.utils.http.BitmapUtil;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.http.MyLocationUtils;
import com.belsalin.lanshui.utils.other.DeviceUtil;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.ui.DrawableUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.SystemTools;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 地图
 */

public class MapActivity extends BaseActivity {
    /**
     * Injected by xUtils from the layout; onDestroy sets it to null, which the location listener
     * checks before drawing.
     */
    @ViewInject(R.id.bmapView)
    private MapView mMapView;
    /**
     * Taken from mMapView in initView; every marker, info window and camera move goes through it.
     */
    private BaiduMap baiduMap;
    /**
     * Kept in a field so that onDestroy unregisters the same instance that was handed to the
     * location client.
     */
    private MyLocationListener locationListener;

    /**
     * 定位工具类
     **/
    private MyLocationUtils locationUtils;
    /**
     * 百度定位结果
     **/
    LatLng locationResult;

    @ViewInject(R.id.daoyou)
    private TextView daoyouTv;
    @ViewInject(R.id.siji)
    private TextView sijiTv;
    @ViewInject(R.id.chengke)
    private TextView chengkeTv;

    /**
     * Marker icons for the three roles, built once in onCreate and shared by every marker;
     * recycled in onDestroy.
     */
    private BitmapDescriptor daoyou;
    private BitmapDescriptor siji;
    private BitmapDescriptor chengke;
    /**
     * Record id from the intent, sent to the server as IDD.
     */
    private String idd;
    /**
     * 目标id
     **/
    private int mubiaoId = -1;
    /**
     * 目标身份
     **/
    private UserMode mubiaoType = null;
    /**
     * 请求来的数据
     **/
    private ArrayList<MapData> listData = new ArrayList<>();
    /**
     * Zoom level used both when centring on an entry and when centring on the device.
     */
    private float mapZoom = 40;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first because getServiceData sends idd and shapes the request from
        // mubiaoId and mubiaoType.
        jiexiIntent();
        // Each role icon is decoded at 50 dp square, converted to pixels for the current screen.
        daoyou = BitmapDescriptorFactory.fromBitmap(BitmapUtil.decodeResource(this, R.mipmap.loc_daoyou, SystemTools.dip2px(this, 50), SystemTools.dip2px(this, 50)));
        siji = BitmapDescriptorFactory.fromBitmap(BitmapUtil.decodeResource(this, R.mipmap.loc_siji, SystemTools.dip2px(this, 50), SystemTools.dip2px(this, 50)));
        chengke = BitmapDescriptorFactory.fromBitmap(BitmapUtil.decodeResource(this, R.mipmap.loc_chengke, SystemTools.dip2px(this, 50), SystemTools.dip2px(this, 50)));
        setContentView(R.layout.map);
        initView();
        // Runs last because its success callback draws on baiduMap, which initView creates.
        getServiceData(true);
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "位置信息", null, 0);
        mMapView.showZoomControls(false);
        baiduMap = mMapView.getMap();
        // Turns on the my-location layer so the fix given to setMyLocationData is drawn; the
        // listener turns it off after handling a fix.
        baiduMap.setMyLocationEnabled(true);
        setMapLocationIcon(null);
        baiduMap.setOnMarkerClickListener(markerClickListener);
        locationListener = new MyLocationListener();
        // The client reports to locationListener; it is started in onResume, not here.
        locationUtils = new MyLocationUtils(this, locationListener);
        // Tapping empty map closes any open info window; POI taps return false and are not handled
        // here.
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                baiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
    }

    /**
     * Opens the map with no target: there is no id extra, so mubiaoId stays -1 and the map centres
     * on the device rather than on an entry.
     */
    public static void startUI(Activity activity, String idd) {
        Intent intent = new Intent(activity, MapActivity.class);
        intent.putExtra("idd", idd);
        activity.startActivity(intent);
    }

    /**
     * Opens the map focused on one person: an id above 0 is sent with the request, and the first
     * returned entry is shown in the info window.
     */
    public static void startUI(Activity activity, String idd, UserMode userMode, int id) {
        Intent intent = new Intent(activity, MapActivity.class);
        intent.putExtra("idd", idd);
        intent.putExtra("userMode", userMode);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * 解析Intentz
     */
    public void jiexiIntent() {
        // 得到上个intent传过来的信息;
        Intent intent = getIntent();
        // With an intent, a missing id extra keeps the default -1 and a missing userMode gives
        // null; without one, the screen finishes.
        if (intent != null) {
            idd = intent.getStringExtra("idd");
            mubiaoType = (UserMode) intent.getSerializableExtra("userMode");
            mubiaoId = intent.getIntExtra("id", mubiaoId);
        } else {
            finish();
        }
    }

    /**
     * 从服务器得到地图数据信息;
     *
     * @param isFirst
     */
    private void getServiceData(boolean isFirst) {
        // Always sends the record id and the current user's type. The target id is added only when
        // it is positive, and its role key only when a role was also given. Example: startUI(a,
        // idd) sends only IDD and rtype; startUI(a, idd, mode, 7) also sends id=7 and
        // retype=mode.getKey().
        HttpRequestParams params = new HttpRequestParams("CarCompany/CarCompMap");
        params.addBodyParameter("IDD", idd);
        params.addBodyParameter("rtype", userData.getUserType());
        if (mubiaoId > 0) {
            params.addBodyParameter("id", mubiaoId);
            if (mubiaoType != null) {
                params.addBodyParameter("retype", mubiaoType.getKey());
            }
        }
        HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(this, getString(R.string.loadding)) {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                //表示请求到数据成功了;
                if (result.getCode() == 0) {
                    if (isFirst) {
                    }
                    // Code 0 replaces the whole list before redrawing, so marker z-indexes match
                    // positions in the fresh list.
                    listData.clear();
                    listData.addAll(result.getData(MapData.class));
                    upMapMarkerInfo(1);
                } else {
                    // Any other code shows the server's message, and closing that dialog closes
                    // the screen.
                    BaseDialog dialog = new BaseDialog(MapActivity.this, BaseDialog.MODE.HINT);
                    dialog.setTitleMain("提示");
                    dialog.setContent(result.getMsg());
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    });
                    dialog.show();
                }
            }
        };
        x.http().post(params, callBack);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 设置地图的图标
     *
     * @param type
     */
    private void upMapMarkerInfo(int type) {
        // Counts start at zero on each redraw and end up in the button labels, e.g. two drivers
        // and one passenger give 司机( 2 ) and 乘客( 1 ).
        int daoyouNum = 0;
        int sijiNum = 0;
        int ckNumber = 0;
        if (listData != null) {
            // Removes all overlays before re-adding them, so repeated redraws do not stack
            // markers.
            baiduMap.clear();
            for (int i = 0; i < listData.size(); i++) {
                MapData data = listData.get(i);
                LatLng pt = new LatLng(data.getMapW(), data.getMapJ());
                // When a target id was sent, the first entry is taken as that target and its info
                // window is opened right away.
                if (i == 0 && mubiaoId > 0) {
                    showInfoWindow(data);
                }
                if (data.getJob() == UserMode.SIJI) {
                    sijiNum++;
                } else if (data.getJob() == UserMode.DAOYOU) {
                    daoyouNum++;
                } else if (data.getJob() == UserMode.CHENGK) {
                    ckNumber++;
                }
                MarkerOptions option = new MarkerOptions();
                option.position(pt);
                // The loop index becomes the z-index; markerClickListener reads it back to look up
                // this entry in listData.
                option.zIndex(i);
                if (data.getJob() == UserMode.CHENGK) {
                    option.icon(chengke);
                } else if (data.getJob() == UserMode.DAOYOU) {
                    option.icon(daoyou);
                } else if (data.getJob() == UserMode.SIJI) {
                    option.icon(siji);
                } else {
                    break;
                }
                baiduMap.addOverlay(option);
            }
            daoyouTv.setText("导游( " + daoyouNum + " )");
            sijiTv.setText("司机( " + sijiNum + " )");
            chengkeTv.setText("乘客( " + ckNumber + " )");
        }
    }

    /**
     * 点击地图上的图标会显示信息
     *
     * @param data
     */
    private void showInfoWindow(final MapData data) {
        if (data != null) {
            // The info view is inflated and given its background once, then reused for every
            // entry; later calls only refill its fields.
            if (mInfoWindowView == null) {
                mInfoWindowView = UiUtils.getInflaterView(this, R.layout.map_infowindow);
                //设置背景，这个一定要有
                DrawableUtils.setBackgroundCompat(mInfoWindowView, DrawableUtils.getStateListDrawable(this, R.color.white, R.color.white, (int) getResources().getDimension(R.dimen.dp_10), 0, R.color.white));
            }
            final LatLng pt = new LatLng(data.getMapW(), data.getMapJ());
            // Anchored at the entry's position with a y offset of -40 dp.
            final InfoWindow mInfoWindow = new InfoWindow(mInfoWindowView, pt, SystemTools.dip2px(this, -40));
            // The listener is replaced on each call, so the phone row dials the entry currently
            // shown.
            mInfoWindowView.findViewById(R.id.phoneLL).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUtil.callPhone(MapActivity.this, data.getsTel());
                }
            });
            ((TextView) mInfoWindowView.findViewById(R.id.phone)).setText(StringUtils.isNullToConvert(data.getsTel()));
            ((TextView) mInfoWindowView.findViewById(R.id.name)).setText(StringUtils.isNullToConvert(data.getsName()));
            TextView carNumTv = (TextView) mInfoWindowView.findViewById(R.id.cph);
            // The plate row is shown only for drivers whose judge value is 1; otherwise it is
            // hidden, so a previous entry's plate does not linger in the reused view.
            if (data.getJob() == UserMode.SIJI && data.getJudge() == 1) {
                carNumTv.setVisibility(View.VISIBLE);
                carNumTv.setText(StringUtils.isNullToConvert(data.getsCarNum()));
            } else {
                carNumTv.setVisibility(View.GONE);
            }
            baiduMap.showInfoWindow(mInfoWindow);
            //设置地图中心点，使infowindow显示出来
            setMapLocation(pt);
        }
    }

    /**
     * marker标签的点击监听
     */
    BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // The marker's zIndex is its position in listData from upMapMarkerInfo.
            if (listData.size() > marker.getZIndex()) {
                final MapData data = listData.get(marker.getZIndex());
                showInfoWindow(data);
            }
            return false;
        }
    };
    private View mInfoWindowView = null;

    /**
     * 设置地图当前位置的图标
     *
     * @param descriptor
     */
    private void setMapLocationIcon(BitmapDescriptor descriptor) {
        // NORMAL mode with direction shown; the null passed from initView leaves the icon choice
        // to the SDK.
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, descriptor));
    }

    /**
     * 定位到某个位置上，并且放大；
     *
     * @param pt
     */
    private void setMapLocation(LatLng pt) {
        // Animates the camera to pt at mapZoom rather than jumping there.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(pt).zoom(mapZoom);
        MapStatusUpdate m = MapStatusUpdateFactory.newMapStatus(builder.build());
        baiduMap.animateMapStatus(m);
    }

    /**
     * 导游的点击监听
     */
    @Event(value = R.id.daoyou)
    private void dyOnClick(View v) {
        // Keeps only the guides. An empty result shows a notice instead of an empty dialog;
        // otherwise, picking a row opens that entry's info window.
        ArrayList<MapData> listStr = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            final MapData data = listData.get(i);
            if (data.getJob() == UserMode.DAOYOU) {
                listStr.add(data);
            }
        }
        if (listStr.size() == 0) {
            SnackbarUtil.showLong(this, "暂无导游信息", 1).show();
        } else {
            DialogMapInfoList dialog = new DialogMapInfoList(this, listStr);
            dialog.setTitleMain("导游信息");
            dialog.setClickCallback(new DialogMapInfoList.OnClickCallback() {
                @Override
                public void onClick(int number, MapData data) {
                    if (data != null) {
                        showInfoWindow(data);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * 司机的点击监听
     */
    @Event(value = R.id.siji)
    private void sjOnClick(View v) {
        // Same flow as dyOnClick, filtered to drivers.
        ArrayList<MapData> listStr = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            final MapData data = listData.get(i);
            if (data.getJob() == UserMode.SIJI) {
                listStr.add(data);
            }
        }
        if (listStr.size() == 0) {
            SnackbarUtil.showLong(this, "暂无司机信息", 1).show();
        } else {
            DialogMapInfoList dialog = new DialogMapInfoList(this, listStr);
            dialog.setTitleMain("司机信息");
            dialog.setClickCallback(new DialogMapInfoList.OnClickCallback() {
                @Override
                public void onClick(int number, MapData data) {
                    if (data != null) {
                        showInfoWindow(data);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * 乘客的点击监听
     */
    @Event(value = R.id.chengke)
    private void ckOnClick(View v) {
        // Same flow as dyOnClick, filtered to passengers.
        ArrayList<MapData> listStr = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            final MapData data = listData.get(i);
            if (data.getJob() == UserMode.CHENGK) {
                listStr.add(data);
            }
        }
        if (listStr.size() == 0) {
            SnackbarUtil.showLong(this, "暂无乘客信息", 1).show();
        } else {
            DialogMapInfoList dialog = new DialogMapInfoList(this, listStr);
            dialog.setTitleMain("乘客信息");
            dialog.setClickCallback(new DialogMapInfoList.OnClickCallback() {
                @Override
                public void onClick(int number, MapData data) {
                    if (data != null) {
                        showInfoWindow(data);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * 定位的监听
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Ignores the fix once mMapView has been cleared in onDestroy.
            if (location == null || location == null || mMapView == null || location == null) {
                return;
            }
            // Stores the fix in locationResult and passes it to the my-location layer with
            // accuracy 0 and the reported direction.
            locationResult = new LatLng(location.getLatitude(), location.getLongitude());
            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(0)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locData);
            // Centres on the device only when no entries are loaded or no target id was given.
            // With a target, the camera stays on the target's info window. Example: startUI
            // without an id leaves mubiaoId at -1, so a fix centres here.
            if (listData.size() == 0 || mubiaoId < 0) {
                //定位图标放置在中心点
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(locationResult).zoom(mapZoom);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
            // Switches the my-location layer off after the fix has been handled.
            baiduMap.setMyLocationEnabled(false);
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the client only if it is not already running, so coming back to the screen
        // resumes updates without starting it twice.
        if (locationUtils != null && !locationUtils.getmLocationClient().isStarted()) {
            locationUtils.start();
        }
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates stop while the screen is hidden; onResume restarts them.
        locationUtils.stop();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the client and removes the listener before the map view is destroyed, so no fix is
        // delivered to a destroyed map.
        locationUtils.getmLocationClient().stop();
        locationUtils.getmLocationClient().unRegisterLocationListener(locationListener);
        baiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        mInfoWindowView = null;
        // The icons are recycled only after the map view is destroyed, because the markers were
        // drawn with them.
        if (daoyou != null) {
            daoyou.recycle();
        }
        if (chengke != null) {
            chengke.recycle();
        }
        if (siji != null) {
            siji.recycle();
        }
        super.onDestroy();
    }
}
