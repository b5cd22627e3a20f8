package com.melrirex.seller.http;

import java.util.Map;

/**
 * Raw calls to the store services, with the same session and callback order as OkHttpManager.
 */
public class OkHttpStoreManager {

    public static <T> void get(String url, BaseCallBack<T> callBack) {
        OkHttpManager.get(url, callBack);
    }

    public static <T> void postJson(String url, Map<String, ?> params, BaseCallBack<T> callBack) {
        OkHttpManager.sendJson("POST", url, params, callBack);
    }

    /**
     * params go into the query string, data is the JSON body.
     */
    public static <T> void postJson(String url, Map<String, ?> params, Map<String, ?> data, BaseCallBack<T> callBack) {
        OkHttpManager.sendJson("POST", getUrlParamsByMap(url, params), data, callBack);
    }

    public static String getUrlParamsByMap(String url, Map params) {
        return OkHttpManager.getUrlParamsByMap(url, params);
    }
}
