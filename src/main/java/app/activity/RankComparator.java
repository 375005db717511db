/*
 * Orders Friend or Resort objects by the Integer that each object's id maps to in a shared counts
 * map; Expression.compareNullable decides the order of the two looked-up values. The map is kept
 * by reference, so changing it later changes the order.
 */
package app.activity;

import app.db.Friend;
import app.db.Resort;
import app.style.expression.Expression;
import java.util.Comparator;
import java.util.LinkedHashMap;

public final class RankComparator implements Comparator {
    public final int kind;
    public final LinkedHashMap counts;

    public RankComparator(LinkedHashMap counts, int kind) {
        this.kind = kind;
        this.counts = counts;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Kinds 0 and 1 compare Friends in the same way; any other kind casts both arguments to
        // Resort, so passing Friends with that kind throws ClassCastException.
        switch (kind) {
            case 0: {
                String id = ((Friend) o1).id;
                LinkedHashMap counts = this.counts;

                // With counts {a=3, b=5}, comparing Friends a and b passes 3 and 5; a Friend whose
                // id is not in the map passes null instead.
                return Expression.compareNullable((Integer) counts.get(id), (Integer) counts.get(((Friend) o2).id));
            }
            case 1: {
                String id = ((Friend) o1).id;
                LinkedHashMap counts = this.counts;

                return Expression.compareNullable((Integer) counts.get(id), (Integer) counts.get(((Friend) o2).id));
            }
            default:
                String id = ((Resort) o1).id;
                LinkedHashMap counts = this.counts;

                return Expression.compareNullable((Integer) counts.get(id), (Integer) counts.get(((Resort) o2).id));
        }
    }
}
