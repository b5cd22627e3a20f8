/*
 * Starts activities by class through one shared instance, created lazily, and picks intent flags
 * by how the new screen should join the task.
 */
package com.melrirex.seller.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OpenActManager {
    private static OpenActManager instance;

    public static OpenActManager get() {
        if (instance == null) {
            instance = new OpenActManager();
        }
        return instance;
    }

    public void goActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // A context that is not an activity has no task to join, so Android requires NEW_TASK to
        // start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Starts the screen as the only one in a new task, closing every screen before it. */
    public void goActivityKill(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public void goActivityResult(Activity activity, Class<?> cls, int requestCode) {
        // The result comes back to this activity's onActivityResult, tagged with requestCode.
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }
}
