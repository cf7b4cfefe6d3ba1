/*
 * Runs the same load-and-render flow as the banner-native class, but for the main feed slot. Its
 * views come from view_ad_container, view_ad_view and view_ad_cta. showNative is called with slot
 * tag '1', and a final load failure calls loadNaFail with 1. Mode 1 loads FEED_POS_ID_0, and on
 * error it hides the views and reruns init in mode 2 with FEED_POS_ID_1. AdManager's
 * createNativeAdVance, onTouchNativeAd and hideNativeAdVance drive it.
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

public class FeedAdActivity {
    private FrameLayout mAdViewContainer;
    private ImageView mAdContent;
    private ImageView mCTAView;

    private MutableLiveData<MMFeedAd> mAd;
    private MutableLiveData<MMAdError> mAdError;
    private MMAdFeed mmAdFeed;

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
        // On a new instance, a type other than 1 or 2 leaves mmAdFeed null. A repeated init with
        // such a type keeps the old loader but still swaps the LiveData holders.
        idType = type;

        mAd = new MutableLiveData<>();
        mAdError = new MutableLiveData<>();

        if(idType == 1){
            mmAdFeed = new MMAdFeed(AdManager.activity.getApplication(), FEED_POS_ID);
        }else if(idType==2){
            mmAdFeed = new MMAdFeed(AdManager.activity.getApplication(), FEED_POS_ID2);
        }


        mAdViewContainer = AdManager.activity.findViewById(R.id.view_ad_container);
        mAdContent = AdManager.activity.findViewById(R.id.view_ad_view);
        mCTAView = AdManager.activity.findViewById(R.id.view_ad_cta);


        requestAd();
    }


    public void requestAd() {

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;

        // 一次拉取的条数
        adConfig.adCount = 1;

        mmAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoadError(MMAdError mmAdError) {
                // The error is published before branching, so getAdError() shows the first-id
                // error even while the fallback load is running.
                mAdError.setValue(mmAdError);

                if(idType == 1){
                    hideNativeAdVance();
                    init(2);
                }else if(idType == 2) {
                        //统计
                        MainActivity.umEvent("native_event;拉取失败_" + AdManager.NativePos+"_" + mmAdError.errorCode+ "_" + mmAdError.errorMessage);
                        ConchJNI.RunJS("loadNaFail( 1)");
                    }
            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                if (list == null || list.size() == 0) {
                    // An empty success is turned into an error value with code -100. Unlike a load
                    // error, it neither falls back to the second id nor notifies JavaScript.
                    mAdError.setValue(new MMAdError(-100));
                    return;
                }
                mAd.setValue(list.get(0));
                // onAdLoaded must follow setValue, since renderAd fetches the ad through getAd().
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
        if (mAdViewContainer == null) {
            return;
        }
        if (mAdContent == null) {
            return;
        }

        mAdViewContainer.setVisibility(View.VISIBLE);
        mAdContent.setVisibility(View.VISIBLE);

        // content
        List<View> views = new ArrayList<>();
        views.add(mAdContent);
        // cta
        List<View> ctaViews = new ArrayList<>();
        ctaViews.add(mCTAView);

        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(0,0);
        getAd().getValue().registerView(AdManager.activity, mAdViewContainer, mAdContent, views, ctaViews, p, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                MainActivity.umEvent("native_event;显示失败_" + AdManager.NativePos+"_" + mmAdError.errorMessage);
                mAdContent.getResources().getString(R.string.ad_load_error, mmAdError.errorMessage);
            }

            @Override
            public void onAdClicked(MMFeedAd mmFeedAd) {
                MainActivity.umEvent("native_event;点击原生_"+ AdManager.NativePos);
            }

            @Override
            public void onAdShown(MMFeedAd mmFeedAd) {
            }
        }, null);

        // Null texts are replaced by empty strings before they reach escapeJs.
        titleText = mmFeedAd.getTitle()!=null?mmFeedAd.getTitle():"";
        descText = mmFeedAd.getDescription()!=null?mmFeedAd.getDescription():"";
        brandText = mmFeedAd.getBrand()!=null?mmFeedAd.getBrand():"";

        // Only the first image URL is sent; with an empty image list the JavaScript side hears
        // nothing.
        if(mmFeedAd.getImageList().size()>0){
            imgUrl = mmFeedAd.getImageList().get(0).getUrl();
            ConchJNI.RunJS("showNative('"+escapeJs(imgUrl)+"','"+escapeJs(brandText)+"','"+escapeJs(titleText)+"','"+escapeJs(descText)+"','1')");
        }

    }

    // 转义后再拼进JS单引号字符串
    private static String escapeJs(String s) {
        // Order matters here: escaping backslashes after quotes would turn \' into \\' and end the
        // string early. With this order, a'b becomes a\'b.
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Returns early if either view is missing, which leaves the other view as it was.
     */
    public void hideNativeAdVance() {
        if (mAdViewContainer == null) {
            return;
        }
        if (mAdContent == null) {
            return;
        }

        mAdViewContainer.setVisibility(View.GONE);
        mAdContent.setVisibility(View.GONE);

    }


    public MutableLiveData<MMFeedAd> getAd() {
        return mAd;
    }



    /**
     * Holds the latest load error, including the -100 value set for an empty result.
     */
    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }



}
