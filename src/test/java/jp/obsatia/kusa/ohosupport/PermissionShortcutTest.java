/*
 * Runs the permission flow and the launcher-shortcut flow the way they are started from outside.
 * PermissionActivity is launched with a mode in its PermActIntent extra, and click presses buttons
 * on whichever AlertDialog is newest, one after another. Results come back through MyApplication
 * fields and the "ohosconf" preferences. captureState reads 1 while the overlay settings screen is
 * pending, 3 once the notices are reached, and -1 after a refusal. The shortcut tests pick an
 * entry in ShortcutResponseActivity, then feed the returned shortcut intent to
 * ShortcutKickActivity, with projectionStarted choosing between the real action and a toast.
 */
package jp.obsatia.kusa.ohosupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import jp.obsatia.kusa.ohosupport.free.R;

/** The permission flow and the launcher shortcuts, started as the service, the launcher and the app start them. */
@RunWith(RobolectricTestRunner.class)
public class PermissionShortcutTest {
    private MyApplication app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // The same preference file the app writes, so the assertions read back the flags the
        // dialogs store.
        prefs = app.getSharedPreferences("ohosconf", 0);
    }

    /**
     * Fails if the newest dialog is not showing, rather than clicking one that was already
     * dismissed. Idling after the click lets the next dialog or activity start appear. The dialog
     * is returned so a caller can compare identities, as the recorder-notice check does.
     */
    private static AlertDialog click(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private PermissionActivity start(int mode) {
        // The mode number travels in the PermActIntent extra; these tests use 2, 4 and 8.
        Intent intent = new Intent(app, PermissionActivity.class).putExtra("PermActIntent", mode);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Explainer "don't show again", overlay settings granted, then both notices turned off. */
    @Test
    public void explainerOverlayAndNoticesEndInCaptureState3() {
        // Overlay permission is reported as missing, so leaving the explainer leads to the system
        // overlay settings screen.
        ShadowSettings.setCanDrawOverlays(false);
        PermissionActivity activity = start(2);
        assertEquals(2, app.captureMode);
        // In mode 2 the explainer dialog contains the V30 walkthrough view.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.permissionmovieview) instanceof MainPermissionMovieViewV30);

        // The negative button is the "don't show again" choice: it writes PermFirstDialog as
        // false.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs.getBoolean("PermFirstDialog", true));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        // The settings screen is opened for this app's own package.
        assertEquals("package:" + app.getPackageName(), request.intent.getDataString());
        assertEquals(1, app.captureState);

        ShadowSettings.setCanDrawOverlays(true);
        // Overlay permission is switched on before the result is delivered. captureState then
        // reaching 3 shows that the flow moved on to the notices.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(3, app.captureState);
        AlertDialog qNotice = click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs.getBoolean("ToAndroidQDialog", true));
        // The activity keeps running after the first notice and finishes only once the second one
        // is answered.
        assertFalse(activity.isFinishing());
        AlertDialog recorderNotice = click(DialogInterface.BUTTON_NEGATIVE);
        assertNotSame(qNotice, recorderNotice);
        assertFalse(prefs.getBoolean("ConflictWithRecorderDialog", true));
        assertTrue(activity.isFinishing());
    }

    /** Explainer "continue" keeps the flag; overlay already allowed goes straight to the notices. */
    @Test
    public void explainerContinueWithOverlayAllowedKeepsFlags() {
        ShadowSettings.setCanDrawOverlays(true);
        // Mode 4 with the overlay already allowed.
        PermissionActivity activity = start(4);
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(app.permFirstDialog);
        // No request was started, so the overlay step was skipped entirely.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(3, app.captureState);
        // Positive on both notices keeps both flags true, as the assertions below check.
        click(DialogInterface.BUTTON_POSITIVE);
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(app.toAndroidQDialog);
        assertTrue(app.conflictWithRecorderDialog);
        assertTrue(activity.isFinishing());
    }

    /** The capture step (the first step below Android 11) keeps the grant, a refused overlay ends with -1. */
    @Test
    public void captureGrantedThenOverlayDenied() {
        // Clearing permFirstDialog skips the explainer dialog.
        app.permFirstDialog = false;
        ShadowSettings.setCanDrawOverlays(false);
        PermissionActivity activity = start(8);
        // Discards whatever request the start made, so the next poll sees only the capture
        // request.
        shadowOf(activity).getNextStartedActivityForResult();
        app.captureState = 0;
        // Resetting captureState to 0 and running step 0 directly starts the screen-capture step.
        activity.dispatchPermissionStep(0);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 1 is the capture request; the overlay request that follows uses 2.
        assertEquals(1, capture.requestCode);
        Intent grant = new Intent("grant");
        // The grant intent is passed as result data and ends up, with the result code, in
        // projectionIntent and projectionResultCode.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, grant);
        assertEquals(1, app.captureState);
        assertEquals(Activity.RESULT_OK, app.projectionResultCode);
        assertEquals(grant, app.projectionIntent);

        ShadowActivity.IntentForResult overlay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, overlay.requestCode);
        shadowOf(activity).receiveResult(overlay.intent, Activity.RESULT_CANCELED, null);
        // A cancelled overlay result sets captureState to -1, shows the denied toast and finishes
        // the activity.
        assertEquals(-1, app.captureState);
        assertEquals(app.getString(R.string.actperm_tst_permdenied), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** Refusing the capture prompt ends the flow with -1. */
    @Test
    public void captureRefusedEndsFlow() {
        app.permFirstDialog = false;
        PermissionActivity activity = start(2);
        shadowOf(activity).getNextStartedActivityForResult();
        // Mode 2 with the explainer skipped; step 0 is again the capture request.
        activity.dispatchPermissionStep(0);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertEquals(-1, app.captureState);
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens the picker the way a launcher does, with ACTION_CREATE_SHORTCUT, and clicks the
     * preference with the given key. It checks the shortcut result (name and icon resource) and
     * returns the inner intent that the shortcut will fire.
     */
    private Intent pickShortcut(String key) {
        ShortcutResponseActivity picker = Robolectric.buildActivity(ShortcutResponseActivity.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) picker.getSupportFragmentManager()
                .findFragmentById(R.id.shortcut_response_fragment_container);
        fragment.findPreference(key).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(app.getString(R.string.app_name), result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertNotNull(result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE));
        return result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
    }

    /** The picked shortcut runs its action through ShortcutKickActivity: saved toggle plus broadcast. */
    @Test
    public void pickedShortcutKicksActionWhenServiceRuns() {
        Intent kick = pickShortcut("preference_shortcutresponse_lr");
        assertEquals(ShortcutKickActivity.class.getName(), kick.getComponent().getClassName());
        // The left/right entry maps to action 2; the memory-push entry maps to action 3.
        assertEquals(2, kick.getIntExtra("ShortcutAction", 0));

        // Marks the service as running, so the kick performs the action instead of only showing a
        // toast.
        app.projectionStarted = true;
        // The current side is read first because the kick flips it, whatever it was.
        boolean left = app.leftMode;
        // Only create is run; the activity finishes from inside onCreate.
        ShortcutKickActivity activity = Robolectric.buildActivity(ShortcutKickActivity.class, kick).create().get();
        assertTrue(activity.isFinishing());
        assertEquals(!left, app.leftMode);
        // The default passed is the old value, so the check fails if the key was never written.
        assertEquals(!left, prefs.getBoolean("LeftMode", left));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        // The change is announced with a broadcast limited to this package, whose key extra names
        // the shortcut that fired.
        assertEquals("OHOS_FREE_CONFIG_CHANGE", last.getAction());
        assertEquals(app.getPackageName(), last.getPackage());
        assertEquals("ShortcutLRchange", last.getStringExtra("key"));
    }

    /** While the service is not running a shortcut only shows a toast. */
    @Test
    public void shortcutToastsWhenServiceStopped() {
        Intent kick = pickShortcut("preference_shortcutresponse_memorypush");
        assertEquals(3, kick.getIntExtra("ShortcutAction", 0));
        app.projectionStarted = false;
        // The broadcast count is taken first, so an unchanged count afterwards proves nothing was
        // sent.
        int before = shadowOf(app).getBroadcastIntents().size();
        Robolectric.buildActivity(ShortcutKickActivity.class, kick).create();
        assertEquals(app.getString(R.string.actshck_tst_notstart), ShadowToast.getTextOfLatestToast());
        assertEquals(before, shadowOf(app).getBroadcastIntents().size());
    }
}
