/*
 * Wraps one ResortRepository; the constructor stores it, possibly null, in a final field.
 */
package account;

import app.offline.ResortRepository;

public final class SettingsHolder {
    public final ResortRepository source;

    public SettingsHolder(ResortRepository resortRepository) {
        this.source = resortRepository;
    }
}
