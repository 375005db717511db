/*
 * Holds an activity count, a day count and a total time as a value with field-wise equality,
 * hashing and text form.
 */
package app.summary;

import app.errors.ExceptionUtils;

import androidx.fragment.app.t_2;

import app.view.ValueHelpers;

public final class ActivityStats {
    public final long activityCount;
    public final long dayCount;
    /**
     * Compared with Double.compare in equals, so two NaN totals count as equal while 0.0 and -0.0
     * do not.
     */
    public final double totalTime;

    public ActivityStats(long activityCount, long dayCount, double totalTime) {
        this.activityCount = activityCount;
        this.dayCount = dayCount;
        this.totalTime = totalTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActivityStats)) {
            return false;
        }
        ActivityStats activityStats = (ActivityStats) obj;
        if (this.activityCount == activityStats.activityCount && this.dayCount == activityStats.dayCount && Double.compare(this.totalTime, activityStats.totalTime) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Every input to the hash is a field that equals compares. Double.hashCode agrees with
        // Double.compare on NaN and signed zero, so equal stats always give equal hashes.
        return Double.hashCode(this.totalTime) + t_2.e(Long.hashCode(this.activityCount) * 31, 31, this.dayCount);
    }

    @Override
    public final String toString() {
        StringBuilder s2 = ExceptionUtils.builderWithLong(this.activityCount, "ActivityStats(activityCount=", ", dayCount=");
        s2.append(this.dayCount);
        return ValueHelpers.finishWithDouble(s2, ", totalTime=", this.totalTime, ")");
    }
}
