/*
 * Shared base for the app's activities. onCreate applies the translucent status bar, which also
 * records statusBarHeight, and reloads the current user into a static field. setContentView then
 * runs xUtils view injection, applies the font, pads the root below the status bar and, if the
 * layout has a switchRoot view, builds a LoadingAndRetryManager. That manager's listener fills the
 * retry and empty views and routes their button clicks to onRetry. Requests registered with
 * addCancelable are cancelled on onDestroy and onLowMemory; other helpers check login, wire a back
 * arrow and fill the top bar.
 */
package com.belsalin.lanshui.application.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.model.UserInforData;
import com.belsalin.lanshui.ui.login.LogInActivity;
import com.belsalin.lanshui.ui.widget.button.FlatButton;
import com.belsalin.lanshui.ui.widget.empty_layout.ContextData;
import com.belsalin.lanshui.ui.widget.empty_layout.LoadingAndRetryManager;
import com.belsalin.lanshui.ui.widget.empty_layout.OnLoadingAndRetryListener;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.ui.DrawableUtils;
import com.belsalin.lanshui.utils.ui.LogUtils;
import com.belsalin.lanshui.utils.ui.SystemBarTintManager;
import com.belsalin.lanshui.utils.ui.UiUtils;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.common.task.AbsTask;
import org.xutils.x;

/**
 * 存放对每一个Activity的初始化
 *
 */
public abstract class BaseActivity extends AppCompatActivity {
    //当前用户信息
    public static UserInforData userData = null;
    /**
     * Holds BaseActivity's simple name, not the subclass's, unless a subclass assigns its own
     * value.
     */
    protected String TAG = BaseActivity.class.getSimpleName();
    /**
     * Written by setTranslucentStatus and read by getTintPaddingTop, so it is only meaningful
     * after onCreate has run.
     */
    public int statusBarHeight = 0;
    /**
     * Read by onCreate for the translucent flag and by setContentView for the top padding;
     * changing it after those calls does not affect them.
     */
    public boolean isTopHint = true;
    //处理一个界面操作多个http请求情况，activity销毁时处理
    public ArrayList<Callback.Cancelable> cancelables = null;

    /**
     * 加载失败布局 lanshui_common_error.xml、lanshui_common_empty.xml前4个ID注释不能改变
     */
    public static enum MODE {Retry, Empty}

