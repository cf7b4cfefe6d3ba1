package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StubAdNetwork;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Xiaomi mediation SDK's banner loader: asks StubAdNetwork for the placement.
 */
public class MMAdBanner {
    private final String tagId;

    public MMAdBanner(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        StubAdNetwork.answer(tagId,
                ad -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(ad, config.getBannerContainer()))),
                listener::onBannerAdLoadError);
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> list);

        void onBannerAdLoadError(MMAdError error);
    }
}
