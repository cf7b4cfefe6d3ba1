package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK's set-up call, which no registry here serves. It sends
 * nothing: it logs what it is given under the tag "Umeng".
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        // The context, device type and push secret are dropped here, while Umeng's init uses them
        // to set up the SDK.
        Log.i("Umeng", "init " + appKey + " " + channel);
    }
}
