/*
 * Holds app-wide static values: two state key strings, a shared mutable list of videos, and the
 * output folder paths under DCIM/VideoEdit on external storage, which FileUtil creates its files
 * in.
 */
package com.calvatec.vedioedit.ui.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Constant {
    public static String BALL_STATE = "BALL_STATE";
    public static String VOICE_STATE = "VOICE_STATE";

    public static List<Object> videoList = new ArrayList<>();

    /**
     * Read once when the class loads, so both folder paths below keep the storage path of that
     * moment.
     */
    public static String sdCardPath = Environment.getExternalStorageDirectory().getPath();
    public static String SCREEN_DEAL_ROOT = sdCardPath + File.separator + "DCIM" +
            File.separator + "VideoEdit" + File.separator + "Deal" + File.separator;

    public static String SCREEN_PINJIE = sdCardPath + File.separator + "DCIM" +
            File.separator + "VideoEdit" + File.separator + "PINJIE" + File.separator;
}
