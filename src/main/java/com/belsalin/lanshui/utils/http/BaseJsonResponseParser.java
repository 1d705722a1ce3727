package com.belsalin.lanshui.utils.http;

import com.belsalin.lanshui.model.BaseJsonData;

import java.lang.reflect.Type;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

/**
 * Turns the reply text into the result class of the callback through its jsonParse.
 */
public class BaseJsonResponseParser implements ResponseParser<String> {

    @Override
    public void beforeRequest(UriRequest request) throws Throwable {
    }

    @Override
    public void afterRequest(UriRequest request) throws Throwable {
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        BaseJsonData data = (BaseJsonData) resultClass.newInstance();
        return data.jsonParse(result);
    }
}
