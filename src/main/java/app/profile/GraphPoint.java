/*
 * Holds one immutable graph point with a distance, an altitude and a slope, and gives it value
 * equality and a readable toString over all three fields.
 */
package app.profile;

import analytics.AnalyticsUtils;

import androidx.fragment.app.t_2;

import app.view.ValueHelpers;

public final class GraphPoint {
    public final double altitude;
    public final double distance;
    public final double slope;

    /**
     * The arguments come in the order distance, altitude, slope, which is not the field
     * declaration order, so passing altitude first silently swaps the two values.
     */
    public GraphPoint(double d, double d2, double d3) {
        this.distance = d;
        this.altitude = d2;
        this.slope = d3;
    }

    @Override
    public final boolean equals(Object obj) {
        // Double.compare makes NaN equal to itself and keeps 0.0 apart from -0.0, matching the
        // Double.hashCode values used for hashing.
        if (this != obj) {
            if (!(obj instanceof GraphPoint)) {
                return false;
            }
            GraphPoint graphPoint = (GraphPoint) obj;
            if (Double.compare(this.distance, graphPoint.distance) != 0 || Double.compare(this.altitude, graphPoint.altitude) != 0 || Double.compare(this.slope, graphPoint.slope) != 0) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public final String toString() {
        StringBuilder sb = AnalyticsUtils.startWithDouble(this.distance, "GraphPoint(distance=", ", altitude=");
        sb.append(this.altitude);
        return ValueHelpers.appendLastDouble(sb, ", slope=", this.slope, ")");
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.slope) + ((t_2.a(this.altitude, Double.hashCode(this.distance) * 31, 31)));
    }
}
