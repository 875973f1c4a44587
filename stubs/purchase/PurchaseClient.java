// Stand-in for Play Billing's BillingClient: the one client behind every name the app casts it to.
// The store sells nothing: connecting reports setup OK, queries answer OK with what is owned
// (nothing, unless a test hands in a purchase through deliverPurchase), and a purchase flow ends
// unpaid with ITEM_UNAVAILABLE, since no product is offered.
package purchase;

import adsclient.ParamHolder;

import android.app.Activity;
import android.content.Context;

import billing.BillingStatus;
import billing.PurchaseListListener;
import billing.SetupListener;
import billing.UpdateListener;

import billingkit.BillingOutcome;
import billingkit.FragmentExecutor;

import callbacks.TaggedListener;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONException;

import results.ResultHolder;

public class PurchaseClient implements purchases.PurchaseClient, billing.StoreClient, billing.BillingConnection, billingkit.StoreClient, m2.a_2 {
    private static final int OK = 0;
    private static final int SERVICE_DISCONNECTED = -1;
    private static final int ITEM_UNAVAILABLE = 4;
    private static final int ITEM_NOT_OWNED = 8;

    public final FragmentExecutor listener;
    private boolean ready;
    /** Owned purchases by product type ("subs", "inapp"). */
    private final Map<String, List<Purchase>> owned = new HashMap<>();

    public PurchaseClient(Context context, FragmentExecutor listener) {
        this.listener = listener;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean s() {
        return ready;
    }

    /** endConnection */
    @Override
    public void c() {
        // A later startConnection reconnects this client; an ended library client can't be reused
        // and reports SERVICE_DISCONNECTED instead.
        ready = false;
    }

    @Override
    public void startConnection(SetupListener setupListener) {
        // Connects at once and reports OK before returning; the library binds to the Play Store
        // service, reports setup later, and can fail.
        ready = true;
        setupListener.onSetupFinished(new BillingOutcome(OK));
    }

    @Override
    public void connect(SetupListener setupListener) {
        startConnection(setupListener);
    }

    @Override
    public void queryPurchases(androidx.emoji2.text.p_2 params, UpdateListener queryListener) {
        if (!ready) {
            queryListener.onUpdated(new BillingOutcome(SERVICE_DISCONNECTED), new ArrayList());
            return;
        }
        final List<Purchase> ofType = owned.get(params.p);
        queryListener.onUpdated(new BillingOutcome(OK), ofType == null ? new ArrayList() : new ArrayList(ofType));
    }

    @Override
    public void queryProductDetails(List<String> productIds, String productType, PurchaseListListener detailsListener) {
        detailsListener.onPurchasesLoaded(new BillingOutcome(ready ? OK : SERVICE_DISCONNECTED), new ResultHolder(new ArrayList()));
    }

    @Override
    public void launchBillingFlow(Activity activity, String productId, String productType) {
        listener.onPurchasesUpdated(new BillingOutcome(ready ? ITEM_UNAVAILABLE : SERVICE_DISCONNECTED), null);
    }

    @Override
    public void acknowledge(String purchaseToken, Consumer<BillingStatus> ackListener) {
        final Purchase purchase = find(purchaseToken);
        int code = !ready ? SERVICE_DISCONNECTED : purchase == null ? ITEM_NOT_OWNED : OK;
        if (code == OK) {
            try {
                // The held purchase object itself is marked acknowledged; the library leaves a
                // Purchase unchanged, and only a later query shows the new state.
                purchase.c.put("acknowledged", true);
            } catch (JSONException e) {
                code = ITEM_NOT_OWNED;
            }
        }
        ackListener.accept(new BillingOutcome(code));
    }

    @Override
    public void consume(ParamHolder params, TaggedListener consumeListener) {
        final Purchase purchase = find(params.value);
        final int code = !ready ? SERVICE_DISCONNECTED : purchase == null ? ITEM_NOT_OWNED : OK;
        if (code == OK) {
            for (List<Purchase> list : owned.values()) {
                list.remove(purchase);
            }
        }
        consumeListener.onConsumeResponse(new BillingOutcome(code), params.value);
    }

    /**
     * The only way a purchase enters this store: a test's own call, standing for a payment the
     * user completed. The purchase is owned from now on and reported to the purchases listener.
     */
    public void deliverPurchase(String productType, Purchase purchase) {
        owned.computeIfAbsent(productType, type -> new ArrayList<>()).add(purchase);
        listener.onPurchasesUpdated(new BillingOutcome(OK), new ArrayList(Collections.singletonList(purchase)));
    }

    private Purchase find(String purchaseToken) {
        for (List<Purchase> list : owned.values()) {
            for (Purchase purchase : list) {
                if (purchaseToken != null && purchaseToken.equals(purchase.b())) {
                    return purchase;
                }
            }
        }
        return null;
    }
}
