/*
 * Re-fetches the user's data by posting the stored Tel and password to "LoginAPI" through xUtils,
 * then lets UserInforData parse the reply. On code 0 with a successful parse it sends the
 * UPDATE_USER_INFORMATION broadcast. On any other code or a failed parse it finishes the caller,
 * so the Context must be an Activity. getUserDAta adds a loading message, a LoadingAndRetryManager
 * and a failure toast; getUserDataTwo has none of these and skips the request when data is null.
 */
package com.belsalin.lanshui.model.public_model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belsalin.lanshui.model.SimpleJsonData;
import com.belsalin.lanshui.model.UserInforData;
import com.belsalin.lanshui.ui.widget.empty_layout.LoadingAndRetryManager;
import com.belsalin.lanshui.utils.http.HttpCallBack;
import com.belsalin.lanshui.utils.http.HttpRequestParams;
import com.belsalin.lanshui.utils.ui.ToastUtils;

import org.xutils.x;

/**
 * 重新获取用户信息
 */
public class GetPersonalInformation {
    /**
     * Intent action of the broadcast sent after a successful refresh; receivers must register for
     * this same string.
     */
    public static String UPDATE_USER_INFORMATION = "UPDATE_USER_INFORMATION";
    /**
     * data is dereferenced at once, so a null data throws here, unlike getUserDataTwo.
     */
    public static void getUserDAta(final Context context, final UserInforData data, LoadingAndRetryManager loadingAndRetryManager){
        HttpRequestParams params = new HttpRequestParams("LoginAPI");
        params.addBodyParameter("Tel", data.getTel());
        params.addBodyParameter("password", data.getPwd());
        x.http().post(params, new HttpCallBack<SimpleJsonData>(context,"获取最新信息...") {
            @Override
            public void onSuccess(SimpleJsonData result) {
                super.onSuccess(result);

                if(result.getCode() == 0) {
                    // jsonToData receives the reply with the current password; its boolean result
                    // alone decides between broadcasting and finishing.
                    if(data.jsonToData(result, data.getPwd())){
                        context.sendBroadcast(new Intent(UPDATE_USER_INFORMATION));//发送广播通知更新
                    }else{
                        ((Activity) context).finish();
                        ToastUtils.showShort(context, "获取信息失败，请稍后再试");
                    }
                }else{
                    ((Activity) context).finish();
                    ToastUtils.showShort(context, "获取信息失败，请稍后再试");
                }
            }
        }.setLoadingAndRetryManager(loadingAndRetryManager));
    }

    public static void getUserDataTwo(final Context context, final UserInforData data){
        // A null data skips the request entirely, so no callback runs.
        if(data != null) {
            HttpRequestParams params = new HttpRequestParams("LoginAPI");
            params.addBodyParameter("Tel", data.getTel());
            params.addBodyParameter("password", data.getPwd());
            x.http().post(params, new HttpCallBack<SimpleJsonData>(context) {
                @Override
                public void onSuccess(SimpleJsonData result) {
                    super.onSuccess(result);
                    if (result.getCode() == 0) {
                        if (data.jsonToData(result, data.getPwd())) {
                            context.sendBroadcast(new Intent(UPDATE_USER_INFORMATION));//发送广播通知更新
                        } else {
                            ((Activity) context).finish();
                        }
                    } else {
                        ((Activity) context).finish();
                    }
                }
            });
        }
    }
}
