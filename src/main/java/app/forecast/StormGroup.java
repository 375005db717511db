/*
 * Marks a run by a start and end index together with its totalCm, as a value type that is compared
 * on all three fields.
 */
package app.forecast;

import com.mapbox.common.b_2;

public final class StormGroup {
    public final int startIndex;
    public final int endIndex;
    public final double totalCm;

    public StormGroup(double totalCm, int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.totalCm = totalCm;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StormGroup)) {
            return false;
        }
        StormGroup stormGroup = (StormGroup) obj;
        // Double.compare is used for totalCm, so NaN equals NaN and 0.0 differs from -0.0,
        // matching Double.hashCode.
        return this.startIndex == stormGroup.startIndex && this.endIndex == stormGroup.endIndex && Double.compare(this.totalCm, stormGroup.totalCm) == 0;
    }

    @Override
    public final int hashCode() {
        // The hash draws on the same three fields that equals compares.
        return Double.hashCode(this.totalCm) + androidx.fragment.app.t_2.b(this.endIndex, Integer.hashCode(this.startIndex) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder u = new StringBuilder("StormGroup(startIndex=").append(this.startIndex).append(", endIndex=").append(this.endIndex).append(", totalCm=");
        return b_2.h(this.totalCm, ")", u);
    }
}
