/*
 * Comparator whose behaviour depends on mode; each mode wraps a base comparator plus an extra
 * object whose type is tied to that mode. Mode 0 ranks Pairs with a RankingComparator and breaks
 * ties by a label from a LinkedHashMap. Mode 1 orders Resorts with a MultiComparator and breaks
 * ties with a selector function. Any other mode maps leaderboard rows through
 * MappingHelper.valueFor with an OnlineFriend and compares the results with an ActivityComparator.
 * If the base or extra does not match the mode, the casts throw ClassCastException.
 */
package app.highlights;

import app.db.Resort;
import app.sorting.ActivityComparator;
import app.style.expression.Expression;
import app.summary.MultiComparator;

import com.zalmetix.slopes.vo.EventLeaderboardRow;
import com.zalmetix.slopes.vo.OnlineFriend;

import customtabs.MappingHelper;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import java.util.Comparator;
import java.util.LinkedHashMap;

public final class SortComparator implements Comparator {
    public final int mode;
    public final Comparator baseComparator;
    public final Object extra;

    public SortComparator(Comparator baseComparator, Object extra, int mode) {
        this.mode = mode;
        this.baseComparator = baseComparator;
        this.extra = extra;
    }

    @Override
    public final int compare(Object v1, Object v2) {
        switch (this.mode) {
            case 0:
                {
                    // ties are broken by the label stored for each pair's first value
                    LinkedHashMap labelMap = (LinkedHashMap) this.extra;
                    // The labels are looked up only when the ranking reports a tie.
                    int compare = ((RankingComparator) this.baseComparator).compare(v1, v2);
                    if (compare == 0) {
                        String label1 = (String) labelMap.get(((Pair) v1).getFirst());
                        String label2 = (String) labelMap.get(((Pair) v2).getFirst());
                        // Null labels are replaced before comparing, so compareNullable never sees
                        // null in this branch.
                        compare = Expression.compareNullable(label1 == null ? "" : label1, label2 == null ? "" : label2);
                    }
                    return compare;
                }
            case 1:
                {
                    Function1 selector = (Function1) this.extra;
                    int compare = ((MultiComparator) this.baseComparator).compare(v1, v2);
                    // The selector runs only when the MultiComparator reports a tie, so its cost
                    // falls on ties alone.
                    return compare == 0
                            ? Expression.compareNullable((Comparable) selector.invoke((Resort) v1),
                                    (Comparable) selector.invoke((Resort) v2))
                            : compare;
                }
            default:
                {
                    ActivityComparator comparator = (ActivityComparator) this.baseComparator;
                    EventLeaderboardRow row = (EventLeaderboardRow) v1;
                    OnlineFriend friend = (OnlineFriend) this.extra;
                    // Both rows are mapped with the same friend before comparing, so the order
                    // follows the mapped values and not the rows themselves.
                    return comparator.compare(MappingHelper.valueFor(row, friend),
                            MappingHelper.valueFor((EventLeaderboardRow) v2, friend));
                }
        }
    }
}
