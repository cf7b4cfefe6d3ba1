package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.StubAdNetwork;

import java.util.List;

/**
 * Stand-in for a loaded Xiaomi mediation native ad: its texts and images, and the views that
 * take its clicks once registered.
 */
public class MMFeedAd {
    private final StubAdNetwork.Ad ad;

    MMFeedAd(StubAdNetwork.Ad ad) {
        this.ad = ad;
    }

    public String getTitle() {
        return ad.title;
    }

    public String getDescription() {
        return ad.description;
    }

    public String getBrand() {
        return ad.brand;
    }

    public List<MMAdImage> getImageList() {
        return ad.images;
    }

    /**
     * The container, the content views and the CTA views all take the ad's clicks. The context
     * makes the ad's "广告" mark, placed in the container with adLogoParams.
     */
    public void registerView(Context context, ViewGroup container, View content, List<View> views, List<View> ctaViews,
                             FrameLayout.LayoutParams adLogoParams, final FeedAdInteractionListener listener,
                             Object videoListener) {
        View.OnClickListener click = v -> {
            StubAdNetwork.log("click " + ad.title);
            listener.onAdClicked(this);
        };
        container.setOnClickListener(click);
        content.setOnClickListener(click);
        for (View view : views) {
            view.setOnClickListener(click);
        }
        for (View view : ctaViews) {
            view.setOnClickListener(click);
        }
        container.removeView(container.findViewById(android.R.id.icon));
        TextView logo = new TextView(context);
        logo.setId(android.R.id.icon);
        logo.setText("广告");
        container.addView(logo, adLogoParams);
        listener.onAdShown(this);
    }

    public interface FeedAdInteractionListener {
        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdClicked(MMFeedAd ad);

        void onAdShown(MMFeedAd ad);
    }
}
