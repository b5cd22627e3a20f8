// Stands in for ShareSDK (cn.sharesdk.framework): hands out the Platform for a name.
package cn.sharesdk.framework;

import android.app.Activity;

public final class ShareSDK {
    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    /** The Activity a sign-in would start from; this stand-in starts nothing from it. */
    public static void setActivity(Activity a) {
    }
}
