// Stand-in for an obfuscated Play Billing entry kept per purchase-token key.
package wrappers;

import app.billing.TokenKey;

public class TokenEntry {
    public final TokenKey key;

    public TokenEntry(TokenKey key) {
        this.key = key;
    }
}
