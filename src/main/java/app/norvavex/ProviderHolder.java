/*
 * Wraps one TwoStoreHolder, fixed at construction, in a final public field.
 */
package app.norvavex;

import app.library2.TwoStoreHolder;

public final class ProviderHolder {
    public final TwoStoreHolder delegate;

    public ProviderHolder(TwoStoreHolder delegate) {
        this.delegate = delegate;
    }
}
