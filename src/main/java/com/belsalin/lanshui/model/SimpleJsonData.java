/*
 * Parses a server JSON reply whose "data" member is an array, on top of BaseJsonData's parsing of
 * the root. The xUtils @HttpResponse annotation names BaseJsonResponseParser, which produces
 * instances of this class. jsonParse must run first; the getters then read the stored array,
 * either as a whole list of a given type or as its first object mapped to a class.
 */
package com.belsalin.lanshui.model;

import com.belsalin.lanshui.utils.http.BaseJsonResponseParser;
import com.belsalin.lanshui.utils.http.JsonHelper;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = BaseJsonResponseParser.class)
public class SimpleJsonData extends BaseJsonData {

    /**
     * Stays null until jsonParse succeeds in reading the "data" array.
     */
    private JSONArray data;

    public JSONArray getData() {
        return data;
    }

    public JSONObject getJsonObject(){
        // An empty or missing array falls through to a fresh empty JSONObject, and so does a first
        // element that is not an object, so callers never get null here.
        if (data != null && data.length()!=0) {
            try {
                return data.getJSONObject(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    @Override
    public SimpleJsonData jsonParse(String json) {
        // The root must be parsed by the superclass before getJsonRoot can supply the array.
        super.jsonParse(json);
        try {
            data = getJsonRoot().getJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
            // On a missing or non-array "data" member the code is set to -100, and data keeps its
            // earlier value.
            setCode(-100);
        }
        return this;
    }

    /**
     * Maps the whole array into an ArrayList of the given type through JsonHelper; a JSONException
     * yields null.
     */
    public <T> ArrayList<T> getData(Class<T> genericType) {
        try {
            return JsonHelper.parseCollection(data,ArrayList.class,genericType);
        } catch (JSONException e){
            e.printStackTrace();
        }
        return null;
    }

    public <T> T getDataOne(Class<T> clan) {
        try {
            // Because getJsonObject never returns null, an empty array still goes to JsonHelper as
            // an empty JSONObject.
            return JsonHelper.parseObject(getJsonObject(),clan);
        } catch (JSONException e){
            e.printStackTrace();
        }
        return null;
    }

}
