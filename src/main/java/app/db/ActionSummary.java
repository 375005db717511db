/*
 * Holds one immutable set of activity totals: average speed, counts of runs, lifts and climbs,
 * their extremes and times, and calorie, vertical, ascent and distance sums. Instances compare by
 * value, field by field, and hashCode and toString fold the same fifteen fields in declaration
 * order, so equal summaries hash alike and print alike.
 */
package app.db;

import analytics.AnalyticsUtils;

import app.view.ValueHelpers;

import com.mapbox.common.b_2;

import androidx.fragment.app.t_2;

public final class ActionSummary {
    public final double avgSpeed;
    public final long runCount;
    public final long liftCount;
    public final long climbCount;
    public final double tallestRun;
    public final double longestRun;
    public final double tallestClimb;
    public final double longestClimb;
    public final double runTime;
    public final double liftTime;
    public final double climbTime;
    public final double totalCalories;
    public final double totalVertical;
    public final double totalAscent;
    public final double totalDistance;

    /**
     * Every argument is positional and twelve of them are doubles, so swapping two of those still
     * compiles; callers must pass them in exactly this field order.
     */
    public ActionSummary(double avgSpeed, long runCount, long liftCount, long climbCount,
                         double tallestRun, double longestRun, double tallestClimb, double longestClimb,
                         double runTime, double liftTime, double climbTime, double totalCalories,
                         double totalVertical, double totalAscent, double totalDistance) {
        this.avgSpeed = avgSpeed;
        this.runCount = runCount;
        this.liftCount = liftCount;
        this.climbCount = climbCount;
        this.tallestRun = tallestRun;
        this.longestRun = longestRun;
        this.tallestClimb = tallestClimb;
        this.longestClimb = longestClimb;
        this.runTime = runTime;
        this.liftTime = liftTime;
        this.climbTime = climbTime;
        this.totalCalories = totalCalories;
        this.totalVertical = totalVertical;
        this.totalAscent = totalAscent;
        this.totalDistance = totalDistance;
    }

    /**
     * Doubles go through Double.compare rather than ==, so two summaries whose avgSpeed is NaN
     * count as equal, while one holding 0.0 and one holding -0.0 do not.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // Uses instanceof, so null gives false and no other class compares equal, even with the
        // same numbers.
        if (!(other instanceof ActionSummary)) return false;
        ActionSummary that = (ActionSummary) other;
        return Double.compare(this.avgSpeed, that.avgSpeed) == 0
            && this.runCount == that.runCount
            && this.liftCount == that.liftCount
            && this.climbCount == that.climbCount
            && Double.compare(this.tallestRun, that.tallestRun) == 0
            && Double.compare(this.longestRun, that.longestRun) == 0
            && Double.compare(this.tallestClimb, that.tallestClimb) == 0
            && Double.compare(this.longestClimb, that.longestClimb) == 0
            && Double.compare(this.runTime, that.runTime) == 0
            && Double.compare(this.liftTime, that.liftTime) == 0
            && Double.compare(this.climbTime, that.climbTime) == 0
            && Double.compare(this.totalCalories, that.totalCalories) == 0
            && Double.compare(this.totalVertical, that.totalVertical) == 0
            && Double.compare(this.totalAscent, that.totalAscent) == 0
            && Double.compare(this.totalDistance, that.totalDistance) == 0;
    }

    /**
     * Starts from avgSpeed's hash times 31 and passes the running value through one helper call
     * per field, in the order equals checks them, then adds totalDistance's hash; a field added
     * here but not to equals, or the reverse, can give equal objects unequal hashes.
     */
    @Override
    public final int hashCode() {
        int h = Double.hashCode(this.avgSpeed) * 31;
        h = t_2.e(h, 31, this.runCount);
        h = t_2.e(h, 31, this.liftCount);
        h = t_2.e(h, 31, this.climbCount);
        h = t_2.a(this.tallestRun, h, 31);
        h = t_2.a(this.longestRun, h, 31);
        h = t_2.a(this.tallestClimb, h, 31);
        h = t_2.a(this.longestClimb, h, 31);
        h = t_2.a(this.runTime, h, 31);
        h = t_2.a(this.liftTime, h, 31);
        h = t_2.a(this.climbTime, h, 31);
        h = t_2.a(this.totalCalories, h, 31);
        h = t_2.a(this.totalVertical, h, 31);
        h = t_2.a(this.totalAscent, h, 31);
        return Double.hashCode(this.totalDistance) + h;
    }

    /**
     * Label strings are passed in field order, from "ActionSummary(avgSpeed=" through ",
     * totalDistance=" and the closing ")", with the plain append calls in between supplying the
     * values that follow each label.
     */
    @Override
    public final String toString() {
        StringBuilder sb = AnalyticsUtils.buildDoubleString(this.avgSpeed, "ActionSummary(avgSpeed=", ", runCount=");
        sb.append(this.runCount);
        ValueHelpers.appendStringLong(sb, ", liftCount=", this.liftCount, ", climbCount=");
        sb.append(this.climbCount);
        b_2.B(sb, ", tallestRun=", this.tallestRun, ", longestRun=");
        sb.append(this.longestRun);
        b_2.B(sb, ", tallestClimb=", this.tallestClimb, ", longestClimb=");
        sb.append(this.longestClimb);
        b_2.B(sb, ", runTime=", this.runTime, ", liftTime=");
        sb.append(this.liftTime);
        b_2.B(sb, ", climbTime=", this.climbTime, ", totalCalories=");
        sb.append(this.totalCalories);
        b_2.B(sb, ", totalVertical=", this.totalVertical, ", totalAscent=");
        sb.append(this.totalAscent);
        return ValueHelpers.finishWithDouble(sb, ", totalDistance=", this.totalDistance, ")");
    }
}
