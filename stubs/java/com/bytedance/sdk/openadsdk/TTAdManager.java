package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the Pangolin ad SDK's manager (not served by any registry). */
public interface TTAdManager {

    void requestPermissionIfNecessary(Context context);

    TTAdNative createAdNative(Context context);
}
