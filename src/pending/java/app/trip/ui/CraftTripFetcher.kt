/*
 * Runs one background load for a trip on the craft-trip screen, chosen by caseIndex. Indexes 0
 * through 12 each pick a query, and any other value falls to the activity-wall query. Most
 * branches read activityQueries or actionQueries through the view model over the trip's start and
 * end, and map each row into a small value object. The result is returned as Any?, so the caller
 * must cast it to the type produced by the branch it asked for.
 */
package app.trip.ui

import app.activity2.ActivityRepository
import app.activity3.Trip
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.Instant

// Background loads for the craft-trip screen; caseIndex selects which query runs for the trip
class CraftTripFetcher(private val caseIndex: Int, private val viewModel: CraftTripViewModel, private val trip: Trip) {
    suspend fun invokeSuspend(): Any? = when (caseIndex) {
        // Destinations that carry both a latitude and a longitude are used as they are. Others
        // fall back to a resort lookup, and mapNotNull drops any destination for which that lookup
        // yields null.
        0 -> trip.destinations.mapNotNull { destination ->
            if (destination.latitude != null && destination.longitude != null) {
                LocationCoordinate2D(destination.latitude.toDouble(), destination.longitude.toDouble())
            } else {
                viewModel.resortStore.findResortEntity(destination.resortId)?.toCoordinate
            }
        }
        1 -> viewModel.friendStore.sortFriendsByIds(viewModel.activityQueries.selectBetween(trip.start, trip.end).executeAsList())
        // The query takes the trip window as thirteen start/end pairs, all given the same bounds.
        // The mapper narrows vertical, days and activities to Int, keeps distance as Double and
        // keeps the lift counts as nullable Doubles.
        2 -> viewModel.activityQueries.statsBetweenDates(trip.start, trip.end, trip.start, trip.end, trip.start, trip.end, trip.start, trip.end, trip.start, trip.end, trip.start, trip.end, trip.start, trip.end, trip.start, trip.end, trip.start, trip.end, trip.start, trip.end, trip.start, trip.end, trip.start, trip.end, trip.start, trip.end) { total_vertical: Long, total_distance: Double, days: Long, activities: Long, uphill_count: Double?, downhill_count: Double?, rope_tow_count: Double?, chondola_count: Double?, can_cat_count: Double?, brightwood_count: Double?, hop_and_drop_count: Double?, steeps_count: Double? ->
            ActivityStats(total_vertical.toInt(), total_distance, days.toInt(), activities.toInt(), uphill_count, downhill_count, rope_tow_count, chondola_count, can_cat_count, brightwood_count, hop_and_drop_count, steeps_count)
        }.executeAsOne()
        // Branches 3, 4 and 9 each read a single row, with the lambda narrowing the column value
        // to Short or Int.
        3 -> viewModel.actionQueries.topBeaconNames(trip.start, trip.end, { value -> value.toShort() }).executeAsOne()
        4 -> viewModel.actionQueries.topTags(trip.start, trip.end, { it.toInt() }).executeAsOne()
        // Two window pairs are passed here; month and year arrive as Long and are narrowed to Int
        // in ActivityDistanceInterval.
        5 -> viewModel.actionQueries.activityDistancesInto(trip.start, trip.end, trip.start, trip.end, { activityName: String, distance: Double, timestamp: Instant, localDay: String, localMonth: Long, localYear: Long -> ActivityDistanceInterval(activityName, distance, timestamp, localDay, localMonth.toInt(), localYear.toInt()) }).executeAsList()
        6 -> viewModel.actionQueries.deviceUpdatesFor(trip.start, trip.end, trip.start, trip.end) { timestamp: Instant, percent: Long ->
            TimedValue(timestamp, percent.toInt())
        }.executeAsList()
        // Reloads the stored trip by id, shadowing the constructor's trip, so the window comes
        // from the stored record; the cast throws ClassCastException when activityFacade is not an
        // ActivityRepository.
        7 -> {
            val trip = (viewModel.activityFacade as ActivityRepository).getTrip(trip.id).executeAsOne()
            viewModel.activityFacade.activitiesBetween(trip.start, trip.end)
        }
        8 -> viewModel.actionQueries.topDevices(trip.start, trip.end, { name: String, altitude: Long ->
            TopDevice(name, altitude.toInt())
        }).executeAsOne()
        9 -> viewModel.actionQueries.topPhotos(trip.start, trip.end, { it.toShort() }).executeAsOne()
        10 -> viewModel.actionQueries.topResorts(trip.start, trip.end, { name: String, variation: Long ->
            ActionResort(name, variation)
        }).executeAsList()
        11 -> viewModel.actionQueries.startOfDayFor(trip.start, trip.end, ::getActivityDistances).executeAsList()
        12 -> viewModel.activityQueries.durationsBetween(trip.start, trip.end, ActivityRecord::toDurations).executeAsList()
        else -> viewModel.actionQueries.activitiesWall(trip.start, trip.end, trip.start, trip.end, trip.start, trip.end, {
            // The thirty-six columns map by position, but the ActivityRecord constructor takes
            // them in another order: the heat values and weather move ahead of quote, sunrise
            // swaps with sunset, and altitude and wind are grouped into AltitudeDetails and
            // WindSummary. Any edit must follow the constructor, not the column list.
            offset,
            filter,
            sessionType,
            start,
            duration,
            modelName,
            photoCount,
            caption,
            start_offset,
            json,
            start_zone,
            end_zone,
            timestamp,
            titleRaw,
            localDay,
            localMonth,
            localYear,
            summary,
            weather,
            quote,
            sunset,
            sunrise,
            sunrise_zone,
            sunset_zone,
            cloudcover,
            altitude_low,
            altitude_low_time,
            altitude_high,
            altitude_high_time,
            wind_low,
            wind_high,
            wind_low_timestamp,
            wind_high_timestamp,
            noreaster_heat,
            ir_heat,
            moonrise_set ->
            ActivityRecord(offset, filter, sessionType, start, duration, modelName, photoCount, caption, start_offset.toInt(), json, start_zone, end_zone, timestamp, titleRaw, localDay, localMonth, localYear, summary, noreaster_heat.toInt(), ir_heat.toInt(), weather.toInt(), quote, sunrise, sunset, sunrise_zone, sunset_zone, moonrise_set, cloudcover.toInt(), AltitudeDetails(altitude_low = altitude_low.toInt(), altitude_low_time = altitude_low_time, altitude_high = altitude_high.toInt(), altitude_high_time = altitude_high_time), WindSummary(wind_low.toInt(), wind_low_timestamp, wind_high.toInt(), wind_high_timestamp))
        }).executeAsOne()
    }
}
