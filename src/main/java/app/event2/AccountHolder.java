/*
 * Wraps a single FourEntryHolder reference, exposed as the field source.
 */
package app.event2;

import app.library.FourEntryHolder;

public final class AccountHolder {
    public final FourEntryHolder source;

    public AccountHolder(FourEntryHolder source) {
        this.source = source;
    }
}
