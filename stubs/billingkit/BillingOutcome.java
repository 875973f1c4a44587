// Stand-in for Play Billing's BillingResult, under the name the purchases listener uses. The
// billing client stand-in answers with this type, which is also a BillingStatus and a ResultInfo.
package billingkit;

import billing.BillingStatus;

public class BillingOutcome extends BillingStatus {
    public BillingOutcome(int responseCode) {
        super(responseCode);
    }
}
