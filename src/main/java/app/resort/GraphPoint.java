/*
 * Immutable value holding one point's distance, altitude and slope, with field-by-field equality,
 * hashing and a readable toString. equals uses Double.compare, so two NaN fields count as equal
 * but 0.0 and -0.0 do not. hashCode stays consistent with that because it hashes the same three
 * doubles.
 */
package app.resort;

import androidx.datastore.preferences.protobuf.e0_2;

import app.strings.ToStringHelper;

public final class GraphPoint {
    public final double altitude;
    public final double distance;
    public final double slope;

    /**
     * The arguments come in the order distance, altitude, slope, so swapping the first two
     * silently swaps fields.
     */
    public GraphPoint(double d, double d2, double d3) {
        this.distance = d;
        this.altitude = d2;
        this.slope = d3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GraphPoint)) {
            return false;
        }
        GraphPoint graphPoint = (GraphPoint) obj;
        return Double.compare(this.distance, graphPoint.distance) == 0 && Double.compare(this.altitude, graphPoint.altitude) == 0 && Double.compare(this.slope, graphPoint.slope) == 0;
    }

    @Override
    public final int hashCode() {
        // Seeds with distance's hash times 31 and hands it, with altitude, to a helper; slope's
        // hash is added last.
        return Double.hashCode(this.slope) + e0_2.a(this.altitude, Double.hashCode(this.distance) * 31, 31);
    }

    @Override
    public final String toString() {
        return ToStringHelper.finish(ToStringHelper.startWith("GraphPoint(distance=", this.distance, ", altitude=").append(this.altitude), ", slope=", this.slope, ")");
    }
}
