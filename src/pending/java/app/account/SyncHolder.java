package app.account;

import app.map.search.ViewModelComponents;

/**
 * Holds one ViewModelComponents reference that is set at construction.
 */
public final class SyncHolder {
    public final ViewModelComponents components;

    public SyncHolder(ViewModelComponents components) {
        this.components = components;
    }
}
