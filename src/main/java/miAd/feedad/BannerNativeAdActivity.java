/*
 * Loads one native ad for the banner-style slot and hands its content to the JavaScript side. init
 * picks the position id from the mode, finds the view_bad_* views and calls requestAd. On success
 * the ad is stored in LiveData and registered against those views, and its image URL and texts go
 * to showNative with slot tag '2'. A failure in mode 1 hides the views and reinitialises in mode
 * 2. A failure in mode 2 reports an event and calls loadNaFail with 2.
 */
package miAd.feedad;

import android.arch.lifecycle.MutableLiveData;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.Movingbricks.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import demo.MainActivity;

import java.util.ArrayList;
import java.util.List;

import layaair.game.browser.ConchJNI;

import miAd.AdManager;
import miAd.SdkConfig;

public class BannerNativeAdActivity {
    private FrameLayout bmAdViewContainer;
    private ImageView bmAdContent;
    private ImageView bmCTAView;

    private MutableLiveData<MMFeedAd> bmAd;
    private MutableLiveData<MMAdError> bmAdError;
    private MMAdFeed bmmAdFeed;

    public static final String FEED_POS_ID = SdkConfig.FEED_POS_ID_0;
    public static final String FEED_POS_ID2 = SdkConfig.FEED_POS_ID_1;
    private int mSize = 0;
    String imgUrl ="";
    String titleText = "";
    String descText = "";
    String brandText = "";

    Integer idType = 0;

    /**
     * 初始化原生广告
     * @param type 1先拉第一个id,2先拉第二个，第一个错误自动加载第二个id
     */
    public void init(int type) {
        // Precondition: type must be 1 or 2, otherwise bmmAdFeed is never assigned and requestAd
        // fails on it. Each init also replaces both LiveData holders.
        idType = type;
        bmAd = new MutableLiveData<>();
        bmAdError = new MutableLiveData<>();

        if(idType == 1){
            bmmAdFeed = new MMAdFeed(AdManager.activity.getApplication(), FEED_POS_ID);
        }else if(idType==2){
            bmmAdFeed = new MMAdFeed(AdManager.activity.getApplication(), FEED_POS_ID2);
        }
        bmAdViewContainer = AdManager.activity.findViewById(R.id.view_bad_container);
        bmAdContent = AdManager.activity.findViewById(R.id.view_bad_view);
        bmCTAView = AdManager.activity.findViewById(R.id.view_bad_cta);
        requestAd();
    }


    public void requestAd() {

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;

        // 一次拉取的条数
        adConfig.adCount = 1;

        bmmAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoadError(MMAdError mmAdError) {
                System.out.println("mediation ，原生广告加载出错"+mmAdError);
                bmAdError.setValue(mmAdError);
                // Fallback chain: a mode-1 error calls init(2), which makes one more load with
                // FEED_POS_ID_1. A mode-2 error does not retry, so each create call makes at most
                // two loads.
                if(idType == 1){
                    hideNativeAdVance();
                    init(2);
                }else if(idType == 2) {
                    //统计
                    MainActivity.umEvent("native_event;banner原生拉取失败_" + AdManager.NativePos+"_" + mmAdError.errorCode+ "_" + mmAdError.errorMessage);
                    ConchJNI.RunJS("loadNaFail( 2)");
                }
            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                if (list == null || list.size() == 0) {
                    System.out.println("mediation ，原生广告显示出错");
                    return;
                }
                // Storing in bmAd has to come before onAdLoaded, because renderAd reads the ad
                // back through getAd() rather than from its parameter.
                bmAd.setValue(list.get(0));
                onAdLoaded(list.get(0));
            }
        });
    }

    private void onAdLoaded(MMFeedAd mmFeedAd) {
        //统计
        MainActivity.umEvent("native_event;拉取成功");
        renderAd(mmFeedAd);
    }

    private void renderAd(MMFeedAd mmFeedAd) {
        // If either lookup found no view, nothing is registered and nothing is sent to JavaScript.
        if (bmAdViewContainer == null) {
            return;
        }
        if (bmAdContent == null) {
            return;
        }

        bmAdViewContainer.setVisibility(View.VISIBLE);
        bmAdContent.setVisibility(View.VISIBLE);

        // content
        List<View> views = new ArrayList<>();
        views.add(bmAdContent);
        // cta
        List<View> ctaViews = new ArrayList<>();
        ctaViews.add(bmCTAView);

        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(0,0);
        getAd().getValue().registerView(AdManager.activity, bmAdViewContainer, bmAdContent, views, ctaViews, p, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                MainActivity.umEvent("native_event;banner原生显示失败_" + AdManager.NativePos+"_" + mmAdError.errorMessage);
                bmAdContent.getResources().getString(R.string.ad_load_error, mmAdError.errorMessage);
            }

            @Override
            public void onAdClicked(MMFeedAd mmFeedAd) {
                MainActivity.umEvent("native_event;点击banner原生_"+ AdManager.NativePos);
            }

            @Override
            public void onAdShown(MMFeedAd mmFeedAd) {
            }
        }, null);

        // A missing title, description or brand becomes an empty string, so the JavaScript call
        // never carries the text null.
        titleText = mmFeedAd.getTitle()!=null?mmFeedAd.getTitle():"";
        descText = mmFeedAd.getDescription()!=null?mmFeedAd.getDescription():"";
        brandText = mmFeedAd.getBrand()!=null?mmFeedAd.getBrand():"";

        // With no image, the ad stays registered but showNative is never called, so the JavaScript
        // side gets neither a show call nor a failure call.
        if(mmFeedAd.getImageList().size()>0){
            imgUrl = mmFeedAd.getImageList().get(0).getUrl();
            ConchJNI.RunJS("showNative('"+escapeJs(imgUrl)+"','"+escapeJs(brandText)+"','"+escapeJs(titleText)+"','"+escapeJs(descText)+"','2')");
        }

    }

    // 转义后再拼进JS单引号字符串
    private static String escapeJs(String s) {
        // Backslashes are doubled first, so the backslashes added for quotes are not doubled
        // again: it's becomes it\'s, and a\b becomes a\\b. Line breaks become \n and \r escapes so
        // they cannot split the single-quoted JavaScript literal.
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Only the views are hidden; the loaded ad and its view registration are kept.
     */
    public void hideNativeAdVance() {
        if (bmAdViewContainer == null) {
            return;
        }
        if (bmAdContent == null) {
            return;
        }
        bmAdViewContainer.setVisibility(View.GONE);
        bmAdContent.setVisibility(View.GONE);

    }


    public MutableLiveData<MMFeedAd> getAd() {
        return bmAd;
    }



    public MutableLiveData<MMAdError> getAdError() {
        return bmAdError;
    }


}
