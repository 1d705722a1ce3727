/*
 * Sets up process-wide services at app start: crash reporting, xUtils, network and push listeners,
 * the map SDK, cache directories and the default empty, retry and loading layouts. Lifecycle
 * callbacks record activities in ActivityManager, and the user-update broadcast uses it to find
 * the foreground screen when an account is not enabled. postLocation starts a one-shot location
 * lookup for a logged-in user. The listener uploads the first fix, then stops the locator and
 * drops it.
 */
package com.belsalin.lanshui.application;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.H5PayActivity;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.SDKInitializer;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.public_model.GetPersonalInformation;
import com.belsalin.lanshui.ui.common.PaymentActivity;
import com.belsalin.lanshui.ui.widget.empty_layout.LoadingAndRetryManager;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.http.MyLocationUtils;

import java.io.File;

import me.drakeet.library.CrashWoodpecker;

import org.xutils.x;

public class MyApplication extends Application {

	public enum NetWorkType {
		WIFI, ETHERNET, MOBILE,NetWorkType,NULL;
	}

	public NetWorkType netWorkType = NetWorkType.NULL;
    /**
     * These paths are static and only set in onCreate, so they hold values only after the
     * application has been created.
     */
    public static String appCachePath;
    public static String appSDCachePath;
    public static String appFilePath;
    private MyBroadcast myBroadcast;

    @Override
	public void onCreate() {
		super.onCreate();
        myBroadcast = new MyBroadcast();
        CrashWoodpecker.instance().flyTo(this);
        x.Ext.init(this);
        x.Ext.setDebug(false); // 关闭debug日志
        new NetWorkBroadcastReceiver(this); // 注册网络监听广播
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        //百度地图
        SDKInitializer.initialize(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        appCachePath = getCacheDir().getPath();
        appFilePath = getFilesDir().getPath();
        // The external cache lives under lanshui/cache on shared storage; mkdirs also creates any
        // missing parent folders.
        appSDCachePath = Environment.getExternalStorageDirectory().getPath()+"/lanshui/cache";
        File file=new File(appSDCachePath);
        if(!file.exists()){
            boolean aa=file.mkdirs();
        }
        // 基础空布局id 以及点击重新加载 id
        LoadingAndRetryManager.BASE_EMPTY_LAYOUT_ID = R.layout.base_load_empty;
        LoadingAndRetryManager.BASE_RETRY_LAYOUT_ID = R.layout.base_load_retry;
        LoadingAndRetryManager.BASE_LOADING_LAYOUT_ID = R.layout.base_load_loading;
        // Registers the callbacks below so that activities other than H5PayActivity are recorded
        // in ActivityManager from creation to destruction.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(GetPersonalInformation.UPDATE_USER_INFORMATION);
        // The receiver is registered on the application, so it listens for as long as the process
        // runs.
        registerReceiver(myBroadcast, intentFilter);
	}

    private MyLocationUtils locationUtils;

    /**
     * Does nothing without a logged-in user. The locator is created once and reused until a fix is
     * uploaded; it is then nulled, so the next call builds a new one.
     */
    public void postLocation() {
        if (BaseActivity.userData != null) {
            if (locationUtils == null)
                locationUtils = new MyLocationUtils(MyApplication.this, new MyLocationListener());
            locationUtils.start();
        }
    }

    class MyBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(GetPersonalInformation.UPDATE_USER_INFORMATION)) {
                if (null!=BaseActivity.userData&&!BaseActivity.userData.isEnable()) {
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    // Skipping when PaymentActivity is already in front keeps repeated updates
                    // from stacking payment screens.
                    if (activity != null && !(activity instanceof PaymentActivity)) {
                        PaymentActivity.startUI(activity, false);
                    }
                }
            }
        }
    }

    /**
     * Receives fixes from MyLocationUtils and sends one InsertGPS upload per lookup.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null)
                return;
            // Without a logged-in user the fix is dropped and the locator keeps running.
            if (BaseActivity.userData != null) {
                HttpRequestParams params = new HttpRequestParams("InsertGPS");
                params.addBodyParameter("phone", BaseActivity.userData.getTel());
                // jdu carries the longitude and wdu the latitude, both as decimal strings.
                params.addBodyParameter("jdu", String.valueOf(location.getLongitude()));
                params.addBodyParameter("wdu", String.valueOf(location.getLatitude()));
                params.addBodyParameter("city", location.getCity());
                params.addBodyParameter("province", location.getProvince());
                params.addBodyParameter("district",location.getDistrict());
                params.addBodyParameter("address", location.getAddrStr());
                // The callback overrides nothing, so HttpCallBack's default handling covers the
                // response.
                x.http().post(params, new HttpCallBack<SimpleJsonData>(getApplicationContext()) {
                });
                // Stopping right after posting makes each lookup one-shot.
                if (locationUtils != null) {
                    locationUtils.stop();
                    locationUtils = null;
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }

    }

    /**
     * H5PayActivity is left out of activity tracking and JPush resume, while onActivityPaused
     * reports every activity to JPush.
     */
    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (!(activity instanceof H5PayActivity)) {
                JPushInterface.onResume(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            JPushInterface.onPause(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (!(activity instanceof H5PayActivity)) {
                ActivityManager.getInstance().exitActivity(activity);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (!(activity instanceof H5PayActivity)) {
                ActivityManager.getInstance().pushActivity(activity);
            }
        }
    };

	@Override
	public void onTerminate() {
		// 程序终止的时候执行
		super.onTerminate();
	}

	@Override
	public void onLowMemory() {
		// 低内存的时候执行
		super.onLowMemory();
	}
}
