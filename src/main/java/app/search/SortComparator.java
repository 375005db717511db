/*
 * Orders many unrelated record types, picking one rule per instance by the integer fixed at
 * construction. Each case casts both arguments to its own type, so mixing types throws
 * ClassCastException. Several cases pass the second argument first to reverse the order, and
 * values without a case fall to the season-start rule.
 */
package app.search;

import com.zalmetix.slopes.db.Activity;
import app.deeplink.LoggedTask;
import app.edit.OnlineFriendSelection;
import app.style.expression.Expression;
import util.AppUtilsKt;
import app.activity2.RecordingCellModel;
import app.db.Friend;
import app.friends.IxdaRiaStat;
import app.map2.MappingEntry;
import app.records.PurchasePeriod;
import com.zalmetix.slopes.vo.OnlineFriend;
import java.util.Map;


import java.util.Comparator;

import kotlin.ranges.ClosedFloatingPointRange;

import kotlin.Pair;

public final class SortComparator implements Comparator {
    public final int switching_field;

    public SortComparator(int i) {
        this.switching_field = i;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.switching_field) {
            // Orders activities by start; case 7 passes the same values in swapped order, so it
            // gives the reverse result.
            case 6:
                return Expression.compareNullable(((Activity) a).getStart(), ((Activity) b).getStart());
            case 7:
                return Expression.compareNullable(((Activity) b).getStart(), ((Activity) a).getStart());
            case 8:
                return Expression.compareNullable(((LoggedTask) a).getCurrentTask(), ((LoggedTask) b).getCurrentTask());
            case 9:
                return Expression.compareNullable(((LoggedTask) a).getLabelId(), ((LoggedTask) b).getLabelId());
            // Orders selections by the name of the wrapped friend.
            case 16:
                return Expression.compareNullable(((OnlineFriendSelection) a).getFriend().getName(), ((OnlineFriendSelection) b).getFriend().getName());
            case 17:
                // Orders ranges by their lower bound, which must be a Float.
                return Expression.compareNullable((Float) ((ClosedFloatingPointRange) a).getStart(), (Float) ((ClosedFloatingPointRange) b).getStart());
            // Names are compared ignoring case, so "alps" comes before "Bern"; a null name makes
            // CASE_INSENSITIVE_ORDER throw NullPointerException.
            case 0: {
                String str = ((Friend) a).getName();
                String str2 = ((Friend) b).getName();
                return String.CASE_INSENSITIVE_ORDER.compare(str, str2);
            }
            // Cases 1, 2 and 3 pass b first, reversing an a-first comparison by start or
            // timestamp.
            case 1:
                return Expression.compareNullable(((SeasonFilter) b).getStart(), ((SeasonFilter) a).getStart());
            case 2:
                return Expression.compareNullable(((RecordingCellModel) b).getStart(), ((RecordingCellModel) a).getStart());
            case 3:
                return Expression.compareNullable(((Timestamped) b).getTimestamp(), ((Timestamped) a).getTimestamp());
            case 4: {
                String str3 = ((PassFilter) a).getName();
                String str4 = ((PassFilter) b).getName();
                return String.CASE_INSENSITIVE_ORDER.compare(str3, str4);
            }
            case 5:
                return Expression.compareNullable(((IxdaRiaStat) a).getName(), ((IxdaRiaStat) b).getName());
            // Orders map entries by the count on their MappingEntry value, with b passed first.
            case 10:
                return Expression.compareNullable(((MappingEntry) ((Map.Entry) b).getValue()).getCount(), ((MappingEntry) ((Map.Entry) a).getValue()).getCount());
            // Cases 11 and 12 both order PurchasePeriod constants by declaration position.
            case 11:
                return Expression.compareNullable(((PurchasePeriod) a).ordinal(), ((PurchasePeriod) b).ordinal());
            case 12:
                return Expression.compareNullable(((PurchasePeriod) a).ordinal(), ((PurchasePeriod) b).ordinal());
            // Uses natural ordering; a must be non-null or compareTo throws NullPointerException.
            case 13:
                return ((Comparable) a).compareTo((Comparable) b);
            // Orders map entries by natural key order; both keys must implement Comparable and the
            // first must be non-null.
            case 14: {
                Comparable key = (Comparable) ((Map.Entry) a).getKey();
                Comparable key2 = (Comparable) ((Map.Entry) b).getKey();
                return key.compareTo(key2);
            }
            // Orders online friends by name; cases 5 and 18 order IxdaRiaStat by name the same
            // way.
            case 15:
                return Expression.compareNullable(((OnlineFriend) a).getName(), ((OnlineFriend) b).getName());
            case 18:
                return Expression.compareNullable(((IxdaRiaStat) a).getName(), ((IxdaRiaStat) b).getName());
            default:
                // Every value not listed above lands here, including negatives and values above
                // 18. It orders Pair by getSeasonStartDate with the arguments swapped.
                return Expression.compareNullable(AppUtilsKt.getSeasonStartDate((Pair) b), AppUtilsKt.getSeasonStartDate((Pair) a));
        }
    }
}
