package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.app.Dialog;

import com.xiaomi.ad.mediation.StubAdNetwork;

/**
 * Stand-in for a loaded Xiaomi mediation interstitial: shows StubAdNetwork's placeholder over the
 * activity until the player closes it.
 */
public class MMFullScreenInterstitialAd {
    private final StubAdNetwork.Ad ad;
    private FullScreenInterstitialAdInteractionListener listener;
    private Dialog dialog;

    MMFullScreenInterstitialAd(StubAdNetwork.Ad ad) {
        this.ad = ad;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        dialog = StubAdNetwork.showOver(activity, ad, () -> listener.onAdClicked(this), () -> listener.onAdClosed(this));
        listener.onAdShown(this);
    }

    public void onDestroy() {
        StubAdNetwork.log("destroy interstitial");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg);
    }
}
