/*
 * Dialog button handler that resets all 15 icon action slots to their defaults, then refreshes the
 * settings fragment's action lists and their summaries.
 */
package jp.obsatia.kusa.ohosupport;

import android.content.DialogInterface;

public final class RevertIconActionsClickListener implements DialogInterface.OnClickListener {
    public final MainActivity.SettingsFragment f;

    public RevertIconActionsClickListener(MainActivity.SettingsFragment f) {
        this.f = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        for (int basePrefKey = 0; basePrefKey < 15; ++basePrefKey) {
            // Slots already at their default are skipped, so saveIndexedPref runs only for slots
            // that change.
            if (f.app.iconActions[basePrefKey] != f.app.defaultIconActions[basePrefKey]) {
                f.app.iconActions[basePrefKey] = f.app.defaultIconActions[basePrefKey];
                f.app.saveIndexedPref("IconAction", basePrefKey);
            }
        }

        f.updateAllIconActionLists();
        f.updateAllIconActionSummaries();
    }
}
