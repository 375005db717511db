/*
 * Value object holding a list of chart columns and two flags, loading and unavailable, plus a
 * fixed set of five language codes. Equality, hashing and the text form all cover the same three
 * fields. Two charts match only when their column lists are equal element by element in the same
 * order and both flags agree.
 */
package app.snow.forecast;

import androidx.datastore.preferences.protobuf.e0_2;

import java.util.ArrayList;
import java.util.Set;

public final class SnowfallChart {
    public static final Set EUROPEAN_LANGUAGES = kotlin.collections.SetsKt.setOf(new String[]{"fr", "it", "es", "pt", "de"});
    public final ArrayList columns;
    public final boolean isLoading;
    public final boolean isUnavailable;

    public SnowfallChart(ArrayList columns, boolean isLoading, boolean isUnavailable) {
        // The list is stored as passed, so changing it later changes the equals and hashCode
        // results; a chart already stored in a hash-based collection would then no longer be
        // found.
        this.columns = columns;
        this.isLoading = isLoading;
        this.isUnavailable = isUnavailable;
    }

    @Override
    public final boolean equals(Object other) {
        if(this != other) {
            if(!(other instanceof SnowfallChart)) {
                return false;
            } else {
                SnowfallChart that = (SnowfallChart)other;
                return this.columns.equals(that.columns) && this.isLoading == that.isLoading && this.isUnavailable == that.isUnavailable;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Passes the column hash times 31, the value 31 and isLoading to e0_2.h, then adds the
        // hash of isUnavailable to the result.
        int hash = e0_2.h(this.columns.hashCode() * 0x1F, 0x1F, this.isLoading);

        return Boolean.hashCode(this.isUnavailable) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("SnowfallChart(columns=");
        builder.append(this.columns);
        builder.append(", isLoading=");
        builder.append(this.isLoading);
        builder.append(", isUnavailable=");
        builder.append(this.isUnavailable);
        builder.append(")");
        return builder.toString();
    }
}
