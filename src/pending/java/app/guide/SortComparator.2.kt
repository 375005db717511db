package app.guide
import app.activity.ActionMapping
import app.activity.TimeSpan
import app.activity.TripWithFriends
import app.db.Action
import app.db.Activity2
import app.db.PermissionBundle
import app.friends.FriendStat
import app.location.Location2
import app.location.LocationFix
import app.ordering.OrderedStep
import app.pass.DayItem
import app.ranking.RankedEntry
import app.summary.CountryInfo
import app.tracks.PositionedItem
import app.tracks.PrefetchTask
import app.ui.consent.AttributionLink
import app.util2.AppUtils
import logbook.RodeWithStat
import com.zalmetix.slopes.recording.processor.SegmentOverride
import com.zalmetix.slopes.vo.EventDetail
import com.zalmetix.slopes.vo.ResortDatum
import com.mapbox.common.b_2
import java.io.File
import java.util.Comparator

// The rest of SortComparator: kinds 0, 1, 3, 4, 6, 7, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 22, 24, 26, 27, 28, which no file in the tree constructs. Each goes back into the
// `when` of SortComparator.kt once a caller needs it and its names compile.
private fun SortComparator.rest(p1: Any?): Any? {
    return when (kind) {
            0 -> result = compareValues((d1 as ResortDatum).name, (d2 as ResortDatum).name)
            1 -> {
                // Telemetry, geofencing and privacy entries sort before the others
                val second = d2 as AttributionLink
                // Ranks come from d2 before d1, so the order is descending by rank: plain links
                // (0) first, then telemetry (-1), geofencing (-2), privacy (-3), contribution
                // links (-4) last.
                val primary = if (second.url == "https://www.mapbox.com/telemetry/") -1 else if (second.url == "geofencing_url_marker") -2 else if (second.url == "https://www.mapbox.com/legal/privacy#product-privacy-policy/") -3 else if (AppUtils.isMapboxContributionUrl(second)) -4 else 0

                val first = d1 as AttributionLink
                val secondary = if (first.url == "https://www.mapbox.com/telemetry/") -1 else if (first.url == "geofencing_url_marker") -2 else if (first.url == "https://www.mapbox.com/legal/privacy#product-privacy-policy/") -3 else if (AppUtils.isMapboxContributionUrl(first)) -4 else 0

                result = compareValues(primary, secondary)
            }
            3 -> throw b_2.g(d1)
            4 -> {
                // Events are ordered by the instant derived from each one's startDate, not by the
                // raw field.
                val instant = (d1 as EventDetail).toInstant((d1 as EventDetail).startDate)
                result = compareValues(instant, (d2 as EventDetail).toInstant((d2 as EventDetail).startDate))
            }
            6 -> result = compareValues((d2 as RodeWithStat).value, (d1 as RodeWithStat).value)
            7 -> result = compareValues((d1 as Action).start, (d2 as Action).start)
            9 -> result = compareValues((d1 as PermissionBundle).order, (d2 as PermissionBundle).order)
            // Ascending by start. The raw difference is returned, so callers may rely only on its
            // sign.
            10 -> result = (d1 as OrderedStep).start - (d2 as OrderedStep).start
            11 -> result = compareValues((d1 as Action).start, (d2 as Action).start)
            12 -> result = compareValues((d1 as SegmentOverride).start, (d2 as SegmentOverride).start)
            13 -> result = compareValues(((d1 as Location2) as LocationFix).time(), ((d2 as Location2) as LocationFix).time())
            14 -> result = compareValues(((d1 as Location2) as LocationFix).time(), ((d2 as Location2) as LocationFix).time())
            15 -> result = compareValues((d1 as TimeSpan).getEndMillis(), (d2 as TimeSpan).getEndMillis())
            16 -> result = compareValues((d1 as ActionMapping).startInstant, (d2 as ActionMapping).startInstant)
            17 -> result = compareValues((d1 as TimeSpan).getEndMillis(), (d2 as TimeSpan).getEndMillis())
            18 -> result = (d1 as PositionedItem).position - (d2 as PositionedItem).position
            19 -> {
                // Tasks without a view go last, immediate ones first, then by velocity and distance
                val task1 = d1 as PrefetchTask
                val task2 = d2 as PrefetchTask
                val view = task1.recyclerView
                // Only one task has a view. If task1 lacks it, task1 goes after; otherwise control
                // drops to the final -1.
                if ((view == null) != (task2.recyclerView == null)) {
                    if (view == null) {
                        return 1
                    }
                } else {
                    val immediate = task1.immediate
                    if (immediate == task2.immediate) {
                        // Swapped operands put the higher velocity first.
                        val compare = task2.velocity - task1.velocity
                        if (compare != 0) {
                            return compare
                        }
                        // Nearer tasks come first. Equal velocity and distance yields 0.
                        val compare2 = task1.distance - task2.distance
                        return if (compare2 != 0) {
                            compare2
                        } else {
                            0
                        }
                    }
                    // Immediacy differs, so a non-immediate task1 goes after.
                    if (!immediate) {
                        return 1
                    }
                }
                // Reached when task1 alone has a view or task1 alone is immediate.
                return -1
            }
            20 -> result = compareValues((d2 as FriendStat).value, (d1 as FriendStat).value)
            22 -> result = compareValues((d2 as CountryInfo).days, (d1 as CountryInfo).days)
            24 -> result = compareValues((d1 as RankedEntry).rank, (d2 as RankedEntry).rank)
            26 -> {
                val entry1 = d1 as Map.Entry<*, *>
                val entry2 = d2 as Map.Entry<*, *>
                // Longer keys first. For "ab" against "abcd" the result is 4 - 2 = 2, so "abcd"
                // sorts ahead.
                result = (entry2.key as String).length - (entry1.key as String).length
            }
            27 -> result = compareValues((d1 as File).name, (d2 as File).name)
            28 -> result = compareValues(((d1 as Location2) as LocationFix).time(), ((d2 as Location2) as LocationFix).time())
        else -> throw IllegalArgumentException("SortComparator kind $kind is not in the build")
    }
}
