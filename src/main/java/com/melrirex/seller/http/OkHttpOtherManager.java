package com.melrirex.seller.http;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Raw calls to services outside the shop gateway: no session cookie, same callback order as
 * OkHttpManager.
 */
public class OkHttpOtherManager {
    private static final OkHttpClient client = OkHttpManager.client.newBuilder()
            .cookieJar(okhttp3.CookieJar.NO_COOKIES)
            .build();

    public static <T> void get(String url, BaseCallBack<T> callBack) {
        OkHttpManager.request(client, new Request.Builder().url(url).get(), callBack);
    }
}
