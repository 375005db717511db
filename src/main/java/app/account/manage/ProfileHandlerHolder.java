/*
 * Keeps one ProviderHolder reference in a public final field that the constructor sets.
 */
package app.account.manage;

import app.filter.ProviderHolder;

public final class ProfileHandlerHolder {
    public final ProviderHolder handler;

    public ProfileHandlerHolder(ProviderHolder handler) {
        this.handler = handler;
    }
}
