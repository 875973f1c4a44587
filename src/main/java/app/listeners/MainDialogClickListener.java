package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import jp.obsatia.kusa.ohosupport.BillingActivity;
import jp.obsatia.kusa.ohosupport.MainActivity;
import jp.obsatia.kusa.ohosupport.free.R;

/**
 * Click listener for main activity dialogs.
 * Implements DialogInterface.OnClickListener and switches actions based on
 * the dialog option index.
 */
public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Cases 0 to 7 are handled; any other value, negative included, runs the default branch.
     */
    public final int option;
    public final MainActivity activity;

    /**
     * Constructs a dialog click listener for a main activity dialog.
     * @param mainActivity The parent MainActivity.
     * @param optionIndex The switch case discriminator.
     */
    public MainDialogClickListener(MainActivity mainActivity, int optionIndex) {
        this.option = optionIndex;
        this.activity = mainActivity;
    }

    /**
     * Handles dialog button clicks by switching on option index.
     * @param iface The dialog (unused).
     * @param which The clicked button (unused).
     */
    @Override
    public final void onClick(DialogInterface iface, int which) {
        int opt = option;
        MainActivity ac = activity;
        switch (opt) {
            // Accessibility API notice: show a toast about its use.
            case 0: {
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(ac.getApplication(), ac.getString(R.string.actperm_tst_use_asapi), 1).show();
                return;
            }
            // Turn off the accessibility service API setting, save it and continue.
            case 1: {
                // The field is set before savePref, which takes only the key name.
                ac.myApplication.useAccessibilityServiceApi = false;
                ac.myApplication.savePref("UseAccessibilityServiceAPI");
                ac.showAccessibilityOrStartDialog();
                return;
            }
            // Continue without changing the setting.
            case 2: {
                // This case differs from case 1 only in leaving
                // the setting on.
                ac.showAccessibilityOrStartDialog();
                return;
            }
            // Disable the review prompt and finish.
            case 3: {
                ac.myApplication.reView = false;
                ac.myApplication.savePref("ReView");
                ac.finish();
                return;
            }
            // Finish without saving the preference.
            case 4:
                // Unlike case 3, reView keeps its value, so nothing is saved.
                ac.finish();
                return;
            // Open the store page and disable the review prompt.
            case 5: {
                ac.myApplication.reView = false;
                // The prompt is turned off before the store opens, so it stays off even if the
                // user leaves the store without rating.
                ac.myApplication.savePref("ReView");
                Intent intent = new Intent("android.intent.action.VIEW");
                // The market scheme opens the store listing for this app's own package name.
                intent.setData(Uri.parse("market://details?id=" + ac.getPackageName()));
                ac.startActivity(intent);
                return;
            }
            // Disable the developer support prompt and finish.
            case 6: {
                ac.myApplication.devSupDlg = false;
                ac.myApplication.savePref("DevSupDlg");
                ac.finish();
                return;
            }
            // Finish without saving the preference.
            case 7:
                ac.finish();
                return;
            // Disable the developer support prompt and open BillingActivity.
            default: {
                // Also reached by any option outside 0 to 7, so an unexpected index opens
                // BillingActivity.
                ac.myApplication.devSupDlg = false;
                ac.myApplication.savePref("DevSupDlg");
                ac.startActivity(new Intent(ac.getApplication(), BillingActivity.class));
                return;
            }
        }
    }
}
