/*
 * Holds three immutable doubles, dzdx, dzdy and slopeRad, as a value object. equals compares all
 * three fields, and toString prints them under the label Sample.
 */
package app.profile;

import analytics.AnalyticsUtils;

import androidx.fragment.app.t_2;

import app.view.ValueHelpers;

public final class GradientSample {
    public final double dzdx;
    public final double dzdy;
    public final double slopeRad;

    public GradientSample(double d, double d2, double d3) {
        this.dzdx = d;
        this.dzdy = d2;
        this.slopeRad = d3;
    }

    @Override
    public final boolean equals(Object obj) {
        // Uses Double.compare rather than ==, so NaN matches NaN while 0.0 and -0.0 count as
        // different, which keeps equals consistent with Double.hashCode.
        if (this != obj) {
            if (!(obj instanceof GradientSample)) {
                return false;
            }
            GradientSample gradientSample = (GradientSample) obj;
            if (Double.compare(this.dzdx, gradientSample.dzdx) != 0 || Double.compare(this.dzdy, gradientSample.dzdy) != 0 || Double.compare(this.slopeRad, gradientSample.slopeRad) != 0) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public final String toString() {
        // The printed label is Sample, not the class name, so log output will not read
        // GradientSample.
        StringBuilder sb = AnalyticsUtils.startWithDouble(this.dzdx, "Sample(dzdx=", ", dzdy=");
        sb.append(this.dzdy);
        return ValueHelpers.appendLastDouble(sb, ", slopeRad=", this.slopeRad, ")");
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.slopeRad) + ((t_2.a(this.dzdy, Double.hashCode(this.dzdx) * 31, 31)));
    }
}
