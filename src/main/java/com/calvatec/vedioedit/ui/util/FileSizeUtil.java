package com.calvatec.vedioedit.ui.util;

import java.io.File;
import java.util.Locale;

public class FileSizeUtil {

    /**
     * The size of a file, or of all files under a folder, in the unit of type: 1 B, 2 KB, 3 MB,
     * 4 GB, with two decimals and a dot, so that Double.parseDouble reads it.
     */
    public static String getFileOrFilesSize(File file, int type) {
        return String.format(Locale.US, "%.2f", getSize(file) / Math.pow(1024, type - 1));
    }

    private static long getSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getSize(child);
        }
        return size;
    }
}
