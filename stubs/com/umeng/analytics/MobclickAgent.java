package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK's event call, which no registry here serves. It sends
 * nothing: it logs each event and its label under the tag "Umeng".
 */
public class MobclickAgent {
    public static void onEvent(Context context, String eventId, String label) {
        Log.i("Umeng", "event " + eventId + " " + label);
    }
}
