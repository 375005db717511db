/*
 * Wraps one SettingsBundle so it travels as a single value.
 */
package app.importer;

public final class SettingsHolder {
    public final SettingsBundle bundle;

    public SettingsHolder(SettingsBundle settingsBundle) {
        this.bundle = settingsBundle;
    }
}
