/*
 * Lets the user recommend a friend by choosing one of four user types and entering a name, a phone
 * number and, for two of the types, a company name. The four type TextViews act as a single-choice
 * group in which the disabled one is the selection, and getSelectType maps it to a UserMode. The
 * submit handler runs check() and then posts through PublicHttpRequest.postTuijianFriend. On
 * success it shows a dialog with the name and type highlighted. Dismissing that dialog returns
 * SUCCESS_FINISH_CODE to the caller and closes the screen.
 */
package com.belsalin.lanshui.ui.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.enumeration.UserMode;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.PublicHttpRequest;
import com.belsalin.lanshui.utils.other.ObjectUtils;
import com.belsalin.lanshui.utils.other.StringUtils;
import com.belsalin.lanshui.utils.other.Validators;
import com.belsalin.lanshui.utils.ui.DrawableUtils;
import com.belsalin.lanshui.utils.ui.SnackbarUtil;
import com.belsalin.lanshui.utils.ui.UiUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AddFriendActivity extends BaseActivity{

    /**
     * Serves both as the request code in startUI and as the result code set before finishing after
     * a successful recommendation.
     */
    public static int SUCCESS_FINISH_CODE = 124;

    @ViewInject(R.id.cgs)
    private TextView cgsTv;
    @ViewInject(R.id.lxs)
    private TextView lxsTv;
    @ViewInject(R.id.dy)
    private TextView dyTv;
    @ViewInject(R.id.sj)
    private TextView sjTv;
    @ViewInject(R.id.gsmc)
    private EditText gsmcEt;
    @ViewInject(R.id.name)
    private EditText nameEt;
    @ViewInject(R.id.phone)
    private EditText phoneEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_friend);
        initView();
    }

    @Override
    public void initView() {
        setBackArrows(findViewById(R.id.top_bar_left));
        setTop(null, R.mipmap.arrows_white_left, "推荐好友", null, 0);

        // One color-state list built from the gray text color and the main color is shared by all
        // four type options. typeOnclick disables the selected option, so each option's color
        // follows its enabled state.
        ColorStateList c = DrawableUtils.getColorStateList(getResources().getColor(R.color.gray_text),getResources().getColor(R.color.main_color));
        cgsTv.setTextColor(c);lxsTv.setTextColor(c);
        dyTv.setTextColor(c);sjTv.setTextColor(c);

    }

    /**
     * Started for a result, so the calling activity receives SUCCESS_FINISH_CODE after a
     * successful recommendation.
     */
    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity,AddFriendActivity.class);
        activity.startActivityForResult(intent,SUCCESS_FINISH_CODE);
    }

    public void jiexiIntent(){

    }

    private UserMode getSelectType(){
        // A disabled option is the selected one. The checks run over cgsTv, dyTv, sjTv and then
        // lxsTv, and null is returned while all four are enabled, meaning nothing has been chosen
        // yet.
        return (!cgsTv.isEnabled()) ? UserMode.CEGS : (!dyTv.isEnabled()) ? UserMode.DAOYOU : (!sjTv.isEnabled()) ? UserMode.SIJI : (!lxsTv.isEnabled()) ? UserMode.LVXS : null;
    }

    /**
     * Validates in a fixed order and stops at the first failure, showing a snackbar and shaking
     * the offending field. It returns true only when every check passes. The company name is
     * required only for CEGS or LVXS, and a missing type is reported only after the name and phone
     * pass.
     */
    private boolean check(){

        UserMode userMode = getSelectType();

        UiUtils.exitInput(this);
        if(userMode != null && (userMode == UserMode.CEGS || userMode == UserMode.LVXS) && StringUtils.isEmpty(gsmcEt.getText().toString().trim())){
            SnackbarUtil.showLong(gsmcEt,"请输入公司名称",3).show();
            UiUtils.shakeLeft(gsmcEt,0.85f,6f);
        }
        else if(StringUtils.isEmpty(nameEt.getText().toString().trim())){
            SnackbarUtil.showLong(nameEt,"请输入好友姓名",3).show();
            UiUtils.shakeLeft(nameEt,0.85f,6f);
        }
        else if(!Validators.isPhoneNumber(phoneEt.getText().toString().trim())){
            SnackbarUtil.showLong(phoneEt,"请输入正确的手机号",3).show();
            UiUtils.shakeLeft(phoneEt,0.85f,6f);
        }
        else if(cgsTv.isEnabled() && dyTv.isEnabled() && sjTv.isEnabled() && lxsTv.isEnabled()){
            SnackbarUtil.showLong(cgsTv,"请选择好友类型",3).show();
            UiUtils.shakeLeft(cgsTv,0.85f,6f);
            UiUtils.shakeLeft(lxsTv,0.85f,6f);
            UiUtils.shakeLeft(dyTv,0.85f,6f);
            UiUtils.shakeLeft(sjTv,0.85f,6f);
        }else{
            return true;
        }

        return false;
    }

    /**
     * Makes the four options a single-choice group: it re-enables all of them, disables the tapped
     * one, and then shows or hides the company-name field.
     */
    @Event({R.id.cgs,R.id.dy,R.id.sj,R.id.lxs})
    private void typeOnclick(final View v){
        cgsTv.setEnabled(true);
        dyTv.setEnabled(true);
        sjTv.setEnabled(true);
        lxsTv.setEnabled(true);
        v.setEnabled(false);

        // The visibility checks stop the animation from replaying when moving between two options
        // that both need the field, or both lack it.
        if(v.getId() == R.id.cgs || v.getId() == R.id.lxs){
            if(gsmcEt.getVisibility() == View.GONE){
                PropertyValuesHolder holder1A = PropertyValuesHolder.ofFloat("alpha",0f,1f);
                PropertyValuesHolder holder1S = PropertyValuesHolder.ofFloat("scaleY",0f,1f);
                ObjectAnimator valueAnimator = ObjectAnimator.ofPropertyValuesHolder(gsmcEt,holder1A,holder1S);
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The field becomes visible as the fade-in starts; until then it stays
                        // GONE and takes no space.
                        gsmcEt.setVisibility(View.VISIBLE);
                    }
                });
                valueAnimator.setDuration(400).start();
            }
        }else {
            // Once faded out, the field is set GONE, on end or on cancel, so it no longer takes
            // layout space.
            if(gsmcEt.getVisibility() == View.VISIBLE){
                PropertyValuesHolder holder1A = PropertyValuesHolder.ofFloat("alpha",1f,0f);
                PropertyValuesHolder holder1S = PropertyValuesHolder.ofFloat("scaleY",1f,0f);
                ObjectAnimator valueAnimator = ObjectAnimator.ofPropertyValuesHolder(gsmcEt,holder1A,holder1S);
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        gsmcEt.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        gsmcEt.setVisibility(View.GONE);
                    }
                });
                valueAnimator.setDuration(400).start();
            }
        }

    }

    @Event(R.id.lijituijian)
    private void lijiOnclick(final View view){
        // The name and type are read before check() and made final, so the success callback builds
        // its message from the values that were submitted.
        final String name = nameEt.getText().toString().trim();
        final UserMode type = getSelectType();

        if(check()) {

            HttpCallBack<SimpleJsonData> callBack = new HttpCallBack<SimpleJsonData>(AddFriendActivity.this, "正在推荐...") {
                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);
                    if (result.getCode() == 0) {

                        BaseDialog baseDialog = new BaseDialog(AddFriendActivity.this, BaseDialog.MODE.HINT);
                        baseDialog.setTitleMain("推荐成功");

                        // The text before the name is 10 characters long and the separator between
                        // name and type is 5. The spans therefore color the name over [10, 10+len)
                        // and the type label from 10+len+5 to the end. For example, a 3-character
                        // name colors 10 to 13, and the type is colored from 18 onward.
                        StringBuilder s = new StringBuilder("您已成功将你的好友 ");
                        s.append(name).append(" 推荐为 ").append(type.getValuse());

                        SpannableString spannableString = new SpannableString(s);
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)),
                                10, name.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)),
                                10 + name.length() + 5, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        baseDialog.setContent(spannableString);
                        baseDialog.getTitleTv().setTextSize(ObjectUtils.px2sp(AddFriendActivity.this, getResources().getDimension(R.dimen.text_xxxm)));
                        baseDialog.getContentTv().setTextSize(ObjectUtils.px2sp(AddFriendActivity.this, getResources().getDimension(R.dimen.text_h)));

                        // Closing the dialog by any means returns SUCCESS_FINISH_CODE and ends
                        // this screen.
                        baseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                setResult(SUCCESS_FINISH_CODE);
                                finish();
                            }
                        });
                        baseDialog.show();
                    } else {
                        // On a non-zero code, the server's message is shown on the tapped button's
                        // snackbar and the form stays open.
                        SnackbarUtil.showLong(view,result.getMsg(),4).show();
                    }
                }
            };

            // The company name is sent only for CEGS or LVXS and is null otherwise.
            // type.getValuse() supplies both the type value sent to the server and the wording in
            // the dialog. check() has already ensured that type is not null here.
            PublicHttpRequest.postTuijianFriend((type == UserMode.CEGS || type == UserMode.LVXS) ? gsmcEt.getText().toString().trim() : null,name,phoneEt.getText().toString().trim(),type.getValuse(),callBack);
        }
    }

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
