/*
 * Shows short toasts through one shared Toast, built once from the application context and then
 * reused by replacing its text.
 */
package com.melrirex.seller.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;

    public static void showToast(Context context, String content){
        if(toast == null){
            // The application context is used so the cached Toast does not hold on to the activity
            // that first called this.
            toast = Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_SHORT);
        }else{
            toast.setText(content);
        }
        toast.show();
    }
}
