package com.melrirex.seller.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class Constants {
    // PROVIDER_ID, APP_ID and CUSTOMER_APP_ID are placeholders: the code sends them but the tree gives no value.
    public static final String PROVIDER_ID = "1";
    public static final String APP_ID = "1";
    public static final String CUSTOMER_APP_ID = "2";
    /** Sent as "source"/"paySourceEnum"; the sign-up screens send the same field as the literal "APP". */
    public static final String PAYSOURCE = "APP";
    public static final String PLATFORM = "ANDROID";
    /** WeChat payments go through the mini program when true, otherwise through the returned pay link. */
    public static boolean IS_MINI = false;

    /** Menu ids of the logged-in WORKER's roles. */
    public static final List<Integer> menuIds = new ArrayList<>();
    /** Customer token, sent as the "token" header. */
    public static String token;
    public static String session;
    public static HashMap<HttpUrl, List<Cookie>> cookieStore;
}
