/*
 * Dialog button handler that asks the settings fragment to send debug mail with the flag set to
 * false.
 */
package jp.obsatia.kusa.ohosupport;

import android.content.DialogInterface;

public final class DisableOptionClickListener implements DialogInterface.OnClickListener {
    public final MainActivity.SettingsFragment f;

    public DisableOptionClickListener(MainActivity.SettingsFragment f) {
        this.f = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The only difference from EnableOptionClickListener is this false argument.
        f.sendDebugMail(false);
    }
}
