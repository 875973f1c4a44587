// Stand-in for Play Billing's BillingResult, under the name ResponseHandler uses.
package billing;

public class BillingStatus extends ResultInfo {
    public BillingStatus(int responseCode) {
        super(responseCode);
    }
}
