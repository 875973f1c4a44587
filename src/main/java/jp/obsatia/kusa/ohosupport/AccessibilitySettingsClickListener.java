/*
 * Dialog button handler that opens the system accessibility settings screen from the activity
 * hosting the startup dialog.
 */
package jp.obsatia.kusa.ohosupport;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public final class AccessibilitySettingsClickListener implements DialogInterface.OnClickListener {
    public final MainActivity.StartupDialogFragment f;

    public AccessibilitySettingsClickListener(MainActivity.StartupDialogFragment f) {
        this.f = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the button is pressed.
        f.requireActivity().startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }
}
