// Stand-in for an obfuscated Play Billing key of a pending purchase token.
package app.billing;

public class TokenKey {
    public String id;
}
