/*
 * Checks that ExceptionHandle.handleException maps each kind of failure to its own user-facing
 * message. An HTTP error also carries its status code, and any type not listed falls back to the
 * unknown-error text.
 */
package com.melrirex.seller.http;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.HttpException;
import retrofit2.Response;

/** Every presenter shows ExceptionHandle's message when a request fails. */
public class ExceptionHandleTest {

    private static String message(Throwable e) {
        return ExceptionHandle.handleException(e).message;
    }

    @Test
    public void eachKindOfFailureGetsItsOwnMessage() {
        // A 502 error response gives both the message with "(502)" appended and a code field of
        // 502.
        HttpException http = new HttpException(Response.error(502, ResponseBody.create(null, "")));
        assertEquals("网络错误(502)", message(http));
        assertEquals(502, ExceptionHandle.handleException(http).code);
        assertEquals("数据解析错误", message(new JsonParseException("bad")));
        assertEquals("连接超时，请稍后重试", message(new SocketTimeoutException()));
        assertEquals("网络连接失败，请检查网络", message(new ConnectException()));
        assertEquals("未知错误", message(new IllegalStateException()));
    }
}
