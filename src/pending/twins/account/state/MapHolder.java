/*
 * Holds one DependencyHolder in a final field assigned once by the constructor.
 */
package account.state;

import ui.premium.recording.DependencyHolder;

public final class MapHolder {
    public final DependencyHolder value;

    public MapHolder(DependencyHolder dependencyHolder) {
        this.value = dependencyHolder;
    }
}
