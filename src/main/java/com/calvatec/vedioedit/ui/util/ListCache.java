/*
 * Keeps two lists in static fields so screens can share them: each setter stores the given list
 * reference and each getter returns it, null until it is first set.
 */
package com.calvatec.vedioedit.ui.util;

import com.calvatec.vedioedit.ui.entity.SaveVideo;
import com.calvatec.vedioedit.ui.entity.VideoShelf;

import java.util.List;

public class ListCache {

    static List<VideoShelf> mVShelfList;
    static List<SaveVideo> mLibarList;

    public static List<VideoShelf> getmVShelfList() {
        return mVShelfList;
    }

    public static void setmVShelfList(List<VideoShelf> mVShelfList) {
        ListCache.mVShelfList = mVShelfList;
    }

    public static List<SaveVideo> getmLibarList() {
        return mLibarList;
    }

    public static void setmLibarList(List<SaveVideo> mLibarList) {
        ListCache.mLibarList = mLibarList;
    }
}
