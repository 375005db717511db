/*
 * A navigation action that carries a trip id to the craft-trip destination. getArguments packs the
 * id into a new Bundle each call, and getActionId names the target. Equality and hashing depend
 * only on the trip id.
 */
package app.trip.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.NavAction;

import com.zalmetix.slopes.R;

public final class CraftTripNavActionAlt implements NavAction {
    public final String tripId;

    public CraftTripNavActionAlt(@NonNull String tripId) {
        this.tripId = tripId;
    }

    @NonNull
    @Override
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        result.putString("tripId", this.tripId);
        // The resort key is always written but with a null value, so the receiving screen finds
        // the key present with nothing in it.
        result.putString("resortId", null);
        return result;
    }

    @Override
    public final int getActionId() {
        return R.id.action_nav_to_craft_trip;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CraftTripNavActionAlt)) {
            return false;
        }
        else {
            // The trip id is non-null by contract, so equals reduces to string equality of the two
            // ids.
            return this.tripId.equals(((CraftTripNavActionAlt) other).tripId);
        }
    }

    @Override
    public final int hashCode() {
        int result = this.tripId.hashCode();
        // (h << 5) - h equals h * 31. For example, a trip-id hash of 2 gives 64 - 2 = 62.
        return (result << 5) - result;
    }

    @NonNull
    @Override
    public final String toString() {
        return com.google.android.libraries.places.internal.a_2.k(
                "ActionNavToCraftTrip(tripId=",
                this.tripId,
                ", resortId=null)"
        );
    }
}
