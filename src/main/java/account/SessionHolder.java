/*
 * Carries a single ProviderHolder reference, fixed at construction and readable by any caller.
 */
package account;

import app.filter.ProviderHolder;

public final class SessionHolder {
    public final ProviderHolder source;

    public SessionHolder(ProviderHolder providerHolder) {
        this.source = providerHolder;
    }
}
