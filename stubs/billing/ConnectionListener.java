// Stand-in for Play Billing's BillingClientStateListener, under the name ResponseHandler uses.
package billing;

public interface ConnectionListener extends SetupListener<BillingStatus> {
}
