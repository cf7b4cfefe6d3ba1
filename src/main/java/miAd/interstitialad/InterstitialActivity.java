/*
 * Loads a full-screen interstitial ad through the Xiaomi mediation SDK, shows it as soon as it
 * loads, and reports events to analytics and to the game script through ConchJNI. init picks one
 * of two placement IDs by type for the horizontal interstitial object and calls its onCreate.
 * setActivity must supply the activity that requestAd puts into the config and that showAd uses.
 * requestAd builds the load listener and a 1080x1920 config, then loads through one of four ad
 * objects chosen by its two flags. On a successful load, addLis attaches interaction callbacks and
 * shows the ad; closing it destroys the ad and calls closeInterstitialAd in JS.
 */
package miAd.interstitialad;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import demo.MainActivity;

import layaair.game.browser.ConchJNI;

import miAd.AdManager;

public class InterstitialActivity {
    private static String TAG = InterstitialActivity.class.getSimpleName();

    /**
     * mAd is cleared once the ad is shown, while mAds keeps the same ad so destroyInterstitialAd
     * can still reach it when the ad closes.
     */
    private MutableLiveData<MMFullScreenInterstitialAd> mAd;
    private MutableLiveData<MMAdError> mAdError;
    private MMAdFullScreenInterstitial mVerInterstitialAd;//竖屏
    private MMAdFullScreenInterstitial mHorInterstitialAd;//横屏
    private MMAdFullScreenInterstitial mHroFullScreenInterstitialAd;//横屏
    private MMAdFullScreenInterstitial mVerFullScreenInterstitialAd;//竖屏

    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener;

    private Activity mActivity;
    /**
     * Type 1 selects the first placement and any other value selects the second; only type 1
     * reports load failures to the script.
     */
    private int adType;
    private MMFullScreenInterstitialAd mAds = null;

    public void init(int type) {
        mAd = new MutableLiveData<>();
        mAdError = new MutableLiveData<>();
        adType = type;
        if (adType == 1) {
            mHorInterstitialAd = new MMAdFullScreenInterstitial(AdManager.activity.getApplication(), "17f38881cb1e521d4c2e1585c2d23106");
        } else {
            mHorInterstitialAd = new MMAdFullScreenInterstitial(AdManager.activity.getApplication(), "367ccc851f07067a6bf4aa74eaf32a06");
        }
        // onCreate is called on the SDK object right after it is constructed, before any load.
        mHorInterstitialAd.onCreate();
    }

    public MutableLiveData<MMFullScreenInterstitialAd> getAd() {
        return mAd;
    }

    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void requestAd(Boolean isInterstitial, Boolean isHorizontal) {

        mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                // A null ad is stored as error -100; the load-success event is logged in both
                // branches.
                if (ad == null) {
                    mAdError.setValue(new MMAdError(-100));
                } else {
                    mAd.setValue(ad);
                    mAds = ad;
                    // addLis reads the ad through getAd, so mAd must be set first; it also shows
                    // the ad, so a successful load leads straight to display.
                    addLis();
                }
                MainActivity.umEvent("interad_event;拉取成功");
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                MainActivity.umEvent("interad_event;拉取失败_" + AdManager.InterPos + "_" + mmAdError.errorCode + "_" + mmAdError.errorMessage);
                if (adType == 1) {
                    // The position is passed as a single-quoted JS string argument.
                    ConchJNI.RunJS("loadInterstitialAdFail('" + AdManager.InterPos + "')");
                }

            }
        };

        // Portrait dimensions, 1080 wide and 1920 high, are used for every orientation flag.
        MMAdConfig mmInterstitialAdConfig = new MMAdConfig();
        mmInterstitialAdConfig.supportDeeplink = true;
        mmInterstitialAdConfig.imageHeight = 1920;
        mmInterstitialAdConfig.imageWidth = 1080;
        mmInterstitialAdConfig.viewWidth = 1080;
        mmInterstitialAdConfig.viewHeight = 1920;

        // mActivity is null unless setActivity was called before requestAd.
        mmInterstitialAdConfig.setInsertActivity(mActivity);
        if (!isInterstitial) {//全屏
            if (isHorizontal) {
                mHroFullScreenInterstitialAd.load(mmInterstitialAdConfig, mFullScreenInterstitialAdListener);
                addLis();
            } else {
                mVerFullScreenInterstitialAd.load(mmInterstitialAdConfig, mFullScreenInterstitialAdListener);
            }
        } else {//插屏
            if (isHorizontal) {
                mHorInterstitialAd.load(mmInterstitialAdConfig, mFullScreenInterstitialAdListener);
            } else {
                mVerInterstitialAd.load(mmInterstitialAdConfig, mFullScreenInterstitialAdListener);
            }
        }
    }

    public void addLis() {
        // The listener is set before showAd so that the shown and closed callbacks are received
        // for this display.
        getAd().getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown(MMFullScreenInterstitialAd ad) {
                // Clears the LiveData once the ad is on screen; destroyInterstitialAd works from
                // mAds instead.
                getAd().setValue(null);
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd ad) {
                MainActivity.umEvent("interad_event;点击插屏_" + AdManager.InterPos);
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd ad) {
                // The ad is destroyed before the script is told the interstitial closed.
                destroyInterstitialAd();

                ConchJNI.RunJS("closeInterstitialAd()");

            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg) {
                MainActivity.umEvent("interad_event;显示失败_" + AdManager.InterPos);
            }
        });
        getAd().getValue().showAd(mActivity);
    }


    /**
     * 销毁广告
     */
    public void destroyInterstitialAd() {
        // mAds stays null until the first successful load, so a call before that does nothing.
        if (mAds != null) {
            mAds.onDestroy();
        }
    }
}
