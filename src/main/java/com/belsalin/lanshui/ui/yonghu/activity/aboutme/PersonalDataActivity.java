/*
 * Lets the user view and change the name on their profile. data holds the edited name, seeded from
 * userData. Tapping the name row opens an edit dialog whose confirm button updates both the row
 * and data, and submit posts Tel plus any non-empty name to the server. Only on a zero result code
 * is the name copied into userData, saved to the local database and the screen closed.
 */
package com.belsalin.lanshui.ui.yonghu.activity.aboutme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.application.base.Global;
import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.UserInforData;
import com.belsalin.lanshui.model.YHPersonalData;
import com.belsalin.lanshui.ui.widget.MenuTextView;
import com.belsalin.lanshui.ui.widget.dialog.BaseDialog;
import com.belsalin.lanshui.ui.widget.dialog.OnClickCallback;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.other.StringUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PersonalDataActivity extends BaseActivity {
    public static void startUI(Activity activity) {
        Intent intent = new Intent(activity, PersonalDataActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Edits stay in this object until the server accepts them, so leaving without submitting
     * leaves userData untouched.
     */
    private YHPersonalData data=new YHPersonalData();
    @ViewInject(R.id.personal_data_name)
    private MenuTextView name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_personal_data);
        initView();
    }


    @Override
    public void initView() {
        //返回按钮
        setBackArrows(findViewById(R.id.top_bar_left));

        //头部标题
        setTop(null, R.mipmap.arrows_white_left, getString(R.string.personal_data), null, 0);

        addData();


    }

    /**
     * 添加信息
     */
    private void addData(){
        data.setName(userData.getName());

        name.setData(StringUtils.isNullToConvert(data.getName()));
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

    /*****************接收事件****************/
    @Event(R.id.submit)
    private  void commitServerSave(View v){
        HttpRequestParams params=new HttpRequestParams("CustS/CustInfo");
        params.addBodyParameter("Tel",userData.getTel());
        // An empty name is left out, so the request then carries only Tel.
        if (!TextUtils.isEmpty(data.getName())){
            params.addBodyParameter("Name",data.getName());
        }

        HttpCallBack<SimpleJsonData> callBack=new HttpCallBack<SimpleJsonData>(this){

            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);
                if (result.getCode()==0){
                    // The name is read back from the row's text after the first colon, so
                    // label:value gives value. With no colon, indexOf returns -1 and the whole
                    // text is kept.
                    userData.setName(name.getData().substring(name.getData().indexOf(":")+1));
                    UserInforData.setDbUserData(userData);
                    PersonalDataActivity.this.finish();
                }
            }
        };
        addCancelable(x.http().post(params,callBack));
    }

    /**
     * 个人资料，姓名
     * @param v
     */
    @Event(R.id.personal_data_name)
    private void personal_data_name(View v){
        // The click target is cast to MenuTextView so the confirm callback can update it.
        final MenuTextView menuTextView=(MenuTextView)v;

        // The dialog opens prefilled with the current edit and limited to Global.NAME_LENGTH
        // characters.
        BaseDialog dialog=new BaseDialog(this, BaseDialog.MODE.EDITTEXT);
        dialog.setTitleMain("请输入更改内容");
        dialog.setMaxLength(Global.NAME_LENGTH);
        dialog.setContent(data.getName());
        dialog.setOnClickCallback(new OnClickCallback() {
            @Override
            public void onClick(BaseDialog dialog, Object number, Object content) {
                // 2 为确认按钮
                if ((int)number==2){
                    if (v.getId()==R.id.personal_data_name){
                        // Confirming changes only the row and data; nothing reaches the server
                        // until submit.
                        menuTextView.setData((String)content);
                        data.setName((String)content);
                    }
                }
            }
        });
        dialog.show();
    }
}
