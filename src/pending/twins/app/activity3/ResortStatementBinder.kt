/*
 * Carries one row's values and, when invoked with a SqlStatement, writes them into parameter slots
 * 0 to 25 in a fixed order. Plain numbers and strings are bound directly. The time of day, both
 * Instant timestamps, the trail maps, the activity type and the thumbnail list go through adapters
 * reached via queries.driver, so invoke depends on those adapters being set up. The statement's
 * SQL must list its placeholders in this same order, or values land in the wrong columns.
 */
package app.activity3

import app.db.SqlStatement
import app.model.ActivityType2
import app.model.TimeOfDay
import java.time.Instant
import librarymembers.*

// Binds the statement's parameters in column order, encoding custom types through the adapters.
class ResortStatementBinder(
    val coordinateLatBinding: Double,
    val coordinateLongBinding: Double,
    val baseAltitudeBinding: Double,
    val resortId: Long,
    val queries: ActionQueries,
    val converter: TimeOfDay,
    val slugBinding: String,
    val distanceBinding: Double,
    val summitAltitudeBinding: Double?,
    val forecastDepthBinding: Double,
    val conditionsAsOfBinding: Instant,
    val userDailyVerticalBinding: Double,
    val userDailyDistanceBinding: Double,
    val userDailyRunTimeBinding: Double,
    val userDailyLiftTimeBinding: Double,
    val userDailyAvgSpeedBinding: Double,
    val forecastAsOfBinding: Instant,
    val veryEasyRunsBinding: Double,
    val easyRunsBinding: Double,
    val intermediateRunsBinding: Double,
    val expertRunsBinding: Double,
    val offPisteRunsBinding: Double,
    val trailMapsBinding: List<Activity2?>?,
    val trailMapsConverter: ActivityType2,
    val mapThumbBinding: List<String>,
    val statusBinding: Double,
    val mapDataBinding: Double
) : Function1<SqlStatement, Unit> {
    override fun invoke(it: SqlStatement) {
        it.bindDouble(0, coordinateLatBinding)
        it.bindDouble(1, coordinateLongBinding)
        it.bindDouble(2, baseAltitudeBinding)
        it.bindLong(3, resortId)
        it.bindString(4, queries.driver.timeOfDayAdapter.encode(converter))
        it.bindString(5, slugBinding)
        it.bindDouble(6, distanceBinding)
        it.bindDouble(7, summitAltitudeBinding)
        it.bindDouble(8, forecastDepthBinding)
        it.bindDouble(9, queries.driver.conditionsAsOfAdapter.encode(conditionsAsOfBinding))
        it.bindDouble(10, userDailyVerticalBinding)
        it.bindDouble(11, userDailyDistanceBinding)
        it.bindDouble(12, userDailyRunTimeBinding)
        it.bindDouble(13, userDailyLiftTimeBinding)
        it.bindDouble(14, userDailyAvgSpeedBinding)
        it.bindDouble(15, queries.driver.forecastAsOfAdapter.encode(forecastAsOfBinding))
        // Run counts are bound as Double here, although Resort holds them as Long.
        it.bindDouble(16, veryEasyRunsBinding)
        it.bindDouble(17, easyRunsBinding)
        it.bindDouble(18, intermediateRunsBinding)
        it.bindDouble(19, expertRunsBinding)
        it.bindDouble(20, offPisteRunsBinding)
        // When trailMapsBinding is null the adapter is skipped and null is bound. Otherwise the
        // whole list, including any null entries, goes to the adapter.
        it.bindString(21, trailMapsBinding?.let{queries.driver.trailMapsAdapter.encode(trailMapsBinding)})
        it.bindString(22, queries.driver.activityTypeAdapter.encode(trailMapsConverter))
        // The thumbnail list is bound as bytes rather than a string, so its adapter's encoding is
        // a byte form.
        it.bindBytes(23, queries.driver.mapThumbAdapter.encode(mapThumbBinding))
        it.bindDouble(24, statusBinding)
        it.bindDouble(25, mapDataBinding)
    }
}
