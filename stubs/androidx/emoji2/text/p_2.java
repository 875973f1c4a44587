// Stand-in for Play Billing's parameter builders (kind 5 QueryPurchasesParams with the product
// type in p; kind 4 SubscriptionUpdateParams with the old purchase token in p). c() builds.
package androidx.emoji2.text;

public class p_2 {
    public String p;

    public p_2(int kind) {
    }

    public p_2 c() {
        return this;
    }
}
