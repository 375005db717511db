/*
 * Value wrapper for a list of segments. Equality, hash and text delegate to that list, so two
 * tracks are equal when their segments are equal in the same order.
 */
package gpx;

import java.util.ArrayList;

public final class Track {
    public final ArrayList segments;

    public Track(ArrayList segments) {
        this.segments = segments;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Track)) return false;

        Track that = (Track) o;

        return segments.equals(that.segments);
    }

    @Override
    public final int hashCode() {
        return segments.hashCode();
    }

    @Override
    public final String toString() {
        return "Track(segments=" + segments + ')';
    }
}
