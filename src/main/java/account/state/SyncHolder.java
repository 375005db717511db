/*
 * Holds one DependencyHolder in a final field assigned once by the constructor.
 */
package account.state;

import ui.premium.recording.DependencyHolder;

public final class SyncHolder {
    public final DependencyHolder value;

    public SyncHolder(DependencyHolder dependencyHolder) {
        this.value = dependencyHolder;
    }
}
