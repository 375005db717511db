/*
 * Holds one track's list of segments; equals, hashCode and toString all delegate to that list, so
 * two tracks match when their lists hold equal segments in the same order.
 */
package app.gpx;

import java.util.List;

public final class Track {
    public final List<TrackSegment> segments;

    /**
     * Stores the given list itself, so later changes to it alter this track's equality and hash.
     */
    public Track(List<TrackSegment> segments) {
        this.segments = segments;
    }

    @Override
    public final boolean equals(Object other) {
        if(this != other) {
            return other instanceof Track ? this.segments.equals(((Track)other).segments) : false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.segments.hashCode();
    }

    @Override
    public final String toString() {
        return "Track(segments=" + this.segments + ")";
    }
}
