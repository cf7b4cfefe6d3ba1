/*
 * Loads one native feed ad from the Xiaomi mediation SDK into fixed views of the host activity,
 * and passes its image and texts to the game script. init picks one of two placement IDs by type,
 * looks up the container, content and CTA views, then calls requestAd. The load listener stores
 * the result in LiveData; on success, renderAd registers the views with the ad and calls
 * showNative in JS. On a load error with type 1, it hides the views and calls init(2) to retry
 * once with the second placement; with type 2, it logs an event and calls loadNaFail.
 * AdManager.activity must be set before init.
 */
package miAd.feedad;

import android.arch.lifecycle.MutableLiveData;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.Movingbricks.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import demo.MainActivity;

import java.util.ArrayList;
import java.util.List;

import layaair.game.browser.ConchJNI;

import miAd.AdManager;

public class InterstitialNativeAdActivity {
    String imgUrl = "";
    String titleText = "";
    String descText = "";
    String brandText = "";

    public static final String FEED_POS_ID = "0cc046c1ff716ecda51838d036c1ef99";
    public static final String FEED_POS_ID2 = "1f277fe6c510c96a75e4c03d28b77eee";
    /**
     * Selects the placement: 1 uses FEED_POS_ID and 2 uses FEED_POS_ID2; init assigns no feed
     * object for other values.
     */
    Integer idType = 0;
    /**
     * 构造广告类
     */
    private MMAdFeed inmmAdFeed;
    /**
     * 广告View的布局
     */
    private FrameLayout inmAdViewContainer;
    private ImageView inmAdContent, inmCTAView;

    private int mSize = 0;

    /**
     * Holds the ad from the last successful load; renderAd reads the ad back through getAd, so it
     * must be set before renderAd runs.
     */
    private MutableLiveData<MMFeedAd> inmAd;
    private MutableLiveData<MMAdError> inmAdError;

    public void init(int type) {
        idType = type;
        // Each init makes new LiveData objects, so references that callers got from getAd before a
        // fallback to type 2 don't see later values.
        inmAd = new MutableLiveData<>();
        inmAdError = new MutableLiveData<>();
        if (idType == 1) {
            inmmAdFeed = new MMAdFeed(AdManager.activity.getApplication(), FEED_POS_ID);
        } else if (idType == 2) {
            inmmAdFeed = new MMAdFeed(AdManager.activity.getApplication(), FEED_POS_ID2);

        }
        // The three views are looked up in the current layout of AdManager.activity; renderAd and
        // hideNativeAdVance use them later.
        inmAdViewContainer = AdManager.activity.findViewById(R.id.view_inad_container);
        inmAdContent = AdManager.activity.findViewById(R.id.view_inad_view);
        inmCTAView = AdManager.activity.findViewById(R.id.view_inad_cta);
        //这里需要再研究一下，怎么能确保只调用一次
        requestAd();
    }

    public void requestAd() {

        // Asks for a single ad with a 240x240 image.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        adConfig.adCount = 1;

        inmmAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                // A null or empty list is stored as error -100 and nothing is rendered; the second
                // placement is tried only from onFeedAdLoadError.
                if (ads == null || ads.size() == 0) {
                    inmAdError.setValue(new MMAdError(-100));
                    return;
                }
                // Set before onAdLoaded because renderAd takes the ad to register from inmAd, not
                // from its parameter.
                inmAd.setValue(ads.get(0));

                onAdLoaded(ads.get(0));
            }

            @Override
            public void onFeedAdLoadError(MMAdError error) {
                inmAdError.setValue(error);
                // 第一个广告位失败时改用第二个广告位
                if (idType == 1) {
                    // Hides the views so earlier content isn't left visible, then init(2) builds a
                    // new feed object for the second placement and loads again; a failure there
                    // ends the chain.
                    hideNativeAdVance();
                    init(2);
                } else if (idType == 2) {
                    // Joins position, code and message with underscores; for example, position 2
                    // and code 3 give "..._2_3_" followed by the message.
                    MainActivity.umEvent("native_event;拉取失败_" + AdManager.NativePos + "_" + error.errorCode + "_" + error.errorMessage);
                    ConchJNI.RunJS("loadNaFail( 3)");
                }

            }
        });
    }

    private void onAdLoaded(MMFeedAd ad) {
        MainActivity.umEvent("native_event;拉取成功");
        renderAd(ad);
    }

    private void renderAd(MMFeedAd ad) {
        // The container and content are made visible before registerView lays the ad into them.
        inmAdViewContainer.setVisibility(View.VISIBLE);
        inmAdContent.setVisibility(View.VISIBLE);
        //将广告内容View放在广告布局中，为了CTA View能成功显示，最好将广告内容View放在中心位置
        List<View> contentViews = new ArrayList<>();
        contentViews.add(inmAdContent);
        //CTA可点击，因此广告内容View和CTA此处同样传入
        List<View> ctaViews = new ArrayList<>();
        ctaViews.add(inmCTAView);

        // Both dimensions are 240 times mSize.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                240 * mSize,
                240 * mSize
        );
        // When called from onFeedAdLoaded, this is the same ad as the ad parameter, because inmAd
        // was set just before.
        getAd().getValue().registerView(
                AdManager.activity,
                inmAdViewContainer,
                inmAdContent,
                contentViews,
                ctaViews,
                layoutParams,
                new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdClicked(MMFeedAd ad) {
                        MainActivity.umEvent("native_event;点击插屏原生_" + AdManager.NativePos);
                    }

                    @Override
                    public void onAdShown(MMFeedAd ad) {
                    }

                    @Override
                    public void onAdError(MMFeedAd ad, MMAdError adError) {
                        MainActivity.umEvent("native_event;显示失败_" + AdManager.NativePos + "_" + adError.errorMessage);
                        inmAdContent.getResources().getString(R.string.ad_load_error, adError.errorMessage);
                    }
                },
                null
        );

        // Null texts become empty strings; otherwise escapeJs would turn them into the text null
        // through String.valueOf.
        titleText = ad.getTitle() != null ? ad.getTitle() : "";
        descText = ad.getDescription() != null ? ad.getDescription() : "";
        brandText = ad.getBrand() != null ? ad.getBrand() : "";
        // showNative is called only when the ad has at least one image, although the views are
        // registered and visible either way.
        if (ad.getImageList().size() > 0) {
            MMAdImage image = ad.getImageList().get(0);
            imgUrl = image.getUrl();
            // Builds a JS call with four single-quoted arguments plus '3'; for example, a title
            // It's is passed as 'It\'s'.
            ConchJNI.RunJS("showNative('" + escapeJs(imgUrl) + "','" + escapeJs(brandText) + "','" + escapeJs(titleText) + "','" + escapeJs(descText) + "','3')");
        }
    }

    // 转义后放入 JS 单引号字符串
    private static String escapeJs(String value) {
        // Backslashes are doubled first so the escapes added afterwards are not doubled again: a'b
        // becomes a\'b, while the reverse order would give a\\'b.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Hides only the container and content view; the CTA view's visibility is left as it is.
     */
    public void hideNativeAdVance() {
        inmAdViewContainer.setVisibility(View.GONE);
        inmAdContent.setVisibility(View.GONE);
    }

    public MutableLiveData<MMFeedAd> getAd() {
        return inmAd;
    }

    public MutableLiveData<MMAdError> getAdError() {
        return inmAdError;
    }
}
