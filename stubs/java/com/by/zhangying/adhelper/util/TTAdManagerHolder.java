package com.by.zhangying.adhelper.util;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Stand-in for the ad helper's Pangolin holder: its manager has no ad to give, so every
 * reward-video load answers its listener's error callback.
 */
public class TTAdManagerHolder {

    private static final TTAdNative NO_AD = (adSlot, listener) -> listener.onError(-1, "no ad");

    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public void requestPermissionIfNecessary(android.content.Context context) {
        }

        @Override
        public TTAdNative createAdNative(android.content.Context context) {
            return NO_AD;
        }
    };

    public static TTAdManager get() {
        return MANAGER;
    }
}
