// Stand-in for Play Billing's obfuscated logging and intent helper (BillingHelper).
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.util.Log;

import billingkit.BillingOutcome;

public class u_2 {
    /** The billing result an activity result carries; 6 (error) when it carries none. */
    public static BillingOutcome e(Intent data, String tag) {
        if (data == null || data.getExtras() == null) {
            h(tag, "Got null intent!");
            return new BillingOutcome(6);
        }
        // Only the response code is read; the library's helper also reads the debug message the
        // intent carries.
        return new BillingOutcome(data.getExtras().getInt("RESPONSE_CODE", 6));
    }

    public static void h(String tag, String message) {
        Log.w(tag, message);
    }

    public static void i(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
