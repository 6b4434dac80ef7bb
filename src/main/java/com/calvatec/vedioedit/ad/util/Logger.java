/*
 * Sends debug messages to Android's error-level log only while the private isDebug flag is true;
 * it starts true and nothing here changes it.
 */
package com.calvatec.vedioedit.ad.util;

import android.util.Log;

public class Logger {

    private static boolean isDebug = true;

    public static void outPut(String title, String content) {
        if (isDebug) {
            Log.e(title, content);
        }

    }

}
