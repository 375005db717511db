/*
 * Carries an activity count, a day count and a total time as an immutable value, compared, hashed
 * and printed the same way as SeasonActivityStats but as a distinct type.
 */
package app.db;

import app.view.ValueHelpers;

import app.util.ExceptionUtils;

import androidx.fragment.app.t_2;

public final class SeasonActivityStatsBeforeDate {
    public final long activityCount;
    public final long dayCount;
    public final double totalTime;

    public SeasonActivityStatsBeforeDate(long activityCount, long dayCount, double totalTime) {
        this.activityCount = activityCount;
        this.dayCount = dayCount;
        this.totalTime = totalTime;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SeasonActivityStatsBeforeDate)) return false;
        // Because the check is instanceof on this final class, a SeasonActivityStats with
        // identical fields still compares unequal.
        SeasonActivityStatsBeforeDate that = (SeasonActivityStatsBeforeDate) other;
        return this.activityCount == that.activityCount
            && this.dayCount == that.dayCount
            && Double.compare(this.totalTime, that.totalTime) == 0;
    }

    @Override
    public final int hashCode() {
        // The order of the fold: activityCount's hash is multiplied by 31, the helper folds
        // dayCount in, and totalTime's hash is added on top.
        return Double.hashCode(this.totalTime) + t_2.e(
            Long.hashCode(this.activityCount) * 31, 31, this.dayCount);
    }

    @Override
    public final String toString() {
        StringBuilder sb = ExceptionUtils.buildLongString(this.activityCount, "SeasonActivityStatsBeforeDate(activityCount=", ", dayCount=")
            .append(this.dayCount);
        return ValueHelpers.finishWithDouble(sb, ", totalTime=", this.totalTime, ")");
    }
}
