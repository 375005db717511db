/*
 * Runs the database reads behind an overall activity summary off the caller's coroutine on
 * Dispatchers.Default and returns their rows unchanged or lightly reduced. Every method reads its
 * query objects, season id and mode flag from the owning OverallSummaryViewModel at call time, so
 * results follow whatever state the owner holds then. Season-scoped reads pass owner.seasonId,
 * lifetime reads take no argument, and the location reads choose between the two on
 * owner.isCompareMode. All methods are private and none calls another, so no call order is imposed
 * among them.
 */
package app.stats

import app.model2.ActivityNotificationFactory
import app.activity2.SeasonRepository
import app.activity3.Season
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps no state of its own beyond the owner reference, so two calls can return different data if
 * the owner's seasonId or isCompareMode changes between them.
 */
class ActivityStatsCoroutine(private val owner: OverallSummaryViewModel) {
    /**
     * executeAsOne throws unless the query yields exactly one row, so this suspends the caller
     * until the read finishes on Default and then fails or returns that single row.
     */
    private suspend fun seasonActivityStats() =
        withContext(Dispatchers.Default) {
            owner.activityQueries
                .activityStatsForSeason(owner.seasonId)
                .executeAsOne()
        }

    /**
     * executeAsList returns every matching row, or an empty list when nothing matches; no error is
     * raised for zero rows.
     */
    private suspend fun allActivities() =
        withContext(Dispatchers.Default) {
            owner.activityQueries
                .allActivities()
                .executeAsList()
        }

    private suspend fun lifetimeDates() =
        withContext(Dispatchers.Default) {
            owner.activityQueries
                .lifetimeDates()
                .executeAsList()
        }

    private suspend fun seasonDates() =
        withContext(Dispatchers.Default) {
            owner.activityQueries
                .datesForSeason(owner.seasonId)
                .executeAsList()
        }

    /**
     * Returned as a list rather than one row, so a caller must handle both an empty result and
     * more than one entry.
     */
    private suspend fun lifetimeTallestDayActivities() =
        withContext(Dispatchers.Default) {
            owner.actionQueries
                .lifetimeTallestDayActivities()
                .executeAsList()
        }

    private suspend fun lifetimeLongestDayActivities() =
        withContext(Dispatchers.Default) {
            owner.actionQueries
                .lifetimeLongestDayActivities()
                .executeAsList()
        }

    /**
     * Like the other executeAsOne reads, this throws for a season id that produces no row or
     * several rows.
     */
    private suspend fun seasonActionStats() =
        withContext(Dispatchers.Default) {
            owner.actionQueries
                .actionStatsForSeason(owner.seasonId)
                .executeAsOne()
        }

    /**
     * Takes no season argument, so the result ignores owner.seasonId entirely.
     */
    private suspend fun lifetimeActionStats() =
        withContext(Dispatchers.Default) {
            owner.actionQueries
                .lifetimeActionStats()
                .executeAsOne()
        }

    private suspend fun lifetimeActivityStats() =
        withContext(Dispatchers.Default) {
            owner.activityQueries
                .lifetimeActivityStats()
                .executeAsOne()
        }

    private suspend fun lifetimeTallestRunActivity() =
        withContext(Dispatchers.Default) {
            owner.actionQueries
                .lifetimeTallestRunActivity()
                .executeAsList()
        }

    private suspend fun lifetimeLongestRunActivity() =
        withContext(Dispatchers.Default) {
            owner.actionQueries
                .lifetimeLongestRunActivity()
                .executeAsList()
        }

    private suspend fun lifetimeTopSpeedActivity() =
        withContext(Dispatchers.Default) {
            owner.actionQueries
                .lifetimeTopSpeedActivity()
                .executeAsList()
        }

    /**
     * Scoped by owner.seasonId; an id with no activities yields an empty list rather than an
     * exception.
     */
    private suspend fun seasonActivities() =
        withContext(Dispatchers.Default) {
            owner.activityQueries
                .activitiesForSeason(owner.seasonId)
                .executeAsList()
        }

    private suspend fun lifetimePeakAltitudeActivity() =
        withContext(Dispatchers.Default) {
            owner.actionQueries
                .lifetimePeakAltitudeActivity()
                .executeAsList()
        }

    private suspend fun lifetimeLongestClimbActivity() =
        withContext(Dispatchers.Default) {
            owner.actionQueries
                .lifetimeLongestClimbActivity()
                .executeAsList()
        }

    private suspend fun lifetimeTallestClimbActivity() =
        withContext(Dispatchers.Default) {
            owner.actionQueries
                .lifetimeTallestClimbActivity()
                .executeAsList()
        }

    private suspend fun seasonTopSpeedActivity() =
        withContext(Dispatchers.Default) {
            owner.actionQueries
                .topSpeedActivityForSeason(owner.seasonId)
                .executeAsList()
        }

    private suspend fun seasonPeakAltitudeActivity() =
        withContext(Dispatchers.Default) {
            owner.actionQueries
                .peakAltitudeActivityForSeason(owner.seasonId)
                .executeAsList()
        }

    /**
     * The cast throws ClassCastException if seasonStore is some other implementation, and
     * executeAsOne throws if no season has owner.seasonId.
     */
    private suspend fun seasonLookup(): Season =
        withContext(Dispatchers.Default) {
            val s = owner.seasonStore as SeasonRepository

            s.seasonQueries
                .seasonById(owner.seasonId)
                .executeAsOne()
        }

    private suspend fun seasonLongestClimbActivity() =
        withContext(Dispatchers.Default) {
            owner.actionQueries
                .longestClimbActivityForSeason(owner.seasonId)
                .executeAsList()
        }

