/*
 * Value holder for activity totals: an activity count, a day count and a total time. Equality,
 * hashing and text form all use these three fields, so two instances built from the same numbers
 * are interchangeable as map keys.
 */
package app.stats;

import androidx.datastore.preferences.protobuf.e0_2;

import app.core.Strings;
import app.strings.ToStringHelper;

public final class ActivityStats {
    public final long activityCount;
    public final long dayCount;
    public final double totalTime;

    public ActivityStats(long activityCount, long dayCount, double totalTime) {
        this.activityCount = activityCount;
        this.dayCount = dayCount;
        this.totalTime = totalTime;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActivityStats)) {
            return false;
        }
        ActivityStats that = (ActivityStats) other;
        if (this.activityCount != that.activityCount) {
            return false;
        }
        if (this.dayCount != that.dayCount) {
            return false;
        }
        // Double.compare rather than == makes NaN equal to NaN and keeps 0.0 and -0.0 apart, which
        // keeps equals consistent with Double.hashCode below.
        return Double.compare(this.totalTime, that.totalTime) == 0;
    }

    public final int hashCode() {
        // Combines the same three fields that equals compares, so equal stats always give equal
        // hashes.
        return Double.hashCode(this.totalTime) + e0_2.e(Long.hashCode(this.activityCount) * 31, 31, this.dayCount);
    }

    public final String toString() {
        StringBuilder sb = Strings.builderWithLong(this.activityCount, "ActivityStats(activityCount=", ", dayCount=");
        sb.append(this.dayCount);
        return ToStringHelper.finish(sb, ", totalTime=", this.totalTime, ")");
    }
}
