package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.StubAdNetwork;

/**
 * Stand-in for a loaded Xiaomi mediation banner: shows StubAdNetwork's placeholder in the
 * container that the load settings named.
 */
public class MMBannerAd {
    private final StubAdNetwork.Ad ad;
    private final ViewGroup container;
    private View view;

    MMBannerAd(StubAdNetwork.Ad ad, ViewGroup container) {
        this.ad = ad;
        this.container = container;
    }

    public void show(final AdBannerActionListener listener) {
        view = StubAdNetwork.placeholder(container.getContext(), ad, listener::onAdClicked, listener::onAdDismissed);
        container.addView(view);
        listener.onAdShow();
    }

    public void destroy() {
        StubAdNetwork.log("destroy banner");
        container.removeView(view);
    }

    public interface AdBannerActionListener {
        void onAdRenderFail(int type, String reason);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