    private suspend fun seasonTallestDayActivities() =
        withContext(Dispatchers.Default) {
            owner.actionQueries
                .tallestDayActivitiesForSeason(owner.seasonId)
                .executeAsList()
        }

    private suspend fun seasonLongestDayActivities() =
        withContext(Dispatchers.Default) {
            owner.actionQueries
                .longestDayActivitiesForSeason(owner.seasonId)
                .executeAsList()
        }

    private suspend fun seasonTallestRunActivity() =
        withContext(Dispatchers.Default) {
            owner.actionQueries
                .tallestRunActivityForSeason(owner.seasonId)
                .executeAsList()
        }

    private suspend fun seasonTallestClimbActivity() =
        withContext(Dispatchers.Default) {
            owner.actionQueries
                .tallestClimbActivityForSeason(owner.seasonId)
                .executeAsList()
        }

    private suspend fun seasonLongestRunActivity() =
        withContext(Dispatchers.Default) {
            owner.actionQueries
                .longestRunActivityForSeason(owner.seasonId)
                .executeAsList()
        }

    /**
     * Drops only the rows whose id equals owner.seasonId and keeps the query's order; if no season
     * has that id, every season is returned.
     */
    private suspend fun otherSeasons(): List<Season> =
        withContext(Dispatchers.Default) {
            (owner.seasonStore as SeasonRepository)
                .seasonQueries
                .allSeasons()
                .executeAsList()
                .filter { season ->
                    season.id != owner.seasonId
                }
        }

    /**
     * Same query and cast as otherSeasons but without the filter, so the current season is
     * included.
     */
    private suspend fun allSeasons(): List<Season> =
        withContext(Dispatchers.Default) {
            (owner.seasonStore as SeasonRepository)
                .seasonQueries
                .allSeasons()
                .executeAsList()
        }

    private suspend fun topLocation(): TopLocation =
        withContext(Dispatchers.Default) {
            // Compare mode ranks locations within the owner's season only; otherwise the lifetime
            // ranking is used, and both branches reduce the rows the same way.
            if (owner.isCompareMode) {
                // When the season has no location rows, maxByOrNull yields null and the id falls
                // back to an empty string, which skips the resort lookup. On a tie in
                // visits, maxByOrNull keeps the first row with the highest count.
                owner.activityQueries
                    .topLocationStatsForSeason(owner.seasonId)
                    .executeAsList()
                    .maxByOrNull { it.visits }
                    .let { locationStats ->
                        val locationId = locationStats?.locationId.orEmpty()
                        // Throws when no resort matches a found id. With no rows the name is
                        // empty and the visits default of 0 below is used.
                        val resort = if (locationStats == null) null else owner.resortStore.findResort(locationId)
                            ?: throw NoSuchElementException("Resort not found: $locationId")
                        // The display name is built by ActivityNotificationFactory with the
                        // owner's languageManager; orEmpty turns a missing resort into an empty
                        // name.
                        val locationName = resort?.let { ActivityNotificationFactory.resortDisplayName(it, owner.languageManager) }.orEmpty()

                        TopLocation(
                            locationName = locationName,
                            visits = locationStats?.visits ?: 0L
                        )
                    }
            } else {
                // Example: rows (A, 3), (B, 5), (C, 5) pick B, since it is the first row with the
                // highest count, and give TopLocation with B's resort name and visits 5.
                owner.activityQueries
                    .topLocationStats()
                    .executeAsList()
                    .maxByOrNull { it.visits }
                    .let { locationStats ->
                        val locationId = locationStats?.locationId.orEmpty()
                        // As in the compare branch, a location id with no matching resort throws
                        // NoSuchElementException instead of yielding an empty name.
                        val resort = if (locationStats == null) null else owner.resortStore.findResort(locationId)
                            ?: throw NoSuchElementException("Resort not found: $locationId")
                        val locationName = resort?.let { ActivityNotificationFactory.resortDisplayName(it, owner.languageManager) }.orEmpty()

                        TopLocation(
                            locationName = locationName,
                            visits = locationStats?.visits ?: 0L
                        )
                    }
            }
        }

    // Return a map of visits by location unique id to number of visits
    private suspend fun visitsByLocation(): Map<String, Long> =
        withContext(Dispatchers.Default) {
            // associateBy keeps the last row for a repeated locationId, so rows (A, 2), (A, 4)
            // give {A=4}; an empty result gives an empty map.
            if (owner.isCompareMode) {
                owner.activityQueries
                    .topLocationStatsForSeason(owner.seasonId)
                    .executeAsList()
                    .associateBy(
                        keySelector = { visits ->
                            visits.locationId
                        },
                        valueTransform = { visits ->
                            visits.visits
                        }
                    )
            } else {
                // Lifetime counterpart of the compare branch, built from the same query
                // topLocation uses outside compare mode, so the two agree on the underlying rows.
                owner.activityQueries
                    .topLocationStats()
                    .executeAsList()
                    .associateBy(
                        keySelector = { visits ->
                            visits.locationId
                        },
                        valueTransform = { visits ->
                            visits.visits
                        }
                    )
            }
        }

    // Returns a list of location unique id's
    private suspend fun locationIds(): List<String> =
        withContext(Dispatchers.Default) {
            // Ids come back in query order with any duplicates the query returns; no
            // de-duplication or sorting happens here.
            if (owner.isCompareMode) {
                owner.activityQueries
                    .locationIdsForSeason(owner.seasonId)
                    .executeAsList()
            } else {
                // Used when isCompareMode is false, so ids cover all seasons rather than just
                // owner.seasonId.
                owner.activityQueries
                    .locationIds()
                    .executeAsList()
            }
        }
}
