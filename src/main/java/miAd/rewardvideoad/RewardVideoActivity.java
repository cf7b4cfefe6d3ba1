/*
 * Loads and plays a rewarded video ad through the Xiaomi mediation SDK, then tells the game script
 * through onCallVideo whether a reward was earned. init creates the SDK object for one placement,
 * sets the activity, builds the load listener in loadRewardVideo and then calls requestAd. This
 * order matters because requestAd passes mRewardVideoAdListener and mActivity into load. A
 * successful load stores the ad in mAd, and showRewardVideo attaches interaction callbacks and
 * plays it at once. A load error or a null ad shows a toast and calls onCallVideo(false); on
 * close, the script gets the mRewarded flag that onAdReward sets.
 */
package miAd.rewardvideoad;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.widget.Toast;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import demo.MainActivity;

import layaair.game.browser.ConchJNI;

import miAd.AdManager;

public class RewardVideoActivity {

    private static final String TAG = RewardVideoActivity.class.getSimpleName();

    private static String AD_PORTRAIT_TAG_ID = "70d7ba94d7af947fe95b910d43b75a7f";
    private MMAdRewardVideo mAdHorRewardVideo;
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener;

    private MutableLiveData<MMRewardVideoAd> mAd;
    private MutableLiveData<MMAdError> mAdError;

    private Activity mActivity;
    /**
     * Starts false; onAdReward sets it to true and onAdClosed passes it to the script.
     */
    private boolean mRewarded = false;

    public void init() {
        mAd = new MutableLiveData<>();
        mAdError = new MutableLiveData<>();
        mAdHorRewardVideo = new MMAdRewardVideo(AdManager.activity.getApplication(), AD_PORTRAIT_TAG_ID);
        // onCreate is called on the SDK object before its first load.
        mAdHorRewardVideo.onCreate();
        setActivity(AdManager.activity);
        // Must come before requestAd, which passes this listener to load.
        loadRewardVideo();

        // requestAd does not read its isHorizontal argument.
        requestAd(true);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public MutableLiveData<MMRewardVideoAd> getAd() {
        return mAd;
    }

    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }


    public void loadRewardVideo() {

        mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {

                // mAd is set before showRewardVideo because showRewardVideo reads the ad back
                // through getAd.
                if (ad != null) {
                    mAd.setValue(ad);
                    showRewardVideo();
                    MainActivity.umEvent("video_event;拉取成功");

                } else {
                    // A null ad is treated like a failed load: error -100, a toast, an analytics
                    // event and onCallVideo(false).
                    mAdError.setValue(new MMAdError(-100));
                    Toast.makeText(AdManager.activity,"视频播放失败",Toast.LENGTH_SHORT).show();
                    MainActivity.umEvent("video_event;播放失败_" + AdManager.VideoPos);
                    ConchJNI.RunJS("onCallVideo(false)");

                }

            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {

                mAdError.setValue(mmAdError);

                // destroyRewardVideo destroys whatever mAd currently holds and skips the call if
                // mAd is null.
                destroyRewardVideo();
                System.out.println("mediation ，视频广告加载失败了" + mmAdError);
                Toast.makeText(AdManager.activity,"视频播放失败",Toast.LENGTH_SHORT).show();
                // The event text ends with position, code and message joined by underscores, for
                // example "..._1_3_" plus the message.
                MainActivity.umEvent("video_event;拉取失败_" + AdManager.VideoPos
                        + "_" + mmAdError.errorCode + "_" + mmAdError.errorMessage);
                ConchJNI.RunJS("onCallVideo(false)");
            }
        };
    }

    public void requestAd(Boolean isHorizontal) {
        // Requests a 1080x1920 portrait video with a fixed reward count of 5, reward name and user
        // ID, played in mActivity.
        MMAdConfig mmRewardVideoAdConfig = new MMAdConfig();
        mmRewardVideoAdConfig.supportDeeplink = true;
        mmRewardVideoAdConfig.imageHeight = 1920;
        mmRewardVideoAdConfig.imageWidth = 1080;
        mmRewardVideoAdConfig.viewWidth = 1080;
        mmRewardVideoAdConfig.viewHeight = 1920;
        mmRewardVideoAdConfig.rewardCount = 5;
        mmRewardVideoAdConfig.rewardName = "金币";
        mmRewardVideoAdConfig.userId = "test1234";
        mmRewardVideoAdConfig.setRewardVideoActivity(mActivity);
        mAdHorRewardVideo.load(mmRewardVideoAdConfig, mRewardVideoAdListener);

    }

    public void showRewardVideo() {
        // The listener is attached before showAd so that the reward and close callbacks reach this
        // instance.
        getAd().getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd ad) {
                MainActivity.umEvent("video_event;播放成功_" + AdManager.VideoPos);
            }

            @Override
            public void onAdClicked(MMRewardVideoAd ad) {
                MainActivity.umEvent("video_event;点击视频_" + AdManager.VideoPos);
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd ad) {
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd ad) {
            }

            @Override
            public void onAdError(MMRewardVideoAd ad, MMAdError mmAdError) {
                System.out.println("mediation ，视频广告播放失败了" + mmAdError);
                MainActivity.umEvent("video_event;播放失败_" + AdManager.VideoPos
                        + "_" + mmAdError.errorCode + "_" + mmAdError.errorMessage);
            }

            @Override
            public void onAdClosed(MMRewardVideoAd ad) {
                // The script gets onCallVideo(true) on close only if onAdReward fired before.
                MainActivity.umEvent("video_event;视频播完关闭_" + AdManager.VideoPos);
                // The ad is destroyed before the script receives the result.
                destroyRewardVideo();
                //加入回调视频播放成功

                ConchJNI.RunJS("onCallVideo(" + mRewarded + ")");
            }

            @Override
            public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {

                // The ad is still shown here; onAdClosed destroys it.
                mRewarded = true;

            }
        });
        getAd().getValue().showAd(mActivity);
    }


    /**
     * 销毁广告
     */
    public void destroyRewardVideo() {
        // Reads the ad from mAd; the LiveData is not cleared after destroy.
        MMRewardVideoAd mRewardVideoAd = getAd().getValue();
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroy();
        }
    }
}
