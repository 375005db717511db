/*
 * Value type that pairs a latitude/longitude with an x/y position on a map image. ContinentData
 * passes lists of three of these to each map configuration. Equality, hashing and toString all use
 * all four doubles.
 */
package app.highlights;

public final class AnchorPoint {
    public final double lat;
    public final double lon;
    public final double x;
    public final double y;

    public AnchorPoint(double lat, double lon, double x, double y) {
        super();
        this.lat = lat;
        this.lon = lon;
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AnchorPoint)) {
            return false;
        } else {
            AnchorPoint that = (AnchorPoint)other;
            // Double.compare is used rather than == so that NaN equals NaN and 0.0 differs from
            // -0.0. This matches Double.hashCode, so equal objects always hash alike.
            if (Double.compare(this.lat, that.lat) != 0) {
                return false;
            } else if (Double.compare(this.lon, that.lon) != 0) {
                return false;
            } else if (Double.compare(this.x, that.x) != 0) {
                return false;
            } else {
                return Double.compare(this.y, that.y) == 0;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Folds the four fields with a multiplier of 31 in declaration order. Reordering the
        // fields changes the hash but not equality.
        int result = Double.hashCode(this.lat);
        result = Double.hashCode(this.lon) + result * 31;
        result = Double.hashCode(this.x) + result * 31;
        return Double.hashCode(this.y) + result * 31;
    }

    @Override
    public final String toString() {
        // x and y are labelled mapX and mapY in the text form.
        return "AnchorPoint(lat=" + this.lat + ", lon=" + this.lon + ", mapX=" + this.x + ", mapY=" + this.y + ')';
    }
}
