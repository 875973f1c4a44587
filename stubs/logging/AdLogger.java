// Stand-in for the Mobile Ads SDK's obfuscated logger (h_2 cases 13-16): writes to the Android
// log.
package logging;

import android.util.Log;

public final class AdLogger {
    private static final String TAG = "Ads";

    public static void warn(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
