// Stand-in for Play Billing's QueryProductDetailsParams.Product (its product type).
package billingkit;

public class ProductEntry {
    public String productType;
}
