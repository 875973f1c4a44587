/*
 * Dialog button handler that asks the settings fragment to send debug mail with the flag set to
 * true.
 */
package jp.obsatia.kusa.ohosupport;

import android.content.DialogInterface;

public final class EnableOptionClickListener implements DialogInterface.OnClickListener {
    public final MainActivity.SettingsFragment f;

    public EnableOptionClickListener(MainActivity.SettingsFragment f) {
        this.f = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The only difference from DisableOptionClickListener is this true argument.
        f.sendDebugMail(true);
    }
}
