/*
 * Sorts many unrelated app objects with one Comparator class, choosing the ordering from an
 * integer type code. Each branch casts target and both operands to the types it expects, derives
 * one key per operand, and compares the two keys, mostly through GeoUtils.compareValues. Several
 * branches wrap a comparator held in target and use their own key only to break its ties. Type 10
 * nests a second SortKeyComparator in the same way. Descending orders come from reading b's key
 * before a's.
 */
package app.offline

import android.text.Editable
import app.activity2.ActivationCriteriaEvaluator
import app.activity3.Friend
import app.activity3.Resort
import app.ixdaria.FriendStat
import app.logbook.SelectResortViewModel
import app.logbook.search.SearchFilter
import app.logbook.search.SortComparator
import app.map.MappingEntry
import app.model.OfflineMapWithResort
import app.notifications.ActivityNotificationFactory
import app.passes.AutoActivationManager
import app.rentetix.CollectiveInfo
import app.rentetix.DayItem
import app.sorting.DelegateComparator
import app.stats.CountryDays
import app.ui.components.ChipImageSpan
import app.util.GeoUtils
import com.zalmetix.slopes.ui.logbook.summary.overall.RodeWithDaysItem
import com.zalmetix.slopes.vo.UnusedPass
import java.text.Collator
import java.util.Locale

/**
 * Comparator whose ordering is chosen by [type]; [target] holds whatever that ordering
 * needs (a collator, a lookup map, a base comparator, ...).
 */
class SortKeyComparator(val target: Any, val type: Int) : Comparator<Any> {
    /**
     * If target or an operand has the wrong type for the chosen branch, its `as` cast throws
     * ClassCastException, and no fallback ordering is used.
     */
    override fun compare(a: Any, b: Any): Int {
        return when (type) {
            0 -> {
                val c = target as OfflineMapsManager
                val i = a as OfflineMapWithResort
                val j = b as OfflineMapWithResort
                // A map without a resort gets a null key, and GeoUtils.compareValues decides where
                // it sorts relative to named maps.
                val k = i.resort?.let { ActivityNotificationFactory.resortName(it, c.nameResolver) }
                val l = j.resort?.let { ActivityNotificationFactory.resortName(it, c.nameResolver) }
                GeoUtils.compareValues(k, l)
            }
            1 -> {
                val c = target as Editable
                val i = a as ChipImageSpan
                val j = b as ChipImageSpan
                // Chips are ordered by where they start in the Editable, which keeps their
                // on-screen order. A span not attached to c gets -1 from getSpanStart and sorts
                // with that value.
                val k = c.getSpanStart(i)
                val l = c.getSpanStart(j)
                GeoUtils.compareValues(k, l)
            }
            // Passes with more activation rules come first
            2 -> {
                val c = target as AutoActivationManager
                // b is read into i and a into j, so the keys are swapped. A pass whose
                // activationCriteria is null counts as 0 rules.
                val i = b as UnusedPass
                val j = a as UnusedPass
                val k = i.activationCriteria?.let { ActivationCriteriaEvaluator.countRules(it, c.passRepository) } ?: 0
                val l = j.activationCriteria?.let { ActivationCriteriaEvaluator.countRules(it, c.passRepository) } ?: 0
                GeoUtils.compareValues(k, l)
            }
            // The Collator gives locale-aware name order rather than raw character order. Stats
            // are compared only by their friend's name.
            3 -> (target as Collator).compare((a as FriendStat).friend.name, (b as FriendStat).friend.name)
            4 -> {
                val c = target as SelectResortViewModel
                val i = a as Resort
                val j = b as Resort
                val k = ActivityNotificationFactory.resortName(i, c.nameResolver)
                val l = ActivityNotificationFactory.resortName(j, c.nameResolver)
                GeoUtils.compareValues(k, l)
            }
            5 -> {
                val i = target as DelegateComparator
                val l = a as Pair<*, *>
                val m = b as Pair<*, *>
                // The delegate compares the whole Pair objects. Only when it reports a tie is the
                // text of each pair's first element, a SearchFilter, compared.
                val f = i.compare(a, b)
                if (f == 0) {
                    val g = (l.first as SearchFilter).getText()
                    val h = (m.first as SearchFilter).getText()
                    GeoUtils.compareValues(g, h)
                } else f
            }
            // Higher mapped value first; resorts missing from the map count as 0
            6 -> {
                val i = target as Map<*, *>
                val j = b as Resort
                val k = a as Resort
                // A stored value that isn't a Long makes this cast throw. For example, if a's
                // resort maps to 5 and b's resort is absent, the call is compareValues(0, 5).
                val l = i[j.id] as Long? ?: 0L
                val m = i[k.id] as Long? ?: 0L
                GeoUtils.compareValues(l, m)
            }
            7 -> {
                val l = target as SortComparator
                val cd1 = a as CountryDays
                val cd2 = b as CountryDays
                // When the SortComparator reports a tie, the country code decides the order.
                val f = l.compare(cd1, cd2)
                if (f == 0)
                    GeoUtils.compareValues(cd1.code, cd2.code)
                else
                    f
            }
            // Friends with more shared days come first
            8 -> {
                val m = target as RodeWithDaysItem
                val i = a as Friend
                val j = b as Friend
                // k is b's day count and l is a's. For example, a with 2 days and b with 7 gives
                // compareValues(7, 2).
                val k = m.stats.dayCounts[j.id] as Int? ?: 0
                val l = m.stats.dayCounts[i.id] as Int?
                GeoUtils.compareValues(k, l ?: 0)
            }
            // Collectives covering more of the listed days come first
            9 -> {
                val l = b as CollectiveInfo
                val m = a as CollectiveInfo
                val n = target as List<DayItem>
                // A day counts once if any of its locationIds is in the collective's resortIds.
                // For example, days [[1],[2,3],[4]] with resortIds {3,4} give 2.
                val k = n.count { it.locationIds.any { l.resortIds.contains(it) } }
                val i = n.count { it.locationIds.any { m.resortIds.contains(it) } }
                GeoUtils.compareValues(k, i)
            }
            10 -> {
                val c = target as SortKeyComparator
                val i = a as CollectiveInfo
                val j = b as CollectiveInfo
                // Whatever ordering c was built with takes precedence. On a tie, names are
                // lowercased with Locale.ROOT so the tiebreak does not depend on the device
                // language.
                val k = c.compare(a, b)
                if (k == 0)
                    GeoUtils.compareValues(i.name.lowercase(Locale.ROOT), j.name.lowercase(Locale.ROOT))
                else
                    k
            }
            // Ties are broken by display name, reversed
            else -> {
                // This branch handles every type outside 0 to 10, negative values included. j's
                // name is passed first, so tied entries sort from Z to A.
                val c = target as SortComparator
                val i = a as MappingEntry
                val j = b as MappingEntry
                val k = c.compare(a, b)
                if (k == 0)
                    GeoUtils.compareValues(j.displayName.lowercase(Locale.ROOT), i.displayName.lowercase(Locale.ROOT))
                else
                    k
            }
        }
    }
}
