// Stands in for RxPermissions (com.tbruyelle.rxpermissions2): the window-less Fragment that makes
// the permission request and hands the result to the waiting emitter.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import io.reactivex.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {
    private final SparseArray<ObservableEmitter<Boolean>> pending = new SparseArray<>();
    private int nextCode = 42;

    void ask(String[] permissions, ObservableEmitter<Boolean> emitter) {
        // Codes count up from 42, one per pending request; the library uses 42 for every request.
        int code = nextCode++ & 0xff;
        pending.put(code, emitter);
        requestPermissions(permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ObservableEmitter<Boolean> emitter = pending.get(requestCode);
        if (emitter == null) return;
        pending.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) granted &= r == PackageManager.PERMISSION_GRANTED;
        emitter.onNext(granted);
        emitter.onComplete();
    }
}
