package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StubAdNetwork;

/**
 * Stand-in for the Xiaomi mediation SDK's interstitial loader: asks StubAdNetwork for the placement.
 */
public class MMAdFullScreenInterstitial {
    private final String tagId;

    public MMAdFullScreenInterstitial(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        StubAdNetwork.answer(tagId,
                ad -> listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(ad)),
                listener::onFullScreenInterstitialAdLoadError);
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
