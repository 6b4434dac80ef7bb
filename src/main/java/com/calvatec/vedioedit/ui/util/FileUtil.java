/*
 * Helpers for storage paths, renaming files and media lookups. The three path builders create a
 * folder from Constant's paths if it is absent, then create an empty .mp4 named by the current
 * millisecond clock and return its absolute path, or an empty string if file creation fails. Two
 * queries go through the content resolver: one turns a file name into an image content Uri, the
 * other turns a Uri back into its DATA path.
 */
package com.calvatec.vedioedit.ui.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.calvatec.vedioedit.ad.application.App;

import java.io.File;
import java.io.IOException;

public class FileUtil {

    public static final String SCREENSHOT_NAME = "Screenshot";

    /**
     * 获取手机路径
     */
    public static String getAppPath(Context context) {

        // 判断是否有SD卡并取得路径,否则直接取到内部存储器数据文件夹的路径
        String path = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ?
                Environment.getExternalStorageDirectory().toString()
                : context.getFilesDir().toString();
        // Falls back to the app's private files folder whenever the external state is not exactly
        // mounted, e.g. read-only or removed.
        return path;
    }

    /**
     * 重命名文件
     */
    public static boolean renameToFile(File srcFile, File destFile) {
        //1.确定srcFile是否存在，不存在则直接返回false
        if (srcFile.exists()) {
            //2.将srcFile重命名为destFile，失败则返回false
            if (srcFile.renameTo(destFile)) {
                // Each outcome is printed to standard output as well as returned.
                System.out.println("重命名成功！");
                return true;
            } else {
                System.out.println("重命名失败！新文件名已存在");
                return false;
            }
        } else {
            System.out.println("重命名文件不存在！");
            return false;
        }
    }

    /**
     * 获取裁剪后的文件路径
     */
    public static String getCutPath() {


        try {
            File rootFile = new File(Constant.SCREEN_DEAL_ROOT);
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            // Named by the clock value plus .mp4, so two calls in the same millisecond get the
            // same name and the existing file is reused.
            File mainFile = new File(rootFile, System.currentTimeMillis() + ".mp4");
            if (!mainFile.exists()) {
                // Created empty here, so the returned path already exists on disk.
                mainFile.createNewFile();
            }
            return mainFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // Callers get an empty string, not null, when creation fails.
            return "";
        }
    }

    /**
     * 获取加速的文件路径
     */
    public static String getSpeedPath() {

        // Same steps and same Deal folder as getCutPath, so cut and speed outputs share one folder
        // and naming scheme.
        try {
            File rootFile = new File(Constant.SCREEN_DEAL_ROOT);
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            File mainFile = new File(rootFile, System.currentTimeMillis() + ".mp4");
            if (!mainFile.exists()) {
                mainFile.createNewFile();
            }
            return mainFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取拼接的文件路径
     */
    public static String getPinjiePath() {

        try {
            // Joined videos go to the separate PINJIE folder; the steps otherwise match
            // getCutPath.
            File rootFile = new File(Constant.SCREEN_PINJIE);
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            File mainFile = new File(rootFile, System.currentTimeMillis() + ".mp4");
            if (!mainFile.exists()) {
                mainFile.createNewFile();
            }
            return mainFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * 获取指定路径的Uri
     */
    public static Uri getMediaUriFromPath(Context context, String filePath) {
        Uri mediaUri = null;
        Uri mediaContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Only the part after the last slash is matched, so same-named files in different folders
        // are not told apart and the first row wins.
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        Cursor cursor = context.getContentResolver().query(mediaContentUri,
                null,
                MediaStore.Images.Media.DISPLAY_NAME + "= ?",
                new String[]{fileName},
                null);
        // With no matching row, null is returned.
        if (cursor.moveToFirst()) {
            int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            long id = cursor.getLong(idColumn);
            mediaUri = ContentUris.withAppendedId(mediaContentUri, id);
        }
        cursor.close();
        return mediaUri;
    }

    /**
     * 根据URI获取路径
     */

    public static String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = App.getContext().getContentResolver().query(uri, projection, null, null, null);
        // Throws if the result has no DATA column.
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // A query with no rows has no path, and gives null.
        String path = cursor.moveToFirst() ? cursor.getString(column_index) : null;
        cursor.close();
        return path;
    }


    /**
     * 重命名文件
     */
    public static void renameFile(String src, String dst) {
        File srcFile = new File(src);
        File dstFile = new File(dst);
        // Unlike renameToFile, this neither checks that the source exists nor reports the outcome.
        srcFile.renameTo(dstFile);
    }
}
