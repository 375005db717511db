/*
 * Value object for a storm that runs from a start index to an end index, with its total snowfall
 * in centimetres. Equality, hash and text form all use these three fields.
 */
package app.snow.forecast;

import androidx.datastore.preferences.protobuf.e0_2;

public final class StormGroup {
    public final int startIndex;
    public final int endIndex;
    public final double totalCm;

    /**
     * The total comes first and the two indices after it, unlike the field order, so callers must
     * pass totalCm first.
     */
    public StormGroup(
            double totalCm,
            int startIndex,
            int endIndex
    ) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.totalCm = totalCm;
    }

    @Override
    public final boolean equals(java.lang.Object o) {
        if (this == o) return true;
        if (!(o instanceof StormGroup)) return false;

        StormGroup that = (StormGroup) o;
        if (this.startIndex != that.startIndex) return false;
        if (this.endIndex != that.endIndex) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Double.hashCode, so equal groups always hash alike.
        return Double.compare(this.totalCm, that.totalCm) == 0;
    }

    @Override
    public final int hashCode() {
        int hash = Integer.hashCode(startIndex);
        // Combines the end index with the start index's hash times 31 through e0_2.b; the hash of
        // the total is then added.
        hash = e0_2.b(endIndex, hash * 31, 31);
        return Double.hashCode(totalCm) + hash;
    }

    @Override
    public final java.lang.String toString() {
        return "StormGroup(startIndex="
                + startIndex
                + ", endIndex="
                + endIndex
                + ", totalCm="
                + totalCm
                + ")";
    }
}
