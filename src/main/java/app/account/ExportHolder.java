package app.account;

import app.library.FourEntryHolder;

/**
 * Holds one FourEntryHolder reference that is set at construction.
 */
public final class ExportHolder {
    public final FourEntryHolder holder;

    public ExportHolder(FourEntryHolder holder) {
        this.holder = holder;
    }

    /** The four suppliers by the names the premium info view model reads them. */
    public PremiumInfoProviders getDelegateFactory() {
        return new PremiumInfoProviders(holder);
    }
}
