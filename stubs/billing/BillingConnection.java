// Stand-in for Play Billing's BillingClient (connection); purchase.PurchaseClient implements it.
package billing;

public interface BillingConnection {
    void startConnection(SetupListener listener);
}
