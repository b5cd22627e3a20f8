/*
 * Static helpers used around the app. They cover a debug check on the context kept by init, regex
 * checks on input, and formatting of amounts, mobile, bank card and id numbers. They also mask
 * text, label shipping modes, offer a settings dialog, look up decoration pictures, and handle
 * URLs and IPv4 addresses. isAppDebug returns false until init has run. The mobile, id card and
 * masking formatters return their input unchanged when it is null or the wrong length, and
 * unreadable amounts become "0.00".
 */
package com.melrirex.seller.util;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.melrirex.seller.R;
import com.melrirex.seller.dialog.CustomDialog;
import com.melrirex.seller.model.enumE.DecorateModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class CommUtil {
    /**
     * Set by init to the application context; isAppDebug treats null as not debuggable.
     */
    static Context appContext;

    public static void init(Application application) {
        appContext = application.getApplicationContext();
    }

    public static boolean isAppDebug() {
        return appContext != null && (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * An amount with two decimals, e.g. "12.5" gives "12.50", and a range each end, e.g. "12.5-15"
     * gives "12.50-15.00"; empty or unreadable gives "0.00".
     */
    public static String getCurrencyFormt(String amount) {
        // The search starts at index 1 so a leading minus, as in "-3.5", is read as a negative
        // amount giving "-3.50" rather than as a range.
        int dash = amount == null ? -1 : amount.indexOf('-', 1);
        // Each side is formatted on its own: in "12.5-15" the dash is at index 4, so "12.5" and
        // "15" give "12.50-15.00", while "12.5-" gives "12.50-0.00".
        if (dash > 0) return getCurrencyFormt(amount.substring(0, dash)) + "-" + getCurrencyFormt(amount.substring(dash + 1));
        try {
            // HALF_UP rounds a trailing 5 away from zero, so "2.345" gives "2.35" and "2.344"
            // gives "2.34"; toPlainString never uses exponent form.
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            // Null (failing at trim), empty text and non-numeric text all end here.
            return "0.00";
        }
    }

    public static boolean isPersonal(String shopIdentity) {
        return "PERSONAL".equals(shopIdentity);
    }

    public static boolean isVIRTUAL(String shopIdentity) {
        return "VIRTUAL".equals(shopIdentity);
    }

    /** An 11-digit mainland mobile number. */
    public static boolean isMp(String phone) {
        // The second digit must be 3 to 9, so "12345678901" fails; spaces or a "+86" prefix also
        // fail.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static boolean letterOrNum(String s) {
        return s != null && s.matches("^[A-Za-z0-9]+$");
    }

    /** Letters and digits only, at most 10 of them. */
    public static boolean letterOrNum10(String s) {
        return s != null && s.matches("^[A-Za-z0-9]{1,10}$");
    }

    /** A plain amount with at most two decimals, e.g. "12" or "12.34". */
    public static boolean isNumberCanWithDot(String s) {
        // No sign and no bare dot: "-1", "12." and "1.234" all fail, while "0.5" passes.
        return s != null && s.matches("^\\d+(\\.\\d{1,2})?$");
    }

    /**
     * The context should be an Activity, since it builds the dialog and starts the settings screen
     * without a new-task flag.
     */
    public static void showPermissionsTipsDialog(final Context context, String message) {
        new CustomDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The package URI opens this app's own details page, where its permissions
                        // can be changed.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /** Today as yyyyMMdd. */
    public static String getDate() {
        return DateUtil.getDate();
    }

    /** Now as HHmmss. */
    public static String getTime() {
        return DateUtil.getTime();
    }

    /** "yyyyMMdd" to "yyyy-MM-dd". */
    public static String addBarToDateString(String date) {
        return DateUtil.addLineToDateString(date, "-");
    }

    /** "13812345678" shown as "138 1234 5678". */
    public static String addBarToMobile(String mobile) {
        // Null or any length other than 11 comes back as given, so partial input is shown
        // unchanged.
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " " + mobile.substring(7);
    }

    /** Digits grouped by four, e.g. "6222021234567890" as "6222 0212 3456 7890". */
    public static String addBarToBankCard(String card) {
        // group puts a space after the first four characters and after every four after that;
        // input of four or fewer comes back without spaces.
        return group(card, 4, 4);
    }

    /** An 18-digit id card number grouped 6-8-4. */
    public static String addBarToIdCard(String idCard) {
        if (idCard == null || idCard.length() != 18) {
            return idCard;
        }
        // Cuts at index 6 and 14, giving six characters, then eight, then the last four.
        return idCard.substring(0, 6) + " " + idCard.substring(6, 14) + " " + idCard.substring(14);
    }

    public static String addBarTocertId(String certId) {
        return addBarToIdCard(certId);
    }

    /** A real name with every character after the first hidden, e.g. "张三丰" as "张**". */
    public static String addUser(String name) {
        if (name == null || name.length() < 2) {
            return name;
        }
        // Keeps only the first character, so "张三" gives "张*".
        return name.charAt(0) + repeat('*', name.length() - 1);
    }

    /** The text with its last half hidden by "*". */
    public static String addBarLast(String s) {
        if (s == null || s.length() < 2) {
            return s;
        }
        // Rounds the kept half up: "abcde" keeps 3 and gives "abc**", while "abcd" keeps 2 and
        // gives "ab**".
        int keep = (s.length() + 1) / 2;
        return s.substring(0, keep) + repeat('*', s.length() - keep);
    }

    private static String repeat(char c, int n) {
        return TextUtils.join("", Collections.nCopies(n, String.valueOf(c)));
    }

    private static String group(String s, int first, int size) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // A space goes before index first and before every size-th index after it; with 4 and
            // 4, "622202123" gives "6222 0212 3".
            if (i >= first && (i - first) % size == 0) {
                sb.append(' ');
            }
            sb.append(s.charAt(i));
        }
        return sb.toString();
    }

    /** The two spec names joined by a space; an empty one is left out. */
    public static String getSpecName(String specName, String specName2) {
        // For example, ("红", null) gives "红", (null, "L") gives "L", (null, null) gives "", and
        // both set gives "红 L".
        if (isEmpty(specName2)) {
            return specName == null ? "" : specName;
        }
        if (isEmpty(specName)) {
            return specName2;
        }
        return specName + " " + specName2;
    }

    /** Rich-text content with its images fitted to the view width. */
    public static String getWebContent(String content) {
        return content.replace("<img", "<img style=\"max-width:100%;height:auto\"");
    }

    /** Same labels as the order details screen. */
    public static String getShippingModeName(String shippingMode, String seatName) {
        if (shippingMode == null) {
            return "";
        }
        switch (shippingMode) {
            case "0":
                return "快递物流";
            case "1":
                return "到店自提";
            case "3":
                // The seat name is added in full-width brackets only when present, so seat "A3"
                // gives "店内消费 （A3）".
                return isEmpty(seatName) ? "店内消费" : "店内消费 （" + seatName + "）";
            case "5":
                return "商家配送";
            default:
                return "";
        }
    }

    /** The picture of a decoration template: R.array.decorate_image at the template's position. */
    public static int getDecorateImgByTemplate(Context context, String template) {
        // Recycled before returning, as a typed array requires after use.
        TypedArray ta = context.getResources().obtainTypedArray(R.array.decorate_image);
        int resId = 0;
        // There is no break, so if two models share a template the later one wins; no match leaves
        // 0.
        for (DecorateModel model : DecorateModel.values()) {
            if (model.getTemplate().equals(template)) {
                resId = ta.getResourceId(model.getPosition(), 0);
            }
        }
        ta.recycle();
        return resId;
    }

    /** The device's first non-loopback IPv4 address, or "" when it has none. */
    public static String getIpAddress(Context context) {
        try {
            // Returns the first IPv4, non-loopback address in the system's interface order,
            // skipping IPv6 addresses; with several networks, the choice follows that order.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Failures such as a SocketException from the interface list fall through to the empty
            // result.
            e.printStackTrace();
        }
        return "";
    }

    /** "http://host:port/path?query" gives "http://host:port". */
    public static String getDomain(String url) {
        Uri uri = Uri.parse(url);
        // The encoded authority keeps any port and user info as written, and path, query and
        // fragment are dropped.
        return uri.getScheme() + "://" + uri.getEncodedAuthority();
    }

    /** The text after "?", or "" when there is none. */
    public static String getQuery(String url) {
        // Splits at the first "?", so "a?b?c" gives "b?c", and a "#fragment" after the query stays
        // in the result.
        int i = url.indexOf('?');
        return i < 0 ? "" : url.substring(i + 1);
    }
}
