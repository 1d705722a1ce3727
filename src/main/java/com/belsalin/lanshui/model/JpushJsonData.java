/*
 * Holds the raw JSON text of a push extra plus its code, storing only a String and an int and
 * re-parsing the text on each value lookup instead of keeping a parsed tree.
 */
package com.belsalin.lanshui.model;

import com.belsalin.lanshui.utils.http.JsonHelper;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushJsonData implements Serializable{
    private int code;
    private String data;

    /**
     * Stores the text before checking it, so getData returns it even when it is invalid; code is
     * then read from it, or set to -100 if the text is not JSON.
     */
    public void jsonParse(String json) {
        data = json;
        try {
            //校验是否为合法的JSON
            new JSONObject(json);
            code = getIntValuse("code");
        } catch (JSONException e) {
            e.printStackTrace();
            code = -100;
        }
    }

    /**
     * Parses data anew on every call; on a JSONException it returns an empty string, as
     * getIntValuse returns 0, instead of throwing.
     */
    public String getStringValuse(String model) {
        String valuse;
        JSONObject jsonRoot;
        try {
            jsonRoot = new JSONObject(data);
            valuse = JsonHelper.getString(jsonRoot, model);
        } catch (JSONException e) {
            e.printStackTrace();
            valuse = "";
        }
        return valuse;
    }

    public int getIntValuse(String model) {
        int valuse;
        JSONObject jsonRoot;
        try {
            jsonRoot = new JSONObject(data);
            valuse = JsonHelper.getInt(jsonRoot, model);
        } catch (JSONException e) {
            e.printStackTrace();
            valuse = 0;
        }
        return valuse;
    }

    public String getIdd() {
        return getStringValuse("idd");
    }

    public String getMeetingId(){
        return getStringValuse("meetingId");
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
