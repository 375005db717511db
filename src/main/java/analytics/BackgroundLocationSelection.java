/*
 * Event named "background_location" that records one yes/no choice. Equality, hashing, toString
 * and the bundle all derive from the single updated flag, so two instances with the same flag are
 * interchangeable.
 */
package analytics;

import android.os.Bundle;
import customtabs.MappingHelper;
import org.jetbrains.annotations.NotNull;

public final class BackgroundLocationSelection extends MappingHelper {
    public final boolean updated;

    public BackgroundLocationSelection(boolean updated) {
        this.updated = updated;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BackgroundLocationSelection)) {
            return false;
        }
        BackgroundLocationSelection other = (BackgroundLocationSelection) obj;
        return updated == other.updated;
    }

    public final int hashCode() {
        return Boolean.hashCode(updated);
    }

    @Override
    @NotNull
    public final String getEventName() {
        return "background_location";
    }

    @NotNull
    public final String toString() {
        return "BackgroundLocationSelection(updated=" + updated + ")";
    }

    @Override
    @NotNull
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The flag is sent as text rather than as a boolean: true gives "updated"="yes" and false
        // gives "updated"="no".
        bundle.putString("updated", updated ? "yes" : "no");
        return bundle;
    }
}
