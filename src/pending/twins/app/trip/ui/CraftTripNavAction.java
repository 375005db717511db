/*
 * A navigation action that carries a trip id to the craft-trip destination. getArguments builds a
 * new Bundle each call with the id and an explicit null resort id, and getDestinationId names the
 * target. Equality and the hash depend only on the trip id.
 */
package app.trip.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.NavAction;

import com.zalmetix.slopes.R;

public final class CraftTripNavAction implements NavAction {
    public final String tripId;

    public CraftTripNavAction(@NonNull String tripId) {
        this.tripId = tripId;
    }

    @NonNull
    @Override
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        result.putString("tripId", this.tripId);
        // The resort key is written with a null value, so the receiving screen sees the key
        // present but empty.
        result.putString("resortId", null);
        return result;
    }

    @Override
    public final int getDestinationId() {
        return R.id.action_nav_to_craft_trip;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CraftTripNavAction)) {
            return false;
        }
        else {
            // Because tripId is non-null by contract, two actions are equal exactly when their id
            // strings are equal.
            return this.tripId.equals(((CraftTripNavAction) other).tripId);
        }
    }

    @Override
    public final int hashCode() {
        int result = this.tripId.hashCode();
        // Shifting left by 5 and subtracting the original gives h * 31. For example, a hash of 3
        // gives 96 - 3 = 93.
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
