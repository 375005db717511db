package app.search;

import com.zalmetix.slopes.db.Activity;
import app.deeplink.LoggedTask;
import app.edit.OnlineFriendSelection;
import app.style.expression.Expression;
import util.AppUtilsKt;


import java.util.Comparator;

import kotlin.ranges.ClosedFloatingPointRange;

import kotlin.Pair;

/**
 * Picks one ordering per switching_field value. Each case casts both arguments to its own type, so
 * passing other types throws ClassCastException.
 */
public final class SortComparator implements Comparator {
    public final int switching_field;

    public SortComparator(int i) {
        this.switching_field = i;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.switching_field) {
            case 6:
                // Cases 6 and 7 differ only in direction: 6 keeps the argument order and 7 swaps
                // it.
                return Expression.compareNullable(((Activity) a).getStart(), ((Activity) b).getStart());
            case 7:
                return Expression.compareNullable(((Activity) b).getStart(), ((Activity) a).getStart());
            case 8:
                return Expression.compareNullable(((LoggedTask) a).getCurrentTask(), ((LoggedTask) b).getCurrentTask());
            case 9:
                return Expression.compareNullable(((LoggedTask) a).getLabelId(), ((LoggedTask) b).getLabelId());
            case 16:
                return Expression.compareNullable(((OnlineFriendSelection) a).getFriend().getName(), ((OnlineFriendSelection) b).getFriend().getName());
            case 17:
                // The start is cast to Float, so the ranges must hold Float bounds.
                return Expression.compareNullable((Float) ((ClosedFloatingPointRange) a).getStart(), (Float) ((ClosedFloatingPointRange) b).getStart());
            default:
                // Every value not listed above lands here, including negatives and values above
                // 18. It orders Pair by getSeasonStartDate with the arguments swapped.
                return Expression.compareNullable(AppUtilsKt.getSeasonStartDate((Pair) b), AppUtilsKt.getSeasonStartDate((Pair) a));
        }
    }
}
