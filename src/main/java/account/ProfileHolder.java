/*
 * Wraps one TwoStoreHolder in a final public field set once at construction.
 */
package account;

import app.library2.TwoStoreHolder;

public final class ProfileHolder {
    public final TwoStoreHolder source;

    public ProfileHolder(TwoStoreHolder twoStoreHolder) {
        this.source = twoStoreHolder;
    }
}
