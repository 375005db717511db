/*
 * Holds one FourEntryHolder, set at construction in a public final field.
 */
package app.account;

import app.library.FourEntryHolder;

public final class ShareHolder {
    public final FourEntryHolder holder;

    public ShareHolder(FourEntryHolder holder) {
        this.holder = holder;
    }
}
