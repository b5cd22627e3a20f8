// Stands in for MobSDK (com.mob): keeps the app context and the user's privacy-policy consent
// (isAuth() is 1 once consent was submitted, kept in SharedPreferences).
package com.mob;

import android.content.Context;
import android.content.SharedPreferences;

public final class MobSDK {
    private static Context context;
    private static boolean granted;

    private MobSDK() {
    }

    /** Called once consent is recorded. */
    public interface GrantCallback {
        void onComplete(boolean granted);
    }

    public static void init(Context c) {
        context = c.getApplicationContext();
        granted = prefs() != null && prefs().getBoolean("policy_granted", false);
    }

    public static Context getContext() {
        return context;
    }

    public static int isAuth() {
        return granted ? 1 : 0;
    }

    public static void submitPolicyGrantResult(boolean grant, GrantCallback callback) {
        granted = grant;
        if (prefs() != null) prefs().edit().putBoolean("policy_granted", grant).apply();
        if (callback != null) callback.onComplete(grant);
    }

    private static SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences("mobsdk", Context.MODE_PRIVATE);
    }
}
