/*
 * Immutable east/north pair with value semantics: two offsets are equal when both fields compare
 * equal under Double.compare, and the hash mixes the same two fields.
 */
package app.map3;

public final class GroundOffset {
    public final double east;
    public final double north;

    public GroundOffset(double d, double d2) {
        this.east = d;
        this.north = d2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroundOffset)) {
            return false;
        }
        GroundOffset groundOffset = (GroundOffset) obj;
        // Double.compare treats NaN as equal to itself and 0.0 as unequal to -0.0, unlike ==.
        return Double.compare(this.east, groundOffset.east) == 0 && Double.compare(this.north, groundOffset.north) == 0;
    }

    @Override
    public final int hashCode() {
        // Computed as east hash times 31 plus north hash; Double.hashCode also tells 0.0 from
        // -0.0, so it stays consistent with equals.
        return Double.hashCode(this.north) + (Double.hashCode(this.east) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GroundOffset(east=");
        sb.append(this.east);
        sb.append(", north=");
        sb.append(this.north);
        sb.append(")");
        return sb.toString();
    }
}
