/*
 * Converts between bank names, bank codes and logo drawables using three resource arrays,
 * bank_name, bank_code and bank_image, matched by index, so the three arrays must stay in the same
 * order. Name lookups use contains, so a longer name such as one with a branch suffix still
 * matches its shorter array entry; the first match in array order wins. A lookup with no match
 * returns an empty string or 0.
 */
package com.melrirex.seller.util;

import android.content.Context;
import android.content.res.TypedArray;

import com.melrirex.seller.R;

public class BankUtil {

    //通过银行名获取银行code
    public static String getBankCodeByName(Context context, String name) {

        // The string array is fetched again from resources on every iteration and comparison.
        for (int i = 0; i < context.getResources().getStringArray(R.array.bank_name).length; i++) {
            // A null name throws NullPointerException here.
            if (name.contains(context.getResources().getStringArray(R.array.bank_name)[i])) {
                return context.getResources().getStringArray(R.array.bank_code)[i];
            }
        }
        return "";
    }

    //通过银行code获取logo
    public static int getBankLogoById(Context context, String code) {
        // The TypedArray is recycled on both the match and no-match paths.
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.bank_image);
        for (int i = 0; i < context.getResources().getStringArray(R.array.bank_code).length; i++) {
            if (context.getResources().getStringArray(R.array.bank_code)[i].equals(code)) {
                // Falls back to ic_launcher when the bank_image entry at i is not a resource
                // reference.
                int resId = typedArray.getResourceId(i, R.mipmap.ic_launcher);
                //记得回收
                typedArray.recycle();
                return resId;
            }
        }
        typedArray.recycle();
        // 0 is never a valid resource id, so callers can test for it.
        return 0;
    }

    //通过银行名获取银行logo
    public static int getBankLogoByName(Context context, String name) {
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.bank_image);
        for (int i = 0; i < context.getResources().getStringArray(R.array.bank_name).length; i++) {
            if (name.contains(context.getResources().getStringArray(R.array.bank_name)[i])) {
                int resId = typedArray.getResourceId(i, R.mipmap.ic_launcher);
                //记得回收
                typedArray.recycle();
                return resId;
            }

        }
        typedArray.recycle();
        return 0;
    }

    //通过银行code获取名字
    public static String getBankNameByCode(Context context, String code) {
        for (int i = 0; i < context.getResources().getStringArray(R.array.bank_code).length; i++) {
            // equals is called on the array entry, so a null code never matches and the method
            // returns an empty string.
            if (context.getResources().getStringArray(R.array.bank_code)[i].equals(code)) {
                return context.getResources().getStringArray(R.array.bank_name)[i];
            }
        }
        return "";
    }

}
