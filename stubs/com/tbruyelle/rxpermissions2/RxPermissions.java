// Stands in for RxPermissions (com.tbruyelle.rxpermissions2): asks for runtime permissions through a
// window-less Fragment and emits one Boolean, true only when every permission is granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentManager fragmentManager;

    public RxPermissions(FragmentActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        fragmentManager = fragment.getChildFragmentManager();
    }

    /**
     * Called with no permissions, this stub emits true, because the loop never clears granted;
     * RxPermissions instead throws IllegalArgumentException when request gets no permission.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            RxPermissionsFragment f = fragment();
            boolean granted = true;
            for (String p : permissions) {
                granted &= ContextCompat.checkSelfPermission(f.requireContext(), p) == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                emitter.onNext(true);
                emitter.onComplete();
            } else {
                f.ask(permissions, emitter);
            }
        });
    }

    private RxPermissionsFragment fragment() {
        Fragment f = fragmentManager.findFragmentByTag(TAG);
        if (f instanceof RxPermissionsFragment) return (RxPermissionsFragment) f;
        RxPermissionsFragment added = new RxPermissionsFragment();
        fragmentManager.beginTransaction().add(added, TAG).commitNow();
        return added;
    }
}
