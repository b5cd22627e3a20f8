/*
 * Rescales the display metrics so that the screen's pixel width equals a fixed number of dp, first
 * for the application's resources and then for each activity as it is created. The first call
 * stores the system's density and scaled density in static fields. apply uses the ratio of those
 * two values to keep the user's font scale. A component callback reloads the stored scaled density
 * when the font setting changes.
 */
package com.melrirex.seller.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Screen-width adaptation: scales density so that the screen is designWidthDp dp wide, in the
 * application and in every activity.
 */
public class Density {
    private static float appDensity;
    private static float appScaledDensity;

    public static void setDensity(final Application application, final float designWidthDp) {
        final DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        // Only the first call stores the original values, because any later call would read
        // metrics that apply has already rewritten.
        if (appDensity == 0) {
            appDensity = appMetrics.density;
            appScaledDensity = appMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        appScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }
        apply(appMetrics, designWidthDp);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Rewrites each activity's metrics as it is created, using the same design width.
                apply(activity.getResources().getDisplayMetrics(), designWidthDp);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void apply(DisplayMetrics metrics, float designWidthDp) {
        float targetDensity = metrics.widthPixels / designWidthDp;
        metrics.density = targetDensity;
        // Example: a screen 1080 px wide with a design width of 360 gives density 3.0 and
        // densityDpi 480; with a stored density of 2.75 and scaled density of 3.3 (font scale
        // 1.2), scaledDensity becomes 3.6.
        metrics.scaledDensity = targetDensity * (appScaledDensity / appDensity);
        metrics.densityDpi = (int) (160 * targetDensity);
    }
}
