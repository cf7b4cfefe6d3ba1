package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StubAdNetwork;

/**
 * Stand-in for the Xiaomi mediation SDK's rewarded video loader: asks StubAdNetwork for the placement.
 */
public class MMAdRewardVideo {
    private final String tagId;

    public MMAdRewardVideo(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final RewardVideoAdListener listener) {
        StubAdNetwork.answer(tagId,
                ad -> listener.onRewardVideoAdLoaded(new MMRewardVideoAd(ad)),
                listener::onRewardVideoAdLoadError);
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
