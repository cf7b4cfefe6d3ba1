/*
 * Holds the compile-time constants read by AdManager and the ad classes. These are the app id
 * passed to MiMoNewSdk.init, the position ids each ad class loads, and the debug flag handed to
 * MIMOAdSdkConfig.setDebug. The two feed ids form the first-choice and fallback pair used by both
 * native ad classes.
 */
package miAd;

public class SdkConfig {
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";




    /** sdk广告配置信息 需要 开发者设置 填充广告位*/
    public static final String BANNER_ID_0 = "YOUR_BANNER_POS_ID";
    public static final String SMALL_BANNER_ID_0 = "YOUR_BANNER_POS_ID";
    public static final String FEED_POS_ID_0 = "YOUR_FEED_POS_ID_0";
    public static final String FEED_POS_ID_1 = "YOUR_FEED_POS_ID_1";
    public static final String SPLASH_AD = "YOUR_SPLASH_POS_ID";
    public static final String REWARD_AD_0 = "YOUR_REWARD_POS_ID";
    public static final String INTERSITIAL_HORIZONTAL_POS_ID = "YOUR_INTERSTITIAL_POS_ID";//横版插屏广告
    public static final String INTERSITIAL_HORIZONTAL_VIDEO_POS_ID = "YOUR_INTERSTITIAL_VIDEO_POS_ID";
    //调试日志
    //如果要输出日志，就把这个设置为true
    public static final boolean ISDEBUG = false;

    //友盟统计
    public static final String umKey = "YOUR_UMENG_KEY";
    public static final boolean umAnalyticsSwitch = false;//统计开关
}
