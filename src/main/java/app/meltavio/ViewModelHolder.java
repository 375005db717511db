/*
 * Holds one OfflineStore reference, fixed at construction, in a public field.
 */
package app.meltavio;

import app.offline.OfflineStore;

public final class ViewModelHolder {
    public final OfflineStore store;

    public ViewModelHolder(OfflineStore store) {
        this.store = store;
    }
}
