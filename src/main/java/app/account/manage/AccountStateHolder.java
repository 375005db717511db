/*
 * Keeps one TwoStoreHolder in a public final field that is fixed at construction.
 */
package app.account.manage;

import app.library2.TwoStoreHolder;

public final class AccountStateHolder {
    public final TwoStoreHolder state;

    public AccountStateHolder(TwoStoreHolder state) {
        this.state = state;
    }
}
