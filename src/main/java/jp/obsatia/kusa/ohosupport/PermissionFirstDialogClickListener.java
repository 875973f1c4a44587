/*
 * Permission dialog button handler that clears the app's first-dialog flag, persists it, and then
 * starts the hosting PermissionActivity's permission flow.
 */
package jp.obsatia.kusa.ohosupport;

import android.content.DialogInterface;

public final class PermissionFirstDialogClickListener implements DialogInterface.OnClickListener {
    public final PermissionActivity.PermissionDialogFragment f;

    public PermissionFirstDialogClickListener(PermissionActivity.PermissionDialogFragment f) {
        this.f = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MyApplication app = ((MyApplication) f.requireActivity().getApplication());
        // The field is cleared before savePref so that false is what gets stored, and only then
        // does the flow start.
        app.permFirstDialog = false;
        app.savePref("PermFirstDialog");

        ((PermissionActivity) f.requireActivity()).startPermissionFlow();
    }
}
