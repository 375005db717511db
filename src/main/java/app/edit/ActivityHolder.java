/*
 * Wraps a single TwoStoreHolder in a final field set once at construction.
 */
package app.edit;

import app.library2.TwoStoreHolder;

public final class ActivityHolder {
    public final TwoStoreHolder activity;

    public ActivityHolder(TwoStoreHolder twoStoreHolder) {
        this.activity = twoStoreHolder;
    }
}
