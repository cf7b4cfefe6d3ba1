package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/**
 * Stand-in for the Xiaomi mediation SDK's init. There is no ad server: it logs what it is given
 * under the tag "MiMoNewSdk" and answers success on the main thread.
 */
public class MiMoNewSdk {
    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        Log.i("MiMoNewSdk", "init " + appId + " " + appName + " debug=" + config.debug + " staging=" + config.staging);
        new Handler(Looper.getMainLooper()).post(listener::onSuccess);
    }
}
