/*
 * Navigation action value that supplies a fixed action id and a bundle holding the resort id.
 * Equality and hashing depend only on resortId.
 */
package app.resort;

import android.os.Bundle;

import app.lambda.NavAction;

import com.mapbox.common.b_2;

/**
 * Navigation action for navigating to the craft trip destination.
 *
 * <p>Carries the resort id; the trip id argument is always null.
 */
public final class ActionNavToCraftTrip implements NavAction {
    public final String resortId;

    public ActionNavToCraftTrip(String resortId) {
        this.resortId = resortId;
    }

    @Override
    public int getActionId() {
        // Every instance returns the same action id; only the arguments bundle differs between
        // instances.
        return 2131361921;
    }

    @Override
    public Bundle getArguments() {
        // Each call builds a new Bundle, so a caller can change the result without affecting later
        // calls.
        Bundle args = new Bundle();
        args.putString("tripId", null);
        args.putString("resortId", this.resortId);
        return args;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ActionNavToCraftTrip)) return false;
        ActionNavToCraftTrip that = (ActionNavToCraftTrip) other;
        // resortId is dereferenced without a null check, so a null id throws NullPointerException
        // here and in hashCode.
        return this.resortId.equals(that.resortId);
    }

    public int hashCode() {
        return this.resortId.hashCode();
    }

    public String toString() {
        return b_2.p("ActionNavToCraftTrip(tripId=null, resortId=", this.resortId, ")");
    }
}
