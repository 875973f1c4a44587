package app.listeners;

import android.content.DialogInterface;

import jp.obsatia.kusa.ohosupport.PermissionActivity;

/**
 * Click listener for permission activity dialogs.
 * Implements DialogInterface.OnClickListener and switches actions based on
 * the dialog option index.
 */
public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Cases 0 to 2 are handled; any other value goes on to step 2 without saving anything.
     */
    public final int option;
    public final PermissionActivity activity;

    /**
     * Constructs a dialog click listener for a permission dialog.
     * @param permissionActivity The parent PermissionActivity.
     * @param optionIndex The switch case discriminator.
     */
    public PermissionDialogClickListener(PermissionActivity permissionActivity, int optionIndex) {
        this.option = optionIndex;
        this.activity = permissionActivity;
    }

    /**
     * Handles dialog button clicks by switching on option index.
     * @param iface The dialog (unused).
     * @param which The clicked button (unused).
     */
    @Override
    public final void onClick(DialogInterface iface, int which) {
        int opt = option;
        PermissionActivity ac = activity;
        switch (opt) {
            // Disable the Android Q dialog, save it and continue.
            case 0: {
                // The field is set before savePref, which takes only the key name.
                ac.app.toAndroidQDialog = false;
                ac.app.savePref("ToAndroidQDialog");
                // Cases 0 and 1 both lead to the recorder permission dialog; only case 0 persists
                // a change.
                ac.showRecorderPermissionDialog();
                return;
            }
            // Continue without changing the setting.
            case 1: {
                ac.showRecorderPermissionDialog();
                return;
            }
            // Disable the recorder conflict dialog, save it and go on to step 2.
            case 2: {
                ac.app.conflictWithRecorderDialog = false;
                ac.app.savePref("ConflictWithRecorderDialog");
                // Case 2 and the default both continue with step 2; only case 2 turns the conflict
                // dialog off.
                ac.dispatchPermissionStep(2);
                return;
            }
            // Go on to step 2 without changing the setting.
            default:
                ac.dispatchPermissionStep(2);
        }
    }
}
