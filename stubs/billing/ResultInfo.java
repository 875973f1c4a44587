// Stand-in for Play Billing's BillingResult (also named BillingStatus and BillingOutcome).
package billing;

public class ResultInfo {
    /** 0 OK, 1 user canceled, 4 item unavailable, 8 item not owned, -1 service disconnected. */
    public final int responseCode;

    public ResultInfo(int responseCode) {
        this.responseCode = responseCode;
    }
}
