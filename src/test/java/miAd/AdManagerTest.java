/*
 * Robolectric tests of every ad format through AdManager's static calls. Each test sets what
 * placements answer in StubAdNetwork, calls AdManager, and idles the main looper so the posted
 * load answers arrive. It then checks the dialog or views shown, the messages the game script
 * received under "ConchJNI", and the load, click and destroy lines StubAdNetwork logs.
 * StubAdNetwork's served map is static, so start() clears it. ShadowLog is cleared after startup
 * so each test sees only its own messages.
 */
package miAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.Movingbricks.mi.R;
import com.xiaomi.ad.mediation.StubAdNetwork;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import demo.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The ad formats as the game starts them: through AdManager, on the started MainActivity, with
 * StubAdNetwork playing the ad network.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Tag ids that AdManager loads for these formats; serving or failing any other id leaves
     * AdManager's load with the no-fill answer.
     */
    private static final String INTERSTITIAL = "17f38881cb1e521d4c2e1585c2d23106";
    private static final String VIDEO_INTERSTITIAL = "367ccc851f07067a6bf4aa74eaf32a06";
    private static final String REWARD_VIDEO = "70d7ba94d7af947fe95b910d43b75a7f";
    private static final String INTERSTITIAL_NATIVE = "0cc046c1ff716ecda51838d036c1ef99";
    private static final String INTERSTITIAL_NATIVE_2 = "1f277fe6c510c96a75e4c03d28b77eee";

    private Activity activity;

    @Before
    public void start() {
        StubAdNetwork.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ShadowLog.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> log(String tag) {
        // Every read first runs pending main-looper posts, so a load answered just before a
        // scripts() call has already been delivered.
        idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What the game script was told. */
    private static List<String> scripts() {
        return log("ConchJNI");
    }

    private static void closeShownAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails if the latest dialog is already gone, and throws if no dialog was ever shown.
        assertTrue(dialog.isShowing());
        // The close button dismisses the dialog first, then runs the close callback that reaches
        // AdManager's listener.
        dialog.findViewById(android.R.id.closeButton).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void interstitialIsShownAndItsCloseReachesTheScript() {
        // No image URLs are given, because the interstitial placeholder shows only the title.
        StubAdNetwork.serve(INTERSTITIAL, "插屏", "", "");
        AdManager.showInterstitial("home");
        idle();
        closeShownAd();
        // Showing the ad sends the script nothing; only the close does.
        assertEquals(List.of("closeInterstitialAd()"), scripts());
        assertTrue(log(StubAdNetwork.TAG).contains("destroy interstitial"));
    }

    @Test
    public void videoInterstitialIsShownAndItsCloseReachesTheScript() {
        StubAdNetwork.serve(VIDEO_INTERSTITIAL, "插屏视频", "", "");
        AdManager.showVideoInterstitial("home");
        idle();
        closeShownAd();
        assertEquals(List.of("closeInterstitialAd()"), scripts());
    }

    @Test
    public void interstitialLoadErrorsReachTheScriptOnlyForThePlainInterstitial() {
        StubAdNetwork.fail(INTERSTITIAL, 500, "server");
        StubAdNetwork.fail(VIDEO_INTERSTITIAL, 500, "server");
        // The video interstitial's load error sends nothing to the script, so the only message
        // comes from the plain interstitial, with its placement 'home' quoted into the call.
        AdManager.showVideoInterstitial("level");
        idle();
        AdManager.showInterstitial("home");
        // scripts() idles first, which delivers the plain interstitial's failure posted by the
        // call above.
        assertEquals(List.of("loadInterstitialAdFail('home')"), scripts());
    }

    @Test
    public void rewardVideoIsShownDestroyedAndItsCloseRewardsTheScriptOnlyOnceWatched() {
        StubAdNetwork.serve(REWARD_VIDEO, "激励视频", "", "");
        AdManager.showRewardVideo("shop");
        idle();
        // Advances the looper clock by the video's length so the ad counts as watched before the
        // close. The second round below skips this and is closed early, giving false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MMRewardVideoAd.VIDEO_MILLIS));
        closeShownAd();
        assertEquals(List.of("onCallVideo(true)"), scripts());
        assertTrue(log(StubAdNetwork.TAG).contains("destroy reward video"));

        // Drops the first round's messages so the next assert sees only the second round.
        ShadowLog.clear();
        AdManager.showRewardVideo("shop");
        idle();
        closeShownAd();
        assertEquals(List.of("onCallVideo(false)"), scripts());
    }

    @Test
    public void rewardVideoThatFailsToLoadShowsTheToastAndTellsTheScript() {
        // After reset nothing is served for the reward id, so the load gets the 204 no-fill error.
        AdManager.showRewardVideo("shop");
        idle();
        assertEquals("视频播放失败", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("onCallVideo(false)"), scripts());
    }

    @Test
    public void bannerShowsInItsContainerUntilHiddenDestroyedOrDismissed() {
        StubAdNetwork.serve(SdkConfig.BANNER_ID_0, "banner", "", "");
        ViewGroup container = activity.findViewById(R.id.ad_container);

        AdManager.showBanner("home");
        idle();
        // A second show while a banner is already shown must not add another view, so the count
        // stays 1.
        AdManager.showBanner("home");
        idle();
        assertEquals(1, container.getChildCount());
        AdManager.hideBanner();
        idle();
        assertEquals(0, container.getChildCount());

        AdManager.showBanner("home");
        idle();
        AdManager.destroyBanner("home");
        idle();
        assertEquals(0, container.getChildCount());

        AdManager.showBanner("home");
        idle();
        container.findViewById(android.R.id.closeButton).performClick();
        // No idle is needed here: the close click removes the banner view straight away.
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("closeBanners()"), scripts());
    }

    /** One native ad: shown to the script, its views shown, touched, hidden. */
    private void nativeAd(String placement, Runnable create, Runnable touch, Runnable hide,
                          int containerId, int contentId, String tag) {
        StubAdNetwork.serve(placement, "title", "desc", "brand", "img");
        create.run();
        assertEquals(List.of("showNative('img','brand','title','desc','" + tag + "')"), scripts());
        View container = activity.findViewById(containerId);
        View content = activity.findViewById(contentId);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());

        touch.run();
        // One click line is expected from the one touch call, so a touch that clicked several
        // registered views would fail here.
        assertEquals(1, log(StubAdNetwork.TAG).stream().filter("click title"::equals).count());

        hide.run();
        idle();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
    }

    @Test
    public void feedAdReachesTheScriptAndTakesTouches() {
        // Feed and banner native ads both load FEED_POS_ID_0; only the interstitial native ad has
        // a placement of its own.
        nativeAd(SdkConfig.FEED_POS_ID_0, () -> AdManager.createNativeAdVance("home"),
                () -> AdManager.onTouchNativeAd("home"), AdManager::hideNativeAdVance,
                R.id.view_ad_container, R.id.view_ad_view, "1");
    }

    @Test
    public void bannerNativeAdReachesTheScriptAndTakesTouches() {
        nativeAd(SdkConfig.FEED_POS_ID_0, () -> AdManager.createBannerNativeAdVance("home"),
                () -> AdManager.onTouchBannerNativeAd("home"), AdManager::hideBannerNativeAdVance,
                R.id.view_bad_container, R.id.view_bad_view, "2");
    }

    @Test
    public void interstitialNativeAdReachesTheScriptAndTakesTouches() {
        nativeAd(INTERSTITIAL_NATIVE, () -> AdManager.createInterstitialNativeAdVance("home"),
                () -> AdManager.onTouchInterstitialNativeAd("home"), AdManager::hideInterstitialNativeAdVance,
                R.id.view_inad_container, R.id.view_inad_view, "3");
    }

    @Test
    public void nativeAdsFallBackOnceThenTellTheScriptTheyFailed() {
        // Each native kind has one fallback id. When FEED_POS_ID_0 fails, the feed ad loads
        // FEED_POS_ID_1, which is then shown as kind 1 with the title "second".
        StubAdNetwork.fail(SdkConfig.FEED_POS_ID_0, 500, "server");
        StubAdNetwork.serve(SdkConfig.FEED_POS_ID_1, "second", "desc", "brand", "img");
        AdManager.createNativeAdVance("home");
        assertEquals(List.of("showNative('img','brand','second','desc','1')"), scripts());

        ShadowLog.clear();
        // FEED_POS_ID_0 still fails from above, so with these failures every kind runs out of ids.
        // Each kind then sends loadNaFail with its number, and the space after the parenthesis is
        // part of the expected text.
        StubAdNetwork.fail(SdkConfig.FEED_POS_ID_1, 500, "server");
        StubAdNetwork.fail(INTERSTITIAL_NATIVE, 500, "server");
        StubAdNetwork.fail(INTERSTITIAL_NATIVE_2, 500, "server");
        AdManager.createNativeAdVance("home");
        idle();
        AdManager.createBannerNativeAdVance("home");
        idle();
        AdManager.createInterstitialNativeAdVance("home");
        assertEquals(List.of("loadNaFail( 1)", "loadNaFail( 2)", "loadNaFail( 3)"), scripts());
    }

    @Test
    public void nativeAdTextsAreEscapedForTheScript() {
        String title = "it's";
        // In characters: a, backslash, b, newline, c, carriage return.
        String description = "a\\b\nc\r";
        StubAdNetwork.serve(SdkConfig.FEED_POS_ID_0, title, description, "brand", "img");
        StubAdNetwork.serve(INTERSTITIAL_NATIVE, title, description, "brand", "img");
        AdManager.createNativeAdVance("home");
        idle();
        AdManager.createBannerNativeAdVance("home");
        idle();
        AdManager.createInterstitialNativeAdVance("home");
        // Quotes become \', a backslash becomes two, a newline becomes \n and a carriage return
        // becomes \r, so "it's" reaches the script as it\'s, the same for all three kinds.
        String fields = "showNative('img','brand','it\\'s','a\\\\b\\nc\\r','";
        assertEquals(List.of(fields + "1')", fields + "2')", fields + "3')"), scripts());
    }
}
