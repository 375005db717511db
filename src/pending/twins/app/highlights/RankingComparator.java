/*
 * Comparator with three orders picked by mode. Mode 0 sorts Pairs descending by their numeric
 * second value, mode 1 sorts ResortVisitCounts descending by count, and any other mode sorts
 * PinPlacements ascending by point.y.
 */
package app.highlights;

import app.records.ResortVisitCounts;
import app.style.expression.Expression;

import kotlin.Pair;

import java.util.Comparator;

public final class RankingComparator implements Comparator {
    public final int mode;

    public RankingComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object v1, Object v2) {
        switch (this.mode) {
            case 0:
                // descending by the pair's numeric value
                return Expression.compareNullable(-((Number) ((Pair) v1).getSecond()).intValue(),
                        -((Number) ((Pair) v2).getSecond()).intValue());
            case 1:
                // Passing v2 before v1 puts the highest count first.
                return Expression.compareNullable(((ResortVisitCounts) v2).count, ((ResortVisitCounts) v1).count);
            default:
                return Expression.compareNullable(((PinPlacement) v1).point.y, ((PinPlacement) v2).point.y);
        }
    }
}
