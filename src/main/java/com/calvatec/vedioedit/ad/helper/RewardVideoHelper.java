/*
 * Loads and plays a rewarded video from one of two ad SDKs, either Pangolin through
 * TTAdManagerHolder or Tencent's RewardVideoAD. It reports back by posting RewardVideoEvent(type)
 * on the default EventBus, carrying the caller's type unchanged. The entry point is showVideoAd,
 * which picks a network from Constants.AD_SHOW_ORDER, alternating through the stored "VIDEO" value
 * in two of the orders. When the chosen network's switch is false, it posts the event at once
 * instead. One shared instance made by create holds the context used for every request.
 */
package com.calvatec.vedioedit.ad.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.by.zhangying.adhelper.util.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.calvatec.vedioedit.ad.util.Constants;
import com.calvatec.vedioedit.ad.util.Logger;
import com.calvatec.vedioedit.ad.util.Tool;
import com.calvatec.vedioedit.event.RewardVideoEvent;

import org.greenrobot.eventbus.EventBus;

public class RewardVideoHelper {

    private String TAG = "RewardVideoHelper";
    private final Context context;
    /**
     * Pangolin ad stored on load and waiting for onRewardVideoCached; it is cleared once shown, so
     * the same ad object is not played twice.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Set on the first onDownloadActive and reset by onIdle, so a running download is logged once
     * rather than on every progress callback.
     */
    private boolean mHasShowDownloadActive;
    /**
     * Kept as a field because the listener built in loadRewardVideoTencent calls showAD on it once
     * the video is cached.
     */
    private RewardVideoAD rewardVideoAD;

    public RewardVideoHelper(Context context) {
        this.context = context;
    }

    @SuppressLint("StaticFieldLeak")
    private static RewardVideoHelper instance;
    private TTAdNative mTTAdNative;

