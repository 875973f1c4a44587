/*
 * Robolectric tests that drive the ad paths through the real activities and the application's
 * shared ConsentManager, then check banner visibility, stored dates, toasts and counters. setUp
 * marks the first-run pages as seen so MainActivity opens settings directly. The helpers idle the
 * main looper after each step, because dialogs, consent answers and polling are posted there;
 * clickOk also advances one second so that one polling pass of the reward ad runs.
 */
package jp.obsatia.kusa.ohosupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.billing.DateUtil;
import app.listeners.AdLoadCallback;
import app.listeners.ConsentFormCallback;
import app.listeners.ConsentManager;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.BannerAdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.wr;

import java.time.Duration;

import jp.obsatia.kusa.ohosupport.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The banner, the consent answers and the reward ad, from their starts. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private MyApplication app;

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // Past the first-run pages, so MainActivity opens the settings screen.
        app.getSharedPreferences("ohosconf", 0).edit().putBoolean("Tutorial1", false)
                .putBoolean("AboutAdsFlag", false).putInt("OpenedInfoFlags", 1).commit();
    }

    private static void idle() {
        // Runs everything due on the main looper up to now; posts delayed past now stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity openSettings() {
        // setup() takes the activity through create, start and resume, so the settings fragment
        // and its banner exist before the idle.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void clickOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One second matches the polling delay, so the polling task gets one more pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void bannerLoadsForFreeUserAndHidesInsideAdFreeDateOrWhilePremium() {
        AdView banner = openSettings().findViewById(R.id.adView);
        // Consent resolved (outside the EEA) and the banner was requested with its listener.
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A BannerAdListener on the banner shows the request was made with the app's listener.
        assertTrue(banner.listener instanceof BannerAdListener);

        // The user opens the banner's ad: the banner hides for a day.
        banner.listener.onAdOpened();
        // monthsAhead(1) is one day ahead, since the helper adds days.
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(DateUtil.monthsAhead(1), app.abInvisibleDate);
        // A fresh settings screen reads that stored date: within it the banner stays hidden and is
        // never requested, so no listener is attached.
        AdView next = openSettings().findViewById(R.id.adView);
        assertEquals(View.GONE, next.getVisibility());
        assertNull(next.listener);

        // A past ad-free date removes that reason for hiding, so the entitlement of 2 alone has to
        // keep the banner hidden.
        app.abInvisibleDate = "2020/01/01";
        app.adSettings.a = 2;
        assertEquals(View.GONE, openSettings().findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void consentFormErrorTellsNetworkErrorAndFormAnswerResolves() {
        ConsentManager consent = app.viewHelper;
        // Pointing the callback at the application's AppBridge lets the test observe the same
        // handling the activities forward to.
        consent.callback = app.touchGestureHandler;
        consent.showConsentForm(app, 2, null, null);
        // idle lets the posted form result run before the toast is read.
        idle();
        assertEquals(app.getString(R.string.actmain_rewardad_tst_err_network), ShadowToast.getTextOfLatestToast());

        AdView banner = new AdView(app);
        // A non-personalised answer turns enabled off and still requests the banner with the app's
        // listener.
        new ConsentFormCallback(consent, 1, banner, null).a(ConsentStatus.NON_PERSONALIZED);
        assertFalse(consent.enabled);
        assertTrue(banner.listener instanceof BannerAdListener);
    }

    @Test
    public void overlayRewardAdEndsWhenDeclinedAndAfterNoFillTellsNetworkError() {
        // First run: the start dialog's negative button must end the activity.
        AdInstantActivity declined = Robolectric.buildActivity(AdInstantActivity.class).setup().get();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(declined.isFinishing());

        AdInstantActivity activity = Robolectric.buildActivity(AdInstantActivity.class).setup().get();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // OK only starts the polling; the activity must stay open until a poll gives a result.
        assertFalse(activity.isFinishing());
        // One second lets the first poll run; with no ad available it ends in the network-error
        // toast, and the screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(app.getString(R.string.actmain_rewardad_tst_err_network), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // A failed ad grants nothing: no benefit and no reward count.
        assertFalse(app.isBenefitActive());
        assertEquals(0, app.rhData);
    }

    @Test
    public void rewardHandedInMovesBenefitDatesAndCountsIt() {
        MainActivity activity = openSettings();
        MainActivity.SettingsFragment settings = (MainActivity.SettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The developer preference opens the reward-ad start dialog from the settings screen.
        settings.findPreference("preference_dev_rewardad").performClick();
        idle();
        // The test hands in a loaded ad, as the ads SDK would.
        wr ad = new wr();
        // Handing the ad to AdLoadCallback stores it in the shared manager, so the poll that
        // clickOk runs can find it and show it.
        new AdLoadCallback(app.viewHelper).onAdLoaded(ad);
        clickOk();
        // Showing the ad attaches the reward listener, but the benefit must not start until the
        // reward arrives.
        assertNotNull(ad.rewardListener);
        assertFalse(app.isBenefitActive());

        // A reward of 3 moves both the benefit date and the ad-free date three days ahead and
        // raises RHData in "ohosconf" from 0 to 1.
        ad.rewardListener.onUserEarnedReward(3);
        assertEquals(DateUtil.monthsAhead(3), app.benefitsClass1LastDate);
        assertEquals(DateUtil.monthsAhead(3), app.abInvisibleDate);
        assertEquals(1, app.getSharedPreferences("ohosconf", 0).getInt("RHData", 0));
        assertTrue(app.isBenefitActive());
        assertEquals(app.getString(R.string.actmain_rewardad_tst_success), ShadowToast.getTextOfLatestToast());
    }
}
