/*
 * Wraps one coordinate as a map pin; equality and hashing depend on the coordinate alone.
 */
package highlights;

import com.zalmetix.slopes.location.LocationCoordinate2D;

public final class PinData {
    public final LocationCoordinate2D coordinate;

    public PinData(LocationCoordinate2D locationCoordinate2D) {
        this.coordinate = locationCoordinate2D;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        return other instanceof PinData ? this.coordinate.equals(((PinData)other).coordinate) : false;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode(1) is 1, so the hash is 1 + 31 × the coordinate's hash and follows the
        // same field equals compares.
        return Integer.hashCode(1) + this.coordinate.hashCode() * 0x1F;
    }

    @Override
    public final String toString() {
        // visitCount is printed as the constant 1, not read from any field.
        return "PinData(coordinate=" + this.coordinate + ", visitCount=1)";
    }
}
