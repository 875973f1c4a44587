// Stand-in for Play Billing's BillingClient (connection and queries); purchase.PurchaseClient
// implements it.
package billing;

import java.util.List;

public interface StoreClient {
    void connect(SetupListener listener);

    void queryPurchases(androidx.emoji2.text.p_2 params, UpdateListener listener);

    void queryProductDetails(List<String> productIds, String productType, PurchaseListListener listener);
}
