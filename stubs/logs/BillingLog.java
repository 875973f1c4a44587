// Stand-in for Play Billing's internal logger.
package logs;

import android.util.Log;

public class BillingLog {
    public static void warn(String message) {
        Log.w("BillingClient", message);
    }
}
