/*
 * Checks that BaseCallBack records, in mType, the generic type its subclass fills in. It also
 * checks that a raw subclass leaves mType null.
 */
package com.melrirex.seller.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import org.junit.Test;

/** The raw OkHttp calls parse each body into the type that the callback's subclass names. */
public class BaseCallBackTest {

    /**
     * Supplies empty callbacks so the tests only exercise how the base class captures its type.
     */
    static class Listening<T> extends BaseCallBack<T> {
        public void onStart() {}
        public void onSuccess(T t) {}
        public void onFailure(Call call, IOException e) {}
        public void onError(int code) {}
        public void onFinish() {}
    }

    @SuppressWarnings("rawtypes")
    static class Raw extends Listening {}

    @Test
    public void typeComesFromTheSubclassTypeArgument() {
        // The anonymous subclass `{}` matters: only a subclass declaration keeps List<String> at
        // runtime for the base to read.
        BaseCallBack<List<String>> callBack = new Listening<List<String>>() {};
        assertEquals(new TypeToken<List<String>>() {}.getType(), callBack.mType);
    }

    @Test
    public void aRawSubclassLeavesNoType() {
        // Raw names no type argument, so there is nothing to resolve and mType stays null.
        assertNull(new Raw().mType);
    }
}
