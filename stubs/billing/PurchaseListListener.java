// Stand-in for Play Billing's ProductDetailsResponseListener.
package billing;

import results.ResultHolder;

public interface PurchaseListListener {
    void onPurchasesLoaded(BillingStatus result, ResultHolder productDetails);
}
