/*
 * Base class for generic response callbacks. The constructor uses reflection on the subclass's
 * generic superclass to record the concrete T in mType, so responses can be parsed to it.
 * Subclasses implement the start, success, failure, error-code and finish hooks.
 */
package com.melrirex.seller.http;

import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

public abstract class BaseCallBack<T> {
    //请求到的Type
    public Type mType;

    public BaseCallBack() {
        mType = resolveTypeArgument(getClass());
    }

    /**
     * get Type
     */
    public static Type resolveTypeArgument(Class<?> subClass) {
        Type superclass = subClass.getGenericSuperclass();
        // new BaseCallBack<List<User>>() {} has a parameterized superclass, so mType becomes
        // List<User>. A raw subclass has a plain Class superclass, so mType is null.
        if (superclass instanceof Class) {
            return null;
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public abstract void onStart();

    public abstract void onSuccess(T t);

    public abstract void onFailure(Call call, IOException e);

    public abstract void onError(int code);

    public abstract void onFinish();
}
