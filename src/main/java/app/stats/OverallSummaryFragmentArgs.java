/*
 * Typed navigation arguments for the overall summary screen, read from a Bundle by fromBundle.
 * Both seasonId and isSeason must be present in the bundle, otherwise construction fails before
 * any instance exists. The key strings here must match those written by the navigation actions
 * that open the screen.
 */
package app.stats;

import android.os.Bundle;

import app.callbacks.NavArgs;

import kotlin.jvm.JvmStatic;

public final class OverallSummaryFragmentArgs implements NavArgs {
    public final long seasonId;
    public final boolean isSeason;

    public OverallSummaryFragmentArgs(long seasonId, boolean isSeason) {
        this.seasonId = seasonId;
        this.isSeason = isSeason;
    }

    @JvmStatic
    public static final OverallSummaryFragmentArgs fromBundle(Bundle bundle) {
        // The bundle reads with this class's loader; a missing seasonId fails here.
        bundle.setClassLoader(OverallSummaryFragmentArgs.class.getClassLoader());
        // The containsKey check is needed because getLong returns 0 for an absent key, which would
        // pass silently as a season id.
        if (!bundle.containsKey("seasonId")) {
            throw new IllegalArgumentException("Required argument \"seasonId\" is missing and does not have an android:defaultValue");
        }
        long seasonId = bundle.getLong("seasonId");
        // Keys are checked in order, so a bundle holding only seasonId=5 fails here on isSeason,
        // and one missing both reports seasonId first.
        if (!bundle.containsKey("isSeason")) {
            throw new IllegalArgumentException("Required argument \"isSeason\" is missing and does not have an android:defaultValue");
        }
        boolean isSeason = bundle.getBoolean("isSeason");
        return new OverallSummaryFragmentArgs(seasonId, isSeason);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OverallSummaryFragmentArgs)) {
            return false;
        }
        OverallSummaryFragmentArgs overallSummaryFragmentArgs = (OverallSummaryFragmentArgs) obj;
        return this.seasonId == overallSummaryFragmentArgs.seasonId && this.isSeason == overallSummaryFragmentArgs.isSeason;
    }

    public final int hashCode() {
        // Equal to 31 times the seasonId hash plus the isSeason hash, built from the same fields
        // equals compares.
        return Boolean.hashCode(this.isSeason) + (Long.hashCode(this.seasonId) * 31);
    }

    public final String toString() {
        return "OverallSummaryFragmentArgs(seasonId=" + this.seasonId + ", isSeason=" + this.isSeason + ")";
    }
}
