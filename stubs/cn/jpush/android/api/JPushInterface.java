// Stands in for JPush (cn.jpush.android.api): no push server here; setAliasAndTags reports its result
// code on the main thread: 0 once init ran, else NOT_INITIALIZED.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;

public final class JPushInterface {
    private static final int NOT_INITIALIZED = 6001;
    private static boolean initialized, debug;

    private JPushInterface() {
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        final int code = initialized ? 0 : NOT_INITIALIZED;
        if (debug) Log.d("JPush", "setAliasAndTags " + alias + " " + tags + " -> " + code);
        new Handler(Looper.getMainLooper()).post(() -> { if (callback != null) callback.gotResult(code, alias, tags); });
    }
}
