/*
 * Event named "gps_hardware" that carries a single updated flag. Equality and hash use only that
 * flag, and toBundle turns it into a text parameter.
 */
package analytics;

import android.os.Bundle;
import customtabs.MappingHelper;
import org.jetbrains.annotations.NotNull;

public final class GpsHardwareSelection extends MappingHelper {
    public final boolean updated;

    public GpsHardwareSelection(boolean updated) {
        this.updated = updated;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GpsHardwareSelection)) {
            return false;
        }
        GpsHardwareSelection other = (GpsHardwareSelection) obj;
        return updated == other.updated;
    }

    public final int hashCode() {
        return Boolean.hashCode(updated);
    }

    @Override
    @NotNull
    public final String getEventName() {
        return "gps_hardware";
    }

    @NotNull
    public final String toString() {
        return "GpsHardwareSelection(updated=" + updated + ")";
    }

    @Override
    @NotNull
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Written as a string, not a boolean: for example, new GpsHardwareSelection(false) yields
        // "updated"="no".
        bundle.putString("updated", updated ? "yes" : "no");
        return bundle;
    }
}
