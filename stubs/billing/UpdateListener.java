// Stand-in for Play Billing's purchases listeners (PurchasesUpdatedListener, PurchasesResponseListener): a result and the purchases.
package billing;

import java.util.List;

public interface UpdateListener {
    void onUpdated(ResultInfo result, List purchases);
}
