package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangolin ad SDK's constants (not served by any registry). */
public class TTAdConstant {
    public static final int HORIZONTAL = 2;
    public static final int VERTICAL = 1;
}
