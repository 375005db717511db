/*
 * Comparator whose kind picks the key to compare. Kind 0 compares ActivityKind sort orders and
 * kind 1 compares RentalKind sort orders, boxed so that GeoUtils.compareValues can take them. Any
 * other kind compares the friend's sortKey of two BeaconLocationResponse values.
 */
package app.resort;

import java.util.Comparator;

import app.records.BeaconLocationResponse;
import app.resort.map.ActivityKind;
import app.resort.map.RentalKind;
import app.util.GeoUtils;

public final class SortOrderComparator implements Comparator {
    public final int kind;

    public SortOrderComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object t2, Object t1) {
        switch (this.kind) {
            case 0:
                return GeoUtils.compareValues(Integer.valueOf(((ActivityKind) t2).getSortOrder()), Integer.valueOf(((ActivityKind) t1).getSortOrder()));
            case 1:
                return GeoUtils.compareValues(Integer.valueOf(((RentalKind) t2).getSortOrder()), Integer.valueOf(((RentalKind) t1).getSortOrder()));
            default:
                // Throws NullPointerException if getFriend returns null for either element.
                return GeoUtils.compareValues(((BeaconLocationResponse) t2).getFriend().sortKey, ((BeaconLocationResponse) t1).getFriend().sortKey);
        }
    }
}
