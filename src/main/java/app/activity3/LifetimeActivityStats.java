/*
 * Holds an activity count, a day count and a total time as an immutable value with field-by-field
 * equality, a matching hash and a readable string form.
 */
package app.activity3;

public final class LifetimeActivityStats {
    public final long activityCount;
    public final long dayCount;
    public final double totalTime;

    /**
     * The arguments are positional in the order activity count, day count, total time. The two
     * longs can be swapped without any compiler error.
     */
    public LifetimeActivityStats(long j, long j2, double d) {
        this.activityCount = j;
        this.dayCount = j2;
        this.totalTime = d;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LifetimeActivityStats)) {
            return false;
        }
        LifetimeActivityStats lifetimeActivityStats = (LifetimeActivityStats) obj;
        // The instanceof check means an object of a different stats class never equals this one,
        // even when its three numbers match.
        if (this.activityCount != lifetimeActivityStats.activityCount || this.dayCount != lifetimeActivityStats.dayCount || Double.compare(this.totalTime, lifetimeActivityStats.totalTime) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        long j = this.activityCount;
        // (int)(j ^ (j >>> 32)) gives the same result as Long.hashCode. For example,
        // activityCount=2, dayCount=1 and totalTime=0.0 give (2*31+1)*31 + 0 = 1953.
        int i2 = ((int) (j ^ (j >>> 32))) * 31;
        long j2 = this.dayCount;
        return Double.hashCode(this.totalTime) + ((i2 + ((int) (j2 ^ (j2 >>> 32)))) * 31);
    }

    public final String toString() {
        StringBuilder newBuilderLong = new StringBuilder("LifetimeActivityStats(activityCount=");
        newBuilderLong.append(this.activityCount);
        newBuilderLong.append(", dayCount=");
        newBuilderLong.append(this.dayCount);
        newBuilderLong.append(", totalTime=");
        newBuilderLong.append(this.totalTime);
        newBuilderLong.append(")");
        return newBuilderLong.toString();
    }
}
