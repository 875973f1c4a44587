// Stand-in for androidx.activity.l_2, the obfuscated ComponentActivity of a newer AndroidX
// activity release, whose back-press fallback h_2 case 0 runs.
package androidx.activity;

import android.app.Activity;

public class l_2 extends Activity {
    /** Runs the platform's own back handling (Activity.onBackPressed) for the activity. */
    public static void g(l_2 activity) {
        activity.onBackPressed();
    }
}
