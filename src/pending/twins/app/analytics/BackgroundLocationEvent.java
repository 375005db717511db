/*
 * Value object for one boolean flag: v() returns the constant string "background_location", and
 * x() builds a new Bundle on each call with key "updated" set to "yes" or "no".
 */
package app.analytics;

import android.os.Bundle;

public final class BackgroundLocationEvent extends com.bumptech.glide.d_2 {
    public final boolean updated;

    public BackgroundLocationEvent(boolean updated) {
        this.updated = updated;
    }

    @Override
    public final String v() {
        return "background_location";
    }

    @Override
    public final Bundle x() {
        Bundle bundle = new Bundle();
        // Example: new BackgroundLocationEvent(true).x() yields {updated=yes}; false yields
        // {updated=no}.
        bundle.putString("updated", this.updated ? "yes" : "no");
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two instances are equal exactly when their updated flags match, consistent with
        // hashCode.
        if (!(obj instanceof BackgroundLocationEvent) || this.updated != ((BackgroundLocationEvent) obj).updated) {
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
        return "BackgroundLocationSelection(updated=" + this.updated + ")";
    }
}
