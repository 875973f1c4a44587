// Stand-in for a Play Billing purchases-query callback adapter; kind 10 hands the purchases to a
// QueryListener.
package callbacks;

import billing.QueryListener;
import billing.ResultInfo;
import billing.UpdateListener;

import java.util.List;

import purchases.PurchaseState;

public class QueryCallback implements UpdateListener {
    public final int kind;
    public final QueryListener listener;

    public QueryCallback(int kind, QueryListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onUpdated(ResultInfo result, List purchases) {
        if (kind == 10) {
            listener.onQueryResponse(result, new PurchaseState(purchases));
        }
    }
}
