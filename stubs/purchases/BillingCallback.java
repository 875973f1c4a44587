// Stand-in for an internal Play Billing logger interface (library-internal, no members called).
package purchases;

public interface BillingCallback {
}