    /**
     * Double-checked lazy creation. Only the first caller's context is stored; later callers get
     * the same instance and their context is ignored. That first context stays referenced by the
     * static field.
     */
    public static RewardVideoHelper create(Context context) {
        if (instance == null) {
            synchronized (RewardVideoHelper.class) {
                if (instance == null) {
                    instance = new RewardVideoHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Requests permissions, builds a fresh TTAdNative from the stored context and asks for a
     * vertical reward video. The request has a reward amount of 3 and uses the value from
     * Tool.getIMEI as the user id. The activity is used only to show the ad, or to be finished if
     * no ad is stored.
     */
    public void loadRewardVideoPangolin(final Activity activity, final int type) {
        TTAdManager mTTAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        mTTAdNative = mTTAdManager.createAdNative(context);
        // 创建TTAdNative对象,用于调用广告请求接口
        AdSlot mAdSlot = new AdSlot.Builder()
                .setCodeId(Constants.JRTT_VIDEO_ID) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(Tool.getIMEI(context))//用户id
                .setOrientation(TTAdConstant.VERTICAL)//设置期望视频播放的方向，为TTAdConstant.HORIZONTAL或TTAdConstant.VERTICAL
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadRewardVideoAd(mAdSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // A failed load releases the caller with the event and no ad shown.
                EventBus.getDefault().post(new RewardVideoEvent(type));
            }

            @Override
            public void onRewardVideoCached() {
                // Showing waits for this cache callback, and onRewardVideoAdLoad must already have
                // stored the ad. If it has not, a toast is shown and the activity is finished; no
                // event is posted on this path.
                if (mttRewardVideoAd != null) {
                    //展示广告
                    mttRewardVideoAd.showRewardVideoAd(activity);
                    mttRewardVideoAd = null;
                } else {
                    Toast.makeText(context, "请先加载广告", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Toast.makeText(context, "加载中，请稍后", Toast.LENGTH_SHORT).show();
                Logger.outPut(TAG, "pangolin onRewardVideoAdLoad");
                // Stored here and shown later in onRewardVideoCached.
                mttRewardVideoAd = ttRewardVideoAd;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Logger.outPut(TAG, "pangolin onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.outPut(TAG, "pangolin onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Logger.outPut(TAG, "pangolin onAdClose");
                        // Closing the ad is what posts the event; onRewardVerify is empty, so the
                        // event does not depend on the reward being verified or the video
                        // completing.
                        EventBus.getDefault().post(new RewardVideoEvent(type));
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.outPut(TAG, "pangolin onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        Logger.outPut(TAG, "pangolin onVideoError");
                        // A playback error also releases the caller.
                        EventBus.getDefault().post(new RewardVideoEvent(type));
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.outPut(TAG, "pangolin onSkippedVideo");
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            Logger.outPut(TAG, "pangolin onDownloadActive");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.outPut(TAG, "pangolin onDownloadPaused");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.outPut(TAG, "pangolin onDownloadFailed");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Logger.outPut(TAG, "pangolin onDownloadFinished");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Logger.outPut(TAG, "pangolin onInstalled");
                    }
                });
            }
        });
    }

    /**
     * Creates a new RewardVideoAD on each call with the stored context and fixed app and placement
     * ids. loadAD at the end starts the request, and the listener shows the ad itself once the
     * video is cached.
     */
    public void loadRewardVideoTencent(final Activity activity, final int type) {
        rewardVideoAD = new RewardVideoAD(context, "YOUR_TENCENT_APP_ID", "YOUR_REWARD_VIDEO_POS_ID", new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Logger.outPut(TAG, "tencent onADLoad");
            }

            @Override
            public void onVideoCached() {
                Logger.outPut(TAG, "tencent onVideoCached");
                // Plays as soon as the video is cached; the caller has no separate show step.
                rewardVideoAD.showAD();
            }

            @Override
            public void onADShow() {
                Logger.outPut(TAG, "tencent onADShow");
            }

            @Override
            public void onADExpose() {
                Logger.outPut(TAG, "tencent onADExpose");
            }

            @Override
            public void onReward() {
                Logger.outPut(TAG, "tencent onReward");
            }

            @Override
            public void onADClick() {
                Logger.outPut(TAG, "tencent onADClick");
            }

            @Override
            public void onVideoComplete() {
                Logger.outPut(TAG, "tencent onVideoComplete");
            }

            @Override
            public void onADClose() {
                Logger.outPut(TAG, "tencent onADClose");
                // Close and error are the only Tencent callbacks that post the event; onReward
                // only logs.
                EventBus.getDefault().post(new RewardVideoEvent(type));
            }

            @Override
            public void onError(AdError adError) {
                Logger.outPut(TAG, "tencent onError :" + adError.getErrorCode() + " ~ " + adError.getErrorMsg());
                EventBus.getDefault().post(new RewardVideoEvent(type));
            }
        });
        rewardVideoAD.loadAD();
    }

    /**
     * Order 0 does nothing and posts no event; 1 and 2 alternate between networks, 3 uses Pangolin
     * only and 4 uses Tencent only. Any other value also does nothing. A network is used only when
     * its Constants switch is true; otherwise the event is posted at once.
     */
    public void showVideoAd(Activity activity, int type) {
        switch (Constants.AD_SHOW_ORDER) {
            case 0:
                break;
            case 1: {
                // Alternates between the two networks, remembering the last one shown
                int shareValue = Tool.getShareValue("VIDEO");
                // Example: a stored 0 (never set) or 2 stores 1 and tries Tencent. The next call
                // reads 1, stores 2 and tries Pangolin, and so on. The value is written before
                // loading, so a failed or skipped load still uses up that network's turn. Any
                // other stored value takes the else branch.
                if (shareValue == 2 || shareValue == 0) {
                    Tool.setShareValue("VIDEO", 1);
                    if (Constants.AD_Tencent_OFF) {
                        loadRewardVideoTencent(activity, type);
                    } else {
                        EventBus.getDefault().post(new RewardVideoEvent(type));
                    }
                } else {
                    Tool.setShareValue("VIDEO", 2);
                    if (Constants.AD_JRTT_OFF) {
                        loadRewardVideoPangolin(activity, type);
                    } else {
                        EventBus.getDefault().post(new RewardVideoEvent(type));
                    }
                }
                break;
            }
            case 2: {
                int shareValue = Tool.getShareValue("VIDEO");
                // Mirror of case 1 with Pangolin first: from 0 or 1 it stores 2 and tries
                // Pangolin, otherwise it stores 1 and tries Tencent.
                if (shareValue == 1 || shareValue == 0) {
                    Tool.setShareValue("VIDEO", 2);
                    if (Constants.AD_JRTT_OFF) {
                        loadRewardVideoPangolin(activity, type);
                    } else {
                        EventBus.getDefault().post(new RewardVideoEvent(type));
                    }
                } else {
                    Tool.setShareValue("VIDEO", 1);
                    if (Constants.AD_Tencent_OFF) {
                        loadRewardVideoTencent(activity, type);
                    } else {
                        EventBus.getDefault().post(new RewardVideoEvent(type));
                    }
                }
                break;
            }
            case 3:
                // The fixed single-network orders neither read nor update the stored "VIDEO"
                // value.
                if (Constants.AD_JRTT_OFF) {
                    loadRewardVideoPangolin(activity, type);
                } else {
                    EventBus.getDefault().post(new RewardVideoEvent(type));
                }
                break;
            case 4:
                if (Constants.AD_Tencent_OFF) {
                    loadRewardVideoTencent(activity, type);
                } else {
                    EventBus.getDefault().post(new RewardVideoEvent(type));
                }
                break;
        }
    }
}
