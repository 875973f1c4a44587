/*
 * Holds the billing client, its product and purchase lists and the entitlement value, and runs the
 * store queries against that client. Every query reads the client from d at call time and does
 * nothing while d is null. a(boolean) sends each purchase one of three ways: unacknowledged
 * subscriptions go to f for acknowledgement, acknowledged ones go to h, which sets a to 2, and
 * donations are consumed. Both BillingFlow fields are built with this instance, so the purchases
 * they start use the same client.
 */
package com.google.android.gms.internal.ads;

import app.billing.BillingFlow;
import app.listeners.BillingListener;
import app.listeners.ResponseHandler;

import billing.StoreClient;

import callbacks.QueryCallback;
import callbacks.TaggedListener;

import com.android.billingclient.api.Purchase;

import java.util.Arrays;
import java.util.List;

/**
 * The app's billing state: the client, its listener, the product and owned lists, and the
 * entitlement. Only a purchase the store reports can raise the entitlement to 2 (premium).
 */
public final class qc0 {
    /** Product ids of the subscriptions, queried for their details. */
    private static final List<String> SUBSCRIPTIONS = Arrays.asList("ohos_subs_01m_00101", "ohos_subs_03m_00200", "ohos_subs_06m_00400");
    /** Product ids of the donations, in the order of their index in purchaseFlow.start. */
    public static final List<String> DONATIONS = Arrays.asList("ohos_donate_00100", "ohos_donate_00500", "ohos_donate_01000");

    /** Entitlement: 2 while a subscription is owned. */
    public int a;
    public String b;
    /** Reconnect counter. */
    public int c;
    /** The billing client. */
    public Object d;
    /** The purchases-updated listener (AppBridge kind 10). */
    public Object e;
    /** Product details of the subscriptions. */
    public List f;
    /** Owned subscription purchases. */
    public List g;

    public final BillingFlow subscriptionFlow = new BillingFlow(this, "subs");
    public final BillingFlow purchaseFlow = new BillingFlow(this, "inapp");

    /**
     * Queries the subscriptions' product details; ResponseHandler stores them in f.
     */
    public final void b() {
        final StoreClient client = (StoreClient) this.d;
        if (client != null) {
            // f changes only when ResponseHandler receives the result, not when this call returns.
            client.queryProductDetails(SUBSCRIPTIONS, "subs", new ResponseHandler(this));
        }
    }

    /**
     * Queries the owned subscriptions; BillingListener stores them in g.
     */
    public final void e() {
        final StoreClient client = (StoreClient) this.d;
        if (client != null) {
            final androidx.emoji2.text.p_2 params = new androidx.emoji2.text.p_2(5);
            params.p = "subs";
            // g is filled by BillingListener rather than here, so a caller reading g right after
            // e() may still see the previous list.
            client.queryPurchases(params.c(), new QueryCallback(10, new BillingListener(this)));
        }
    }

    /**
     * Checks the owned purchases of one type: subscriptions (true) grant the entitlement once
     * acknowledged, donations (false) left unconsumed are consumed.
     */
    public final void a(final boolean subscriptions) {
        final StoreClient client = (StoreClient) this.d;
        if (client == null) {
            return;
        }
        final androidx.emoji2.text.p_2 params = new androidx.emoji2.text.p_2(5);
        params.p = subscriptions ? "subs" : "inapp";
        client.queryPurchases(params.c(), (result, purchases) -> {
            // A failed query is dropped entirely: nothing is consumed, acknowledged or granted,
            // and the entitlement keeps its current value.
            if (result.responseCode != 0) {
                return;
            }
            for (final Object item : purchases) {
                final Purchase purchase = (Purchase) item;
                // Only purchases whose a() returns 1 go on; the others are skipped without
                // touching the entitlement.
                if (purchase.a() != 1) {
                    continue;
                }
                if (!subscriptions) {
                    final adsclient.ParamHolder consumeParams = new adsclient.ParamHolder(3);
                    // The consume request carries the purchase's b() value, the same value f
                    // passes to acknowledge.
                    consumeParams.value = purchase.b();
                    ((billingkit.StoreClient) this.d).consume(consumeParams, new TaggedListener(15));
                } else if (purchase.c.optBoolean("acknowledged", true)) {
                    // A purchase whose JSON lacks the "acknowledged" key defaults to true, so it
                    // grants the entitlement without an acknowledge call.
                    h(purchase);
                } else {
                    // An unacknowledged subscription does not raise the entitlement at this point;
                    // a changes only after the acknowledge answer arrives.
                    f(purchase);
                }
            }
        });
    }

    /**
     * Acknowledges a new subscription; the entitlement follows from a successful answer.
     */
    public final void f(final Purchase purchase) {
        final billingkit.StoreClient client = (billingkit.StoreClient) this.d;
        // With no client, or a client that is not ready, the acknowledge is skipped silently and
        // the purchase stays unacknowledged until a later a(true) finds it again.
        if (client != null && client.isReady()) {
            client.acknowledge(purchase.b(), new ResponseHandler(this)::updateState);
        }
    }

    /**
     * A subscription already acknowledged grants the entitlement.
     */
    public final void h(final Purchase purchase) {
        // a() is checked again here, so a direct call with any other value leaves a unchanged, and
        // nothing in this method ever lowers a from 2.
        if (purchase.a() == 1) {
            this.a = 2;
        }
    }
}
