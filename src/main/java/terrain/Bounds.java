/*
 * Holds a south, west, north, east box as four doubles with value equality, so boxes rebuilt from
 * the same numbers compare and hash alike.
 */
package terrain;

public final class Bounds {
    public final double south;
    public final double west;
    public final double north;
    public final double east;

    /**
     * Arguments run south, west, north, east; nothing checks that south lies below north or west
     * below east.
     */
    public Bounds(double d, double d2, double d3, double d4) {
        this.south = d;
        this.west = d2;
        this.north = d3;
        this.east = d4;
    }

    /**
     * Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, which matches
     * Double.hashCode, so equal boxes always share a hash.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Bounds)) {
            return false;
        }
        Bounds bounds = (Bounds) obj;
        if (Double.compare(this.south, bounds.south) != 0) {
            return false;
        }
        if (Double.compare(this.west, bounds.west) != 0) {
            return false;
        }
        if (Double.compare(this.north, bounds.north) != 0) {
            return false;
        }
        if (Double.compare(this.east, bounds.east) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Double.hashCode(this.east) + ((Double.hashCode(this.north) + ((Double.hashCode(this.west) + (Double.hashCode(this.south) * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "Bounds(south=" + this.south + ", west=" + this.west + ", north=" + this.north + ", east=" + this.east + ")";
    }
}
