/*
 * Carries lifetime totals of activities, distinct days and time as an immutable value whose
 * equality, hash and text form all cover the three fields.
 */
package app.db;

import app.view.ValueHelpers;

import app.util.ExceptionUtils;

import androidx.fragment.app.t_2;

public final class LifetimeActivityStats {
    public final long activityCount;
    public final long dayCount;
    public final double totalTime;

    public LifetimeActivityStats(long activityCount, long dayCount, double totalTime) {
        this.activityCount = activityCount;
        this.dayCount = dayCount;
        this.totalTime = totalTime;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LifetimeActivityStats)) return false;
        LifetimeActivityStats that = (LifetimeActivityStats) other;
        // totalTime uses Double.compare, so NaN equals NaN and 0.0 differs from -0.0; the two
        // counts compare exactly.
        return this.activityCount == that.activityCount
            && this.dayCount == that.dayCount
            && Double.compare(this.totalTime, that.totalTime) == 0;
    }

    @Override
    public final int hashCode() {
        // Seeds with activityCount's hash times 31, folds dayCount in through the helper, then
        // adds totalTime's hash, so equal objects land on equal hashes.
        return Double.hashCode(this.totalTime) + t_2.e(
            Long.hashCode(this.activityCount) * 31, 31, this.dayCount);
    }

    @Override
    public final String toString() {
        StringBuilder sb = ExceptionUtils.buildLongString(this.activityCount, "LifetimeActivityStats(activityCount=", ", dayCount=")
            .append(this.dayCount);
        return ValueHelpers.finishWithDouble(sb, ", totalTime=", this.totalTime, ")");
    }
}
