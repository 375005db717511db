/*
 * Compares two items by one field chosen by kind: Amenity sort order for 0, Shop sort order for 1,
 * BeaconLocationResponse friend name for 2, and GraphWarning start distance for any other kind.
 */
package app.profile;

import app.records.BeaconLocationResponse;
import app.resort.model.Amenity;
import app.resort.model.Shop;
import app.style.expression.Expression;

import java.util.Comparator;

public final class SortOrderComparator implements Comparator {
    public final int kind;

    public SortOrderComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return Expression.compareNullable(((Amenity) obj).getSortOrder(), ((Amenity) obj2).getSortOrder());
            case 1:
                return Expression.compareNullable(((Shop) obj).getSortOrder(), ((Shop) obj2).getSortOrder());
            case 2:
                // getFriend() is dereferenced directly, so a response whose friend is null throws
                // a NullPointerException during sorting.
                return Expression.compareNullable(((BeaconLocationResponse) obj).getFriend().getName(), ((BeaconLocationResponse) obj2).getFriend().getName());
            default:
                return Expression.compareNullable(((GraphWarning) obj).getStartDistance(), ((GraphWarning) obj2).getStartDistance());
        }
    }
}
