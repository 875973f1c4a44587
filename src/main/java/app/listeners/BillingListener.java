package app.listeners;

import com.google.android.gms.internal.ads.qc0;

import java.util.List;
import java.util.Objects;

import billing.QueryListener;
import billing.ResultInfo;
import billing.SetupListener;
import billing.StoreClient;
import billing.UpdateListener;
import billingkit.BillingOutcome;
import billingkit.FragmentExecutor;
import callbacks.QueryCallback;
import purchases.PurchaseState;

/**
 * Billing listener bound to a {@link qc0} owner.
 * Stores queried items in the owner, requests the subscription purchases once
 * set up, retries the connection after a disconnect and forwards updates.
 */
public final class BillingListener implements QueryListener, SetupListener, UpdateListener {

    /** Owner whose fields receive the billing results. */
    public final qc0 billing;

    /**
     * @param billing The owner that created this listener.
     */
    public BillingListener(qc0 billing) {
        // The owner is kept, not copied, so every callback below reads and writes the owner's
        // current fields.
        this.billing = billing;
    }

    /**
     * Stores the returned items in the owner; ignores unsuccessful responses.
     */
    @Override
    public final void onQueryResponse(ResultInfo result, PurchaseState state) {
        // Only response code 0 counts as success; on any other code the owner's g keeps its
        // previous list.
        if (result.responseCode != 0) {
            return;
        }

        List items = (List) state.items;
        // g is replaced, not merged, so each successful query overwrites earlier results.
        this.billing.g = items;
        Objects.toString(items);
    }

    /**
     * Queries the "subs" purchases once the connection is set up.
     */
    @Override
    public final void onSetupFinished(ResultInfo result) {
        // d must hold a StoreClient, or this cast throws ClassCastException.
        StoreClient client = (StoreClient) this.billing.d;

        androidx.emoji2.text.p_2 params = new androidx.emoji2.text.p_2(5);
        params.p = "subs";

        client.queryPurchases(params.c(), new QueryCallback(10, this));
    }

    /**
     * Reconnects with this listener while fewer than six attempts have been made.
     */
    @Override
    public final void onDisconnected() {
        // Pre-increment means the check sees the new count; this class never lowers c, so once c
        // passes 5 no later disconnect reconnects.
        qc0 billing = this.billing;
        // Increment retry counter; reconnect only if within limit
        if (++billing.c <= 5) {
            ((StoreClient) billing.d).connect(this);
        }
    }

    /**
     * Forwards the update to the owner's purchase state.
     */
    @Override
    public final void onUpdated(ResultInfo result, List list) {
        ((FragmentExecutor) this.billing.e).onPurchasesUpdated((BillingOutcome) result, list);
    }
}
