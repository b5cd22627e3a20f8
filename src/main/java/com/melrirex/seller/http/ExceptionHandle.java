/*
 * Maps a request failure to a ResponeThrowable that wraps it as the cause and carries a Chinese
 * user-facing message picked by exception type. Only HTTP errors also set code.
 */
package com.melrirex.seller.http;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

/**
 * Turns a request failure into a ResponeThrowable whose message can be shown to the user.
 */
public class ExceptionHandle {

    /**
     * Branches are tried in order, and the first match wins. For example, a 503 HttpException
     * gives code 503 and a message ending in (503). Any other type, and a null e, falls through to
     * the last message with code 0.
     */
    public static ResponeThrowable handleException(Throwable e) {
        ResponeThrowable ex = new ResponeThrowable(e);
        if (e instanceof HttpException) {
            ex.code = ((HttpException) e).code();
            ex.message = "网络错误(" + ex.code + ")";
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            ex.message = "数据解析错误";
        } else if (e instanceof SocketTimeoutException) {
            ex.message = "连接超时，请稍后重试";
        } else if (e instanceof SSLHandshakeException) {
            ex.message = "证书验证失败";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ex.message = "网络连接失败，请检查网络";
        } else {
            ex.message = "未知错误";
        }
        return ex;
    }

    public static class ResponeThrowable extends Exception {
        public int code;
        /**
         * Separate from getMessage(), which still reports the wrapped cause; read this field to
         * get the chosen text.
         */
        public String message;

        public ResponeThrowable(Throwable throwable) {
            super(throwable);
        }
    }
}
