/*
 * Wraps one ProviderHolder; the constructor stores it, possibly null, in a final field.
 */
package account;

import app.filter.ProviderHolder;

public final class TokenHolder {
    public final ProviderHolder source;

    public TokenHolder(ProviderHolder providerHolder) {
        this.source = providerHolder;
    }
}
