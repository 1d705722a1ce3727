/*
 * Runs the splash screen and decides where the app goes next. onCreate starts the logo animation,
 * reads any push payload from the intent and schedules a timer task for 3000 ms. checkIsFirst then
 * records the first-run flag and, for a logged-in user, refreshes the account through LoginAPI.
 * The timer thread waits until isToNext is set, which happens when that request finishes or at
 * once when nobody is logged in. It then posts navigation to the main thread: the guide on first
 * launch, otherwise login, payment or the main flow, followed by any pending push action.
 */
package com.belsalin.lanshui.application;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.JpushData;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.ui.broadcast.JpushBroadHandel;
import com.belsalin.lanshui.ui.common.PaymentActivity;
import com.belsalin.lanshui.ui.login.LogInActivity;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.SharedPreferencesUtils;
import com.belsalin.lanshui.utils.ui.LogUtils;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.Timer;
import java.util.TimerTask;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WelcomeActivity extends BaseActivity {
    @ViewInject(R.id.image)
    private ImageView imageView;
    @ViewInject(R.id.shimmer_tv)
    private ShimmerTextView text;
    private Shimmer shimmer;
    /**
     * The animations and the timer delay share this value, so the earliest navigation lines up
     * with the end of the splash animation.
     */
    private int time = 3000;
    private Timer timer = new Timer();
    /**
     * The main thread writes this flag and the timer thread reads it, so volatile is needed for
     * the timer's wait loop to see the change.
     */
    private volatile boolean isToNext = false;
    private boolean isFirst = false;
    private JpushData data;
    TimerTask timerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class runs its
        // onCreate.
        isTopHint = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcom);
        initView();
        jiexiIntent();
        // The task runs on the Timer's own thread after time ms; checkIsFirst, called below, sets
        // isFirst long before that delay ends.
        timer.schedule(timerTask=new TimerTask() {

            @Override
            public void run() {
                while (isToNext == false) ;
                // Navigation is posted through myHandler so the activity calls run on the main
                // thread; the loop above holds the timer thread until isToNext is true.
                myHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // On a later launch, a user for whom isLogin(false) is false goes to
                        // login, a disabled account goes to PaymentActivity and an enabled one
                        // goes to loginSuccess.
                        if (isFirst == false) {
                            if (!isLogin(false)) {
                                LogInActivity.startUI(WelcomeActivity.this);
                            } else {
                                if (!userData.isEnable()){
                                    PaymentActivity.startUI(WelcomeActivity.this, false);
                                }else{
                                    LogInActivity.loginSuccess(WelcomeActivity.this, userData);
                                }
                                // A push payload is handled only for a logged-in user, after the
                                // next screen has been started.
                                if (data != null) {
                                    new JpushBroadHandel(WelcomeActivity.this,data).executeSkip();
                                    LogUtils.e("JpushBroadHandel","WelcomeActivity");
                                }
                            }
                            // Both branches finish, which also cancels the timer and shimmer
                            // through the finish override.
                            finish();
                        } else {
                            startActivity(new Intent(WelcomeActivity.this, LeadActivity.class));
                            finish();
                        }
                    }
                });
            }
        }, time);
        checkIsFirst();
        ShortcutBadger.removeCount(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets jiexiIntent read the new payload; the latest one wins,
        // because data is only used when navigation runs.
        setIntent(intent);
        jiexiIntent();
    }

    private void jiexiIntent() {
        // Null when the launch carried no pushData extra, which skips push handling.
        data = (JpushData) getIntent().getSerializableExtra("pushData");
    }

    /**
     * Created while the activity is constructed on the main thread, so posted work runs there.
     */
    Handler myHandler = new Handler();

    private static void setHuaweiBadge(Context context, int count) {
        String launcherClassName = WelcomeActivity.class.getName();
        if (launcherClassName == null) {
            return;
        }
        Bundle localBundle = new Bundle();
        localBundle.putString("package", context.getPackageName());
        localBundle.putString("class", launcherClassName);
        localBundle.putInt("badgenumber", count);
        context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, localBundle);
    }

    @Override
    public void initView() {
        AnimatorSet animSet = new AnimatorSet();

        // The logo grows from 0.7 to 1.4 and settles at 1 while fading in from 0.6; the text below
        // does the same from 0.5 to 1.3 to 1, starting at alpha 0.2.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 0.7f, 1.4f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 0.7f, 1.4f, 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", 0.6f, 1f);

        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(text, "scaleX", 0.5f, 1.3f, 1f);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(text, "scaleY", 0.5f, 1.3f, 1f);
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(text, "alpha", 0.2f, 1f);


        scaleX.setDuration(time);
        scaleY.setDuration(time);
        alpha.setDuration(time);
        scaleX1.setDuration(time);
        scaleY1.setDuration(time);
        alpha1.setDuration(time);

        animSet.setInterpolator(new DecelerateInterpolator());//减速插值器
        animSet.setDuration(time);
        animSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        animSet.playTogether(scaleX, scaleY, alpha, scaleX1, scaleY1, alpha1);
        animSet.start();
        shimmer = new Shimmer();
        // The shimmer keeps running on the text until finish cancels it.
        shimmer.start(text);
    }

    private void checkIsFirst() {
        // A first launch is one with no saved first-run flag: it shows the guide (LeadActivity).
        isFirst = SharedPreferencesUtils.getSharedPreferencesKeyAndValue(this, "LeadInfo", "isFirst").isEmpty();
        // Writing the flag right after reading it makes only the very first launch count as first,
        // even if the guide is never completed.
        SharedPreferencesUtils.setSharedPreferencesKeyAndValue(this, "LeadInfo", "isFirst", "0");
        next();     //进入下一个界面
    }

    /**
     * Without a login, isToNext is set at once, so navigation follows as soon as the delay ends;
     * otherwise getServiceUser sets it when its request finishes.
     */
    private void next() {
        if (isLogin(false)) {
            getServiceUser();
            ((MyApplication) getApplication()).postLocation();
        } else {
            isToNext = true;
        }
    }


    private void getServiceUser() {
        HttpRequestParams params = new HttpRequestParams("LoginAPI");
        // Logs in again with the stored phone and password to refresh the account before
        // navigation.
        params.addBodyParameter("Tel", userData.getTel());
        params.addBodyParameter("password", userData.getPwd());
        x.http().post(params, new HttpCallBack<SimpleJsonData>(this) {

            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode() == 0) {
                    // Code 0 refreshes userData from the reply and keeps the stored password; any
                    // other code clears userData.
                    userData.jsonToData(result, userData.getPwd());
                    LogUtils.e(TAG,"LoginAPI");
                } else {
                    userData = null;
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Set in onFinished so navigation goes ahead whatever the reply code.
                isToNext = true;
            }
        });
    }

    @Override
    public void finish() {
        timerTask.cancel();
        timer.cancel();
        shimmer.cancel();
        super.finish();
    }

}
