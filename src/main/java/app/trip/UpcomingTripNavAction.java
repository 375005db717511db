/*
 * Builds the same Bundle as CraftTripNavAction for a trip id, with resortId set to null, and
 * returns the same fixed target id from b(). Its toString prints the ActionNavToCraftTrip label.
 */
package app.trip;

import android.os.Bundle;

public final class UpcomingTripNavAction implements B1.E_2 {
    public final String tripId;

    public UpcomingTripNavAction(String str) {
        this.tripId = str;
    }

    @Override
    public final Bundle a() {
        Bundle bundle = new Bundle();
        bundle.putString("tripId", this.tripId);
        bundle.putString("resortId", null);
        return bundle;
    }

    @Override
    public final int b() {
        return 2131361921;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // equals and hashCode call methods on tripId directly, so a null tripId throws
            // NullPointerException, unless equals is comparing the object with itself.
            return (obj instanceof UpcomingTripNavAction) && this.tripId.equals(((UpcomingTripNavAction) obj).tripId);
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return this.tripId.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return com.mapbox.common.b_2.p("ActionNavToCraftTrip(tripId=", this.tripId, ", resortId=null)");
    }
}
