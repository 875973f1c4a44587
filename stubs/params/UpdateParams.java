// Stand-in for Play Billing's SubscriptionUpdateParams (library-internal).
package params;

public class UpdateParams {
    public String purchaseToken;
    public boolean tokenOptional;
}
