/*
 * Decides from a stream of location fixes whether the user is driving, and reports changes of
 * state. The static helpers measure equirectangular distance and average bearing change, and
 * looksLikeDriving applies speed, descent and turning limits to a list of points. The instance
 * checks share the recentPoints window with parkedLocation, hasParked and candidatePoint to test
 * for fast travel more than 3000 m from the parked spot and for straight-line motion. updateState
 * maps drivingState and the current DrivingInterval's confidence to NOT_DRIVING, MAYBE or LIKELY,
 * and notifies stateListener only when that result differs from reportedState.
 */
package app.driving;

import com.zalmetix.slopes.location.LocationCoordinate2D;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import app.location.Location2;
import app.location.LocationFix;


import app.time.DurationSecondsKt;

public final class DrivingDetector {
    public double accumulatedDistance;
    public Instant startTime;
    public Instant endTime;
    public Location2 startPoint;
    public DrivingInterval currentInterval;
    public Instant lastMovedTime;
    public Instant lastDeliveryTime;
    public Location2 lastPoint;
    /**
     * hasLeftParking needs this non-null and hasParked true, while isFarFromParked needs only this
     * to be non-null.
     */
    public LocationCoordinate2D parkedLocation;
    public boolean hasParked;
    public double lastDistance;
    public double speedSum;
    public int pointCount;
    /**
     * When set, it must lie within 3000 m of parkedLocation or hasLeftParking fails.
     */
    public Location2 candidatePoint;
    public Instant lastInfoNotificationTime;
    public Function1 stateListener;
    public DrivingState drivingState = DrivingState.NOT_DRIVING;
    public final ArrayList allPoints = new ArrayList();
    /**
     * This window is read by the parking, straight-motion and quartile checks.
     */
    public final ArrayList recentPoints = new ArrayList();
    // Last state passed to the state listener
    public DrivingState reportedState;

    public DrivingDetector() {
        // It starts at NOT_DRIVING, so a first updateState call that also yields NOT_DRIVING fires
        // no callback.
        this.reportedState = this.drivingState;
    }

    // ========== Static utility funcs ==========

    public static double distanceMeters(LocationCoordinate2D a, LocationCoordinate2D b) {
        // Simple equirectangular approximation
        double cosAvgLat = Math.cos((b.getLatitude() + a.getLatitude()) / 2.0 * Math.PI / 180.0);
        double dLat = a.getLatitude() - b.getLatitude();
        double dLng = a.getLongitude() - b.getLongitude();
        // 111,139 m per degree, so a 0.001° gap in latitude gives about 111 m.
        double x = dLat * 111_139.0;
        // Longitude is scaled by cos(mean latitude); at 60° that factor is 0.5, so 0.001° of
        // longitude gives about 56 m.
        double y = dLng * cosAvgLat * 111_139.0;
        return Math.sqrt(x * x + y * y);
    }

    public static boolean looksLikeDriving(List points) {
        if (points.size() < 5) return false;

        double minSpeed = Double.MAX_VALUE;
        double speedSum = 0.0;
        double lastSpeed = 0.0;

        for (Location2 pt : (List<Location2>) points) {
            // Negative speeds count as 0, which also fails the 2.5 minimum.
            lastSpeed = Math.max(((LocationFix) pt).speed(), 0.0);
            speedSum += lastSpeed;
            minSpeed = Math.min(minSpeed, lastSpeed);
        }

        double avgSpeed = speedSum / points.size();
        if (avgSpeed < 5.0) return false;
        if (lastSpeed < 5.0) return false;
        if (minSpeed < 2.5) return false;

        // This is the first altitude minus the last, so the final fix must sit at least 5 below
        // the first.
        double altChange = ((LocationFix) (Location2) kotlin.collections.CollectionsKt.first(points)).getLocation().getAltitude()
                - ((LocationFix) (Location2) kotlin.collections.CollectionsKt.last(points)).getLocation().getAltitude();
        if (altChange < 5.0) return false;

        double avgTurn = averageHeadingChange(points);
        // A result of -1 (no usable bearing pairs) fails, as does an average turn above 10°.
        return !(avgTurn < 0.0) && avgTurn <= 10.0;
    }

    public static double averageHeadingChange(List pts) {
        int totalChanges = 0;
        double sum = 0.0;

        for (int i = 1; i < pts.size(); i++) {
            Location2 prev = (Location2) pts.get(i - 1);
            Location2 cur = (Location2) pts.get(i);
            if (((LocationFix) prev).bearing() < 0.0 || ((LocationFix) cur).bearing() < 0.0) continue;

            double diff = Math.abs(((LocationFix) cur).bearing() - ((LocationFix) prev).bearing());
            // Takes the shorter arc: bearings 350 and 10 differ by 340, which is reduced to 20.
            if (diff > 180.0) diff = 360.0 - diff;
            sum += diff;
            totalChanges++;
        }

        // -1 marks that no pair had valid bearings, which also avoids a division by zero.
        return totalChanges > 0 ? sum / totalChanges : -1.0;
    }

