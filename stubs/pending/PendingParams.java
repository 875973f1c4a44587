// Stand-in for Play Billing's PendingPurchasesParams, handed to the client builder.
package pending;

public class PendingParams {
    public final int kind;

    public PendingParams(int kind) {
        this.kind = kind;
    }
}
