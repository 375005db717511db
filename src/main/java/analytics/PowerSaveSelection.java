/*
 * Event named "power_save" that wraps one flag. Instances are equal exactly when their flags
 * match, and the bundle reports the flag as text.
 */
package analytics;

import android.os.Bundle;
import customtabs.MappingHelper;
import org.jetbrains.annotations.NotNull;

public final class PowerSaveSelection extends MappingHelper {
    public final boolean updated;

    public PowerSaveSelection(boolean updated) {
        this.updated = updated;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PowerSaveSelection)) {
            return false;
        }
        PowerSaveSelection other = (PowerSaveSelection) obj;
        return updated == other.updated;
    }

    public final int hashCode() {
        return Boolean.hashCode(updated);
    }

    @Override
    @NotNull
    public final String getEventName() {
        return "power_save";
    }

    @NotNull
    public final String toString() {
        return "PowerSaveSelection(updated=" + updated + ")";
    }

    @Override
    @NotNull
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // A true flag produces "updated"="yes" and a false flag produces "updated"="no"; no other
        // values occur.
        bundle.putString("updated", updated ? "yes" : "no");
        return bundle;
    }
}
