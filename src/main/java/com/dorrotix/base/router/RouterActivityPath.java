/*
 * Route path strings for pages, grouped into one nested class per module (main, sign-in, user),
 * each group prefixing its paths with its own segment.
 */
package com.dorrotix.base.router;

/**
 * @decs: 路由界面地址
 */
public class RouterActivityPath {
    public static class Main {
        /**
         * Private group prefix: each public path below is built by concatenation, e.g. PAGER_MAIN
         * becomes "/main/Main", so changing this prefix moves every page in the group.
         */
        private static final String MAIN = "/main";
        //主页面
        public static final String PAGER_MAIN = MAIN + "/Main";
        public static final String PAGER_MAIN_APP = MAIN + "/MainApp";
    }

    public static class Sign {
        private static final String SIGN = "/sign";
        //登录页
        public static final String PAGER_LOGIN = SIGN + "/Login";
    }

    public static class User {
        private static final String USER = "/user";
        //个人信息主界面
        public static final String PAGER_USERDETAIL = USER + "/UserDetail";
    }
}
