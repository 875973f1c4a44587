// Stand-in for Play Billing's PurchasesResult: the purchases a query found.
package purchases;

import java.util.List;

public class PurchaseState {
    public final List items;

    public PurchaseState(List items) {
        this.items = items;
    }
}
