/*
 * Startup movie dialog button handler that turns off the app's startup movie dialog flag, persists
 * it, then opens the system accessibility settings screen.
 */
package jp.obsatia.kusa.ohosupport;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public final class StartupMovieDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity.StartupDialogFragment f;

    public StartupMovieDialogClickListener(MainActivity.StartupDialogFragment f) {
        this.f = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MyApplication app = ((MyApplication) f.requireActivity().getApplication());
        app.startupMovieDialog = false;
        app.savePref("StartupMovieDialog");

        // The flag is saved before leaving for system settings, so the user never needs to return
        // to the app for it to stick.
        f.requireActivity().startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }
}
