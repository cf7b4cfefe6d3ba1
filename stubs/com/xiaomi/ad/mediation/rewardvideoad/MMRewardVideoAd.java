package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.app.Dialog;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StubAdNetwork;

/**
 * Stand-in for a loaded Xiaomi mediation rewarded video: shows StubAdNetwork's placeholder over the
 * activity; closing it counts as watched, so the reward comes before the close.
 */
public class MMRewardVideoAd {
    private final StubAdNetwork.Ad ad;
    private RewardVideoAdInteractionListener listener;
    private Dialog dialog;

    MMRewardVideoAd(StubAdNetwork.Ad ad) {
        this.ad = ad;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        dialog = StubAdNetwork.showOver(activity, ad, () -> listener.onAdClicked(this), () -> {
            listener.onAdReward(this, new MMAdReward());
            listener.onAdClosed(this);
        });
        listener.onAdShown(this);
    }

    public void destroy() {
        StubAdNetwork.log("destroy reward video");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }
}
