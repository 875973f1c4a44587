/*
 * Handles billing client events for the qc0 object passed in. A successful setup runs four of its
 * methods in a fixed order, and a successful purchase query stores the returned list in its field
 * f. A disconnect restarts the connection through its d field while its counter c allows.
 */
package app.listeners;

import billing.BillingConnection;
import billing.BillingStatus;
import billing.ConnectionListener;
import billing.PurchaseListListener;

import com.google.android.gms.internal.ads.qc0;

import java.util.List;
import java.util.Objects;

import results.ResultHolder;

public final class ResponseHandler implements PurchaseListListener, ConnectionListener {

    public final qc0 store;

    public ResponseHandler(qc0 purchaseCont) {
        store = purchaseCont;
    }

    @Override
    public void onPurchasesLoaded(BillingStatus billingResult, ResultHolder purchList) {
        if (billingResult.responseCode != 0)
            return;
        List pList = (List) purchList.value;
        store.f = pList;
        Objects.toString(pList);
    }

    @Override
    public void onSetupFinished(BillingStatus billingResult) {
        if(billingResult.responseCode == 0)
        {
            qc0 coin = store;
            coin.b();
            coin.e();
            coin.a(false);
            coin.a(true);
        }
    }

    // Reconnects after a disconnect, at most five times
    @Override
    public void onDisconnected() {
        // c is incremented before the check, so starting from 0 the first five disconnects
        // reconnect and the sixth does not.
        if (++store.c <= 5) {
            ((BillingConnection) store.d).startConnection(this);
        }
    }

    public void updateState(BillingStatus billingResult) {
        if (billingResult.responseCode == 0)
            store.a = 2;
    }


}
