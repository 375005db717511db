/*
 * Applies a reprocessed activity's results to the database. It does this as a function object
 * shaped like the body SQLDelight's transaction call takes: invoking it rewrites the activity row,
 * then replaces that activity's action rows. The reprocessor provides the query objects. The
 * activity, statistics and actions are fixed when the object is built, so each instance applies
 * exactly one result.
 */
package app.activity.processing

import app.cash.sqldelight.TransactionWithoutReturn
import app.db.Activity2
import app.records.CalculatedStats
import com.zalmetix.slopes.db.Action
import com.zalmetix.slopes.recording.processor.ActivityProcessor

/**
 * The database half of a reprocess: the activity keeps its own fields (sport, resorts, notes,
 * conditions, overrides, time window) and takes the recomputed statistics, and its actions are
 * replaced by the regenerated ones. Run inside one transaction, so a failure leaves both as they
 * were.
 */
class ReprocessTransaction(
    private val reprocessor: ActivityReprocessor,
    private val activity: Activity2,
    @Suppress("unused") private val processor: ActivityProcessor,
    private val stats: CalculatedStats,
    private val actions: List<Action>,
) : (TransactionWithoutReturn) -> Unit {

    /**
     * The transaction parameter is not read. The writes belong to the transaction because they run
     * inside the call that invoked this.
     */
    override fun invoke(transaction: TransactionWithoutReturn) {
        // The update takes every column, so the activity's own fields must be passed back from the
        // loaded row to keep them. Only the six statistics columns (centre, distance, peak
        // altitude, top speed, vertical) take new values from [stats].
        reprocessor.activityQueries.update(
            equipment = activity.equipment,
            sport = activity.sport,
            location_id = activity.location_id,
            location_name = activity.location_name,
            notes = activity.notes,
            conditions = activity.conditions,
            rode_with = activity.rode_with,
            overrides = activity.overrides,
            start = activity.start,
            end = activity.end,
            center_lat = stats.centerLat,
            center_long = stats.centerLong,
            distance = stats.distance,
            peak_altitude = stats.peakAltitude,
            top_speed = stats.topSpeed,
            vertical = stats.vertical,
            id = activity.id,
        )
        val actionQueries = reprocessor.actionQueries
        // Deleting first makes the insert loop a full replacement; without it, the regenerated
        // actions would be added alongside the old ones. An empty [actions] list leaves the
        // activity with no actions.
        actionQueries.deleteByActivity(activity.id)
        for (action in actions) {
            // Each action is stored under this activity's id, and all of its other columns are
            // copied field by field from the regenerated action.
            actionQueries.insert(
                activityId = activity.id,
                avg_speed = action.avg_speed,
                calories = action.calories,
                distance = action.distance,
                end = action.end,
                max_alt = action.max_alt,
                max_lat = action.max_lat,
                max_long = action.max_long,
                min_alt = action.min_alt,
                min_lat = action.min_lat,
                min_long = action.min_long,
                min_speed = action.min_speed,
                start = action.start,
                top_speed = action.top_speed,
                top_speed_alt = action.top_speed_alt,
                top_speed_lat = action.top_speed_lat,
                top_speed_long = action.top_speed_long,
                vertical = action.vertical,
                track_ids = action.track_ids,
                type = action.type,
                gps_data = action.gps_data,
                time_of_day = action.time_of_day,
                duration = action.duration,
                number_of_type = action.number_of_type,
                ascent = action.ascent,
                descent = action.descent,
            )
        }
    }
}
