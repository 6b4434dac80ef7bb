package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK's reward video (not served by any registry): no ad is ever
 * available, so a load answers the listener's onError.
 */
public class RewardVideoAD {

    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        listener.onError(new AdError(5004, "no ad"));
    }

    public void showAD() {
    }
}
