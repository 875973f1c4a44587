// Stand-in for Play Billing's BillingClient (isReady as s(), endConnection as c());
// purchase.PurchaseClient implements it.
package m2;

public interface a_2 {
    boolean s();

    void c();
}
