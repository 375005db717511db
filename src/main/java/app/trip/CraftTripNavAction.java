/*
 * Carries one trip id. a() packs tripId and a resortId of null into a new Bundle, and b() returns
 * a fixed target id. equals, hashCode and toString all work from tripId alone.
 */
package app.trip;

import android.os.Bundle;

public final class CraftTripNavAction implements B1.E_2 {
    public final String tripId;

    public CraftTripNavAction(String str) {
        this.tripId = str;
    }

    @Override
    public final Bundle a() {
        Bundle bundle = new Bundle();
        bundle.putString("tripId", this.tripId);
        // resortId is always written as null, so the key is present in the Bundle with no value.
        bundle.putString("resortId", null);
        return bundle;
    }

    @Override
    public final int b() {
        return 2131361921;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only tripId takes part in equals and hashCode; a null tripId is treated
        // as a value of its own in either one.
        if (this != obj) {
            return (obj instanceof CraftTripNavAction) && (this.tripId == null ? ((CraftTripNavAction) obj).tripId == null : this.tripId.equals(((CraftTripNavAction) obj).tripId));
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Example: tripId "a" gives 97 * 31 = 3007, and a null tripId gives 0, which keeps
        // hashCode consistent with equals.
        return (this.tripId == null ? 0 : this.tripId.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        // Prints the tripId between fixed text, with resortId always shown as null.
        return com.mapbox.common.b_2.p("ActionNavToCraftTrip(tripId=", this.tripId, ", resortId=null)");
    }
}