    /**
     * 加载loading、empty、失败布局
     */
    public LoadingAndRetryManager loadingAndRetryManager = null;
    /**
     * Passed to every LoadingAndRetryManager this class creates, so retry and empty views are
     * filled the same way in every subclass unless the subclass replaces this field before
     * setContentView.
     */
    protected OnLoadingAndRetryListener onLoadingAndRetryListener = new OnLoadingAndRetryListener() {

        public void setRetryEvent(View retryView, final ContextData data) {
            TextView title = (TextView) retryView.findViewById(R.id.title);
            if (title != null) {
                if (data != null && !TextUtils.isEmpty(data.getTitle())) {
                    // A non-zero error code is appended on a new line. For example, title
                    // "Timeout" with code 500 gives "Timeout" plus the code suffix, while code 0
                    // shows the title alone.
                    title.setText(data.getTitle() + (data.getErrCode() == 0 ? "" : "\n(错误码:" + data.getErrCode() + ")"));
                } else {
                    title.setText(getResources().getString(R.string.http_request_failure));
                }
            }
            ImageView img = (ImageView) retryView.findViewById(R.id.image);
            if (img != null) {
                // Only a positive resource id replaces the image; a null data or an id of 0 falls
                // back to the app logo.
                if (data != null && data.getResId() > 0) {
                    img.setImageResource(data.getResId());
                } else {
                    img.setImageResource(R.mipmap.logo);
                }
            }
            // The reSet view is cast to FlatButton only when custom button text is supplied, so
            // with button text it must be a FlatButton.
            View butt = retryView.findViewById(R.id.reSet);
            if (butt != null) {
                if (data != null && !TextUtils.isEmpty(data.getButtonText())) {
                    ((FlatButton) butt).setText(data.getButtonText());
                }
                // data is captured final, so onRetry receives the same ContextData that was used
                // when this retry view was shown.
                butt.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        BaseActivity.this.onRetry(MODE.Retry, data);
                    }
                });
            }
        }

        // The loading view gets no setup here.
        public void setLoadingEvent(View loadingView, final ContextData data) {
        }

        // Mirrors setEmptyEvent's retry counterpart but adds no error code, defaults to the
        // no_data string and reports MODE.Empty to onRetry.
        public void setEmptyEvent(View emptyView, final ContextData data) {
            TextView title = (TextView) emptyView.findViewById(R.id.title);
            if (title != null) {
                if (data != null && !TextUtils.isEmpty(data.getTitle())) {
                    title.setText(data.getTitle());
                } else {
                    title.setText(getResources().getString(R.string.no_data));
                }
            }
            ImageView img = (ImageView) emptyView.findViewById(R.id.image);
            if (img != null) {
                if (data != null && data.getResId() > 0) {
                    img.setImageResource(data.getResId());
                } else {
                    img.setImageResource(R.mipmap.logo);
                }
            }
            View butt = emptyView.findViewById(R.id.reSet);
            if (butt != null) {
                if (data != null && !TextUtils.isEmpty(data.getButtonText())) {
                    ((FlatButton) butt).setText(data.getButtonText());
                }
                butt.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        BaseActivity.this.onRetry(MODE.Empty, data);
                    }
                });
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus(isTopHint);
        // userData is static, so each new activity reloads it and overwrites the value seen by all
        // activities; isLogin reads it.
        userData = UserInforData.getDbUserData();
    }

    /**
     * 设置状态栏透明 是否设为可见
     *
     * @param on
     */
    public void setTranslucentStatus(boolean on) {
        // The height is stored even below API 19, although setContentView applies the padding only
        // on API 19 and above.
        statusBarHeight = UiUtils.getStatusHeight(this);

        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KitKat), so older devices keep their normal
        // status bar and get no tint.
        if (Build.VERSION.SDK_INT >= 19) {

            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();

            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (on) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);

            // The tint colour comes from getTintResource, so subclasses change the status bar
            // colour by overriding that method rather than this one.
            SystemBarTintManager mTintManager = new SystemBarTintManager(this);
            mTintManager.setStatusBarTintEnabled(true);
            mTintManager.setNavigationBarTintEnabled(true);

            mTintManager.setTintResource(getTintResource());
        }
    }

    /**
     * Default does nothing; subclasses override it to reload after the retry or empty button is
     * tapped.
     */
    protected void onRetry(MODE type, ContextData bean) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // Injection binds annotated fields and @Event click handlers, such as MainBaseActivity's
        // bottom bar methods, so it must run right after the layout is inflated.
        x.view().inject(this);

        UiUtils.applyFont(UiUtils.getRootView(this));
        if (Build.VERSION.SDK_INT >= 19 && isTopHint) {
            // Uses statusBarHeight from onCreate, so this override only pads correctly when called
            // after super.onCreate.
            UiUtils.getRootView(this).setPadding(0, getTintPaddingTop(), 0, 0);
        }
        //该页面如果有加载失败所显示的界面，即创建加载窗口管理
        View switchRoot = findViewById(R.id.switchRoot);
        // Only layouts containing switchRoot get a manager; otherwise loadingAndRetryManager stays
        // null and callers must check it.
        if (switchRoot != null) {
            loadingAndRetryManager = new LoadingAndRetryManager(switchRoot, onLoadingAndRetryListener);
        }
    }

    /**
     * 子类重写这个方法, 填充view
     */
    public abstract void initView();

    /**
     * 子类通过重写本方法设置状态栏颜色
     *
     * @return
     */
    public int getTintResource() {
        // Default status bar tint; subclasses override to change it.
        return R.color.main_color;
    }

    public int getTintPaddingTop() {
        // Two pixels less than the status bar height: a status bar of 50 px gives a top padding of
        // 48 px.
        return statusBarHeight - 2;
    }

    /**
     * 添加可取消的请求
     *
     * @param cancelable
     */
    public void addCancelable(Callback.Cancelable cancelable) {
        // Created lazily on the first registration, so the list is null until something is added.
        if (cancelables == null) {
            cancelables = new ArrayList<>();
        }
        cancelables.add(cancelable);
    }

    /**
     * 删除所有已完成或取消的线程
     */
    public synchronized void removeFinishedCancelable() {
        // Creates an empty list when none exists so the loop below has something to walk.
        if (cancelables == null) {
            cancelables = new ArrayList<>();
        }
        // After a removal, i is decremented so the element shifted into slot i is not skipped. For
        // [done, done, running], i=0 removes twice and then keeps the running task. Entries that
        // are not AbsTask are never removed here.
        for (int i = 0; i < cancelables.size(); i++) {
            Callback.Cancelable c = cancelables.get(i);
            if (c instanceof AbsTask) {
                if (((AbsTask) c).isFinished() || ((AbsTask) c).isCancelled()) {
                    cancelables.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * 判断用户是否登录  isToLogin:未登录时是否跳转到登录界面，有些功能不跳转但会直接返回false
     *
     * @param isToLogin
     * @return
     */
    public boolean isLogin(boolean isToLogin) {
        // A null userData means not logged in; the value is the one loaded by the most recent
        // onCreate.
        if (BaseActivity.userData == null) {
            if (isToLogin) {
                // Opens the login screen but still returns false, so the caller must stop its own
                // action.
                Intent intent = new Intent(this, LogInActivity.class);
                startActivity(intent);
            }
            LogUtils.e(TAG, "未登录");
            return false;
        }
        LogUtils.e(TAG, "已登录");
        return true;
    }

    public void setBackArrows(View back) {
        if (back != null) {
            // Background is translucent in the normal state and gray_ee in the other two states
            // passed.
            back.setBackgroundDrawable(DrawableUtils.getStateListDrawable(
                    this, R.color.translucent, R.color.gray_ee, R.color.gray_ee));
        }
        // A ViewGroup back button must have at least two children, since the child at index 1 is
        // hidden and the rest stay visible.
        if (back instanceof ViewGroup) {
            ViewGroup b = (ViewGroup) back;
            b.setVisibility(View.VISIBLE);
            //隐藏文字
            b.getChildAt(1).setVisibility(View.GONE);
            back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else if (back instanceof ImageView) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //cancel all cancelable
        if (cancelables != null) {
            for (Callback.Cancelable c : cancelables) {
                c.cancel();
            }
            cancelables.clear();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Same cancellation on low memory; because the list is cleared, a later onDestroy finds it
        // empty.
        if (cancelables != null) {
            for (Callback.Cancelable c : cancelables) {
                c.cancel();
            }
            cancelables.clear();
        }
    }

    /**
     * 设置顶部栏  左  标题  右
     * 文字为空或图片资源ID不大于0时隐藏对应控件
     *
     * @param left
     * @param leftRes
     * @param title
     * @param right
     * @param rightRes
     */
    public void setTop(String left, int leftRes, String title, String right, int rightRes) {
        // A view missing from the layout comes back null, matches neither branch in setTopOneView
        // and is skipped.
        TextView leftTv = (TextView) findViewById(R.id.top_bar_left_tv);
        ImageView leftIv = (ImageView) findViewById(R.id.top_bar_left_iv);
        TextView titleTv = (TextView) findViewById(R.id.top_bar_title);
        TextView rightTv = (TextView) findViewById(R.id.top_bar_right_tv);
        ImageView rightIv = (ImageView) findViewById(R.id.top_bar_right_iv);

        // Int resource ids are autoboxed to Integer here and unboxed again in the ImageView branch
        // of setTopOneView.
        setTopOneView(leftTv, left);
        setTopOneView(leftIv, leftRes);
        setTopOneView(titleTv, title);
        setTopOneView(rightTv, right);
        setTopOneView(rightIv, rightRes);
    }

    /**
     * 重新设置顶部标题内容
     * @param title
     */
    public void setTopTitle(String title){
        // Unlike setTop, there is no null check, so the layout must contain top_bar_title.
        TextView titleTv = (TextView) findViewById(R.id.top_bar_title);
        titleTv.setText(title);
    }

    public static void setTopOneView(View view, Object text) {
        // For a TextView, text must be a String or null; null or empty hides it. For an ImageView,
        // text must be a non-null Integer; 0 or less hides it, e.g. leftRes 0 hides the left icon.
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            if (tv != null) {
                String tx = (String) text;
                if (StringUtils.isEmpty(tx)) {
                    tv.setVisibility(View.GONE);
                } else {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(tx);
                }
            }
        } else if (view instanceof ImageView) {
            ImageView iv = (ImageView) view;
            if (iv != null) {
                int tx = (Integer) text;
                if (tx <= 0) {
                    iv.setVisibility(View.GONE);
                } else {
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageResource(tx);
                }
            }
        }
    }
}
