/*
 * Builds GET and JSON POST/PUT requests, adds the token header through withToken and passes them
 * to request(). request() enqueues them on the shared client and relays results through the
 * main-thread handler. OkHttpStoreManager reuses sendJson, and OkHttpOtherManager reuses request()
 * with a client derived from this one.
 */
package com.melrirex.seller.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.melrirex.seller.util.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plain OkHttp calls for the gateway. They send the session cookie that ApiManager keeps in
 * Constants.cookieStore and the token header, and report to the BaseCallBack on the main thread:
 * onStart, then onSuccess (body parsed into the callback's type) / onError(http code) / onFailure,
 * then onFinish.
 */
public class OkHttpManager {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Cookies are looked up under this fixed URL rather than each request's own URL. Every request
     * from this client therefore carries the same session cookies, whatever host it targets.
     */
    private static final String SESSION_URL = "http://www.shop-gateway.example/gateway/store-platform/";
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();

    /**
     * Timeouts are 6 s for connect and 10 s for read and write. OkHttpOtherManager keeps them
     * through newBuilder and replaces only the cookie jar.
     */
    static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(6, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .cookieJar(new CookieJar() {
                // Cookies set by responses are dropped here, so Constants.cookieStore stays the
                // only cookie source.
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    // No store, or nothing stored for the session URL, yields an empty list, so
                    // this never returns null.
                    List<Cookie> cookies = Constants.cookieStore == null ? null : Constants.cookieStore.get(HttpUrl.parse(SESSION_URL));
                    return cookies != null ? cookies : new ArrayList<Cookie>();
                }
            })
            .build();

    public static <T> void get(String url, BaseCallBack<T> callBack) {
        request(client, withToken(new Request.Builder().url(url).get()), callBack);
    }

    public static <T> void postJson(String url, Map<String, Object> params, BaseCallBack<T> callBack) {
        sendJson("POST", url, params, callBack);
    }

    /** Posts a JSON array. */
    public static <T> void postJson(String url, List<?> params, BaseCallBack<T> callBack) {
        sendJson("POST", url, params, callBack);
    }

    public static <T> void putJson(String url, Map<String, Object> params, BaseCallBack<T> callBack) {
        sendJson("PUT", url, params, callBack);
    }

    /**
     * params becomes a JSON object for a Map and a JSON array for a List. A null params goes out
     * as the body null.
     */
    static <T> void sendJson(String method, String url, Object params, BaseCallBack<T> callBack) {
        RequestBody body = RequestBody.create(JSON, gson.toJson(params));
        request(client, withToken(new Request.Builder().url(url).method(method, body)), callBack);
    }

    /**
     * url?key1=value1&key2=value2, in the map's order; values are not encoded.
     */
    public static String getUrlParamsByMap(String url, Map params) {
        // Null or empty params return url unchanged, without a '?'. Otherwise, u with {a=1, b=2}
        // builds u?a=1&b=2& and the substring drops the last '&'. A null value appears as the text
        // null.
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url).append("?");
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        return sb.substring(0, sb.length() - 1);
    }

    private static Request.Builder withToken(Request.Builder builder) {
        // The header is added only for a non-empty token, and header() replaces any token header
        // already set.
        if (Constants.token != null && !"".equals(Constants.token)) {
            builder.header("token", Constants.token);
        }
        return builder;
    }

    @SuppressWarnings("unchecked")
    static <T> void request(OkHttpClient okHttpClient, Request.Builder builder, final BaseCallBack<T> callBack) {
        // onStart runs synchronously on the caller's thread before enqueueing; later callbacks are
        // posted.
        callBack.onStart();
        okHttpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // IOExceptions such as no network, timeout or cancel end here, never in onError.
                handler.post(() -> {
                    callBack.onFailure(call, e);
                    callBack.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                T result = null;
                boolean ok = false;
                if (response.isSuccessful()) {
                    try {
                        String body = response.body().string();
                        // With no declared type, or with String, the raw body is handed over
                        // through an unchecked cast.
                        if (callBack.mType == null || callBack.mType == String.class) {
                            result = (T) body;
                        } else {
                            result = gson.fromJson(body, callBack.mType);
                        }
                        // A 2xx can still end in onError. For example, an empty 200 body makes
                        // Gson return null, and a parse exception is caught and logged. Both leave
                        // ok false, so onError(200) follows.
                        ok = result != null;
                    } catch (Exception e) {
                        LogTools.e("OkHttp", call.request().url() + " " + e);
                    }
                }
                // Closed on every path, including after a caught parse error, before anything is
                // posted.
                response.close();
                final boolean success = ok;
                final T data = result;
                handler.post(() -> {
                    if (success) {
                        callBack.onSuccess(data);
                    } else {
                        callBack.onError(code);
                    }
                    callBack.onFinish();
                });
            }
        });
    }
}
