/*
 * Applies each settings change from the fragment's SharedPreferences to the matching MyApplication
 * field, persists it with savePref under that field's stored name, and for some keys announces it
 * through the hosting MainActivity's sendConfigChangeBroadcast. A few keys also toggle other
 * preferences' enabled state, refresh the gradient colour, show a dialog, or hand the value to the
 * fragment's applyIconActionSelection. Keys that match no case are ignored. Every branch works
 * through f, and requireActivity throws if the fragment is detached, so changes must arrive while
 * it is attached.
 */
package jp.obsatia.kusa.ohosupport;

import android.content.SharedPreferences;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import java.util.Objects;

import jp.obsatia.kusa.ohosupport.free.R;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final MainActivity.SettingsFragment f;

    public PreferenceChangeListener(MainActivity.SettingsFragment f) {
        this.f = f;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // On newer Android versions, clearing the preferences reports a null key, and a switch on
        // a null String throws NullPointerException, so the method returns here first.
        if (key == null) {
            return;
        }
        switch (key) {
            // Broadcasting cases run in the order field, then savePref, then broadcast, so the
            // field and the saved pref already hold the new value when the broadcast goes out.
            case "preference_seek_iconalpha": {
                // The default 2 applies only when the key is missing; the index is stored without
                // a range check.
                f.app.iconAlphaIndex = sharedPreferences.getInt(key, 2);
                f.app.savePref("IconAlphaIndex");
                ((MainActivity) f.requireActivity()).sendConfigChangeBroadcast("IconAlphaIndex");
                // The confirmation for index 0 appears after saving and broadcasting, so it
                // informs rather than gates the change; it gets a null listener and -1 as its last
                // argument.
                if (f.app.iconAlphaIndex == 0)
                    f.showConfirmDialog(R.string.actmain_conficonalpha_dlg1, R.string.actmain_conficonalpha_dlg1_title, R.string.actmain_conficonalpha_dlg1_btn1, null, -1);
                break;
            }
            case "preference_seek_iconheight":
                // Height and width are separate sliders, and each broadcasts only its own field
                // name.
                f.app.iconRateIndexY = sharedPreferences.getInt(key, 2);
                f.app.savePref("IconRateIndexY");
                ((MainActivity) f.requireActivity()).sendConfigChangeBroadcast("IconRateIndexY");
                break;
            case "preference_seek_iconwidth":
                f.app.iconRateIndexX = sharedPreferences.getInt(key, 2);
                f.app.savePref("IconRateIndexX");
                ((MainActivity) f.requireActivity()).sendConfigChangeBroadcast("IconRateIndexX");
                break;
            case "preference_iconpadding":
                // This value is saved but not broadcast, as in every case below that has no
                // sendConfigChangeBroadcast call.
                f.app.iconPaddingSave = sharedPreferences.getBoolean(key, true);
                f.app.savePref("IconPaddingSave");
                break;
            case "preference_pairchange":
                // Without an active benefit, the toggled value stays only in SharedPreferences:
                // pairMode is not updated or saved, and a dialog carrying a
                // ConfirmResetFromHolderListener built from this listener is shown instead.
                if (!f.app.isBenefitActive())
                    f.showConfirmDialog(R.string.actmain_conficonact_dlg4, R.string.actmain_conficonact_dlg4_title, R.string.actmain_rewardad_common_dlg_show, new ConfirmResetFromHolderListener(this), R.string.actmain_conficonact_dlg_btn2);
                else {
                    f.app.pairMode = sharedPreferences.getBoolean(key, false);
                    f.app.savePref("PairMode");
                    ((MainActivity) f.requireActivity()).sendConfigChangeBroadcast("PairMode");
                    // Left/right mode is disabled while pair mode is on and re-enabled when it is
                    // off; requireNonNull turns a missing preference into an immediate
                    // NullPointerException.
                    Preference pref = f.findPreference("preference_lrchange");
                    Objects.requireNonNull(pref);
                    pref.setEnabled(!f.app.pairMode);
                }
                break;
            case "preference_lrchange":
                // Default false, as for pair mode, but this key has no benefit check.
                f.app.leftMode = sharedPreferences.getBoolean(key, false);
                f.app.savePref("LeftMode");
                ((MainActivity) f.requireActivity()).sendConfigChangeBroadcast("LeftMode");
                break;
            case "preference_hidedlg":
                f.app.hideDlg = sharedPreferences.getBoolean(key, true);
                f.app.savePref("HideDlg");
                break;
            case "preference_icon90_gradient_on":
                f.app.iconSquareRGBGradientFlag = sharedPreferences.getBoolean(key, true);
                // The gradient end colour is refreshed right after the flag changes and before
                // saving, the same order the three colour sliders use.
                f.updateGradientEndColor();
                f.app.savePref("IconSquareRGBGradientFlag");
                ((MainActivity) f.requireActivity()).sendConfigChangeBroadcast("IconSquareRGBGradientFlag");
                break;
            case "preference_list_iconact_swipe":
                // Each action list hands applyIconActionSelection its slot: 0 to 3 for single
                // swipe, up, down and out; 4 for single tap; 5 to 8 for double; 9 for double tap;
                // 10 to 13 for long; 14 for long tap. The cases are not in slot order, and the 15
                // slots match the range RevertIconActionsClickListener resets.
                f.applyIconActionSelection(sharedPreferences, key, 0);
                break;
            case "preference_list_iconact_up":
                f.applyIconActionSelection(sharedPreferences, key, 1);
                break;
            case "preference_list_iconact_down":
                f.applyIconActionSelection(sharedPreferences, key, 2);
                break;
            case "preference_list_iconact_out":
                f.applyIconActionSelection(sharedPreferences, key, 3);
                break;
            case "preference_list_iconact_dbl_swipe":
                f.applyIconActionSelection(sharedPreferences, key, 5);
                break;
            case "preference_list_iconact_dbl_up":
                f.applyIconActionSelection(sharedPreferences, key, 6);
                break;
            case "preference_list_iconact_dbl_down":
                f.applyIconActionSelection(sharedPreferences, key, 7);
                break;
            case "preference_list_iconact_dbl_out":
                f.applyIconActionSelection(sharedPreferences, key, 8);
                break;
            case "preference_list_iconact_sgltap":
                f.applyIconActionSelection(sharedPreferences, key, 4);
                break;
            case "preference_list_iconact_dbltap":
                f.applyIconActionSelection(sharedPreferences, key, 9);
                break;
            case "preference_list_iconact_long_swipe":
                f.applyIconActionSelection(sharedPreferences, key, 10);
                break;
            case "preference_list_iconact_long_up":
                f.applyIconActionSelection(sharedPreferences, key, 11);
                break;
            case "preference_list_iconact_long_down":
                f.applyIconActionSelection(sharedPreferences, key, 12);
                break;
            case "preference_list_iconact_long_out":
                f.applyIconActionSelection(sharedPreferences, key, 13);
                break;
            case "preference_list_iconact_longtap":
                f.applyIconActionSelection(sharedPreferences, key, 14);
                break;
            case "preference_iconact_dbltaptime":
                // When the key is missing, the tap timing indices fall back to 5 for double tap
                // and 2 for long tap.
                f.app.iconActDblTapTimeIndex = sharedPreferences.getInt(key, 5);
                f.app.savePref("IconActDblTapTimeIndex");
                break;
            case "preference_iconact_longtaptime":
                f.app.iconActLongTapTimeIndex = sharedPreferences.getInt(key, 2);
                f.app.savePref("IconActLongTapTimeIndex");
                break;
            case "preference_iconact_vibration":
                f.app.iconActVibration = sharedPreferences.getBoolean(key, false);
                f.app.savePref("IconActVibration");
                break;
            case "preference_advanced_ohomswinvisible":
                f.app.ohomPicMoveInVisible = sharedPreferences.getBoolean(key, false);
                f.app.savePref("OhomPicMoveInVisible");
                break;
            case "preference_seek_iconact_iconhide_time":
                f.app.iconHideTime = sharedPreferences.getInt(key, 15);
                f.app.savePref("IconHideTime");
                break;
            case "preference_actmain_iconact_temphideanim":
                f.app.iconTempHideAnim = sharedPreferences.getBoolean(key, true);
                f.app.savePref("IconTempHideAnim");
                break;
            case "preference_seek_iconsensitive":
                f.app.iconSensitiveIndex = sharedPreferences.getInt(key, 2);
                f.app.savePref("IconSensitiveIndex");
                break;
            case "preference_seek_flick_sensitive":
                f.app.ohomFlickSensitiveIndex = sharedPreferences.getInt(key, 2);
                f.app.savePref("OhomFlickSensitiveIndex");
                break;
            case "preference_advanced_iconhide":
                f.app.iconHide = sharedPreferences.getBoolean(key, false);
                f.app.savePref("IconHide");
                ((MainActivity) f.requireActivity()).sendConfigChangeBroadcast("IconHide");
                break;
            case "preference_followswipecenter":
                f.app.followSwipeCenter = sharedPreferences.getBoolean(key, true);
                f.app.savePref("FollowSwipeCenter");
                break;
            case "preference_seek_singletap_shift":
                f.app.singleTapShiftIndex = sharedPreferences.getInt(key, 1);
                f.app.savePref("SingleTapShiftIndex");
                break;
            case "preference_seek_singletap_time":
                f.app.singleTapTimeIndex = sharedPreferences.getInt(key, 2);
                f.app.savePref("SingleTapTimeIndex");
                break;
            case "preference_list_qswipeheight":
                // List preferences store entries as strings, so the value is parsed, for example
                // "5" becomes 5; a non-numeric entry throws NumberFormatException out of this
                // callback. savePref receives QSwipeHeightIndex, not the field name.
                f.app.swipeHeightIndex = Integer.parseInt(sharedPreferences.getString(key, "5"));
                f.app.savePref("QSwipeHeightIndex");
                break;
            case "preference_list_qswipewidth":
                f.app.swipeWidthIndex = Integer.parseInt(sharedPreferences.getString(key, "0"));
                f.app.savePref("QSwipeWidthIndex");
                break;
            case "preference_seek_iconact_vibration_time":
                f.app.iconActVibrationTimeIndex = sharedPreferences.getInt(key, 7);
                f.app.savePref("IconActVibrationTimeIndex");
                break;
            case "preference_list_qswipesizemode":
                // Mode 0 enables the height and width lists, and any other value disables both;
                // for example "1" parses to 1 and greys them out. Both lookups are null-checked
                // before use.
                f.app.swipeSizeModeIndex = Integer.parseInt(sharedPreferences.getString(key, "0"));
                f.app.savePref("QSwipeSizeModeIndex");
                if (f.app.swipeSizeModeIndex == 0) {
                    Preference pref = f.findPreference("preference_list_qswipeheight");
                    Objects.requireNonNull(pref);
                    ((ListPreference) pref).setEnabled(true);
                    pref = f.findPreference("preference_list_qswipewidth");
                    Objects.requireNonNull(pref);
                    ((ListPreference) pref).setEnabled(true);
                } else {
                    Preference pref = f.findPreference("preference_list_qswipeheight");
                    Objects.requireNonNull(pref);
                    ((ListPreference) pref).setEnabled(false);
                    pref = f.findPreference("preference_list_qswipewidth");
                    Objects.requireNonNull(pref);
                    ((ListPreference) pref).setEnabled(false);
                }
                break;
            case "preference_advanced_seek_scrshot_iconhide":
                f.app.scrshotIconHideTimeIndex = sharedPreferences.getInt(key, 3);
                f.app.savePref("ScrshotIconHideTimeIndex");
                break;
            // The three colour sliders each own one byte of iconSquareRGB: red in bits 16 to 23,
            // green in 8 to 15, blue in 0 to 7. Bits 24 to 31 are never masked out, so they
            // survive. Example: 0x123456 with a red slider of 0xAB gives 0x003456 | 0xAB0000 =
            // 0xAB3456. Only the slider's low 8 bits are used.
            case "preference_seek_icon90_r":
                // Replace the red byte of the packed icon color
                f.app.iconSquareRGB = (f.app.iconSquareRGB & ~0xff0000) | ((sharedPreferences.getInt(key, -30584) & 0xff) << 16);
                // Called after the byte is replaced so it sees the new colour; savePref and the
                // broadcast use IconSquareRGB for all three channels.
                f.updateGradientEndColor();
                f.app.savePref("IconSquareRGB");
                ((MainActivity) f.requireActivity()).sendConfigChangeBroadcast("IconSquareRGB");
                break;
            // Example: 0xAB3456 with a green slider of 0x10 masks to 0xAB0056 and ORs in 0x1000,
            // giving 0xAB1056.
            case "preference_seek_icon90_g":
                // Replace the green byte of the packed icon color
                f.app.iconSquareRGB = (f.app.iconSquareRGB & ~0xff00) | ((sharedPreferences.getInt(key, -30584) & 0xff) << 8);
                f.updateGradientEndColor();
                f.app.savePref("IconSquareRGB");
                ((MainActivity) f.requireActivity()).sendConfigChangeBroadcast("IconSquareRGB");
                break;
            // Blue occupies the lowest byte, so it is masked and ORed in without a shift.
            case "preference_seek_icon90_b":
                // Replace the blue byte of the packed icon color
                f.app.iconSquareRGB = (f.app.iconSquareRGB & ~0xff) | (sharedPreferences.getInt(key, -30584) & 0xff);
                f.updateGradientEndColor();
                f.app.savePref("IconSquareRGB");
                ((MainActivity) f.requireActivity()).sendConfigChangeBroadcast("IconSquareRGB");
                break;
            case "preference_advanced_adddebugevent":
                f.app.addDebugEvent = sharedPreferences.getBoolean(key, false);
                f.app.savePref("AddDebugEvent");
                break;
            case "preference_advanced_singlethread":
                f.app.singleThreadForce = sharedPreferences.getBoolean(key, false);
                f.app.savePref("SingleThreadForce");
                break;
            case "preference_advanced_force":
                f.app.foregroundServiceForce = sharedPreferences.getBoolean(key, false);
                // savePref receives ForeGroundServiceForce, with a capital G, unlike the field
                // name foregroundServiceForce.
                f.app.savePref("ForeGroundServiceForce");
                break;
            case "preference_advanced_perm_manual":
                f.app.permDialogBeforeAppRunFlag = sharedPreferences.getBoolean(key, false);
                f.app.savePref("PermDialogBeforeAppRunFlag");
                break;
            case "preference_notportrait":
                f.app.notPortraitDisable = sharedPreferences.getBoolean(key, false);
                f.app.savePref("NotPortraitDisable");
                break;
            case "preference_notmoveicon":
                f.app.notMoveIcon = sharedPreferences.getBoolean(key, false);
                f.app.savePref("NotMoveIcon");
                break;
            case "preference_seek_picmovesw_size":
                f.app.ohomPicMoveSwSizeIndex = sharedPreferences.getInt(key, 2);
                f.app.savePref("OhomPicMoveSwSizeIndex");
                break;
            case "preference_list_picmovesw_begin":
                // Parsed from the string list value like the swipe size lists, with "0" as the
                // default.
                f.app.ohomPicMoveSwBeginModeIndex = Integer.parseInt(sharedPreferences.getString(key, "0"));
                f.app.savePref("OhomPicMoveSwBeginModeIndex");
                break;
        }
    }
}
