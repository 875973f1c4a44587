/*
 * Permission dialog retry handler that restarts the hosting PermissionActivity's permission flow;
 * unlike the first-dialog handler, it changes no saved flag.
 */
package jp.obsatia.kusa.ohosupport;

import android.content.DialogInterface;

public final class PermissionRetryClickListener implements DialogInterface.OnClickListener {
    public final PermissionActivity.PermissionDialogFragment f;

    public PermissionRetryClickListener(PermissionActivity.PermissionDialogFragment f) {
        this.f = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((PermissionActivity) f.requireActivity()).startPermissionFlow();
    }
}
