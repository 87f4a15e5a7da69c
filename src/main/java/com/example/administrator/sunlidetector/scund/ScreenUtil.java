/*
 * Static helper that reads the display's density factor from the window manager's default display.
 */
package com.example.administrator.sunlidetector.scund;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil {
    private ScreenUtil() {
    }

    public static float getDensity(Context context) {
        // An Activity is swapped for its application context.
        WindowManager windowManager = (WindowManager)(context instanceof Activity?context.getApplicationContext():context).getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        // Density is the ratio of pixels to dp, so 2.0 means that a size of 10dp spans 20 pixels.
        return outMetrics.density;
    }
}
