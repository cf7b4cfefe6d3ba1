/*
 * Static entry point that wires a single host Activity to the ad mediation SDK and forwards show,
 * hide and touch requests to per-format ad classes. initManager must run first, because every
 * later call and every ad class reads the Activity it stores. Most requests are posted to a
 * main-looper Handler, so view and SDK work runs on the main thread whatever thread calls in. Each
 * request records its position label in a static field, which the ad classes append to their
 * analytics events. The created ad object is kept in a static field so later hide or destroy calls
 * can reach it.
 */
package miAd;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.Movingbricks.mi.R;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import miAd.banner.BannerActivity;
import miAd.feedad.BannerNativeAdActivity;
import miAd.feedad.FeedAdActivity;
import miAd.feedad.InterstitialNativeAdActivity;
import miAd.interstitialad.InterstitialActivity;
import miAd.rewardvideoad.RewardVideoActivity;

public class AdManager {
    public static Activity activity;
    static String TAG = "AdManager";
    public static int intersAdType = 1;
    public static boolean showSmallBanner = false;

    //统计
    public static String InterPos="";
    public static String VideoPos="";
    public static String BannerPos="";
    public static String NativePos="";

    /**
     * 加载自定义布局方式
     * @param activity
     */
    public static void initManager(Activity activity) {
        // This must come first, because initAdSdk, requestPermission and every ad class read this
        // static Activity.
        AdManager.activity = activity;
        // With attachToRoot true, activity_main is added as a child of the window's content view.
        // The ad classes later look up ad_container and the view_*_container views there.
        ViewGroup group = AdManager.activity.getWindow().getDecorView().findViewById(
                android.R.id.content);
        //-----------------------------加入自定义布局----------------
        /*获取全局的LayoutInflater*/
        LayoutInflater inflater = LayoutInflater.from(AdManager.activity);
        /*将main布局加入到content*/
        inflater.inflate(R.layout.activity_main, group, true);

        // SDK initialisation is started before the permission requests. Its success or failure
        // arrives later through the listener, which only logs.
        initAdSdk();
        requestPermission();

    }

