/*
 * Holds a single TwoStoreHolder in a public final field set by the constructor, and nothing else.
 */
package app.account.manage;

import app.library2.TwoStoreHolder;

public final class EditProfileWrapper {
    public final TwoStoreHolder state;

    public EditProfileWrapper(TwoStoreHolder state) {
        this.state = state;
    }
}
