/*
 * Keeps summed vertical, run time and run count as one immutable value that is compared, hashed
 * and printed by those three fields.
 */
package app.db;

import analytics.AnalyticsUtils;

import androidx.fragment.app.t_2;

public final class LifetimeRunStats {
    public final double sumVertical;
    public final double runTime;
    public final long runCount;

    public LifetimeRunStats(double sumVertical, double runTime, long runCount) {
        this.sumVertical = sumVertical;
        this.runTime = runTime;
        this.runCount = runCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LifetimeRunStats)) return false;
        LifetimeRunStats that = (LifetimeRunStats) other;
        // Both doubles go through Double.compare, so NaN matches NaN and 0.0 does not match -0.0.
        return Double.compare(this.sumVertical, that.sumVertical) == 0
            && Double.compare(this.runTime, that.runTime) == 0
            && this.runCount == that.runCount;
    }

    @Override
    public final int hashCode() {
        // The fold runs the other way from the activity stats classes: sumVertical's hash times 31
        // is combined with runTime first, and runCount's hash is added last.
        return Long.hashCode(this.runCount)
            + t_2.a(this.runTime, Double.hashCode(this.sumVertical) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = AnalyticsUtils.buildDoubleString(this.sumVertical, "LifetimeRunStats(sumVertical=", ", runTime=");
        sb.append(this.runTime);
        sb.append(", runCount=");
        sb.append(this.runCount);
        sb.append(")");
        return sb.toString();
    }
}
