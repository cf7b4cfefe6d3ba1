/*
 * Loads and shows one banner ad for the BANNER_ID_0 position inside the ad_container view of
 * AdManager.activity. init creates the SDK banner loader and starts loadAd. The load listener
 * keeps the first returned ad and shows it. The show listener reports clicks, closes and render
 * failures using the position in AdManager.BannerPos. hideBanner and destroyBanner both end by
 * destroying the kept ad, so a hidden banner cannot return without a new init.
 */
package miAd.banner;

import android.widget.FrameLayout;

import com.Movingbricks.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import demo.MainActivity;

import java.util.List;

import layaair.game.browser.ConchJNI;

import miAd.AdManager;
import miAd.SdkConfig;

public class BannerActivity {

    private static final String TAG =  "BannerActivity";
    private static final String AD_TAG_ID = SdkConfig.BANNER_ID_0;
    private FrameLayout mContainer;
    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;

    /**
     * AdManager.initManager must already have run so that the activity and ad_container exist.
     * onCreate is called on the loader before load.
     */
    public void init(String pos) {
        mContainer = AdManager.activity.findViewById(R.id.ad_container);
        //添加加载广告的组件
        mAdBanner = new MMAdBanner(AdManager.activity, AD_TAG_ID);
        mAdBanner.onCreate();
        loadAd();
    }

    private void loadAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // The image and view sizes both request 450 by 67, a ratio of roughly 6.7 to 1.
        adConfig.imageWidth = 450;
        adConfig.imageHeight = 67;
        adConfig.viewWidth = 450;
        adConfig.viewHeight = 67;

        adConfig.setBannerContainer(mContainer);
        adConfig.setBannerActivity(AdManager.activity);
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // A null or empty result ends silently: no event is sent and mBannerAd keeps its
                // previous value.
                if (list == null || list.size() <= 0) {
                    return;
                }
                mBannerAd = list.get(0);
                showAd();
            }

            @Override
            public void onBannerAdLoadError(MMAdError errorInfo) {
                MainActivity.umEvent("banner_event;拉取失败_"+ AdManager.BannerPos+"_"+errorInfo.errorCode);
            }
        });
    }

    private void showAd() {
        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdRenderFail(int type, String reason) {
                hideBanner();
                MainActivity.umEvent("banner_event;banner显示失败_"+AdManager.BannerPos);
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClicked() {
                MainActivity.umEvent("banner_event;banner点击_"+AdManager.BannerPos);
            }

            @Override
            public void onAdDismissed() {
                MainActivity.umEvent("banner_event;banner关闭_"+AdManager.BannerPos);
                hideBanner();
                // After the ad is destroyed, the JavaScript side is called with closeBanners().
                ConchJNI.RunJS("closeBanners()");
            }
        });
    }

    public void hideBanner() {
        destroyBanner();
    }

    public void destroyBanner() {
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
    }




}
