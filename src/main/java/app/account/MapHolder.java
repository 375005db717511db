/*
 * Holds one TwoStoreHolder, set at construction and read through a public final field.
 */
package app.account;

import app.library2.TwoStoreHolder;

public final class MapHolder {
    public final TwoStoreHolder holder;

    public MapHolder(TwoStoreHolder holder) {
        this.holder = holder;
    }
}
