/*
 * Holds a summed vertical, a run time and a run count as an immutable value with field-by-field
 * equality, hashing and a string form.
 */
package app.activity3;

public final class LifetimeRunStats {
    public final double runTime;
    public final long runCount;
    public final double sumVertical;

    /**
     * The constructor order is sumVertical, runTime, runCount, which differs from the field
     * declaration order. The two doubles come first, so swapping them still compiles.
     */
    public LifetimeRunStats(double d, double d2, long j) {
        this.sumVertical = d;
        this.runTime = d2;
        this.runCount = j;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LifetimeRunStats)) {
            return false;
        }
        LifetimeRunStats lifetimeRunStats = (LifetimeRunStats) obj;
        if (Double.compare(this.sumVertical, lifetimeRunStats.sumVertical) != 0 || Double.compare(this.runTime, lifetimeRunStats.runTime) != 0 || this.runCount != lifetimeRunStats.runCount) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash folds the fields in constructor order. For example, sumVertical=0.0,
        // runTime=0.0 and runCount=5 give (0*31+0)*31 + 5 = 5.
        int a = (Double.hashCode(this.runTime) + Double.hashCode(this.sumVertical) * 31) * 31;
        long j = this.runCount;
        return Long.hashCode(j) + a;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("LifetimeRunStats(sumVertical=");
        builder.append(this.sumVertical);
        builder.append(", runTime=");
        builder.append(this.runTime);
        builder.append(", runCount=");
        builder.append(this.runCount);
        builder.append(")");
        return builder.toString();
    }
}
