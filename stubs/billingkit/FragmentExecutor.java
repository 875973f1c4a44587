// Stand-in for Play Billing's PurchasesUpdatedListener.
package billingkit;

import java.util.List;

public interface FragmentExecutor {
    void onPurchasesUpdated(BillingOutcome result, List purchases);
}
