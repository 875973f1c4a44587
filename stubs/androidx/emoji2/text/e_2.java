// Stand-in for Play Billing's BillingClient.Builder: c is the purchases listener, a the pending
// purchases params; a() builds the client.
package androidx.emoji2.text;

import android.content.Context;

import billingkit.FragmentExecutor;

import purchase.PurchaseClient;

public class e_2 {
    public final Context context;
    public FragmentExecutor c;
    public Object a;

    public e_2(Context context) {
        this.context = context;
    }

    /**
     * Checks nothing, unlike Play Billing's build(), which throws without a purchases listener.
     */
    public PurchaseClient a() {
        return new PurchaseClient(context, c);
    }
}
