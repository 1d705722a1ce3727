package com.belsalin.lanshui.utils.http;

import com.belsalin.lanshui.model.UserInforData;
import com.belsalin.lanshui.ui.widget.autoloadding.PagingHelp;

import org.xutils.http.RequestParams;

/**
 * A POST to one endpoint of the server: the base address comes from the setting "lanshui.server",
 * the path is the endpoint name plus ".ashx". The body is a urlencoded UTF-8 form.
 */
public class HttpRequestParams extends RequestParams {

    public static String getBaseUrl() {
        return System.getProperty("lanshui.server", "http://127.0.0.1:8091/Server/");
    }

    public HttpRequestParams(String apiPath) {
        super(getBaseUrl() + apiPath + ".ashx");
        setCharset("UTF-8");
    }

    public void addBodyParameter(String name, int value) {
        super.addBodyParameter(name, String.valueOf(value));
    }

    /**
     * 分页参数 PageIndex 从1开始
     */
    public void addPaging(PagingHelp pagingHelp) {
        addBodyParameter("PageIndex", pagingHelp.getPageIndex());
        addBodyParameter("PageSize", pagingHelp.getPageSize());
    }

    public void addPhone(UserInforData userData) {
        if (userData != null) {
            addBodyParameter("phone", userData.getTel());
        }
    }
}
