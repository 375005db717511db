/*
 * Holds fifteen fixed aggregate figures for a group of actions as an immutable value: run, lift
 * and climb counts as longs, and speeds, heights, lengths, times, calories, vertical, ascent and
 * distance as doubles. The constructor fills every field once. equals and hashCode both cover all
 * fifteen fields, so two summaries with equal figures behave as the same key in hash-based
 * collections, and toString prints every field.
 */
package app.activity3;

public final class ActionSummary {
    public final double avgSpeed;
    public final long climbCount;
    public final double climbTime;
    public final double longestClimb;
    public final double longestRun;
    public final long liftCount;
    public final double liftTime;
    public final double runTime;
    public final double tallestClimb;
    public final double tallestRun;
    public final long runCount;
    public final double totalAscent;
    public final double totalCalories;
    public final double totalDistance;
    public final double totalVertical;

    /**
     * Arguments are positional and follow this order, not the order of the field declarations:
     * avgSpeed, runCount, liftCount, climbCount, tallestRun, longestRun, tallestClimb,
     * longestClimb, runTime, liftTime, climbTime, totalCalories, totalVertical, totalAscent,
     * totalDistance. Eleven of the parameters are doubles, so swapping two of them still compiles
     * and silently stores figures in the wrong fields.
     */
    public ActionSummary(double d, long j, long j2, long j3, double d2, double d3, double d4, double d5, double d6, double d7, double d8, double d9, double d10, double d11, double d12) {
        this.avgSpeed = d;
        this.runCount = j;
        this.liftCount = j2;
        this.climbCount = j3;
        this.tallestRun = d2;
        this.longestRun = d3;
        this.tallestClimb = d4;
        this.longestClimb = d5;
        this.runTime = d6;
        this.liftTime = d7;
        this.climbTime = d8;
        this.totalCalories = d9;
        this.totalVertical = d10;
        this.totalAscent = d11;
        this.totalDistance = d12;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionSummary)) {
            return false;
        }
        ActionSummary actionSummary = (ActionSummary) obj;
        // Double.compare is used instead of == so that NaN equals NaN and 0.0 differs from -0.0.
        // That keeps equals consistent with Double.hashCode, which hashes those values the same
        // way.
        if (Double.compare(this.avgSpeed, actionSummary.avgSpeed) != 0 || this.runCount != actionSummary.runCount || this.liftCount != actionSummary.liftCount || this.climbCount != actionSummary.climbCount || Double.compare(this.tallestRun, actionSummary.tallestRun) != 0 || Double.compare(this.longestRun, actionSummary.longestRun) != 0 || Double.compare(this.tallestClimb, actionSummary.tallestClimb) != 0 || Double.compare(this.longestClimb, actionSummary.longestClimb) != 0 || Double.compare(this.runTime, actionSummary.runTime) != 0 || Double.compare(this.liftTime, actionSummary.liftTime) != 0 || Double.compare(this.climbTime, actionSummary.climbTime) != 0 || Double.compare(this.totalCalories, actionSummary.totalCalories) != 0 || Double.compare(this.totalVertical, actionSummary.totalVertical) != 0 || Double.compare(this.totalAscent, actionSummary.totalAscent) != 0 || Double.compare(this.totalDistance, actionSummary.totalDistance) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Fields are folded in constructor order as (previous + fieldHash) * 31, and the last
        // field is added without a final multiply. An all-zero summary hashes to 0 because
        // Double.hashCode(0.0) and Long.hashCode(0) are both 0. Int overflow wraps silently, which
        // is harmless for a hash.
        int result = (Double.hashCode(this.avgSpeed) * 31 + Long.hashCode(this.runCount)) * 31;
        result = (result + Long.hashCode(this.liftCount)) * 31;
        result = (result + Long.hashCode(this.climbCount)) * 31;
        result = (Double.hashCode(this.tallestRun) + result) * 31;
        result = (Double.hashCode(this.longestRun) + result) * 31;
        result = (Double.hashCode(this.tallestClimb) + result) * 31;
        result = (Double.hashCode(this.longestClimb) + result) * 31;
        result = (Double.hashCode(this.runTime) + result) * 31;
        result = (Double.hashCode(this.liftTime) + result) * 31;
        result = (Double.hashCode(this.climbTime) + result) * 31;
        result = (Double.hashCode(this.totalCalories) + result) * 31;
        result = (Double.hashCode(this.totalVertical) + result) * 31;
        result = (Double.hashCode(this.totalAscent) + result) * 31;
        return Double.hashCode(this.totalDistance) + result;
    }

    /**
     * Fields appear in constructor order, and doubles print through their standard string form,
     * for example "ActionSummary(avgSpeed=12.5, runCount=3, ...)".
     */
    public final String toString() {
        StringBuilder builder = new StringBuilder("ActionSummary(avgSpeed=");
        builder.append(this.avgSpeed);
        builder.append(", runCount=");
        builder.append(this.runCount);
        builder.append(", liftCount=");
        builder.append(this.liftCount);
        builder.append(", climbCount=");
        builder.append(this.climbCount);
        builder.append(", tallestRun=");
        builder.append(this.tallestRun);
        builder.append(", longestRun=");
        builder.append(this.longestRun);
        builder.append(", tallestClimb=");
        builder.append(this.tallestClimb);
        builder.append(", longestClimb=");
        builder.append(this.longestClimb);
        builder.append(", runTime=");
        builder.append(this.runTime);
        builder.append(", liftTime=");
        builder.append(this.liftTime);
        builder.append(", climbTime=");
        builder.append(this.climbTime);
        builder.append(", totalCalories=");
        builder.append(this.totalCalories);
        builder.append(", totalVertical=");
        builder.append(this.totalVertical);
        builder.append(", totalAscent=");
        builder.append(this.totalAscent);
        builder.append(", totalDistance=");
        builder.append(this.totalDistance);
        builder.append(")");
        return builder.toString();
    }
}
