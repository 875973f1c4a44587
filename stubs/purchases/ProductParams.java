// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams (library-internal).
package purchases;

import com.android.billingclient.api.ProductDetails;

public class ProductParams {
    public ProductDetails details;
}
