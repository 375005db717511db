/*
 * Value type for one map pin at a coordinate. Equality and hashing use only the coordinate, and
 * toString always prints a visit count of 1.
 */
package app.highlights;

import com.zalmetix.slopes.location.LocationCoordinate2D;

public final class PinData {
    public final LocationCoordinate2D coordinate;

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof PinData &&
                this.coordinate.equals(((PinData)other).coordinate);
    }

    @Override
    public final int hashCode() {
        // The constant 1 is folded in like a second field, so the hash is 1 plus 31 times the
        // coordinate's hash.
        return Integer.hashCode(1) + this.coordinate.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "PinData(coordinate=" + this.coordinate + ", visitCount=1)";
    }

    public PinData(LocationCoordinate2D coordinate) {
        super();
        this.coordinate = coordinate;
    }
}
