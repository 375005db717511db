/*
 * Holds a season's activity count, day count and total time as an immutable value; its equals,
 * hashCode and toString follow LifetimeActivityStats field for field, differing only in the class
 * name.
 */
package app.db;

import app.view.ValueHelpers;

import app.util.ExceptionUtils;

import androidx.fragment.app.t_2;

public final class SeasonActivityStats {
    public final long activityCount;
    public final long dayCount;
    public final double totalTime;

    public SeasonActivityStats(long activityCount, long dayCount, double totalTime) {
        this.activityCount = activityCount;
        this.dayCount = dayCount;
        this.totalTime = totalTime;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SeasonActivityStats)) return false;
        SeasonActivityStats that = (SeasonActivityStats) other;
        // Equality needs this exact class, so a SeasonActivityStats never equals a
        // LifetimeActivityStats holding the same numbers.
        return this.activityCount == that.activityCount
            && this.dayCount == that.dayCount
            && Double.compare(this.totalTime, that.totalTime) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.totalTime) + t_2.e(
            Long.hashCode(this.activityCount) * 31, 31, this.dayCount);
    }

    @Override
    public final String toString() {
        // The labels passed in give the shape SeasonActivityStats(activityCount=..., dayCount=...,
        // totalTime=...).
        StringBuilder sb = ExceptionUtils.buildLongString(this.activityCount, "SeasonActivityStats(activityCount=", ", dayCount=")
            .append(this.dayCount);
        return ValueHelpers.finishWithDouble(sb, ", totalTime=", this.totalTime, ")");
    }
}
