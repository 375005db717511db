/*
 * Immutable value holding an x scale, a y scale and a y minimum, with field-by-field equality,
 * hashing and toString. equals uses Float.compare and Double.compare, so NaN equals NaN while 0.0
 * and -0.0 differ. toString builds the prefix itself and passes yMin, the closing parenthesis and
 * the builder to a helper to finish.
 */
package app.resort;

import androidx.fragment.app.t_2;

import com.google.android.libraries.places.internal.a_2;

public final class Scales {
    public final float xScale;
    public final double yMin;
    public final float yScale;

    /**
     * Argument order is xScale, yScale, yMin, unlike the field declaration order.
     */
    public Scales(float f, float f2, double d) {
        this.xScale = f;
        this.yScale = f2;
        this.yMin = d;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Scales)) {
            return false;
        }
        Scales scales = (Scales) obj;
        return Float.compare(this.xScale, scales.xScale) == 0 && Float.compare(this.yScale, scales.yScale) == 0 && Double.compare(this.yMin, scales.yMin) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.yMin) + t_2.h(this.yScale, Float.hashCode(this.xScale) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Scales(xScale=");
        sb.append(this.xScale);
        sb.append(", yScale=");
        sb.append(this.yScale);
        sb.append(", yMin=");
        return a_2.e(this.yMin, ")", sb);
    }
}
