/*
 * Robolectric checks of what starting MainActivity leaves behind: the ad views in its layout, the
 * mediation SDK init and its success log, and the permission request, which depends on what is
 * already granted. Two more tests use the started activity for AdManager's toast and for umEvent
 * with analytics off.
 */
package demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.Movingbricks.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import miAd.AdManager;
import miAd.SdkConfig;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Activity start() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the posted work that setup() leaves queued, such as the success answer MiMoNewSdk
        // posts, so the init success log exists before any assert.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String log(String tag) {
        // Joins every message of the tag into one string, so contains matches text in any message,
        // and the same string serves as a failure message.
        return ShadowLog.getLogsForTag(tag).toString();
    }

    @Test
    public void startInflatesTheAdViewsInitsTheSdkAndAsksForPermissions() {
        Activity activity = start();

        int[] ids = {R.id.ad_container, R.id.view_ad_container, R.id.view_ad_view, R.id.view_ad_cta,
                R.id.view_bad_container, R.id.view_bad_view, R.id.view_bad_cta,
                R.id.view_inad_container, R.id.view_inad_view, R.id.view_inad_cta};
        for (int id : ids) {
            assertNotNull(activity.findViewById(id));
        }
        // Matches the prefix MiMoNewSdk logs: the app id, the name "Movingbricks" and SdkConfig's
        // debug flag.
        assertTrue(log("MiMoNewSdk"), log("MiMoNewSdk").contains("init " + SdkConfig.APP_ID + " Movingbricks debug=" + SdkConfig.ISDEBUG));
        assertTrue(log("AdManager").contains("mediation config init success"));
        // The shadow keeps only the last request, so earlier requests made during start go
        // unchecked.
        ShadowActivity.PermissionsRequest last = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE}, last.requestedPermissions);
        assertEquals(1, last.requestCode);
    }

    @Test
    public void storageAndPhoneStateAreAskedTogetherOnlyWhileStorageIsMissing() {
        // Grants stay on the application for the whole test, so the second start sees these plus
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        ShadowActivity.PermissionsRequest last = shadowOf(start()).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                last.requestedPermissions);
        // Missing storage gives both permissions under code 100, unlike the code 1 phone-state
        // request of a fresh start.
        assertEquals(100, last.requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void showToastShowsTheText() {
        start();
        AdManager.showToast("调试信息");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("调试信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statisticsSendNothingWhileTheSwitchIsOff() {
        start();
        MainActivity.umEvent("banner_event;banner点击_home");
        // With the switch off, umEvent returns before MobclickAgent, and onCreate skipped
        // UMConfigure.init, so nothing is logged under "Umeng".
        assertTrue(ShadowLog.getLogsForTag("Umeng").isEmpty());
    }
}
