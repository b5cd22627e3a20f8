// Stands in for ViewCompat (com.android.support:support-compat), which hellocharts 1.5.8 redraws its charts with.
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}
