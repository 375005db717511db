/*
 * Pairs two Supplier instances, fixed at construction and exposed as the first and second provider
 * fields.
 */
package app.library2;

import di.provider.Supplier;

public final class TwoStoreHolder {

    public final Supplier firstProvider;

    public final Supplier secondProvider;

    public TwoStoreHolder(Supplier supplier, Supplier supplier2) {
        this.firstProvider = supplier;
        this.secondProvider = supplier2;
    }
}
