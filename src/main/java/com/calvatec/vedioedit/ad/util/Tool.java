/*
 * Stateless static helpers for the ad and editing screens: a date gate on the ad start date, time
 * formatting, random picks, dp/px conversion, screen and system-bar sizes, device id lookup, int
 * preferences through SharedPreUtils and date strings. The bar-height, display-metric and
 * navigation-bar helpers read App.getContext(), so they only work after the application has set
 * that context. Each method builds its own formatter, Calendar or Random, so calls share no state.
 */
package com.calvatec.vedioedit.ad.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.calvatec.vedioedit.ad.application.App;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

public class Tool {
    /**
     * True once the current time is past the start of the day held in Constants.YMD, read in the
     * default time zone. Each call logs which way it went.
     */
    public static boolean isDatePass() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;
        try {
            date = simpleDateFormat.parse(Constants.YMD);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        boolean result = new Date().after(date);
        if (result) {
            Log.e("debug", "显示");
            return true;
        } else {
            Log.e("debug", "不显示");
            return false;
        }
    }

    public static String generateTime(long time) {
        // Minutes count the rounded seconds too, so 59500 gives "01:00" and not "00:60".
        long minutes = (time + 500L) / 60000L;
        long seconds = Math.round(time % 60000L / 1000.0F) % 60L;
        String result = (minutes < 10L ? "0" : "") + minutes + ":";
        return (seconds < 10L ? result + "0" : result) + seconds;
    }

    public static String getTime(int timeMs) {
        // Formats the value as a GMT instant, so only minutes and seconds show: 65000 ms gives
        // "01:05". The GMT zone keeps the local offset from shifting the result.
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return sdf.format(timeMs);

    }

    // 获取一定范围内的随机数字
    public static int getRandomNum(int min, int max) {
        Random rand = new Random();
        // max must be positive for nextInt. Example min=1, max=3: nextInt gives 0..2, % 3 keeps
        // 0..2, and + 1 gives 1..3.
        int randomNum = rand.nextInt(max);
        return randomNum % (max - min + 1) + min;
    }


    /**
     * Returns the versionName string, not the numeric version code, and null when the package
     * lookup fails.
     */
    public static String getVersionCode(Context ctx) {
        PackageManager packageManager = ctx.getPackageManager();//获取packagemanager
        PackageInfo packageInfo;
        String versionCode = null;
        try {
            packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);//获取packageinfo
            versionCode = packageInfo.versionName;//获取版本名
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static int getAdRandom() {
        double random = Math.random();
        int ad = 1;
        // Returns 1 for a draw above 0.5 and 0 otherwise, so each is about equally likely.
        if (random > 0.5) {
            ad = 1;
        } else {
            ad = 0;
        }
        return ad;

    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 15 px at density 2.0 gives 7.5 + 0.5 = 8
        // dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: 10 dp at density 3.0 gives 30.5, truncated to 30 px.
        return (int) (dpValue * scale + 0.5f);
    }

    //获取本地值
    public static int getShareValue(String key) {
        // Passes 0 as the fallback for a key that has never been stored.
        return SharedPreUtils.getInstance().getInt(key, 0);

    }

    public static void setShareValue(String key, int value) {
        SharedPreUtils.getInstance().putInt(key, value);

    }

    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE the method returns "" before calling getDeviceId, so callers
        // get "" both for a missing permission and for an empty id.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager
                .PERMISSION_GRANTED) {
            return "";
        }
        String imei = tm.getDeviceId();

        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        return "";
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getStatusBarHeight() {
        final Resources res = App.getContext().getResources();
        // Looks up the platform's status_bar_height dimension by name through the android package.
        return res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
    }

    public static int getNavigationBarHeight() {
        Resources resources = App.getContext().getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        //获取NavigationBar的高度
        int height = 0;
        // Returns 0 when the platform has no such dimension or when hasNavigationBar reports none.
        if (resourceId > 0 && hasNavigationBar()) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * Starts from the platform's config_showNavigationBar flag, then lets the qemu.hw.mainkeys
     * system property override it: "1" means hardware keys and so no bar, "0" forces a bar.
     * SystemProperties is reached by reflection; any failure leaves the config value unchanged.
     */
    private static boolean hasNavigationBar() {
        boolean hasNavigationBar = false;
        Resources rs = App.getContext().getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return App.getContext().getResources().getDisplayMetrics();
    }

    public static int getYear() {
        Calendar a = Calendar.getInstance();
        return a.get(Calendar.YEAR);
    }

    public static String getMonth() {
        Calendar a = Calendar.getInstance();
        int month = a.get(Calendar.MONTH) + 1; // 月份从0开始，所以要加1
        String step = String.valueOf(month);
        // Pads to two digits so months sort and print as 01..12.
        if (step.length() == 1) {
            step = "0" + step;
        }
        return step;
    }

    public static String getDay() {
        // 得到当前的日期
        Calendar a = Calendar.getInstance();
        // 获取月中的某一天
        int date = a.get(Calendar.DAY_OF_MONTH);
        String step = String.valueOf(date);
        if (step.length() == 1) {
            step = "0" + step;
        }
        return step;
    }

    /**
     * Builds year-month-day with a two-digit month and day, each part read from its own Calendar
     * instance.
     */
    public static String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        return getYear() + "-" + getMonth() + "-" + getDay();
    }


}
