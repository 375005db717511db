/*
 * Navigation action that carries a resort id and slug. getArguments also fills the feature keys
 * and showNorvavex with fixed defaults, and equality, hashing and the string form treat those
 * defaults as constants.
 */
package app.resort;

import android.os.Bundle;

import androidx.fragment.app.t_2;

import app.lambda.NavAction;

import com.mapbox.common.b_2;
import com.zalmetix.slopes.R;

public final class ActionNavToResort implements NavAction {
    public final String resortId;
    public final String resortSlug;

    public ActionNavToResort(String resortId, String resortSlug) {
        this.resortId = resortId;
        this.resortSlug = resortSlug;
    }

    @Override
    public int getActionId() {
        // Returns the same R.id.actions as ActionNavToResortBySlug, and both classes put the same
        // five keys, so the two produce the same navigation request for the same id and slug.
        return R.id.actions;
    }

    @Override
    public Bundle getArguments() {
        Bundle args = new Bundle();
        args.putString("resortId", this.resortId);
        args.putString("resortSlug", this.resortSlug);
        // The feature keys are always put with null and showNorvavex with false, so the bundle
        // always holds all five keys.
        args.putString("featureType", null);
        args.putString("featureId", null);
        args.putBoolean("showNorvavex", false);
        return args;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ActionNavToResort)) return false;
        ActionNavToResort that = (ActionNavToResort) other;
        // Both fields are dereferenced directly, so a null id or slug on this instance throws
        // NullPointerException. The two classes never equal each other because each checks its own
        // type.
        return resortId.equals(that.resortId) && resortSlug.equals(that.resortSlug);
    }

    public int hashCode() {
        int result = t_2.f(resortId.hashCode() * 31, 29791, resortSlug);
        // The Boolean.hashCode(false) term stays constant because showNorvavex never varies.
        return Boolean.hashCode(false) + result;
    }

    public String toString() {
        // The fixed arguments are written into the literal, so the string always reports null
        // features and false showNorvavex.
        return b_2.r(
                "ActionNavToResort(resortId=", resortId,
                ", resortSlug=", resortSlug,
                ", featureType=null, featureId=null, showNorvavex=false)");
    }
}
