/*
 * Orders items for several lists through one Comparator, where mode picks both the element type
 * and what target holds: the data each branch reads its ordering from. Every branch casts target
 * and both elements to the types its mode expects, so a mismatched pair throws ClassCastException.
 * Mode 4 takes another instance as target and only breaks its ties. Any mode not listed compares
 * friend names with the Collator held in target.
 */
package app.summary

import android.text.Editable
import app.activity.UnusedPassActivation
import app.db.Friend
import app.db.Resort
import app.feedback.RecordingActivationChecker
import app.friends.FriendStat
import app.guide.SortComparator
import app.map2.MappingEntry
import app.offline.OfflineMapManager
import app.pass.CollectiveInfo
import app.pass.DayItem
import app.records.OfflineMapWithResort
import app.search.LogbookFilters
import app.search.ResortFilters
import app.search.SearchFilterType
import app.search.SearchResultKind
import app.stats2.getLocalizedName
import app.ui.widgets.IconSpan
import com.zalmetix.slopes.ui.logbook.summary.overall.RodeWithDaysItem
import com.zalmetix.slopes.vo.UnusedPass
import java.text.Collator
import java.util.Comparator

class MultiComparator(val mode: Int, val target: Any) : Comparator<Any> {

    override fun compare(a: Any, b: Any): Int {
        return when (mode) {
            0 -> {
                // Most visited first
                val visitsA =
                    (target as Map<*, Long?>)[(b as Resort).id]
                        ?: 0L
                val visitsB =
                    target[(a as Resort).id]
                        ?: 0L
                // Swapping a and b makes the order descending: if A has 5 visits and B has 2, this
                // is 2.compareTo(5), which is negative, so A comes first. A resort missing from
                // the map counts as 0.
                visitsA.compareTo(visitsB)
            }
            2 -> {
                // Most shared days first
                val countA = (target as RodeWithDaysItem).stats.friendDayCounts[(b as Friend).id]
                    ?: 0
                val countB =
                    target.stats.friendDayCounts[(a as Friend).id]
                        ?: 0
                // Uses the same swap as mode 0; a friend absent from friendDayCounts counts as 0.
                countA.compareTo(countB)
            }
            3 -> {
                // Collectives covering more of the days first
                b as CollectiveInfo
                // Counts the days where any location id belongs to the collective's resorts; days
                // [1], [2], [3] with resortIds {1, 2} give 2. The count for b comes first, so the
                // order is descending.
                val countA = (target as List<DayItem>).count { day ->
                    day.locationIds.any { b.resortIds.contains(it) }
                }
                a as CollectiveInfo
                val countB = target.count { day ->
                    day.locationIds.any { a.resortIds.contains(it) }
                }
                countA.compareTo(countB)
            }
            4 -> {
                val intervalCompare = (target as MultiComparator).compare(a, b)
                if (intervalCompare == 0) {
                    // Ties from the nested comparator fall back to an ascending, case-insensitive
                    // name order.
                    compareValues(
                        (a as CollectiveInfo).name.lowercase(),
                        (b as CollectiveInfo).name.lowercase()
                    )
                } else {
                    intervalCompare
                }
            }
            5 -> {
                val intervalCompare =
                    (target as app.activity.importer.SortComparator).compare(a, b)
                if (intervalCompare == 0) {
                    // Ties fall back to display name in descending order because b comes first;
                    // compareValues ranks null below any string, so unnamed entries end up last.
                    compareValues(
                        (b as MappingEntry).displayName?.lowercase(),
                        (a as MappingEntry).displayName?.lowercase()
                    )
                } else {
                    intervalCompare
                }
            }
            6 -> {
                target as OfflineMapManager
                val nameA: String? =
                    (a as OfflineMapWithResort).resort?.getLocalizedName(target.resortNamer)
                val nameB: String? =
                    (b as OfflineMapWithResort).resort?.getLocalizedName(target.resortNamer)
                // Sorts ascending by localized resort name; an entry with no resort yields null,
                // which sorts before every named one.
                compareValues(nameA, nameB)
            }
            // compareValues ranks false before true, so negating isChipActive puts active chips
            // ahead; modes 7 and 8 differ only in their filter and chip types.
            7 -> {
                // Active chips first
                compareValues(
                    !(target as LogbookFilters).isChipActive(a as SearchFilterType),
                    !target.isChipActive(b as SearchFilterType)
                )
            }
            8 -> {
                // Active chips first
                compareValues(
                    !(target as ResortFilters).isChipActive(a as SearchResultKind),
                    !target.isChipActive(b as SearchResultKind)
                )
            }
            9 -> {
                // Compares UnusedPassActivation.countRules results, swapped so that passes with
                // more rules come first; a pass without activation criteria counts as 0.
                val countA = (target as RecordingActivationChecker).activationEvaluator.let { eval ->
                    (b as UnusedPass).activationCriteria?.let {
                        UnusedPassActivation.countRules(
                            it,
                            eval
                        )
                    }
                } ?: 0
                val countB = target.activationEvaluator.let { eval ->
                    (a as UnusedPass).activationCriteria?.let {
                        UnusedPassActivation.countRules(
                            it,
                            eval
                        )
                    }
                } ?: 0
                countA.compareTo(countB)
            }
            10 -> {
                // Sorts spans ascending by their start offset; a span not attached to the Editable
                // gets -1 and sorts first.
                val startA =
                    (target as Editable).getSpanStart(a as IconSpan)
                val startB = target.getSpanStart(b as IconSpan)
                startA.compareTo(startB)
            }
            else -> {
                (target as Collator).compare(
                    (a as FriendStat).friend.name,
                    (b as FriendStat).friend.name
                )
            }
        }
    }
}
