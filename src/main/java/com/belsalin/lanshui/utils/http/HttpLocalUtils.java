package com.belsalin.lanshui.utils.http;

import android.text.TextUtils;

import java.net.URI;

/**
 * Addresses of files on the server.
 */
public class HttpLocalUtils {

    /**
     * A full address is kept; a path is resolved against the server base ("/x" from the host root).
     */
    public static String getHttpFileUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        try {
            return URI.create(HttpRequestParams.getBaseUrl()).resolve(path.replace('\\', '/')).toString();
        } catch (IllegalArgumentException e) {
            return HttpRequestParams.getBaseUrl() + path;
        }
    }
}
