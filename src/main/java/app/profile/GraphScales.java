/*
 * Bundles the two float scale factors and the yMin double as one immutable value, with equality,
 * hashing and toString over all three fields.
 */
package app.profile;


import com.mapbox.common.b_2;

public final class GraphScales {
    public final float xScale;
    public final float yScale;
    public final double yMin;

    public GraphScales(float f, float f2, double d) {
        this.xScale = f;
        this.yScale = f2;
        this.yMin = d;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof GraphScales)) {
                return false;
            }
            GraphScales graphScales = (GraphScales) obj;
            // Float.compare and Double.compare treat NaN as equal to itself and separate 0.0 from
            // -0.0, matching the Float and Double hashCode calls below.
            if (Float.compare(this.xScale, graphScales.xScale) != 0 || Float.compare(this.yScale, graphScales.yScale) != 0 || Double.compare(this.yMin, graphScales.yMin) != 0) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Scales(xScale=");
        sb.append(this.xScale);
        sb.append(", yScale=");
        sb.append(this.yScale);
        sb.append(", yMin=");
        return b_2.h(this.yMin, ")", sb);
    }

    @Override
    public final int hashCode() {
        // Computes ((hash(xScale)*31 + hash(yScale))*31) + hash(yMin), so swapping the two scales
        // changes the hash.
        return Double.hashCode(this.yMin) + ((Float.hashCode(this.xScale) * 31 + Float.hashCode(this.yScale)) * 31);
    }
}
