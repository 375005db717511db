/*
 * Holds one immutable slope reading made of an elevation, the CompassDirection it faces and
 * slopeDegrees, with value equality, hashing and toString over all three.
 */
package app.profile;

import app.view.ValueHelpers;

public final class SlopeDetail {
    public final double elevation;
    /**
     * May be null. equals compares it by identity and hashCode counts null as 0, so two details
     * with null facing and equal numbers are equal.
     */
    public final CompassDirection facing;
    public final double slopeDegrees;

    public SlopeDetail(double d, CompassDirection compassDirection, double d2) {
        this.elevation = d;
        this.facing = compassDirection;
        this.slopeDegrees = d2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof SlopeDetail)) {
                return false;
            }
            SlopeDetail slopeDetail = (SlopeDetail) obj;
            // Enum constants are singletons, so != on facing is an exact comparison, while
            // Double.compare makes NaN equal NaN.
            if (Double.compare(this.elevation, slopeDetail.elevation) != 0 || this.facing != slopeDetail.facing || Double.compare(this.slopeDegrees, slopeDetail.slopeDegrees) != 0) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Detail(elevation=");
        sb.append(this.elevation);
        sb.append(", facing=");
        sb.append(this.facing);
        return ValueHelpers.appendLastDouble(sb, ", slopeDegrees=", this.slopeDegrees, ")");
    }

    @Override
    public final int hashCode() {
        int hashCode = Double.hashCode(this.elevation) * 31;
        CompassDirection compassDirection = this.facing;
        // Computes (hash(elevation)*31 + hash(facing))*31 + hash(slopeDegrees), so field order
        // affects the result.
        return Double.hashCode(this.slopeDegrees) + ((hashCode + (compassDirection == null ? 0 : compassDirection.hashCode())) * 31);
    }
}
