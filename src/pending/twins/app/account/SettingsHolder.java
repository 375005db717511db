/*
 * Holds one ViewModelComponents, set at construction and read through a public final field.
 */
package app.account;

import app.map.search.ViewModelComponents;

public final class SettingsHolder {
    public final ViewModelComponents components;

    public SettingsHolder(ViewModelComponents components) {
        this.components = components;
    }
}
