/*
 * Orders items by the display label FilterLabelHelper gives them: sports when switching_field is
 * 0, track sources for any other value.
 */
package app.search;

import app.records.SportType;
import app.records.TrackSource;
import app.style.expression.Expression;

import java.util.Comparator;

public final class SearchComparator implements Comparator {
    public final int switching_field;
    public final FilterLabelHelper sorter;

    public SearchComparator(FilterLabelHelper filterLabelHelper, int i) {
        this.switching_field = i;
        this.sorter = filterLabelHelper;
    }

    @Override
    public final int compare(Object sport1, Object sport2) {
        switch (this.switching_field) {
            case 0:
                // Both arguments must be SportType here, or the cast throws ClassCastException.
                return Expression.compareNullable(this.sorter.getSportLabel((SportType) sport1), this.sorter.getSportLabel((SportType) sport2));
            default:
                // Any non-zero switching_field lands here, so both arguments must be TrackSource.
                FilterLabelHelper filterLabelHelper = this.sorter;
                return Expression.compareNullable(filterLabelHelper.getSourceLabel((TrackSource) sport1), filterLabelHelper.getSourceLabel((TrackSource) sport2));
        }
    }
}
