// Stand-in for Play Billing's PendingPurchasesParams, handed to the client builder.
package pending;

public class PendingParams {
    public PendingParams(int kind) {
    }
}
