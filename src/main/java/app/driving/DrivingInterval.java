/*
 * Accumulates one candidate driving stretch and scores it. addPoint extends the path length and
 * moves lastPoint. getConfidence combines elapsed time, the average heading score and speedScore
 * into a weighted value, and returns 0 for steep net descents. toJson copies the fields into a
 * DrivingIntervalJson.
 */
package app.driving;

import com.zalmetix.slopes.location.vo.DrivingIntervalJson;

import app.util3.AppHelpers;

import app.location.Location2;
import app.location.LocationFix;

import app.time.DurationSecondsKt;

public final class DrivingInterval {
    public double speedScore;
    public double sumHeadingScore;
    public int sampleCount;
    public double distance;
    public Location2 firstPoint;
    public Location2 lastPoint;

    public final void addPoint(Location2 pt) {
        Location2 lastPt = lastPoint;
        if (lastPt != null && pt != null) {
            // Distance grows by the step from the previous lastPoint, so a point added while
            // lastPoint is null adds nothing.
            distance += ((LocationFix) pt).distanceTo(lastPt);
        }

        if (pt != null) {
            lastPoint = pt;
        }
    }

    public final double getConfidence() {
        double elevationLoss = 0.0;
        Location2 firstPt = firstPoint;
        Location2 lastPt = lastPoint;

        // Bail if descent >= 12%
        if (distance >= 100.0) {
            double grade = 0.0;
            if (firstPt != null && lastPt != null && distance > 0.0) {
                elevationLoss = ((LocationFix) firstPt).getLocation().getAltitude()
                        - ((LocationFix) lastPt).getLocation().getAltitude();
                if (elevationLoss > 0.0) {
                    // For example, a drop of 30 over a distance of 200 gives 15 and returns 0; a
                    // climb leaves grade at 0.
                    grade = (elevationLoss / distance) * 100.0;
                }
            }

            if (grade >= 12.0) return 0.0;
        }

        double duration = firstPt != null && lastPt != null
                ? DurationSecondsKt.secondsBetween(((LocationFix) lastPt).time(), ((LocationFix) firstPt).time())
                : 0.0;
        // Time reaches full weight at 300 seconds; 150 s gives 0.5, which adds 0.1 to the result.
        double durationFactor = Math.min(1.0, duration / 300.0);

        double avgHeading = sampleCount > 0 ? sumHeadingScore / sampleCount : 0.0;
        double headingBoost = 0.0;
        if (speedScore >= 0.64 && avgHeading >= 0.52) {
            headingBoost = 0.03;
        }

        if (firstPt != null && lastPt != null) {
            duration = DurationSecondsKt.secondsBetween(((LocationFix) lastPt).time(), ((LocationFix) firstPt).time());
        } else {
            duration = 0.0;
        }
        double healthBonus = 0.0;
        if (duration < 30.0 && speedScore >= 0.61 && avgHeading >= 0.61) {
            healthBonus = 0.05;
        }

        // For example, speedScore 0.7, avgHeading 0.6 and 60 s give 0.04 + 0.24 + 0.28 + 0.03 =
        // 0.59, which updateState reads as LIKELY.
        return durationFactor * 0.2
                + (avgHeading * 0.4 + speedScore * 0.4)
                + headingBoost
                + healthBonus;
    }

    public final DrivingIntervalJson toJson() {
        double score = speedScore;
        double sum = sumHeadingScore;
        int samples = sampleCount;
        double dist = distance;
        Location2 first = firstPoint;
        Location2 last = lastPoint;
        // Endpoints are converted with AppHelpers.toLocationJson, and absent ones stay null.
        return new DrivingIntervalJson(score, sum, samples, dist,
                first != null ? AppHelpers.toLocationJson(first) : null,
                last != null ? AppHelpers.toLocationJson(last) : null);
    }
}
