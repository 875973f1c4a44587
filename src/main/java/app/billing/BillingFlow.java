/*
 * Pairs one billing state with one product type, so callers can start a purchase with only an
 * activity and a product id. launch reads the client from the state's d field at call time, so a
 * flow built before the client exists still works once d is set.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.ads.qc0;

/**
 * Starts the purchase of one product type ("subs" or "inapp") on the billing client held by the
 * billing state. The outcome arrives at the state's purchases listener.
 */
public final class BillingFlow {
    public final qc0 billing;
    public final String productType;

    public BillingFlow(qc0 billing, String productType) {
        this.billing = billing;
        this.productType = productType;
    }

    public void launch(Activity activity, String productId) {
        final billingkit.StoreClient client = (billingkit.StoreClient) billing.d;
        // With no client yet, the launch does nothing and no listener hears about it.
        if (client != null) {
            client.launchBillingFlow(activity, productId, productType);
        }
    }

    /**
     * Starts the donation at index (qc0.DONATIONS) from the activity. A one-time product has no
     * offer, so callers pass a null offer token; the context is the caller's.
     */
    public void start(Context context, int index, String offerToken, Activity activity) {
        launch(activity, qc0.DONATIONS.get(index));
    }
}
