/*
 * Reads the metrics of the activity's default display into a new DisplayMetrics and returns them.
 */
package com.calvatec.vedioedit.ui.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static DisplayMetrics getScreenParams(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }
}
