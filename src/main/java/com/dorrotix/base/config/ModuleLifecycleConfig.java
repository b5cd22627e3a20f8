package com.dorrotix.base.config;

import android.app.Application;

/**
 * Start-up hooks of the module framework. No module of that framework is part of this build, so
 * there is no module to initialise at either stage.
 */
public class ModuleLifecycleConfig {
    private static final ModuleLifecycleConfig INSTANCE = new ModuleLifecycleConfig();

    public static ModuleLifecycleConfig getInstance() {
        return INSTANCE;
    }

    /** 初始化组件-靠前 */
    public void initModuleAhead(Application application) {
    }

    /** 初始化组件-靠后 */
    public void initModuleLow(Application application) {
    }
}
