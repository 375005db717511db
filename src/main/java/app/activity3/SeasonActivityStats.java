/*
 * Holds an activity count, a day count and a total time as an immutable value. It has the same
 * shape and hash formula as the lifetime stats class but is a separate type.
 */
package app.activity3;

public final class SeasonActivityStats {
    public final long activityCount;
    public final long dayCount;
    public final double totalTime;

    public SeasonActivityStats(long j, long j2, double d) {
        this.activityCount = j;
        this.dayCount = j2;
        this.totalTime = d;
    }

    /**
     * The instanceof check keeps this distinct from the lifetime and before-date stats classes.
     * Those never compare equal to this class even when their numbers are identical.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeasonActivityStats)) {
            return false;
        }
        SeasonActivityStats seasonActivityStats = (SeasonActivityStats) obj;
        if (this.activityCount != seasonActivityStats.activityCount || this.dayCount != seasonActivityStats.dayCount || Double.compare(this.totalTime, seasonActivityStats.totalTime) != 0) {
            return false;
        }
        return true;
    }

    /**
     * The long fields are hashed by xoring their high and low halves. For example,
     * activityCount=3, dayCount=2 and totalTime=0.0 give (3*31+2)*31 + 0 = 2945.
     */
    public final int hashCode() {
        long j = this.activityCount;
        int i2 = ((int) (j ^ (j >>> 32))) * 31;
        long j2 = this.dayCount;
        return Double.hashCode(this.totalTime) + ((i2 + ((int) (j2 ^ (j2 >>> 32)))) * 31);
    }

    public final String toString() {
        StringBuilder newBuilderLong = new StringBuilder("SeasonActivityStats(activityCount=");
        newBuilderLong.append(this.activityCount);
        newBuilderLong.append(", dayCount=");
        newBuilderLong.append(this.dayCount);
        newBuilderLong.append(", totalTime=");
        newBuilderLong.append(this.totalTime);
        newBuilderLong.append(")");
        return newBuilderLong.toString();
    }
}
