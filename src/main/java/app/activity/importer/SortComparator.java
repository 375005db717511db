package app.activity.importer;


import app.db.Action;
import app.resort.model.Amenity;
import app.resort.model.Shop;
import app.style.expression.Expression;

import java.util.Comparator;


/**
 * One comparator for many element types. kind picks the case, and each case casts both arguments,
 * so an element of the wrong type throws ClassCastException.
 */
public final class SortComparator implements Comparator {
    /**
     * Fixed at construction; kinds other than 24-27 fall through to the Action case (kinds 0-23 and
     * 28, which no file builds, wait in SortComparator.2.java).
     */
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 24:
                return Expression.compareNullable(((Amenity) left).getSortOrder(), ((Amenity) right).getSortOrder());
            case 25:
                return Expression.compareNullable(((Shop) left).getSortOrder(), ((Shop) right).getSortOrder());
            case 26:
                return Expression.compareNullable(((Amenity) left).getSortOrder(), ((Amenity) right).getSortOrder());
            case 27:
                return Expression.compareNullable(((Shop) left).getSortOrder(), ((Shop) right).getSortOrder());
            default:
                // Every unlisted kind expects Action elements and orders them by start.
                return Expression.compareNullable(((Action) left).getStart(), ((Action) right).getStart());
        }
    }
}
