// Stand-in for Play Billing's ConsumeResponseListener; the app does nothing with the answer.
package callbacks;

import billing.ResultInfo;

public class TaggedListener {
    public final int kind;

    public TaggedListener(int kind) {
        this.kind = kind;
    }

    public void onConsumeResponse(ResultInfo result, String purchaseToken) {
    }
}
