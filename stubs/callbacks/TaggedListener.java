// Stand-in for Play Billing's ConsumeResponseListener; the app does nothing with the answer.
package callbacks;

import billing.ResultInfo;

public class TaggedListener {
    public TaggedListener(int kind) {
    }

    public void onConsumeResponse(ResultInfo result, String purchaseToken) {
    }
}
