/*
 * Holds the state of a snowfall chart in final fields: a list of columns stored as passed, plus
 * loading and unavailable flags. Two charts are equal when the columns lists are equal and both
 * flags match.
 */
package app.forecast;

import java.util.ArrayList;
import java.util.Set;

public final class SnowfallChart {
    /**
     * A fixed set of five two-letter language codes, held statically and shared by all instances.
     */
    public static final Set languageCodes = kotlin.collections.SetsKt.setOf(new String[]{"fr", "it", "es", "pt", "de"});

    public final boolean isLoading;

    public final boolean isUnavailable;

    public final ArrayList columns;

    public SnowfallChart(ArrayList columns, boolean isLoading, boolean isUnavailable) {
        this.columns = columns;
        this.isLoading = isLoading;
        this.isUnavailable = isUnavailable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SnowfallChart)) {
            return false;
        }
        SnowfallChart snowfallChart = (SnowfallChart) obj;
        return this.columns.equals(snowfallChart.columns) && this.isLoading == snowfallChart.isLoading && this.isUnavailable == snowfallChart.isUnavailable;
    }

    @Override
    public final int hashCode() {
        // Works out as (columns*31 + isLoading)*31 + isUnavailable, using the same three fields
        // that equals compares, so equal charts give equal hashes.
        return Boolean.hashCode(this.isUnavailable) + (this.columns.hashCode() * 31 + Boolean.hashCode(this.isLoading)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder append = new StringBuilder("SnowfallChart(columns=").append(this.columns).append(", isLoading=").append(this.isLoading).append(", isUnavailable=");
        return append.append(this.isUnavailable).append(")").toString();
    }
}
