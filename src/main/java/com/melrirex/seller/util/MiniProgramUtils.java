package com.melrirex.seller.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens pay pages: the WeChat mini program, or a pay link. */
public class MiniProgramUtils {
    /** The pay page of the mini program; callers append the order as query parameters. */
    public static final String WX_PATH = "pages/pay/pay";
    // Placeholder: the mini program's app id is nowhere in the tree.
    private static final String MINI_APP_ID = "wx0000000000000000";

    /** Opens the mini program page (path with query) through WeChat's mini-program URL scheme. */
    public static void miniPay(Context context, String url) {
        int q = url.indexOf('?');
        String path = q < 0 ? url : url.substring(0, q);
        String query = q < 0 ? "" : url.substring(q + 1);
        Uri uri = Uri.parse("weixin://dl/business/").buildUpon()
                .appendQueryParameter("appid", MINI_APP_ID)
                .appendQueryParameter("path", path)
                .appendQueryParameter("query", query)
                .build();
        openUri(context, uri.toString());
    }

    public static void openUri(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
