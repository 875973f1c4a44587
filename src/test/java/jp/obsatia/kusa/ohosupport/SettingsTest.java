/*
 * Robolectric tests that start MainActivity as the launcher does, walk its screens, and check what
 * each action leaves behind: values in the "ohosconf" shared preferences, the last config
 * broadcast, the dialog on top, toasts and started intents. Preconditions are seeded into the
 * preferences with commit() before start() builds the activity, so the activity sees them when it
 * is created. settings() skips the first-run screens, and open() then clicks preferences by key,
 * reading the top fragment again after each click because a click may replace it. Every click is
 * followed by idle(), so posted dialogs and fragment transactions have run before the asserts.
 */
package jp.obsatia.kusa.ohosupport;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SeekBarPreference;
import androidx.preference.TwoStatePreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.billing.DateUtil;
import jp.obsatia.kusa.ohosupport.MainActivity.SettingsFragment;
import jp.obsatia.kusa.ohosupport.free.R;

/** The settings app's jobs, each started from MainActivity as the launcher starts it, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Cast to MyApplication so tests can read and set its public fields, such as pushCounter,
     * iconActions and memoryPushes.
     */
    private MyApplication app;
    private SharedPreferences prefs;
    /**
     * Kept so a test can drive the lifecycle further (recreate, or pause/stop/destroy); after
     * recreate, activity must be read from it again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // The asserts below show that the app keeps its settings in this store, so tests seed and
        // read it directly.
        prefs = app.getSharedPreferences("ohosconf", 0);
    }

    private void start() {
        // setup() runs create, start and resume, and then idle() flushes work those steps posted.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** Starts past the first-run screens and opens the given preferences one after another. */
    private SettingsFragment settings(String... keys) {
        // These are the values the first-run walk leaves (see
        // firstRunWalksFromTutorialToSettings), so start() lands on the root SettingsFragment;
        // commit() writes them before the activity reads them.
        prefs.edit().putBoolean("Tutorial1", false).putBoolean("AboutAdsFlag", false).putInt("OpenedInfoFlags", 1).commit();
        start();
        return open((SettingsFragment) top(), keys);
    }

    private SettingsFragment open(SettingsFragment screen, String... keys) {
        for (String key : keys) {
            // Keys are given without the "preference_" prefix; top() is read again after each
            // click because the click can push a new SettingsFragment.
            screen.findPreference("preference_" + key).performClick();
            idle();
            screen = (SettingsFragment) top();
        }
        return screen;
    }

    /** The benefit, as a watched reward ad leaves it. */
    private void benefit() {
        // Stores whatever DateUtil.monthsAhead(3) returns as the benefit date, so the gated
        // features below are allowed.
        prefs.edit().putString("BenefitsClass1LastDate", DateUtil.monthsAhead(3)).commit();
    }

    private static void idle() {
        // Runs everything queued on the main looper now, including dialogs and fragment commits
        // posted by clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment top() {
        // The fragment currently shown in R.id.fragment_container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    private static <T> T pref(SettingsFragment screen, String key) {
        return (T) screen.findPreference("preference_" + key);
    }

    private static AlertDialog dialog() {
        // getLatestDialog returns the most recent dialog even after it is dismissed, so the
        // isShowing assert makes sure the dialog is still on screen.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void button(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    /** Asserts the message of the dialog on top. */
    private void shows(int message) {
        // Compares the string resource with the text in the dialog's standard message view.
        assertEquals(app.getString(message), ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
    }

    private void toasted(int text) {
        assertEquals(app.getString(text), ShadowToast.getTextOfLatestToast());
    }

    private Intent started() {
        // Each call removes the next recorded intent from the queue and returns null when none is
        // left, so a test can't read the same intent twice.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void viewed(int url) {
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(app.getString(url), intent.getDataString());
    }

    private String broadcastKey() {
        // Only the newest broadcast counts; the asserts require the config action and a package
        // limited to this app before the "key" extra is returned.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent intent = sent.get(sent.size() - 1);
        assertEquals("OHOS_FREE_CONFIG_CHANGE", intent.getAction());
        assertEquals(app.getPackageName(), intent.getPackage());
        return intent.getStringExtra("key");
    }

    private String clipboard() {
        // Text of the first item of the primary clip, which the export writes.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private void importText(String text) {
        SettingsFragment root = (SettingsFragment) top();
        // The import entry is hidden on the root screen; open() still reaches it through
        // findPreference and performClick.
        assertFalse(root.findPreference("preference_import").isVisible());
        open(root, "import");
        // The EditText is the first child of the first child of the dialog's custom panel.
        ViewGroup parent = (ViewGroup) ((ViewGroup) dialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        ((EditText) parent.getChildAt(0)).setText(text);
        button(BUTTON_POSITIVE);
    }

    // ---- first-run screens ----

    @Test
    public void firstRunWalksFromTutorialToSettings() {
        // Preferences are empty here, so the tutorial screen comes first.
        start();
        assertTrue(top() instanceof MainActivity.TutorialFragment);
        tap(R.id.tutorialBtn);
        assertTrue(top() instanceof MainActivity.ActionInitFragment);
        // Before any choice, the action defaults are 2 at slot 0 and 15 at slot 4; the
        // gesture-navigation button moves them (0, 2, and 15 at slot 14), and the default button
        // puts 15 back at slot 4.
        assertEquals(2, prefs.getInt("IconAction0", -1));
        assertEquals(15, prefs.getInt("IconAction4", -1));
        tap(R.id.actionInitGestureNavi);
        assertEquals(0, prefs.getInt("IconAction0", -1));
        assertEquals(2, prefs.getInt("IconAction4", -1));
        assertEquals(15, prefs.getInt("IconAction14", -1));
        tap(R.id.actionInitDefault);
        assertEquals(15, prefs.getInt("IconAction4", -1));
        tap(R.id.actionInitBtn);
        assertTrue(top() instanceof MainActivity.AboutAdsFragment);
        // The prerelease link appears on both the ads screen and the notice screen, and each opens
        // the same VIEW URL.
        tap(R.id.prereleaseLink);
        viewed(R.string.actmain_dev_prerelease_url);
        tap(R.id.aboutadsBtn);
        assertFalse(prefs.getBoolean("Tutorial1", true));
        assertFalse(prefs.getBoolean("AboutAdsFlag", true));
        assertTrue(top() instanceof MainActivity.Download100000Fragment);
        tap(R.id.prereleaseLink);
        viewed(R.string.actmain_dev_prerelease_url);
        tap(R.id.dl100000Btn);
        assertEquals(1, prefs.getInt("OpenedInfoFlags", 0));
        // Finishing the notice screen records flag 1 and a benefit date equal to
        // DateUtil.monthsAhead(28).
        assertEquals(DateUtil.monthsAhead(28), prefs.getString("BenefitsClass1LastDate", ""));
        assertTrue(top() instanceof SettingsFragment);
    }

    // ---- activity ----

    @Test
    public void backKeyReviewDialogOpensStoreOnce() {
        settings();
        // With pushCounter at 57, a back press shows the review dialog; accepting it stores ReView
        // false and opens the store page.
        app.pushCounter = 57;
        activity.onBackPressed();
        shows(R.string.actmain_dlg_review);
        button(BUTTON_POSITIVE);
        assertFalse(prefs.getBoolean("ReView", true));
        assertEquals("market://details?id=" + app.getPackageName(), started().getDataString());
        // The second press, with ReView now false, shows no dialog and finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeySupportDialogOpensBilling() throws InterruptedException {
        // ReView starts false here, as the review test leaves it.
        prefs.edit().putBoolean("ReView", false).commit();
        settings();
        app.pushCounter = 241;
        // The dialog comes only on a clock millisecond ending in 0; other presses just finish.
        for (int i = 0; i < 1000 && ShadowDialog.getLatestDialog() == null; i++) {
            activity.onBackPressed();
            Thread.sleep(1);
        }
        // If none of the up to 1000 presses showed the dialog, getLatestDialog stays null and
        // dialog() fails with a NullPointerException.
        shows(R.string.actmain_dlg_devsup);
        button(BUTTON_POSITIVE);
        assertFalse(prefs.getBoolean("DevSupDlg", true));
        assertEquals(BillingActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void leavingEndsTheBillingConnection() {
        settings();
        // Reads app.adSettings.d as m2.a_2 and checks that its s() turns from true to false once
        // the activity is destroyed.
        m2.a_2 client = (m2.a_2) app.adSettings.d;
        assertTrue(client.s());
        // The controller walks the lifecycle down in order; destroy is the step that changes s().
        controller.pause().stop().destroy();
        assertFalse(client.s());
    }

    // ---- root entries ----

    @Test
    public void startDisclosureOffThenStartDialogNoMore() {
        // "start" shows a disclosure dialog first. Declining it stores UseAccessibilityServiceAPI
        // false and brings up the startup movie dialog, whose negative button stores
        // StartupMovieDialog false and still opens the accessibility settings.
        settings("start");
        button(BUTTON_NEGATIVE);
        assertFalse(prefs.getBoolean("UseAccessibilityServiceAPI", true));
        assertTrue(dialog().findViewById(R.id.startupmovieview) instanceof MainStartupMovieView);
        button(BUTTON_NEGATIVE);
        assertFalse(prefs.getBoolean("StartupMovieDialog", true));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, started().getAction());
    }

    @Test
    public void startDisclosureAgreedThenStartDialogOpensSettings() {
        settings("start");
        button(BUTTON_POSITIVE);
        button(BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, started().getAction());
        // Agreeing leaves StartupMovieDialog unset, unlike the negative choice above.
        assertFalse(prefs.contains("StartupMovieDialog"));
    }

    @Test
    public void startDisclosureDeclinedShowsToast() {
        settings("start");
        // The neutral button leads only to a toast; no activity is started.
        button(BUTTON_NEUTRAL);
        toasted(R.string.actperm_tst_use_asapi);
        assertNull(started());
    }

    @Test
    public void startWithoutDialogsOpensAccessibilitySettings() {
        // With both flags already false, "start" opens the accessibility settings directly.
        prefs.edit().putBoolean("UseAccessibilityServiceAPI", false).putBoolean("StartupMovieDialog", false).commit();
        settings("start");
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, started().getAction());
    }

    @Test
    public void developerEntriesOpenBillingAndRewardAd() {
        SettingsFragment root = settings("dev_billing_activity");
        // The root screen has no screenKey; the developer entries on it start BillingActivity and
        // the reward-ad dialog.
        assertNull(root.screenKey);
        assertEquals(BillingActivity.class.getName(), started().getComponent().getClassName());
        open(root, "dev_rewardad");
        shows(R.string.actmain_rewardad_start_dlg_text);
    }

    // ---- wait icon ----

    @Test
    public void waitIconIsSavedAndBroadcast() {
        // Choosing waiticon20 stores IconIndex 1 and broadcasts that key; waiticon30 on the same
        // screen is disabled.
        SettingsFragment screen = settings("waiticon", "waiticon20");
        assertEquals(1, prefs.getInt("IconIndex", -1));
        assertEquals("IconIndex", broadcastKey());
        assertFalse(screen.findPreference("preference_waiticon30").isEnabled());
    }

    @Test
    public void colourIconNeedsTheBenefit() {
        // Without the benefit, the colour icon shows the benefit dialog and saves nothing; its
        // positive button leads to the reward-ad dialog while the waiticon90 screen stays on top.
        SettingsFragment screen = settings("waiticon", "waiticon90");
        shows(R.string.actmain_conficonact_dlg4);
        assertFalse(prefs.contains("IconIndex"));
        button(BUTTON_POSITIVE);
        shows(R.string.actmain_rewardad_start_dlg_text);
        assertEquals("preference_waiticon90", screen.screenKey);
    }

    @Test
    public void colourIconSlidersAndGradientAreSavedAndBroadcast() {
        benefit();
        SettingsFragment screen = settings("waiticon", "waiticon90");
        // With the benefit, entering the screen saves IconIndex 8 at once.
        assertEquals(8, prefs.getInt("IconIndex", -1));
        ((SeekBarPreference) pref(screen, "seek_icon90_r")).setValue(0x12);
        assertEquals(0xFF128888, prefs.getInt("IconSquareRGB", 0));
        assertEquals(0xFF128888 & 0x8ffffff, prefs.getInt("IconSquareRGBGradientEnd", 0));
        assertEquals("IconSquareRGB", broadcastKey());
        ((TwoStatePreference) pref(screen, "icon90_gradient_on")).setChecked(false);
        // Turning the gradient off stores the flag and makes the end colour the plain colour.
        assertFalse(prefs.getBoolean("IconSquareRGBGradientFlag", true));
        assertEquals(0xFF128888, prefs.getInt("IconSquareRGBGradientEnd", 0));
        assertEquals("IconSquareRGBGradientFlag", broadcastKey());
    }

    // ---- app support ----

    @Test
    public void debugMailWithAndWithoutLogs() {
        // Opening debugmail broadcasts DebugLogCollection; positive sends a SENDTO mail with logs,
        // whose subject ends in " :problem" and whose body contains the permission result.
        SettingsFragment screen = settings("appsupport", "debugmail");
        assertEquals("DebugLogCollection", broadcastKey());
        button(BUTTON_POSITIVE);
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(app.getString(R.string.app_mail), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" :problem"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("( PermissionResult=0"));
        // A second send, without logs, puts "No Data" between the two body strings.
        open(screen, "debugmail");
        button(BUTTON_NEGATIVE);
        assertEquals(app.getString(R.string.actmain_confdebugmail_text) + "No Data" + app.getString(R.string.actmain_confdebugmail_text_end),
                started().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void mailAndLinksOpen() {
        SettingsFragment screen = settings("appsupport", "mail");
        Intent mail = started();
        assertEquals("mailto:", mail.getDataString());
        assertEquals(app.getString(R.string.actmain_confappname) + " " + app.getString(R.string.actmain_confver), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // keys[i] and urls[i] are matched by index; each entry must open its URL with a VIEW
        // intent.
        String[] keys = {"homepage", "privacypolicy", "twitter", "app_aclock", "app_yondene", "app_ohosplus", "app_amabie"};
        int[] urls = {R.string.actmain_dlg_version_homepage, R.string.actmain_dlg_version_privacypolicy, R.string.actmain_dlg_version_twitter,
                R.string.actmain_confotherapps_aclock_url, R.string.actmain_confotherapps_yondene_url,
                R.string.actmain_confotherapps_ohosplus_url, R.string.actmain_confotherapps_amabie_url};
        for (int i = 0; i < keys.length; i++) {
            open(screen, keys[i]);
            viewed(urls[i]);
        }
    }

    // ---- advanced ----

    @Test
    public void permissionKickStartsPermissionActivity() {
        settings("advanced", "advanced_perm_kick");
        Intent intent = started();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        // The advanced permission entry sends PermActIntent 4.
        assertEquals(4, intent.getIntExtra("PermActIntent", 0));
    }

    @Test
    public void rootStartsPermissionActivityWhileCapturing() {
        app.capturing = true;
        app.captureMode = 1;
        settings();
        // While capturing with captureMode 1, just reaching the root screen starts
        // PermissionActivity with PermActIntent 8.
        assertEquals(8, started().getIntExtra("PermActIntent", 0));
    }

    @Test
    public void advancedSettingsAreSaved() {
        SettingsFragment screen = settings("advanced");
        ((TwoStatePreference) pref(screen, "advanced_iconhide")).setChecked(true);
        // Each advanced switch or slider is saved as soon as it changes, and the switch also
        // broadcasts its key.
        assertTrue(prefs.getBoolean("IconHide", false));
        assertEquals("IconHide", broadcastKey());
        ((SeekBarPreference) pref(screen, "seek_flick_sensitive")).setValue(7);
        assertEquals(7, prefs.getInt("OhomFlickSensitiveIndex", -1));
    }

    // ---- app behaviour ----

    @Test
    public void pairModeNeedsTheBenefit() {
        ((TwoStatePreference) pref(settings("appaction"), "pairchange")).setChecked(true);
        // Pair mode without the benefit saves nothing and offers the reward ad, just as the colour
        // icon does.
        shows(R.string.actmain_conficonact_dlg4);
        assertFalse(prefs.contains("PairMode"));
        button(BUTTON_POSITIVE);
        shows(R.string.actmain_rewardad_start_dlg_text);
    }

    @Test
    public void pairModeWithBenefitDisablesLeftRight() {
        benefit();
        SettingsFragment screen = settings("appaction");
        ((TwoStatePreference) pref(screen, "pairchange")).setChecked(true);
        // With the benefit the switch is saved and broadcast, and the left/right entry becomes
        // disabled.
        assertTrue(prefs.getBoolean("PairMode", false));
        assertEquals("PairMode", broadcastKey());
        assertFalse(screen.findPreference("preference_lrchange").isEnabled());
    }

    @Test
    public void invisibleIconAlphaIsSavedWithNotice() {
        ((SeekBarPreference) pref(settings("appaction"), "seek_iconalpha")).setValue(0);
        // Alpha 0 is saved and broadcast, and then a notice dialog is shown.
        assertEquals(0, prefs.getInt("IconAlphaIndex", -1));
        assertEquals("IconAlphaIndex", broadcastKey());
        shows(R.string.actmain_conficonalpha_dlg1);
    }

    @Test
    public void quickSwipeSizeModeEnablesSizeLists() {
        SettingsFragment screen = settings("appaction", "qswipedetail");
        ((ListPreference) pref(screen, "list_qswipesizemode")).setValue("1");
        // The list value "1" is stored as the int 1; in that mode the height list is disabled but
        // can still be set.
        assertEquals(1, prefs.getInt("QSwipeSizeModeIndex", -1));
        assertFalse(screen.findPreference("preference_list_qswipeheight").isEnabled());
        ((ListPreference) pref(screen, "list_qswipeheight")).setValue("3");
        assertEquals(3, prefs.getInt("QSwipeHeightIndex", -1));
    }

    @Test
    public void animationIconIsSaved() {
        // Seeded with 1 so the change is visible: picking picmovesw_icon1 stores 0.
        prefs.edit().putInt("OhomPicMoveSwIconIndex", 1).commit();
        settings("appaction", "picmovesw_icon", "picmovesw_icon1");
        assertEquals(0, prefs.getInt("OhomPicMoveSwIconIndex", -1));
    }

    // ---- icon actions ----

    @Test
    public void iconActionListSavesAndSummarises() {
        // The real list dialog is used here: the item clicked is the one at the index of value
        // "3".
        ListPreference swipe = pref(settings("iconact"), "list_iconact_swipe");
        swipe.performClick();
        idle();
        ListView items = dialog().getListView();
        items.performItemClick(items, swipe.findIndexOfValue("3"), 0);
        idle();
        assertEquals(3, prefs.getInt("IconAction0", -1));
        // recreate() rebuilds the activity, so activity and the fragment are read again; the
        // summary must come back from the stored 3.
        controller.recreate();
        activity = controller.get();
        idle();
        swipe = pref((SettingsFragment) top(), "list_iconact_swipe");
        assertEquals("Hide icon", swipe.getSummary().toString());
        // setValue goes through the same change handling as a click: 1 is saved and a notice
        // follows.
        swipe.setValue("1");
        assertEquals(1, prefs.getInt("IconAction0", -1));
        shows(R.string.actmain_conficonact_dlg1);
    }

    @Test
    public void memoryTapNeedsTheBenefit() {
        ((ListPreference) pref(settings("iconact"), "list_iconact_longtap")).setValue("15");
        // The long-tap code 15 needs the benefit; without it IconAction14 stays unset.
        shows(R.string.actmain_conficonact_dlg4);
        assertFalse(prefs.contains("IconAction14"));
        button(BUTTON_POSITIVE);
        shows(R.string.actmain_rewardad_start_dlg_text);
    }

    @Test
    public void memoryTapWithBenefitIsSavedWithNotice() {
        benefit();
        ((ListPreference) pref(settings("iconact"), "list_iconact_longtap")).setValue("15");
        // With the benefit, 15 is saved and a second notice is shown.
        assertEquals(15, prefs.getInt("IconAction14", -1));
        shows(R.string.actmain_conficonact_dlg5);
    }

    @Test
    public void shortcutActionPicksAndSavesShortcut() {
        ListPreference tap = pref(settings("iconact"), "list_iconact_sgltap");
        // Code 5 starts a pick-activity request; the test answers it, then answers the
        // shortcut-creation request that follows.
        tap.setValue("5");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK_ACTIVITY, pick.intent.getAction());
        Intent creator = new Intent(Intent.ACTION_CREATE_SHORTCUT).setClassName(app, ShortcutResponseActivity.class.getName());
        // receiveResult delivers the result to the activity as the answer to the matching request.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, creator);
        ShadowActivity.IntentForResult create = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(creator.getComponent(), create.intent.getComponent());
        Intent shortcut = new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "Mail")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_SENDTO));
        shadowOf(activity).receiveResult(create.intent, Activity.RESULT_OK, shortcut);
        // Slot 4 keeps the code, the shortcut name and the shortcut intent as toUri(0), and the
        // summary shows the name.
        assertEquals(5, prefs.getInt("IconAction4", -1));
        assertEquals("Mail", prefs.getString("ShortcutTitle4", ""));
        assertEquals(new Intent(Intent.ACTION_SENDTO).toUri(0), prefs.getString("ShortcutUri4", ""));
        assertEquals("Shortcut : Mail", tap.getSummary().toString());
    }

    @Test
    public void shortcutWithoutResultRestoresList() {
        ListPreference swipe = pref(settings("iconact"), "list_iconact_swipe");
        swipe.setValue("5");
        // Both requests are answered with empty intents, so no shortcut comes back: an error toast
        // is shown and the list returns to its previous "2".
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        toasted(R.string.actmain_conficonact_dlg2_tst_err);
        assertEquals("2", swipe.getValue());
        assertEquals(2, prefs.getInt("IconAction0", -1));
    }

    @Test
    public void resetRevertsIconActions() {
        // Slot 1 is seeded with 7 so the reset to 12 is visible in both the preferences and the
        // list.
        prefs.edit().putInt("IconAction1", 7).commit();
        SettingsFragment screen = settings("iconact", "iconact_default");
        button(BUTTON_POSITIVE);
        assertEquals(12, prefs.getInt("IconAction1", -1));
        assertEquals("12", ((ListPreference) pref(screen, "list_iconact_up")).getValue());
    }

    @Test
    public void memoryPushListSelectAllAndDelete() {
        for (int slot = 0; slot < 2; slot++) {
            // Slot suffixes are "00" plus the slot number, giving 000 and 001.
            prefs.edit().putInt("MemoryPushGestureMode00" + slot, 0).putString("MemoryPushPackageName00" + slot, "com.example." + slot).commit();
        }
        SettingsFragment screen = settings("iconact", "iconact_memorypush");
        PreferenceCategory category = pref(screen, "iconact_memorypush_cat");
        assertEquals(2, category.getPreferenceCount());
        assertEquals("com.example.1", category.getPreference(1).getTitle().toString());
        // The category title is formatted with the entry count and 20.
        assertEquals(app.getString(R.string.actmain_conficonact_memorypush_datalist, 2, 20), category.getTitle().toString());
        // Select-all checks every entry; unchecking the second leaves only slot 000 for deletion.
        open(screen, "iconact_memorypush_allselect");
        CheckBoxPreference second = pref(screen, "iconact_memorypush_01");
        assertTrue(second.isChecked());
        second.setChecked(false);
        open(screen, "iconact_memorypush_del");
        button(BUTTON_POSITIVE);
        // After deleting, the remaining entry moves to slot 000, slot 001 is removed, and keys and
        // title are renumbered.
        assertEquals(1, app.memoryPushes.size());
        assertEquals("com.example.1", prefs.getString("MemoryPushPackageName000", ""));
        assertFalse(prefs.contains("MemoryPushPackageName001"));
        assertEquals("preference_iconact_memorypush_00", category.getPreference(0).getKey());
        assertEquals(app.getString(R.string.actmain_conficonact_memorypush_datalist, 1, 20), category.getTitle().toString());
    }

    // ---- rules ----

    /** Every code a list offers comes back as its value after setListPreferenceValue (gestureMapA / gestureMapB). */
    @Test
    public void actionListsMapEveryCodeToItsEntry() {
        SettingsFragment screen = settings("iconact");
        String[] keys = {"swipe", "up", "down", "out", "sgltap", "dbl_swipe", "dbl_up", "dbl_down", "dbl_out", "dbltap",
                "long_swipe", "long_up", "long_down", "long_out", "longtap"};
        for (int i = 0; i < keys.length; i++) {
            ListPreference list = pref(screen, "list_iconact_" + keys[i]);
            // The single, double and long taps (indices 4, 9, 14) offer 14 codes; every other list
            // offers 15.
            assertEquals(i == 4 || i == 9 || i == 14 ? 14 : 15, list.getEntryValues().length);
            for (CharSequence value : list.getEntryValues()) {
                // Each code is written into app.iconActions[i], and setListPreferenceValue must
                // select the entry with that value; the assert message names the list.
                app.iconActions[i] = Integer.parseInt(value.toString());
                screen.setListPreferenceValue(list.getKey(), i);
                assertEquals(keys[i], value.toString(), list.getValue());
            }
        }
    }

    @Test
    public void exportImportRoundTrip() {
        // The title holds a literal backslash-n and a real newline, so the export must escape both
        // and the import must tell them apart.
        String title = "a=b\\n\nc";
        // Long, float and boolean values must survive the round trip, while the benefit date must
        // be left out of the export.
        prefs.edit().putString("ShortcutTitle3", title).putLong("L", 5L).putFloat("F", 1.5f).putBoolean("PairMode", true)
                .putString("BenefitsClass1LastDate", "2020/01/01").commit();
        settings("export");
        // Confirming the export copies the text to the clipboard and opens a VIEW intent for the
        // ohosplus URL.
        button(BUTTON_POSITIVE);
        viewed(R.string.actmain_confotherapps_ohosplus_url);
        String text = clipboard();
        assertTrue(text.startsWith("###OneHandOperationSupportV1\n"));
        assertFalse(text.contains("BenefitsClass1LastDate"));
        // HideDlg is gone after the import, so an import replaces the whole store instead of
        // merging into it.
        prefs.edit().clear().putBoolean("HideDlg", false).commit();
        importText(text);
        toasted(R.string.actmain_confimport_tst_success);
        assertFalse(prefs.contains("HideDlg"));
        assertEquals(title, prefs.getString("ShortcutTitle3", ""));
        // The import also refreshes the in-memory app.shortcutTitles.
        assertEquals(title, app.shortcutTitles[3]);
        assertEquals(5L, prefs.getLong("L", 0));
        assertEquals(1.5f, prefs.getFloat("F", 0), 0);
        assertTrue(prefs.getBoolean("PairMode", false));
        // FPData reads as 0 after the import, although it was not in the exported text.
        assertEquals(0, prefs.getInt("FPData", -1));
    }

    @Test
    public void importRejectsEmptyTextMissingHeaderAndMalformedNumber() {
        prefs.edit().putInt("IconIndex", 6).commit();
        settings();
        // Whitespace-only text counts as empty; text without the header line fails.
        importText("  \n ");
        toasted(R.string.actmain_confimport_tst_empty);
        importText("IconIndex=int:1");
        toasted(R.string.actmain_confimport_tst_fail);
        // The valid first line is not kept when a later number is malformed, so IconIndex stays at
        // the seeded 6.
        importText("###OneHandOperationSupportV1\nIconIndex=int:1\nIconAlphaIndex=int:1.5");
        toasted(R.string.actmain_confimport_tst_fail);
        assertEquals(6, prefs.getInt("IconIndex", -1));
    }
}
