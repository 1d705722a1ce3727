/*
 * Abstract base for server replies in JSON, bound to the xUtils response parser by the annotation.
 * jsonParse keeps the raw text and the parsed root, and pulls out the top-level code and msg that
 * callers check.
 */
package com.belsalin.lanshui.model;

import com.belsalin.lanshui.utils.http.BaseJsonResponseParser;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = BaseJsonResponseParser.class)
public abstract class BaseJsonData {
    private int code;
    private String msg;
    private String json;
    private JSONObject jsonRoot;

    public JSONObject getJsonRoot() {
        return jsonRoot;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * Any failure sets code to -100, even after a real code was read, so a body with code 0 but no
     * msg ends as -100; jsonRoot stays null when the text is not valid JSON.
     */
    public BaseJsonData jsonParse(String json){
        setJson(json);
        try {
            jsonRoot = new JSONObject(json);
            setCode(jsonRoot.getInt("code"));
            setMsg(jsonRoot.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
            setCode(-100);
        }
        return this;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
