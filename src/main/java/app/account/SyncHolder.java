package app.account;

import localsync.NineDependencyDelegate;

/**
 * Holds one NineDependencyDelegate (ViewModelComponents) reference that is set at construction.
 */
public final class SyncHolder {
    public final NineDependencyDelegate components;

    public SyncHolder(NineDependencyDelegate components) {
        this.components = components;
    }
}
