/*
 * Holds one ProviderHolder, set at construction and read through a public final field.
 */
package app.account;

import app.filter.ProviderHolder;

public final class UpdateHolder {
    public final ProviderHolder providerHolder;

    public UpdateHolder(ProviderHolder providerHolder) {
        this.providerHolder = providerHolder;
    }
}
