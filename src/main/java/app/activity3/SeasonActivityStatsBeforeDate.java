/*
 * Holds an activity count, a day count and a total time as an immutable value with value equality.
 * The shape matches the plain season stats, but the class is a separate type.
 */
package app.activity3;

public final class SeasonActivityStatsBeforeDate {
    public final long activityCount;
    public final long dayCount;
    public final double totalTime;

    /**
     * The arguments are positional in the order activity count, day count, total time. Both counts
     * are longs, so swapping them compiles silently.
     */
    public SeasonActivityStatsBeforeDate(long j, long j2, double d) {
        this.activityCount = j;
        this.dayCount = j2;
        this.totalTime = d;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeasonActivityStatsBeforeDate)) {
            return false;
        }
        SeasonActivityStatsBeforeDate seasonActivityStatsBeforeDate = (SeasonActivityStatsBeforeDate) obj;
        // Only another instance of this exact class can compare equal. Double.compare treats NaN
        // totals as equal to each other.
        if (this.activityCount != seasonActivityStatsBeforeDate.activityCount || this.dayCount != seasonActivityStatsBeforeDate.dayCount || Double.compare(this.totalTime, seasonActivityStatsBeforeDate.totalTime) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        long j = this.activityCount;
        int i2 = ((int) (j ^ (j >>> 32))) * 31;
        long j2 = this.dayCount;
        // For example, activityCount=1, dayCount=1 and totalTime=0.0 give (1*31+1)*31 + 0 = 992.
        return Double.hashCode(this.totalTime) + ((i2 + ((int) (j2 ^ (j2 >>> 32)))) * 31);
    }

    public final String toString() {
        StringBuilder newBuilderLong = new StringBuilder("SeasonActivityStatsBeforeDate(activityCount=");
        newBuilderLong.append(this.activityCount);
        newBuilderLong.append(", dayCount=");
        newBuilderLong.append(this.dayCount);
        newBuilderLong.append(", totalTime=");
        newBuilderLong.append(this.totalTime);
        newBuilderLong.append(")");
        return newBuilderLong.toString();
    }
}
