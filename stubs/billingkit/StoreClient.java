// Stand-in for Play Billing's BillingClient (purchase flow, acknowledge, consume);
// purchase.PurchaseClient implements it.
package billingkit;

import adsclient.ParamHolder;

import android.app.Activity;

import billing.BillingStatus;

import callbacks.TaggedListener;

import java.util.function.Consumer;

public interface StoreClient {
    boolean isReady();

    void launchBillingFlow(Activity activity, String productId, String productType);

    void acknowledge(String purchaseToken, Consumer<BillingStatus> listener);

    void consume(ParamHolder params, TaggedListener listener);
}
