// Stand-in for the service's PurchasesUpdatedListener (kind 14): the service launches no purchase,
// so it leaves updates to the settings screen's listener.
package updates;

import billingkit.BillingOutcome;
import billingkit.FragmentExecutor;

import java.util.List;

public class UpdateListener implements FragmentExecutor {
    public UpdateListener(int kind) {
    }

    @Override
    public void onPurchasesUpdated(BillingOutcome result, List purchases) {
    }
}
