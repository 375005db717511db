/*
 * Holds one DependencyHolder, set at construction, for callers to read.
 */
package norvavex;

import ui.premium.recording.DependencyHolder;

public final class ActionRow {
    public final DependencyHolder dependencyHolder;

    public ActionRow(DependencyHolder dependencyHolder) {
        this.dependencyHolder = dependencyHolder;
    }
}
