/*
 * Immutable pair of double coordinates with value equality. Two points are equal only when both
 * coordinates match under Double.compare, so NaN equals NaN and 0.0 differs from -0.0; hashCode
 * follows the same rule.
 */
package app.media;

import analytics.AnalyticsUtils;
import com.mapbox.common.b_2;

public final class MapPoint {
    public final double xCoord;
    public final double yCoord;

    public MapPoint(double d, double d2) {
        this.xCoord = d;
        this.yCoord = d2;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapPoint)) {
            return false;
        }
        MapPoint mapPoint = (MapPoint) obj;
        if (Double.compare(this.xCoord, mapPoint.xCoord) != 0) {
            return false;
        }
        return Double.compare(this.yCoord, mapPoint.yCoord) == 0;
    }

    public int hashCode() {
        // Computes 31 * hash(x) + hash(y), so swapping x and y usually changes the hash.
        return Double.hashCode(this.yCoord) + (Double.hashCode(this.xCoord) * 31);
    }

    public String toString() {
        return b_2.h(this.yCoord, ")", AnalyticsUtils.buildDoubleString(this.xCoord, "MKPoint(x=", ", y="));
    }
}
