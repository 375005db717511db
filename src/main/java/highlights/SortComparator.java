/*
 * Comparator whose rule kind selects: 0 compares kotlin Pairs by their numeric second value, 1
 * compares ResortVisitCounts by visits, any other kind compares HighlightClusteredPins by position
 * y.
 */
package highlights;

import java.util.Comparator;

import kotlin.Pair;

import app.records.ResortVisitCounts;
import util.GeoUtils;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch(this.kind) {
            case 0: {
                // Negating both values reverses their order; Integer.MIN_VALUE negates to itself,
                // so it does not flip.
                return GeoUtils.compareInts(-((Number)((Pair)left).getSecond()).intValue(), -((Number)((Pair)right).getSecond()).intValue());
            }
            case 1: {
                // Right is passed before left, reversing the order just as the negation does.
                return GeoUtils.compareInts(((ResortVisitCounts)right).getVisits(), ((ResortVisitCounts)left).getVisits());
            }
            default: {
                return GeoUtils.compareInts(((HighlightClusteredPin)left).getPosition().y, ((HighlightClusteredPin)right).getPosition().y);
            }
        }
    }
}
