/*
 * Carries a season id and an isSeason flag as the overall summary screen's arguments, read from a
 * Bundle by fromBundle. Both keys are required, and equality and hashing cover both fields.
 */
package app.summary;

import android.os.Bundle;

import app.lambda.NavArgs;

import com.mapbox.common.b_2;

public final class OverallSummaryFragmentArgs implements NavArgs {
    public final long seasonId;
    public final boolean isSeason;

    public OverallSummaryFragmentArgs(long seasonId, boolean isSeason) {
        this.seasonId = seasonId;
        this.isSeason = isSeason;
    }

    public static final OverallSummaryFragmentArgs fromBundle(Bundle bundle) {
        // seasonId is checked before it is read, because Bundle.getLong returns 0 for a missing
        // key and a 0 would pass silently. A bundle missing both keys reports seasonId.
        if (!b_2.C(bundle, "bundle", OverallSummaryFragmentArgs.class, "seasonId")) {
            throw new IllegalArgumentException("Required argument \"seasonId\" is missing and does not have an android:defaultValue");
        }
        long seasonId = bundle.getLong("seasonId");
        // isSeason has no default either: without the key, the method throws instead of reading
        // false.
        if (bundle.containsKey("isSeason")) {
            return new OverallSummaryFragmentArgs(seasonId, bundle.getBoolean("isSeason"));
        }
        throw new IllegalArgumentException("Required argument \"isSeason\" is missing and does not have an android:defaultValue");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OverallSummaryFragmentArgs)) {
            return false;
        }
        OverallSummaryFragmentArgs overallSummaryFragmentArgs = (OverallSummaryFragmentArgs) obj;
        if (this.seasonId == overallSummaryFragmentArgs.seasonId && this.isSeason == overallSummaryFragmentArgs.isSeason) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so seasonId 5 with isSeason
        // true hashes to 5 * 31 + 1231 = 1386.
        return Boolean.hashCode(this.isSeason) + (Long.hashCode(this.seasonId) * 31);
    }

    @Override
    public final String toString() {
        return "OverallSummaryFragmentArgs(seasonId=" + this.seasonId + ", isSeason=" + this.isSeason + ")";
    }
}
