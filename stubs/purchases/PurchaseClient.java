// Stand-in for Play Billing's BillingClient (readiness and connection); purchase.PurchaseClient
// implements it.
package purchases;

import billing.SetupListener;

public interface PurchaseClient {
    boolean isReady();

    void startConnection(SetupListener listener);
}
