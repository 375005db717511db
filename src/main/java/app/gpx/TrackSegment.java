/*
 * Holds one segment's list of points; equals, hashCode and toString all delegate to that list, so
 * two segments match when their lists hold equal points in the same order.
 */
package app.gpx;

import java.util.List;

public final class TrackSegment {
    public final List<Point> points;

    /**
     * Stores the given list itself, so later changes to it alter this segment's equality and hash.
     */
    public TrackSegment(List<Point> points) {
        this.points = points;
    }

    @Override
    public final boolean equals(Object other) {
        if(this != other) {
            return other instanceof TrackSegment ? this.points.equals(((TrackSegment)other).points) : false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.points.hashCode();
    }

    @Override
    public final String toString() {
        return "TrackSegment(points=" + this.points + ")";
    }
}
