// Stands in for MobSDK's DeviceHelper (com.mob.tools.utils): the Application given to MobSDK.init.
package com.mob.tools.utils;

import android.app.Application;

import com.mob.MobSDK;

public final class DeviceHelper {
    private DeviceHelper() {
    }

    public static Application getApplication() {
        return (Application) MobSDK.getContext();
    }
}
