package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StubAdNetwork;

/**
 * Stand-in for a loaded Xiaomi mediation rewarded video: shows StubAdNetwork's placeholder over the
 * activity as a video of VIDEO_MILLIS; once it has played, it is complete and the reward is granted.
 * Closing it earlier grants nothing.
 */
public class MMRewardVideoAd {
    public static final long VIDEO_MILLIS = 15_000;

    private final StubAdNetwork.Ad ad;
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardVideoAdInteractionListener listener;
    private Dialog dialog;
    private final Runnable played = () -> {
        listener.onAdVideoComplete(this);
        listener.onAdReward(this, new MMAdReward());
    };

    MMRewardVideoAd(StubAdNetwork.Ad ad) {
        this.ad = ad;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        dialog = StubAdNetwork.showOver(activity, ad, () -> listener.onAdClicked(this), () -> {
            main.removeCallbacks(played);
            listener.onAdClosed(this);
        });
        listener.onAdShown(this);
        main.postDelayed(played, VIDEO_MILLIS);
    }

    public void destroy() {
        StubAdNetwork.log("destroy reward video");
        main.removeCallbacks(played);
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
