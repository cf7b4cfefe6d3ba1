package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle ad SDK's entry point, which no registry here serves.
 */
public class TTAdSdk {
    private static final TTAdSdk adManager = new TTAdSdk();

    public static TTAdSdk getAdManager() {
        return adManager;
    }

    /**
     * The real SDK asks for the permissions that it wants. The project requests them itself, so
     * this asks for nothing.
     */
    public void requestPermissionIfNecessary(Context context) {
    }
}
