package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StubAdNetwork;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Xiaomi mediation SDK's native feed loader: asks StubAdNetwork for the placement.
 */
public class MMAdFeed {
    private final String tagId;

    public MMAdFeed(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void load(MMAdConfig config, final FeedAdListener listener) {
        StubAdNetwork.answer(tagId,
                ad -> listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd(ad))),
                listener::onFeedAdLoadError);
    }

    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> list);
    }
}
