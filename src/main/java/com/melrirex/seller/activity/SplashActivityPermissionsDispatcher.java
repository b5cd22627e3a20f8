/*
 * Shows the privacy dialog on SplashActivity only once camera, read-storage and write-storage
 * permissions are all held. showPrivacyDialogWithCheck shows the dialog at once if all three are
 * granted, and otherwise asks for them under request code 0. The activity must pass its permission
 * results to onRequestPermissionsResult to finish the flow.
 */
package com.melrirex.seller.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {

    private static final int REQUEST_SHOWPRIVACYDIALOG = 0;

    private static final String[] PERMISSION_SHOWPRIVACYDIALOG = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private SplashActivityPermissionsDispatcher() {
    }

    static void showPrivacyDialogWithCheck(SplashActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWPRIVACYDIALOG)) {
            target.showPrivacyDialog();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWPRIVACYDIALOG, REQUEST_SHOWPRIVACYDIALOG);
        }
    }

    static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWPRIVACYDIALOG:
                // The dialog opens only when every grant result passes; any refusal calls denied()
                // instead.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showPrivacyDialog();
                } else {
                    target.denied();
                }
                break;
            // Results for other request codes are ignored, so the activity can route all of its
            // results here.
            default:
                break;
        }
    }
}
