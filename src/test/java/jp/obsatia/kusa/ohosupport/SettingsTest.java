package jp.obsatia.kusa.ohosupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.billing.DateUtil;
import jp.obsatia.kusa.ohosupport.free.R;

/** The settings app's jobs, each started from MainActivity as the launcher starts it, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final String ROOT = "preference_";
    private MyApplication app;
    private SharedPreferences prefs;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("ohosconf", 0);
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** Starts past the first-run screens, on the settings root. */
    private MainActivity.SettingsFragment settings() {
        prefs.edit().putBoolean("Tutorial1", false).putBoolean("AboutAdsFlag", false).putInt("OpenedInfoFlags", 1).commit();
        start();
        return (MainActivity.SettingsFragment) top();
    }

    /** The benefit, as a watched reward ad leaves it. */
    private void benefit() {
        prefs.edit().putString("BenefitsClass1LastDate", DateUtil.monthsAhead(3)).commit();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Clicks preferences one after another (screens open on the way) and returns the screen shown last. */
    private MainActivity.SettingsFragment open(MainActivity.SettingsFragment screen, String... keys) {
        for (String key : keys) {
            screen.findPreference(ROOT + key).performClick();
            idle();
            screen = (MainActivity.SettingsFragment) top();
        }
        return screen;
    }

    private static AlertDialog dialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void button(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    private String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertView(int url) {
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(app.getString(url), intent.getDataString());
    }

    private String lastBroadcastKey() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent intent = sent.get(sent.size() - 1);
        assertEquals("OHOS_FREE_CONFIG_CHANGE", intent.getAction());
        assertEquals(app.getPackageName(), intent.getPackage());
        return intent.getStringExtra("key");
    }

    @SuppressWarnings("unchecked")
    private <T> T pref(MainActivity.SettingsFragment screen, String key) {
        return (T) screen.findPreference(ROOT + key);
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    // ---- first-run flow ----

    @Test
    public void firstStartShowsTutorialThenPresetsButtonNavigation() {
        start();
        assertTrue(top() instanceof MainActivity.TutorialFragment);
        tap(R.id.tutorialBtn);
        assertTrue(top() instanceof MainActivity.ActionInitFragment);
        assertEquals(2, prefs.getInt("IconAction0", -1));
        assertEquals(15, prefs.getInt("IconAction4", -1));
        assertEquals(app.getString(R.string.actmain_action_init_qswipe), ((TextView) activity.findViewById(R.id.actionInitLeft)).getText().toString());
    }

    @Test
    public void navigationRadiosSaveTheirPresets() {
        prefs.edit().putBoolean("Tutorial1", true).commit();
        start();
        tap(R.id.tutorialBtn);
        tap(R.id.actionInitGestureNavi);
        assertEquals(0, prefs.getInt("IconAction0", -1));
        assertEquals(2, prefs.getInt("IconAction4", -1));
        assertEquals(15, prefs.getInt("IconAction14", -1));
        tap(R.id.actionInitDefault);
        assertEquals(2, prefs.getInt("IconAction0", -1));
        assertEquals(15, prefs.getInt("IconAction4", -1));
    }

    @Test
    public void aboutAdsLinksAndClearsFirstRunFlags() {
        prefs.edit().putBoolean("Tutorial1", false).commit();
        start();
        assertTrue(top() instanceof MainActivity.AboutAdsFragment);
        tap(R.id.prereleaseLink);
        assertView(R.string.actmain_dev_prerelease_url);
        tap(R.id.aboutadsBtn);
        assertFalse(prefs.getBoolean("Tutorial1", true));
        assertFalse(prefs.getBoolean("AboutAdsFlag", true));
        assertTrue(top() instanceof MainActivity.Download100000Fragment);
    }

    @Test
    public void navigationSetupNextOpensAboutAds() {
        start();
        tap(R.id.tutorialBtn);
        tap(R.id.actionInitBtn);
        assertTrue(top() instanceof MainActivity.AboutAdsFragment);
    }

    @Test
    public void downloadNoticeGrants28DaysAndOpensSettings() {
        prefs.edit().putBoolean("Tutorial1", false).putBoolean("AboutAdsFlag", false).commit();
        start();
        tap(R.id.prereleaseLink);
        assertView(R.string.actmain_dev_prerelease_url);
        tap(R.id.dl100000Btn);
        assertEquals(1, prefs.getInt("OpenedInfoFlags", 0));
        assertEquals(DateUtil.monthsAhead(28), prefs.getString("BenefitsClass1LastDate", ""));
        assertTrue(top() instanceof MainActivity.SettingsFragment);
    }

    // ---- activity: back key, destroy, sub-screens ----

    @Test
    public void backKeyReviewDialogOpensStoreOnce() {
        settings();
        app.pushCounter = 57;
        activity.onBackPressed();
        assertEquals(app.getString(R.string.actmain_dlg_review), message());
        button(DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs.getBoolean("ReView", true));
        assertEquals("market://details?id=" + app.getPackageName(), started().getDataString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeySupportDialogOpensBillingOrStopsAsking() {
        prefs.edit().putBoolean("ReView", false).commit();
        settings();
        app.pushCounter = 241;
        ShadowSystemClock.advanceBy(Duration.ofMillis(10 - ShadowSystem.currentTimeMillis() % 10));
        activity.onBackPressed();
        assertEquals(app.getString(R.string.actmain_dlg_devsup), message());
        button(DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs.getBoolean("DevSupDlg", true));
        assertEquals(BillingActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void destroyEndsTheBillingConnection() {
        settings();
        m2.a_2 client = (m2.a_2) app.adSettings.d;
        assertTrue(client.s());
        controller.destroy();
        assertFalse(client.s());
    }

    @Test
    public void subScreenOpensOnTheBackStack() {
        MainActivity.SettingsFragment root = settings();
        assertNull(root.screenKey);
        assertEquals("preference_advanced", open(root, "advanced").screenKey);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    // ---- root entries ----

    @Test
    public void startDisclosureOffThenStartDialogNoMore() {
        open(settings(), "start");
        button(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs.getBoolean("UseAccessibilityServiceAPI", true));
        assertTrue(dialog().findViewById(R.id.startupmovieview) instanceof MainStartupMovieView);
        button(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs.getBoolean("StartupMovieDialog", true));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, started().getAction());
    }

    @Test
    public void startDisclosureAgreeThenStartDialogOpensSettings() {
        open(settings(), "start");
        button(DialogInterface.BUTTON_POSITIVE);
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, started().getAction());
        assertTrue(prefs.getBoolean("StartupMovieDialog", true));
    }

    @Test
    public void startDisclosureDeclinedShowsToast() {
        open(settings(), "start");
        button(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(app.getString(R.string.actperm_tst_use_asapi), ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void startWithoutDialogsOpensAccessibilitySettings() {
        prefs.edit().putBoolean("UseAccessibilityServiceAPI", false).putBoolean("StartupMovieDialog", false).commit();
        open(settings(), "start");
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, started().getAction());
    }

    @Test
    public void billingEntryStartsBillingActivity() {
        open(settings(), "dev_billing_activity");
        assertEquals(BillingActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void rewardAdEntryShowsRewardAdStartDialog() {
        open(settings(), "dev_rewardad");
        assertEquals(app.getString(R.string.actmain_rewardad_start_dlg_text), message());
    }

    @Test
    public void exportCopiesSortedSettingsAndOpensPlusPage() {
        prefs.edit().putInt("IconIndex", 3).putString("BenefitsClass1LastDate", "2020/01/01").commit();
        open(settings(), "export");
        button(DialogInterface.BUTTON_POSITIVE);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(text.startsWith("###OneHandOperationSupportV1\nFPData=int:0\n"));
        assertTrue(text.contains("\nIconIndex=int:3"));
        assertFalse(text.contains("BenefitsClass1LastDate"));
        assertView(R.string.actmain_confotherapps_ohosplus_url);
    }

    private void importText(String text) {
        MainActivity.SettingsFragment root = (MainActivity.SettingsFragment) top();
        assertFalse(root.findPreference(ROOT + "import").isVisible());
        open(root, "import");
        editText(dialog().getWindow().getDecorView()).setText(text);
        button(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void importReplacesSettingsAndReloads() {
        prefs.edit().putBoolean("HideDlg", false).commit();
        settings();
        importText("###OneHandOperationSupportV1\nIconIndex=int:4\nPairMode=bool:true");
        assertEquals(app.getString(R.string.actmain_confimport_tst_success), ShadowToast.getTextOfLatestToast());
        assertEquals(4, app.iconIndex);
        assertTrue(app.pairMode);
        assertFalse(prefs.contains("HideDlg"));
    }

    // ---- wait icon ----

    @Test
    public void waitIconIsSavedAndBroadcast() {
        open(settings(), "waiticon", "waiticon20");
        assertEquals(1, prefs.getInt("IconIndex", -1));
        assertEquals("IconIndex", lastBroadcastKey());
        assertFalse(((MainActivity.SettingsFragment) top()).findPreference(ROOT + "waiticon30").isEnabled());
    }

    @Test
    public void colourIconNeedsTheBenefit() {
        MainActivity.SettingsFragment screen = open(settings(), "waiticon", "waiticon90");
        assertEquals(app.getString(R.string.actmain_conficonact_dlg4), message());
        assertEquals(-1, prefs.getInt("IconIndex", -1));
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.actmain_rewardad_start_dlg_text), message());
        assertEquals("preference_waiticon90", screen.screenKey);
    }

    @Test
    public void colourIconSlidersAndGradientAreSavedAndBroadcast() {
        benefit();
        MainActivity.SettingsFragment screen = open(settings(), "waiticon", "waiticon90");
        assertEquals(8, prefs.getInt("IconIndex", -1));
        ((SeekBarPreference) pref(screen, "seek_icon90_r")).setValue(0x12);
        assertEquals(0xFF128888, prefs.getInt("IconSquareRGB", 0));
        assertEquals(0xFF128888 & 0x8ffffff, prefs.getInt("IconSquareRGBGradientEnd", 0));
        assertEquals("IconSquareRGB", lastBroadcastKey());
        ((TwoStatePreference) pref(screen, "icon90_gradient_on")).setChecked(false);
        assertFalse(prefs.getBoolean("IconSquareRGBGradientFlag", true));
        assertEquals(0xFF128888, prefs.getInt("IconSquareRGBGradientEnd", 0));
        assertEquals("IconSquareRGBGradientFlag", lastBroadcastKey());
    }

    // ---- app support ----

    @Test
    public void debugMailWithLogs() {
        open(settings(), "appsupport", "debugmail");
        assertEquals("DebugLogCollection", lastBroadcastKey());
        button(DialogInterface.BUTTON_POSITIVE);
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(app.getString(R.string.app_mail), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" :problem"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("( PermissionResult=0"));
    }

    @Test
    public void debugMailWithoutLogs() {
        open(settings(), "appsupport", "debugmail");
        button(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(app.getString(R.string.actmain_confdebugmail_text) + "No Data" + app.getString(R.string.actmain_confdebugmail_text_end),
                started().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void mailAndLinksOpen() {
        MainActivity.SettingsFragment screen = open(settings(), "appsupport");
        open(screen, "mail");
        Intent mail = started();
        assertEquals("mailto:", mail.getDataString());
        assertEquals(app.getString(R.string.actmain_confappname) + " " + app.getString(R.string.actmain_confver), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String[] keys = {"homepage", "privacypolicy", "twitter", "app_aclock", "app_yondene", "app_ohosplus", "app_amabie"};
        int[] urls = {R.string.actmain_dlg_version_homepage, R.string.actmain_dlg_version_privacypolicy, R.string.actmain_dlg_version_twitter,
                R.string.actmain_confotherapps_aclock_url, R.string.actmain_confotherapps_yondene_url,
                R.string.actmain_confotherapps_ohosplus_url, R.string.actmain_confotherapps_amabie_url};
        for (int i = 0; i < keys.length; i++) {
            open(screen, keys[i]);
            assertView(urls[i]);
        }
    }

    // ---- advanced ----

    @Test
    public void permissionKickStartsPermissionActivity() {
        open(settings(), "advanced", "advanced_perm_kick");
        Intent intent = started();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("PermActIntent", 0));
    }

    @Test
    public void rootStartsPermissionActivityWhileCapturing() {
        app.capturing = true;
        app.captureMode = 1;
        settings();
        assertEquals(8, started().getIntExtra("PermActIntent", 0));
    }

    @Test
    public void advancedSwitchesAndSeekBarsAreSaved() {
        MainActivity.SettingsFragment screen = open(settings(), "advanced");
        ((TwoStatePreference) pref(screen, "advanced_iconhide")).setChecked(true);
        assertTrue(prefs.getBoolean("IconHide", false));
        assertEquals("IconHide", lastBroadcastKey());
        ((TwoStatePreference) pref(screen, "advanced_force")).setChecked(true);
        assertTrue(prefs.getBoolean("ForeGroundServiceForce", false));
        ((SeekBarPreference) pref(screen, "seek_flick_sensitive")).setValue(7);
        assertEquals(7, prefs.getInt("OhomFlickSensitiveIndex", -1));
    }

    // ---- app behaviour ----

    @Test
    public void pairModeNeedsTheBenefit() {
        MainActivity.SettingsFragment screen = open(settings(), "appaction");
        ((TwoStatePreference) pref(screen, "pairchange")).setChecked(true);
        assertEquals(app.getString(R.string.actmain_conficonact_dlg4), message());
        assertFalse(prefs.contains("PairMode"));
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.actmain_rewardad_start_dlg_text), message());
    }

    @Test
    public void pairModeWithBenefitDisablesLeftRight() {
        benefit();
        MainActivity.SettingsFragment screen = open(settings(), "appaction");
        ((TwoStatePreference) pref(screen, "pairchange")).setChecked(true);
        assertTrue(prefs.getBoolean("PairMode", false));
        assertEquals("PairMode", lastBroadcastKey());
        assertFalse(screen.findPreference(ROOT + "lrchange").isEnabled());
    }

    @Test
    public void invisibleIconAlphaIsSavedWithNotice() {
        MainActivity.SettingsFragment screen = open(settings(), "appaction");
        ((SeekBarPreference) pref(screen, "seek_iconalpha")).setValue(0);
        assertEquals(0, prefs.getInt("IconAlphaIndex", -1));
        assertEquals("IconAlphaIndex", lastBroadcastKey());
        assertEquals(app.getString(R.string.actmain_conficonalpha_dlg1), message());
    }

    @Test
    public void quickSwipeSizeModeEnablesSizeLists() {
        MainActivity.SettingsFragment screen = open(settings(), "appaction", "qswipedetail");
        ((ListPreference) pref(screen, "list_qswipesizemode")).setValue("1");
        assertEquals(1, prefs.getInt("QSwipeSizeModeIndex", -1));
        assertFalse(screen.findPreference(ROOT + "list_qswipeheight").isEnabled());
        ((ListPreference) pref(screen, "list_qswipeheight")).setValue("3");
        assertEquals(3, prefs.getInt("QSwipeHeightIndex", -1));
    }

    @Test
    public void animationIconIsSaved() {
        prefs.edit().putInt("OhomPicMoveSwIconIndex", 1).commit();
        open(settings(), "appaction", "picmovesw_icon", "picmovesw_icon1");
        assertEquals(0, prefs.getInt("OhomPicMoveSwIconIndex", -1));
    }

    // ---- icon actions ----

    @Test
    public void iconActionListSavesAndSummarises() {
        MainActivity.SettingsFragment screen = open(settings(), "iconact");
        ListPreference swipe = pref(screen, "list_iconact_swipe");
        swipe.setValue("3");
        assertEquals(3, prefs.getInt("IconAction0", -1));
        assertEquals("Hide icon", swipe.getSummary().toString());
        swipe.setValue("1");
        assertEquals(1, prefs.getInt("IconAction0", -1));
        assertEquals(app.getString(R.string.actmain_conficonact_dlg1), message());
    }

    @Test
    public void memoryTapNeedsTheBenefit() {
        MainActivity.SettingsFragment screen = open(settings(), "iconact");
        ((ListPreference) pref(screen, "list_iconact_longtap")).setValue("15");
        assertEquals(app.getString(R.string.actmain_conficonact_dlg4), message());
        assertFalse(prefs.contains("IconAction14"));
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.actmain_rewardad_start_dlg_text), message());
    }

    @Test
    public void memoryTapWithBenefitIsSavedWithNotice() {
        benefit();
        MainActivity.SettingsFragment screen = open(settings(), "iconact");
        ((ListPreference) pref(screen, "list_iconact_longtap")).setValue("15");
        assertEquals(15, prefs.getInt("IconAction14", -1));
        assertEquals(app.getString(R.string.actmain_conficonact_dlg5), message());
    }

    @Test
    public void shortcutActionPicksAndSavesShortcut() {
        MainActivity.SettingsFragment screen = open(settings(), "iconact");
        ListPreference sgltap = pref(screen, "list_iconact_sgltap");
        sgltap.setValue("5");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK_ACTIVITY, pick.intent.getAction());
        Intent creator = new Intent(Intent.ACTION_CREATE_SHORTCUT).setClassName(app, ShortcutResponseActivity.class.getName());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, creator);
        ShadowActivity.IntentForResult create = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(creator.getComponent(), create.intent.getComponent());
        Intent shortcut = new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "Mail")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_SENDTO));
        shadowOf(activity).receiveResult(create.intent, Activity.RESULT_OK, shortcut);
        assertEquals(5, prefs.getInt("IconAction4", -1));
        assertEquals("Mail", prefs.getString("ShortcutTitle4", ""));
        assertEquals(new Intent(Intent.ACTION_SENDTO).toUri(0), prefs.getString("ShortcutUri4", ""));
        assertEquals("Shortcut : Mail", sgltap.getSummary().toString());
    }

    @Test
    public void shortcutWithoutResultRestoresList() {
        MainActivity.SettingsFragment screen = open(settings(), "iconact");
        ListPreference swipe = pref(screen, "list_iconact_swipe");
        swipe.setValue("5");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertEquals(app.getString(R.string.actmain_conficonact_dlg2_tst_err), ShadowToast.getTextOfLatestToast());
        assertEquals("2", swipe.getValue());
        assertFalse(prefs.contains("IconAction0"));
    }

    @Test
    public void resetRevertsIconActions() {
        prefs.edit().putInt("IconAction1", 7).commit();
        MainActivity.SettingsFragment screen = open(settings(), "iconact", "iconact_default");
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(12, prefs.getInt("IconAction1", -1));
        assertEquals("12", ((ListPreference) pref(screen, "list_iconact_up")).getValue());
    }

    @Test
    public void iconActionTimesAreSaved() {
        MainActivity.SettingsFragment screen = open(settings(), "iconact");
        ((SeekBarPreference) pref(screen, "iconact_dbltaptime")).setValue(8);
        assertEquals(8, prefs.getInt("IconActDblTapTimeIndex", -1));
        ((TwoStatePreference) pref(screen, "iconact_vibration")).setChecked(true);
        assertTrue(prefs.getBoolean("IconActVibration", false));
    }

    private void push(int slot, String pkg) {
        prefs.edit().putInt("MemoryPushGestureMode0" + String.format("%02d", slot), 0)
                .putString("MemoryPushPackageName0" + String.format("%02d", slot), pkg).commit();
    }

    @Test
    public void memoryPushListSelectAllAndDelete() {
        push(0, "com.example.a");
        push(1, "com.example.b");
        MainActivity.SettingsFragment screen = open(settings(), "iconact", "iconact_memorypush");
        PreferenceCategory category = pref(screen, "iconact_memorypush_cat");
        assertEquals(2, category.getPreferenceCount());
        assertEquals("com.example.b", category.getPreference(1).getTitle().toString());
        assertEquals(app.getString(R.string.actmain_conficonact_memorypush_datalist, 2, 20), category.getTitle().toString());
        open(screen, "iconact_memorypush_allselect");
        assertTrue(((CheckBoxPreference) pref(screen, "iconact_memorypush_01")).isChecked());
        ((CheckBoxPreference) pref(screen, "iconact_memorypush_01")).setChecked(false);
        open(screen, "iconact_memorypush_del");
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, app.memoryPushes.size());
        assertEquals("com.example.b", prefs.getString("MemoryPushPackageName000", ""));
        assertFalse(prefs.contains("MemoryPushPackageName001"));
    }

    // ---- rules ----

    /** Every code a list offers comes back as its value after setListPreferenceValue (gestureMapA / gestureMapB). */
    @Test
    public void actionListsMapEveryCodeToItsEntry() {
        MainActivity.SettingsFragment screen = open(settings(), "iconact");
        String[] keys = {"swipe", "up", "down", "out", "sgltap", "dbl_swipe", "dbl_up", "dbl_down", "dbl_out", "dbltap",
                "long_swipe", "long_up", "long_down", "long_out", "longtap"};
        for (int i = 0; i < keys.length; i++) {
            ListPreference list = pref(screen, "list_iconact_" + keys[i]);
            assertEquals(i == 4 || i == 9 || i == 14 ? 14 : 15, list.getEntryValues().length);
            for (CharSequence value : list.getEntryValues()) {
                app.iconActions[i] = Integer.parseInt(value.toString());
                screen.setListPreferenceValue(list.getKey(), i);
                assertEquals(keys[i], value.toString(), list.getValue());
            }
        }
    }

    @Test
    public void exportImportRoundTrip() {
        String title = "a=b\\n\nc";
        prefs.edit().putString("ShortcutTitle3", title).putLong("L", 5L).putFloat("F", 1.5f).putBoolean("PairMode", true).commit();
        MainActivity.SettingsFragment root = settings();
        open(root, "export");
        button(DialogInterface.BUTTON_POSITIVE);
        String text = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        prefs.edit().clear().commit();
        importText(text);
        assertEquals(title, prefs.getString("ShortcutTitle3", ""));
        assertEquals(title, app.shortcutTitles[3]);
        assertEquals(5L, prefs.getLong("L", 0));
        assertEquals(1.5f, prefs.getFloat("F", 0), 0);
        assertTrue(prefs.getBoolean("PairMode", false));
        assertEquals(0, prefs.getInt("FPData", -1));
    }

    @Test
    public void importRejectsEmptyTextAndMissingHeader() {
        prefs.edit().putInt("IconIndex", 6).commit();
        settings();
        importText("  \n ");
        assertEquals(app.getString(R.string.actmain_confimport_tst_empty), ShadowToast.getTextOfLatestToast());
        importText("IconIndex=int:1");
        assertEquals(app.getString(R.string.actmain_confimport_tst_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(6, prefs.getInt("IconIndex", -1));
    }
}
