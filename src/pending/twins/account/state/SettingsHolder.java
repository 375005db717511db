/*
 * Holds one SettingsState in a final field assigned once by the constructor.
 */
package account.state;

import app.onboarding.SettingsState;

public final class SettingsHolder {
    public final SettingsState value;

    public SettingsHolder(SettingsState settingsState) {
        this.value = settingsState;
    }
}
