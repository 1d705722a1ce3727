package com.belsalin.lanshui.utils.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.model.BaseJsonData;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.ui.widget.autoloadding.StatusChangListener;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.ui.widget.empty_layout.LoadingAndRetryManager;
import com.belsalin.lanshui.utils.ui.LogUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.ToastUtils;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

/**
 * The request callback of every screen. While the request runs it shows a progress dialog (when a
 * loading text is given), disables the given view and shows the loading view; when it ends it stops
 * the refresh, tells the list its state, and on a failure or a reply that is not JSON shows the
 * retry view. xUtils calls it on the main thread.
 */
public class HttpCallBack<T> implements Callback.ProgressCallback<T> {
    private static final String TAG = "HttpCallBack";
    private Context context;
    private String loadingMsg;
    private View view;
    private ProgressDialog progressDialog;
    private SwipeToLoadLayout swipeToLoadLayout;
    private StatusChangListener statusChangListener;
    private LoadingAndRetryManager loadingAndRetryManager;
    private boolean isFailure = false;
    private boolean isNoData = false;

    public HttpCallBack(Context context) {
        this(context, null, null);
    }

    public HttpCallBack(Context context, String loadingMsg) {
        this(context, loadingMsg, null);
    }

    public HttpCallBack(Context context, String loadingMsg, View view) {
        this.context = context;
        this.loadingMsg = loadingMsg;
        this.view = view;
    }

    public HttpCallBack<T> setSwipeToLoadLayout(SwipeToLoadLayout swipeToLoadLayout) {
        this.swipeToLoadLayout = swipeToLoadLayout;
        return this;
    }

    public HttpCallBack<T> setStatusChangListener(StatusChangListener statusChangListener) {
        this.statusChangListener = statusChangListener;
        return this;
    }

    public HttpCallBack<T> setLoadingAndRetryManager(LoadingAndRetryManager loadingAndRetryManager) {
        this.loadingAndRetryManager = loadingAndRetryManager;
        return this;
    }

    @Override
    public void onWaiting() {
        isFailure = false;
        isNoData = false;
        if (view != null) {
            view.setEnabled(false);
        }
        if (!TextUtils.isEmpty(loadingMsg) && context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(loadingMsg);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        if (loadingAndRetryManager != null) {
            loadingAndRetryManager.showLoading();
        }
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    @Override
    public void onSuccess(T result) {
        if (result instanceof BaseJsonData && ((BaseJsonData) result).getJsonRoot() == null) {
            // 返回的不是JSON
            LogUtils.e(TAG, "not json: " + ((BaseJsonData) result).getJson());
            failure(0);
            return;
        }
        if (result instanceof SimpleJsonData) {
            SimpleJsonData data = (SimpleJsonData) result;
            isNoData = data.getData() == null || data.getData().length() == 0;
        }
        if (loadingAndRetryManager != null) {
            loadingAndRetryManager.showContent();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtils.e(TAG, String.valueOf(ex));
        ex.printStackTrace();
        failure(ex instanceof HttpException ? ((HttpException) ex).getCode() : 0);
    }

    /**
     * A page loaded at the end of a list (a list state is told but no refresh is running) keeps the
     * rows and only marks the list; otherwise the retry view, or a toast without one.
     */
    private void failure(int errCode) {
        isFailure = true;
        if (statusChangListener != null && swipeToLoadLayout == null) {
            return;
        }
        String title = context.getString(R.string.http_request_failure);
        if (loadingAndRetryManager != null) {
            loadingAndRetryManager.showRetry(new ContextData(errCode, title));
        } else {
            ToastUtils.showShort(context, title);
        }
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if (view != null) {
            view.setEnabled(true);
        }
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (statusChangListener != null) {
            if (isFailure) {
                statusChangListener.failure();
            } else if (isNoData) {
                statusChangListener.noData();
            } else {
                statusChangListener.complete();
            }
        }
    }

    /**
     * 提示服务器返回的信息(Toast，界面关闭后仍可见)
     */
    public void showMessage(BaseJsonData data) {
        if (data != null && !TextUtils.isEmpty(data.getMsg())) {
            ToastUtils.showShort(context, data.getMsg());
        }
    }

    /**
     * 提示服务器返回的信息(Snackbar，界面不关闭时使用)
     */
    public void showMessageNoFinish(BaseJsonData data) {
        if (data == null || TextUtils.isEmpty(data.getMsg())) {
            return;
        }
        if (context instanceof Activity) {
            SnackbarUtil.showLong((Activity) context, data.getMsg(), data.getCode() == 0 ? 1 : 3).show();
        } else {
            ToastUtils.showShort(context, data.getMsg());
        }
    }
}
