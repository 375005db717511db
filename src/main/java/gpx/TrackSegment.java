/*
 * Value wrapper for a list of points. Equality, hash and text delegate to that list, so two
 * segments are equal when their points match in the same order.
 */
package gpx;

import java.util.ArrayList;

public final class TrackSegment {
    public final ArrayList points;

    public TrackSegment(ArrayList points) {
        this.points = points;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TrackSegment)) return false;

        TrackSegment that = (TrackSegment) o;

        return points.equals(that.points);
    }

    @Override
    public final int hashCode() {
        return points.hashCode();
    }

    @Override
    public final String toString() {
        return "TrackSegment(points=" + points + ')';
    }
}
