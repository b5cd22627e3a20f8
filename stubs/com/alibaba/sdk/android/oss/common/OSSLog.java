// Stands in for Aliyun OSS (com.alibaba.sdk.android.oss.common): log lines of the upload SDK.
package com.alibaba.sdk.android.oss.common;

import android.util.Log;

public final class OSSLog {
    private static final String TAG = "OSS-Android-SDK";

    private OSSLog() {
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static void logDebug(String msg) {
        Log.d(TAG, msg);
    }
}
