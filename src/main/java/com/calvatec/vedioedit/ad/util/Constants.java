/*
 * Static holder for ad app and slot ids, app keys, page URLs, preference key names and the numeric
 * codes of the edit operations. Most values are final, but the ad switches, the show order, YMD
 * and several slot ids are plain statics that a run can reassign. Tool.isDatePass parses YMD with
 * the pattern dd/MM/yyyy, so a new value must keep that day/month/year form. getID reads the
 * current values, so any reassignment shows up in the next string it builds.
 */
package com.calvatec.vedioedit.ad.util;

public class Constants {
    public static final String Tencent_VIDEO_ID = "5091118942528484";
    public static final String Tencent_COOPEN_ID = "9071411922424386";
    public static final String Tencent_SCREEN_ID = "7041415912924410";
    public static final String Tencent_INFO_FLOW_LEFT_ID = "1041918952724405";
    public static final String Tencent_Banner_ID = "0";
    public static final String TencentAppId = "YOUR_TENCENT_APP_ID";
    public static String Tencent_INFO_FLOW_ID = "1041918952724405";

    /**
     * Joins 14 values with hyphens, 13 separators in all: first the seven Tencent_ entries (app
     * id, then coopen, banner, screen, video, info flow, info flow left), then the seven JRTT_
     * entries in the same order. The order differs from the order the fields are declared in, so a
     * reader splitting on "-" must follow this sequence.
     */
    public static String getID() {
        return TencentAppId + "-" + Tencent_COOPEN_ID + "-" + Tencent_Banner_ID + "-" + Tencent_SCREEN_ID + "-"
                + Tencent_VIDEO_ID + "-" + Tencent_INFO_FLOW_ID + "-" + Tencent_INFO_FLOW_LEFT_ID
                + "-" + JRTT_APP_ID + "-" + JRTT_COOPEN_ID + "-" + JRTT_BANNER_ID + "-" + JRTT_SCREEN_ID + "-"
                + JRTT_VIDEO_ID + "-" + JRTT_INFO_FLOW_ID + "-" + JRTT_INFO_FLOW_LEFT_ID;
    }


    public static int AD_SHOW_ORDER = 1;
    //投放时间
    public static String YMD = "31/12/2020";
    public static final String Url_TUIA = "https://engine.raisinsta.com/index/activity?appKey=YOUR_TUIA_APP_KEY&adslotId=260820";
    public static String IS_FIRST_START = "IS_FIRST_START";

    /**
     * Both switches start true; whatever reads them decides what true means.
     */
    public static boolean AD_JRTT_OFF = true;
    public static boolean AD_Tencent_OFF = true;


    public static String JRTT_VIDEO_ID = "945696390";
    /**
     * 开屏广告
     */
    public static String JRTT_COOPEN_ID = "887415580";
    /**
     * banner广告
     */
    public static String JRTT_BANNER_ID = "0";
    /**
     * 插屏广告
     */
    public static String JRTT_SCREEN_ID = "945696383";
    /**
     * 信息流（图片）
     */
    public static String JRTT_INFO_FLOW_ID = "945696391";

    /**
     * 信息流（左视频）
     */
    public static String JRTT_INFO_FLOW_LEFT_ID = "945696391";


    public static String isGuide = "isGuide";
    public static final String APPID = "YOUR_APP_ID";
    public static final String Url_YinSi = "https://privacy.example/policy";  //隐私政策
    public static final String Url_User_XieYi = "http://agreement.example/user";
    /**
     * The news service, asked with "?type=" and a category; not final, so a run can point it at
     * another host.
     */
    public static String Url_NEWS = "http://news.example/toutiao/index";
    public static final String JRTT_APP_ID = "YOUR_JRTT_APP_ID";//穿山甲

    // 剪切
    public static final int TYPE_CLIP = 1;
    // 拼接
    public static final int TYPE_PINJIE = 2;
    // 变速
    public static final int TYPE_SPEED = 3;
    // 倒放
    public static final int TYPE_DAOFANG = 4;
    /**
     * Continues the edit-type numbering 1 to 6; each code must stay distinct from the others.
     */
    public static final int TYPE_YASUO = 5;
    public static final int TYPE_PILIANG = 6;


    /**
     * Request code for a video-picking result; it must not collide with other request codes used
     * by the same screen.
     */
    public static final int REQUEST_VIDEO = 6709;

}