    /**初始化sdk*/
    public static void initAdSdk(){
        String appId = SdkConfig.APP_ID;
        String appName = activity.getString(R.string.app_name);
        // Debug logging follows SdkConfig.ISDEBUG, and staging is always off.
        MIMOAdSdkConfig adConfig = new MIMOAdSdkConfig.Builder().setDebug(SdkConfig.ISDEBUG).setStaging(false).build();

        MiMoNewSdk.init(activity, appId, appName,adConfig, new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                MLog.d(TAG, "mediation config init success");
            }

            @Override
            public void onFailed(int i) {
                MLog.d(TAG, "mediation config init failed");
            }
        });
    }

    /*请求获取读写sdcard的权限*/
    public static void requestPermission(){
        try {
            // The ad SDK's own permission helper runs first. On API 23 and above, if storage
            // access is missing, storage and phone state are requested together with code 100.
            // Then location and phone state are each requested alone with code 1 if still not
            // granted. Any exception is printed and swallowed, so initManager still returns.
            TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
            //android 6.0  需要动态申请权限
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //request permission
                    String[] mPermissionList = new String[] {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE
                    };
                    ActivityCompat.requestPermissions(activity, mPermissionList, 100);
                }
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION};
                ActivityCompat.requestPermissions(activity, permission, 1);
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                String[] permission = {Manifest.permission.READ_PHONE_STATE};
                ActivityCompat.requestPermissions(activity, permission, 1);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    //插屏广告
    public static InterstitialActivity interstitialActivity = null;
    /**
     * This Handler is bound to the main looper, so posted runnables run on the main thread in the
     * order they were posted.
     */
    private static Handler m_Handler=new Handler(Looper.getMainLooper());
    /**
     * Each call builds a fresh InterstitialActivity in mode 1 and replaces the static reference.
     * showVideoInterstitial is identical except that it uses mode 2, and both write InterPos.
     */
    public static void showInterstitial(final String pos) {
        InterPos = pos;
        m_Handler.post(new Runnable() {
            public void run() {
                interstitialActivity = new InterstitialActivity();
                interstitialActivity.init(1);
                interstitialActivity.setActivity(activity);
                interstitialActivity.requestAd(true,true);
            }
        });

    }

    //插屏视频广告
    public static void showVideoInterstitial(final String pos) {
        InterPos = pos;
        m_Handler.post(new Runnable() {
            public void run() {
                interstitialActivity = new InterstitialActivity();
                interstitialActivity.init(2);
                interstitialActivity.setActivity(activity);
                interstitialActivity.requestAd(true,true);
            }
        });

    }


    //激励视频
    public static RewardVideoActivity rewardVideoActivity = null;
    /**
     * Records VideoPos, then on the main thread replaces rewardVideoActivity with a new instance
     * and starts it through init.
     */
    public static void showRewardVideo( final String pos) {
        VideoPos = pos;
        m_Handler.post(new Runnable() {
            public void run() {
                rewardVideoActivity = new RewardVideoActivity();
                rewardVideoActivity.init();
            }
        });

    }




    //banner
    private static BannerActivity bannerActivity = null;
    public static void showBanner(final String pos) {//展示banner
        // The runnable reads BannerPos rather than pos, so a second showBanner before it runs
        // changes the position for both.
        BannerPos = pos;
        m_Handler.post(new Runnable() {
            public void run() {
                // The previous banner ad, if it has finished loading, is destroyed before a new
                // one is requested.
                if(bannerActivity!=null){bannerActivity.destroyBanner();}
                bannerActivity = new BannerActivity();
                bannerActivity.init(BannerPos);
            }
        });
    }
    /**
     * Hiding goes through BannerActivity.hideBanner, which destroys the ad, so a later showBanner
     * has to load a new one. The null check covers calls made before any showBanner.
     */
    public static void hideBanner() {//隐藏banner
        m_Handler.post(new Runnable() {
            public void run() {
                if(bannerActivity==null){return;}
                bannerActivity.hideBanner();
            }
        });
    }
    public static void destroyBanner(final String id) {//取消banner
        m_Handler.post(new Runnable() {
            public void run() {
                if(bannerActivity==null){return;}
                bannerActivity.destroyBanner();
            }
        });
    }



    private static FeedAdActivity feedAdActivity = null;
    /**
     * This runs directly on the calling thread rather than through m_Handler. Mode 1 makes
     * FeedAdActivity try FEED_POS_ID_0 first and fall back to FEED_POS_ID_1.
     */
    public static void createNativeAdVance(final String pos){
        NativePos = pos;
        feedAdActivity = new FeedAdActivity();
        feedAdActivity.init(1);
    }

    public static void onTouchNativeAd(final String pos){
        m_Handler.post(new Runnable() {
            public void run() {
                // performClick runs whatever click listener is set on the feed container, so a tap
                // can be forwarded from outside the native view.
                activity.findViewById(R.id.view_ad_container).performClick();
            }
        });
    }

    /**隐藏信息流广告*/
    public static void hideNativeAdVance(){
        // Only the views of the most recently created feed ad are hidden, and the ad object stays
        // referenced.
        m_Handler.post(new Runnable() {
            public void run() {
                if (feedAdActivity != null) {
                    feedAdActivity.hideNativeAdVance();
                }
            }
        });
    }



    private static BannerNativeAdActivity bannerNativeAdActivity = null;
    /**
     * Same pattern as createNativeAdVance, applied to the banner-native views under
     * view_bad_container.
     */
    public static void createBannerNativeAdVance(final String pos){
        NativePos = pos;
        bannerNativeAdActivity = new BannerNativeAdActivity();
        bannerNativeAdActivity.init(1);
    }

    public static void onTouchBannerNativeAd(final String pos){
        m_Handler.post(new Runnable() {
            public void run() {
                activity.findViewById(R.id.view_bad_container).performClick();
            }
        });
    }

    /**隐藏信息流广告*/
    public static void hideBannerNativeAdVance(){
        m_Handler.post(new Runnable() {
            public void run() {
                if (bannerNativeAdActivity != null) {
                    bannerNativeAdActivity.hideNativeAdVance();
                }
            }
        });
    }


    private static InterstitialNativeAdActivity interstitialNativeAdActivity = null;
    public static void createInterstitialNativeAdVance(final String pos){
        NativePos = pos;
        interstitialNativeAdActivity = new InterstitialNativeAdActivity();
        interstitialNativeAdActivity.init(1);
    }

    public static void onTouchInterstitialNativeAd(final String pos){
        m_Handler.post(new Runnable() {
            public void run() {
                activity.findViewById(R.id.view_inad_container).performClick();
            }
        });
    }

    /**隐藏信息流广告*/
    public static void hideInterstitialNativeAdVance(){
        m_Handler.post(new Runnable() {
            public void run() {
                if (interstitialNativeAdActivity != null) {
                    interstitialNativeAdActivity.hideNativeAdVance();
                }
            }
        });
    }


    /**
     * The Toast is posted so this can be called from any thread, but initManager must already have
     * set activity.
     */
    public static void showToast(final String text){//调试用
        m_Handler.post(new Runnable() {
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
