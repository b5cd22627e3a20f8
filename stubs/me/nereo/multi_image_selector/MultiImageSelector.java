// Stands in for MultiImageSelector (me.nereo.multi_image_selector): opens the system image picker
// through MultiImageSelectorActivity and returns the picked files' paths under EXTRA_RESULT.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

public class MultiImageSelector {
    public static final String EXTRA_RESULT = "select_result";
    static final String EXTRA_COUNT = "max_select_count";

    private int count = 9;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /** Most pictures returned by one pick. */
    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(EXTRA_COUNT, count);
        activity.startActivityForResult(intent, requestCode);
    }
}