    // ========== Helper funcs ==========

    public final boolean hasLeftParking() {
        LocationCoordinate2D parked = parkedLocation;
        if (!hasParked || parked == null) return false;

        // Only a window of 5 to 8 fixes spanning at most 10 seconds, as measured by
        // secondsBetween, qualifies.
        if (recentPoints.size() < 5 || recentPoints.size() > 8) return false;
        if (DurationSecondsKt.secondsBetween(
                ((LocationFix) (Location2) kotlin.collections.CollectionsKt.last(recentPoints)).time(),
                ((LocationFix) (Location2) kotlin.collections.CollectionsKt.first(recentPoints)).time()) > 10.0) return false;

        double lastSpeed = Math.max(((LocationFix) (Location2) kotlin.collections.CollectionsKt.last(recentPoints)).speed(), 0.0);
        if (lastSpeed < 15.0) return false;

        // Besides the newest speed being at least 15, the lower-quartile speed must reach 14, so a
        // single fast fix is not enough.
        if (getLowerQuartileSpeed() < 14.0) return false;

        Location2 candidate = candidatePoint;
        if (candidate != null && distanceMeters(((LocationFix) candidate).coordinate(), parked) > 3000.0) {
            return false;
        }
        // The latest fix must also be more than 3000 m from the parked spot.
        return isFarFromParked();
    }

    // True when the net displacement is close to the path length travelled.
    public final boolean isMovingStraight() {
        if (recentPoints.size() < 3) return false;

        Location2 first = (Location2) kotlin.collections.CollectionsKt.first(recentPoints);
        Location2 last = (Location2) kotlin.collections.CollectionsKt.last(recentPoints);

        double traveled = 0.0;
        for (int i = 1; i < recentPoints.size(); i++) {
            Location2 prev = (Location2) recentPoints.get(i - 1);
            Location2 cur = (Location2) recentPoints.get(i);
            traveled += distanceMeters(((LocationFix) cur).coordinate(), ((LocationFix) prev).coordinate());
        }

        if (traveled < 100.0) return false;

        double displacement = distanceMeters(((LocationFix) last).coordinate(), ((LocationFix) first).coordinate());
        // For example, three 50 m legs (a 150 m path) ending 130 m from the start give a ratio of
        // 0.87, which passes.
        return displacement / traveled > 0.8;
    }

    public final boolean isFarFromParked() {
        Location2 last = (Location2) kotlin.collections.CollectionsKt.lastOrNull(recentPoints);
        if (last != null) {
            LocationCoordinate2D parked = parkedLocation;
            if (parked != null && distanceMeters(((LocationFix) last).coordinate(), parked) > 3000.0) {
                return true;
            }
        }
        return false;
    }

    public final double getLowerQuartileSpeed() {
        ArrayList speeds = new ArrayList();
        for (Location2 pt : (ArrayList<Location2>) recentPoints) {
            double speed = Math.max(((LocationFix) pt).speed(), 0.0);
            // Speeds below 1.5, including negatives clamped to 0, are left out of the ranking.
            if (!(speed < 1.5)) {
                speeds.add(Double.valueOf(speed));
            }
        }

        // With no moving fixes the result is 0, which fails the threshold of 14 in hasLeftParking.
        if (speeds.isEmpty()) return 0.0;

        kotlin.collections.CollectionsKt.sort(speeds);
        // The index is (n-1)/4 by integer division: 5 to 8 speeds pick index 1, and 9 speeds pick
        // index 2.
        int cap = Math.max(speeds.size() - 1, 0) / 4;
        return ((Number) speeds.get(cap)).doubleValue();
    }

    public final void updateState() {
        DrivingInterval interval = currentInterval;
        DrivingState state = drivingState;
        DrivingState next = DrivingState.NOT_DRIVING;
        // A state other than NOT_DRIVING with no interval still yields NOT_DRIVING.
        if (state != DrivingState.NOT_DRIVING && interval != null) {
            next = interval.getConfidence() >= 0.55 ? DrivingState.LIKELY : DrivingState.MAYBE;
        }

        // reportedState is updated even when there is no listener, so each change is announced at
        // most once.
        if (next != reportedState) {
            reportedState = next;
            Function1 listener = stateListener;
            if (listener != null) {
                listener.invoke(next);
            }
        }
    }
}
