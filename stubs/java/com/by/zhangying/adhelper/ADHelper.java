package com.by.zhangying.adhelper;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad helper library, which no registry serves: no ad is ever available, so the
 * info and screen ads show nothing.
 */
public class ADHelper {

    private static final ADHelper INSTANCE = new ADHelper();

    public static ADHelper getInstance() {
        return INSTANCE;
    }

    public void showInfoAD(Activity activity, FrameLayout layout, int type) {
    }

    public void showScreenAD(Activity activity) {
    }
}
