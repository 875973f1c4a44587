// Stand-in for Play Billing's logger (library-internal).
package log;

import android.util.Log;

public class Logger {
    public static void warn(String message) {
        Log.w("BillingClient", message);
    }
}
