/*
 * The reward video's show call, its listeners, and the interaction callbacks.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** Stand-in for the Pangolin ad SDK's reward video (not served by any registry). */
public interface TTRewardVideoAd {

    void showRewardVideoAd(Activity activity);

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
