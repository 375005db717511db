/*
 * Holds one ProviderHolder, set once in the constructor and never reassigned.
 */
package account;

import app.filter.ProviderHolder;

public final class RouteHolder {
    public final ProviderHolder source;

    public RouteHolder(ProviderHolder providerHolder) {
        this.source = providerHolder;
    }
}
