/*
 * Compares two values, d1 and d2, by kind, casting both to the type that kind expects; a negative
 * result puts d1 first. Most kinds order one numeric or time field in ascending order, and kind 22
 * orders days in descending order. Kind 19 leaves the function directly through a chain of
 * tie-breakers. A kind outside the listed ones throws IllegalArgumentException, and a value of the
 * wrong type fails at its cast.
 */
package app.guide
import app.db.PermissionBundle
import app.ordering.OrderedStep
import app.ranking.RankedEntry
import app.summary.CountryInfo
import app.tracks.PositionedItem
import app.tracks.PrefetchTask
import app.ui.consent.AttributionLink
import app.util2.AppUtils
import com.zalmetix.slopes.vo.EventDetail

// The rest of SortComparator: kinds 1, 4, 9, 10, 18, 19, 22, 24, which no file in the tree constructs.
// The other kinds stand in SortComparator (session 30). Still missing: PermissionBundle, OrderedStep,
// RankedEntry, CountryInfo, PositionedItem, PrefetchTask, AttributionLink (with
// AppUtils.isMapboxContributionUrl) exist nowhere; EventDetail has no startDate or toInstant.
private fun SortComparator.rest(p1: Any?): Any? {
    return when (kind) {
            1 -> {
                // Telemetry, geofencing and privacy entries sort before the others
                val second = d2 as AttributionLink
                // The rank taken from d2 is passed to compareValues first, so the order is
                // reversed. Rank 0 entries come first, then the telemetry link (-1), the
                // geofencing marker (-2), the privacy link (-3) and, last, links that
                // AppUtils.isMapboxContributionUrl accepts (-4). For d1 telemetry and d2 plain,
                // compareValues(0, -1) is 1, so d1 goes after.
                val primary = if (second.url == "https://www.mapbox.com/telemetry/") -1 else if (second.url == "geofencing_url_marker") -2 else if (second.url == "https://www.mapbox.com/legal/privacy#product-privacy-policy/") -3 else if (AppUtils.isMapboxContributionUrl(second)) -4 else 0

                val first = d1 as AttributionLink
                val secondary = if (first.url == "https://www.mapbox.com/telemetry/") -1 else if (first.url == "geofencing_url_marker") -2 else if (first.url == "https://www.mapbox.com/legal/privacy#product-privacy-policy/") -3 else if (AppUtils.isMapboxContributionUrl(first)) -4 else 0

                result = compareValues(primary, secondary)
            }
            4 -> {
                val instant = (d1 as EventDetail).toInstant((d1 as EventDetail).startDate)
                result = compareValues(instant, (d2 as EventDetail).toInstant((d2 as EventDetail).startDate))
            }
            9 -> result = compareValues((d1 as PermissionBundle).order, (d2 as PermissionBundle).order)
            // Subtraction gives the sign directly: starts 5 and 3 yield 2, so d1 goes after d2.
            10 -> result = (d1 as OrderedStep).start - (d2 as OrderedStep).start
            18 -> result = (d1 as PositionedItem).position - (d2 as PositionedItem).position
            19 -> {
                // Tasks without a view go last, immediate ones first, then by velocity and distance
                val task1 = d1 as PrefetchTask
                val task2 = d2 as PrefetchTask
                val view = task1.recyclerView
                // True only when exactly one task has a null view. If it is task1's, task1 goes
                // after (1); otherwise control falls through to -1. When both views are null or
                // both are set, the immediate check decides.
                if ((view == null) != (task2.recyclerView == null)) {
                    if (view == null) {
                        return 1
                    }
                } else {
                    val immediate = task1.immediate
                    if (immediate == task2.immediate) {
                        // Velocity is compared in reverse, higher first: velocities 5 and 3 give 3
                        // - 5 = -2, so task1 leads. Equal velocities fall through to distance,
                        // smaller first.
                        val compare = task2.velocity - task1.velocity
                        if (compare != 0) {
                            return compare
                        }
                        val compare2 = task1.distance - task2.distance
                        return if (compare2 != 0) {
                            compare2
                        } else {
                            0
                        }
                    }
                    if (!immediate) {
                        return 1
                    }
                }
                return -1
            }
            // d2's days are passed first, so more days sort earlier.
            22 -> result = compareValues((d2 as CountryInfo).days, (d1 as CountryInfo).days)
            24 -> result = compareValues((d1 as RankedEntry).rank, (d2 as RankedEntry).rank)
        else -> throw IllegalArgumentException("SortComparator kind $kind is not in the build")
    }
}
