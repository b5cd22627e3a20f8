/*
 * Checks under Robolectric that a second ToastUtils.showToast call reuses the Toast made by the
 * first call and only replaces its text.
 */
package com.melrirex.seller.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

    @Test
    public void aNewMessageReplacesTheShownOneInsteadOfQueueing() {
        Context context = RuntimeEnvironment.getApplication();
        ToastUtils.showToast(context, "服务商未配置");
        Toast first = ShadowToast.getLatestToast();
        ToastUtils.showToast(context, "该功能已关闭");
        // Equality with the saved Toast shows that no second toast was created for the new
        // message.
        assertEquals(first, ShadowToast.getLatestToast());
        assertEquals("该功能已关闭", ShadowToast.getTextOfLatestToast());
    }
}
