/*
 * Carries one boolean flag; v() returns the constant "power_save" and x() builds a fresh Bundle
 * with "updated" set to "yes" or "no".
 */
package app.analytics;

import android.os.Bundle;

public final class PowerSaveEvent extends com.bumptech.glide.d_2 {
    public final boolean updated;

    public PowerSaveEvent(boolean updated) {
        this.updated = updated;
    }

    @Override
    public final String v() {
        return "power_save";
    }

    @Override
    public final Bundle x() {
        Bundle bundle = new Bundle();
        // Example: new PowerSaveEvent(true).x() gives {updated=yes}.
        bundle.putString("updated", this.updated ? "yes" : "no");
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality and hashCode both rest only on the updated flag, so equal instances share a
        // hash.
        if (!(obj instanceof PowerSaveEvent) || this.updated != ((PowerSaveEvent) obj).updated) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.updated);
    }

    @Override
    public final String toString() {
        return "PowerSaveSelection(updated=" + this.updated + ")";
    }
}
