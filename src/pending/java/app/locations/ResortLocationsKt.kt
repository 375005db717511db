/*
 * Builds map pin data from a list of activities. Non-deleted activities are totalled per location
 * id, and each id is resolved to a resort for its coordinate, name and region, falling back to the
 * averaged activity centres. Touring activities are then grouped by distance into numbered
 * "Backcountry" entries. buildSummaryPair turns these entries into PinVisit values and pairs them
 * with grouped per-activity visits. A small helper sends to a channel, blocking the calling thread
 * when the channel can't take the element at once.
 */
package app.locations

import app.activity2.ResortSearchApi
import app.activity2.startZoned
import app.activity2.toLocation
import app.activity3.Activity2
import app.map.LocationTotals
import app.map.MappingEntry
import app.mapping.persistence.VisitPersistence
import app.model2.LanguageManager
import app.model2.getResortName
import app.slopes.map.ActivityVisit
import app.slopes.map.PinRegion
import app.slopes.map.PinVisit
import app.units.toCoordinate
import app.util2.distanceBetween
import com.zalmetix.slopes.location.LocationCoordinate2D
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext

fun buildLocationSummaries(
    languageManager: LanguageManager,
    resortStore: ResortSearchApi,
    activities: List<Activity2>
): LinkedHashMap<String, MappingEntry> {
    // The linked maps keep insertion order, so entries come out in the order each id first
    // appears.
    val locations = linkedMapOf<String, MappingEntry>()
    val aggregated = linkedMapOf<String, LocationTotals>()

    activities.asSequence()
        .filter { !it.isDeleted }
        .forEach { activity ->
            activity.locationId.forEach { id ->
                val totals = aggregated.getOrPut(id) { LocationTotals() }
                // An activity with several ids counts once toward each; for example, ids [A, B]
                // add 1 to both A and B.
                totals.count += 1
                totals.sumLat += activity.centerLat
                totals.sumLong += activity.centerLong
            }
        }

    aggregated.forEach { (id, totals) ->
        val avgLat = if (totals.count > 0) totals.sumLat / totals.count else 0.0
        val avgLong = if (totals.count > 0) totals.sumLong / totals.count else 0.0
        val resort = resortStore.findResortEntity(id)
        // A found resort's coordinate wins, and the average is used only when the lookup returns
        // null.
        val coordinate = resort?.toCoordinate() ?: LocationCoordinate2D(avgLat, avgLong)
        val resortName = resort?.getResortName(languageManager)
        // For example, "Whistler, BC, Canada" gives ["Whistler", "BC", "Canada"].
        val locationParts = resort?.locationName
            ?.let { name -> name.split(',').map { it.trim() }.filter { it.isNotEmpty() } }
            ?: emptyList()
        val existing = locations[id]
        locations[id] = if (existing != null) {
            existing.copy(count = existing.count + totals.count)
        } else {
            val entry = MappingEntry(
                coordinate = coordinate,
                count = totals.count,
                displayName = resortName.orEmpty(),
                locationNames = locationParts,
                region = resort?.let {
                    // Country falls back to the last part and admin area to the second-to-last;
                    // with a single part, getOrNull(-1) yields null.
                    PinRegion(
                        countryName = it.country ?: locationParts.lastOrNull(),
                        adminAreaName = it.adminArea ?: locationParts.getOrNull(locationParts.size - 2)
                    )
                }
            )
            entry
        }
    }

    val touringPoints = activities.asSequence()
        .filter { !it.isDeleted && it.isTouring }
        .map { it.coordinate to it.locationNames }
        .toList()

    // Each point joins the first cluster whose origin lies within range, otherwise it starts a new one
    val clusters = linkedMapOf<LocationCoordinate2D, Pair<Int, List<String>>>()
    touringPoints.forEach { (coordinate, locationNames) ->
        val match = clusters.entries.firstOrNull { (origin, _) ->
            distanceBetween(origin, coordinate) <= 24000.0
        }
        if (match != null) {
            val current = match.value
            // The cluster keeps its origin and its first point's names, and only the count grows.
            // For example, P1, then P2 in range of P1, then P3 far away gives {P1: 2, P3: 1}.
            clusters[match.key] = current.first + 1 to current.second
        } else {
            clusters[coordinate] = 1 to locationNames
        }
    }
    clusters.entries.forEachIndexed { index, entry ->
        val (coordinate, value) = entry
        // Indexes follow cluster creation order, starting at 0.
        val id = "Backcountry-$index"
        locations[id] = MappingEntry(
            coordinate = coordinate,
            count = value.first,
            displayName = "",
            locationNames = value.second,
            region = null
        )
    }

    return locations
}

fun <E> SendChannel<E>.trySendOrBlock(element: E) {
    if (trySend(element).isSuccess) return
    // The element could not be taken right away, so send it while blocking the calling thread
    runBlocking(EmptyCoroutineContext) {
        // runCatching swallows failures such as a closed channel, so the element may be dropped
        // without notice.
        runCatching { send(element) }
    }
}

fun buildSummaryPair(
    languageManager: LanguageManager,
    resortStore: ResortSearchApi,
    activities: ArrayList<Activity2>
): Pair<List<PinVisit>, List<ActivityVisit>> {
    // The entry count becomes totalDays, and locationNames are not carried over.
    val summary = buildLocationSummaries(languageManager, resortStore, activities)
        .values
        .map {
            PinVisit(
                coordinate = it.coordinate,
                totalDays = it.count,
                title = it.displayName,
                region = it.region,
            )
        }

    // Deleted activities are left out here as well, matching the summaries.
    val activityVisits = activities.filter { !it.isDeleted }.map { activity ->
        ActivityVisit(
            date = activity.startZoned().toLocalDate(),
            location = activity.toLocation(),
            identifiers = activity.locationId
        )
    }

    val grouped = VisitPersistence.groupVisits(activityVisits)
    return summary to grouped
}
