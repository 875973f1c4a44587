/*
 * Dialog OK handler that passes the settings fragment's host, cast to MainActivity, to the app's
 * touch gesture handler so it shows the reward ad start dialog.
 */
package jp.obsatia.kusa.ohosupport;

import android.content.DialogInterface;

public final class ActionDialogOkClickListener implements DialogInterface.OnClickListener {
    public final MainActivity.SettingsFragment f;

    public ActionDialogOkClickListener(MainActivity.SettingsFragment f) {
        this.f = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        f.app.touchGestureHandler.showRewardAdStartDialog(((MainActivity) f.requireActivity()));
    }
}
