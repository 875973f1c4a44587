// Stand-in for a Play Billing purchases-query callback, answered with the purchases found.
package billing;

import purchases.PurchaseState;

public interface QueryListener {
    void onQueryResponse(ResultInfo result, PurchaseState state);
}
