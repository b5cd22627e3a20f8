/*
 * Shows a confirmation dialog with a phone number, and when the user taps the dial button it opens
 * the system dialer with that number already filled in through an ACTION_DIAL intent. The cancel
 * button only dismisses the dialog. Both overloads follow the same flow: one uses a fixed title
 * and number, and the other takes both from the caller.
 */
package com.melrirex.seller.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.melrirex.seller.dialog.CustomDialog;

public class TelPhoneUtils {
    public static final void telPhone(Context context) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("客服热线");
        builder.setMessage("075500000000");
        builder.setPositiveButton(
                "拨打",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only opens the dialer with the number prefilled, and the
                        // user still has to press call, so this needs no call permission.
                        Uri uri = Uri.parse("tel:" + "075500000000");
                        //创建一个跳转打电话界面的intent
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        //跳转
                        context.startActivity(intent);
                    }
                });
        builder.setNegativeButton(
                "取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }


    /**
     * The phone string is shown as the message exactly as given and is appended to "tel:" for the
     * dial URI, so the caller's format reaches the dialer unchanged.
     */
    public static final void telPhone(Context context, String title, String phone) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(phone);
        builder.setPositiveButton(
                "拨打",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse("tel:" + phone);
                        //创建一个跳转打电话界面的intent
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        //跳转
                        context.startActivity(intent);
                    }
                });
        builder.setNegativeButton(
                "取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}
