// Stand-in for Play Billing's BillingClientStateListener (also named ConnectionListener).
package billing;

public interface SetupListener<R extends ResultInfo> {
    void onSetupFinished(R result);

    void onDisconnected();
}
