/*
 * Checks the intent flags OpenActManager puts on activity starts, depending on the variant and on
 * what starts the screen.
 */
package com.melrirex.seller.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenActManagerTest {

    @Test
    public void killStartsTheScreenAloneInANewTaskWhileGoKeepsTheStack() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OpenActManager.get().goActivityKill(from, Activity.class);
        Intent kill = shadowOf(from).getNextStartedActivity();
        // The kill variant sets exactly new-task plus clear-task, so the started screen replaces
        // the whole task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, kill.getFlags());

        OpenActManager.get().goActivity(from, Activity.class);
        // Started from an activity, the plain variant adds no flags, so the screen joins the
        // existing stack.
        assertEquals(0, shadowOf(from).getNextStartedActivity().getFlags());

        Application app = RuntimeEnvironment.getApplication();
        OpenActManager.get().goActivity(app, Activity.class);
        // Started from the application, which has no task of its own, the plain variant adds only
        // new-task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, shadowOf(app).getNextStartedActivity().getFlags());
    }
}
