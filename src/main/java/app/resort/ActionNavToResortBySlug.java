/*
 * Navigation action built from a resort id and slug, with the same action id, bundle keys and
 * fixed defaults as ActionNavToResort. Only the two strings take part in equality and hashing.
 */
package app.resort;

import android.os.Bundle;

import androidx.fragment.app.t_2;

import app.lambda.NavAction;

import com.mapbox.common.b_2;
import com.zalmetix.slopes.R;

public final class ActionNavToResortBySlug implements NavAction {

    public final String resortId;

    public final String resortSlug;

    public ActionNavToResortBySlug(String resortId, String resortSlug) {
        this.resortId = resortId;
        this.resortSlug = resortSlug;
    }

    @Override
    public final int getActionId() {
        return R.id.actions;
    }

    @Override
    public final Bundle getArguments() {
        // Each call creates a fresh Bundle, so changes a caller makes to it do not carry over to
        // later calls.
        var bundle = new Bundle();
        bundle.putString("resortId", this.resortId);
        bundle.putString("resortSlug", this.resortSlug);
        // featureType and featureId are always put as null, and showNorvavex as false, so every
        // bundle holds all five keys.
        bundle.putString("featureType", null);
        bundle.putString("featureId", null);
        bundle.putBoolean("showNorvavex", false);
        return bundle;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof ActionNavToResortBySlug) {
                final var district = (ActionNavToResortBySlug) other;
                // Both strings are dereferenced without null checks, so a null id or slug on this
                // instance throws NullPointerException. An instance of ActionNavToResort with the
                // same values is still unequal because the instanceof check fails.
                if (this.resortId.equals(district.resortId) && this.resortSlug.equals(district.resortSlug)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The constant Boolean.hashCode(false) term matches the fixed showNorvavex argument.
        return (Boolean.hashCode(false)) + (t_2.f(((this.resortId.hashCode()) * 31), 29791, this.resortSlug));
    }

    @Override
    public final String toString() {
        // The fixed arguments appear as literals, so every string reports null features and false
        // showNorvavex.
        return b_2.r("ActionNavToResort(resortId=", this.resortId, ", resortSlug=", this.resortSlug, ", featureType=null, featureId=null, showNorvavex=false)");
    }
}
