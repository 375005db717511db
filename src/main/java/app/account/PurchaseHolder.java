package app.account;

import app.offline.ResortRepository;

/**
 * Holds one ResortRepository reference that is set at construction.
 */
public final class PurchaseHolder {
    public final ResortRepository resortRepository;

    public PurchaseHolder(ResortRepository resortRepository) {
        this.resortRepository = resortRepository;
    }

    /** The held provider by the name the notifications settings view model reads it. */
    public NotificationsProviders getFactory() {
        return new NotificationsProviders(resortRepository);
    }
}
