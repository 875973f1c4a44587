// Stand-in for an obfuscated Play Billing entry kept per purchase-token key.
package wrappers;

import app.billing.TokenKey;

public class TokenEntry {
    public TokenEntry(TokenKey key) {
    }
}
