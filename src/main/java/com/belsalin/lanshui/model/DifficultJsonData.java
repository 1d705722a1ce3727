/*
 * Reply type whose payload sits in a data object. After the base parse it keeps that object, and
 * its helpers read named arrays from it, falling back to empty JSON instead of null.
 */
package com.belsalin.lanshui.model;

import android.text.TextUtils;

import com.belsalin.lanshui.utils.http.BaseJsonResponseParser;
import com.belsalin.lanshui.utils.http.JsonHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = BaseJsonResponseParser.class)
public class DifficultJsonData extends BaseJsonData {
    private JSONObject data;

    public JSONObject getData() {
        return data;
    }

    /**
     * Returns the first element of the array under model; an empty or missing array, an empty
     * model or absent data all yield a new empty object.
     */
    public JSONObject getJsonObject(String model) {
        JSONObject object;
        if (data != null && !TextUtils.isEmpty(model)) {
            try {
                JSONArray ja = data.getJSONArray(model);
                if (ja == null || ja.length() == 0) {
                    object = new JSONObject();
                } else {
                    object = ja.getJSONObject(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                object = new JSONObject();
            }
        } else {
            object = new JSONObject();
        }
        return object;
    }

    public JSONArray getJsonArray(String model) {
        JSONArray jsonArray;
        if (data != null && !TextUtils.isEmpty(model)) {
            try {
                jsonArray = data.getJSONArray(model);
                if(null==jsonArray){
                    jsonArray=new JSONArray();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                jsonArray=new JSONArray();
            }
        } else {
            jsonArray=new JSONArray();
        }
        return jsonArray;
    }

    @Override
    public DifficultJsonData jsonParse(String json) {
        super.jsonParse(json);
        try {
            data = getJsonRoot().getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }


    /**
     * Maps the first array element under model to classNew through JsonHelper, and returns null if
     * that mapping throws.
     */
    public <T> T getData(String model, Class<T> classNew) {
        T resultData;
        try {
            resultData = JsonHelper.parseObject(getJsonObject(model), classNew);
        } catch (JSONException e) {
            e.printStackTrace();
            resultData = null;
        }
        return resultData;
    }
}
