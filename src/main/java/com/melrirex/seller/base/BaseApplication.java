/*
 * Sets up the whole app process. Multidex is installed in attachBaseContext, before onCreate runs.
 * onCreate then sets the screen density, stores the singleton, starts the Mob SDK and the module
 * lifecycles, creates the shared preferences helper, and sets debug logging from
 * CommUtil.isAppDebug(). JPush is started last. Other classes reach the instance and the
 * preferences through the static getters.
 */
package com.melrirex.seller.base;

import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.dorrotix.base.config.ModuleLifecycleConfig;
import com.mob.MobSDK;
import com.melrirex.seller.http.LogTools;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.util.Density;
import com.melrirex.seller.util.SPUtils;

public class BaseApplication extends me.goldze.mvvmhabit.base.BaseApplication {
    private boolean mIsServiceAlive;
    private Intent mServiceIntent;
    private static BaseApplication mInstance;
    private static SPUtils spUtils;
    public static final String SP_NAME = "seller";
    public static BaseApplication getIns() {
        return mInstance;
    }

    public static SPUtils getSpUtils() {
        // The helper is created lazily from mInstance, so it should only be called after onCreate
        // has assigned the singleton.
        if (spUtils == null) {
            spUtils = new SPUtils(mInstance, SP_NAME);
        }
        return spUtils;
    }
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //植入代码，添加到加载dex文件的路径集合中
        MultiDex.install(base);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Density.setDensity(this, 375);
        mInstance = this;

        MobSDK.init(this);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // This returns the cached helper, so any later getSpUtils() call gets the same object.
        spUtils = getSpUtils();

        CommUtil.init(mInstance);

        // Modules start in two phases, ahead and then low, and both receive this application.
        ModuleLifecycleConfig.getInstance().initModuleAhead(this);

        ModuleLifecycleConfig.getInstance().initModuleLow(this);

        // The one debug flag turns on both LogTools output and JPush debug mode through
        // setDebugMode.
        if (CommUtil.isAppDebug()) {
            setDebugMode(true);
        } else {
            setDebugMode(false);
        }

        JPushInterface.init(this);
    }

    private void setDebugMode(boolean isDebugable) {
        LogTools.setDebugModel(isDebugable);
        JPushInterface.setDebugMode(isDebugable);
    }
}
