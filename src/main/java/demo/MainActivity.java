/*
 * Startup wiring for the game shell: onCreate sets up Umeng analytics only while
 * SdkConfig.umAnalyticsSwitch is on, then hands the activity to AdManager. umEvent reports through
 * AdManager.activity as its context, not through an instance it keeps itself.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import miAd.AdManager;
import miAd.SdkConfig;

/**
 * The launcher activity. It starts AdManager, and umEvent is the statistics entry of every ad class.
 * The LayaAir engine, which would run the game script here, is not started in this shell.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //友盟统计
        if (SdkConfig.umAnalyticsSwitch) {
            UMConfigure.init(this, SdkConfig.umKey, "mi", UMConfigure.DEVICE_TYPE_PHONE, null);
        }
        AdManager.initManager(this);
    }

    /**
     * 统计事件，参数格式 "事件id;标签"
     */
    public static void umEvent(String str) {
        // Checked here as well as in onCreate, so callers may send events freely while analytics
        // is off.
        if (!SdkConfig.umAnalyticsSwitch) {
            return;
        }
        // The limit of two parts keeps later ';' in the label, so "a;b;c" gives id "a" and label
        // "b;c". The text must contain a ';' because event[1] is read.
        String[] event = str.split(";", 2);
        MobclickAgent.onEvent(AdManager.activity, event[0], event[1]);
    }
}
