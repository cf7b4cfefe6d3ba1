package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the Xiaomi mediation SDK's load settings: the fields and setters that the project sets.
 */
public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int adCount;
    public int rewardCount;
    public String rewardName;
    public String userId;
    private ViewGroup bannerContainer;

    public void setBannerContainer(ViewGroup container) {
        bannerContainer = container;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    // The stand-in shows full-screen ads over the activity given to showAd, and banners in their
    // container, so these activities are not kept.
    public void setBannerActivity(Activity activity) {
    }

    public void setInsertActivity(Activity activity) {
    }

    public void setRewardVideoActivity(Activity activity) {
    }
}
