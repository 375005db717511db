/*
 * Wraps a single TwoStoreHolder in a public final field.
 */
package app.library2;

public final class HolderWrapper {

    public final TwoStoreHolder holder;

    public HolderWrapper(TwoStoreHolder twoStoreHolder) {
        this.holder = twoStoreHolder;
    }
}
