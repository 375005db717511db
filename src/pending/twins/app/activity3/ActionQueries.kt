/*
 * Runs the SQL for the action table through the shared driver. Each write executes a statement
 * under a fixed identifier with a binder, then passes that same identifier to notifyQueries. The
 * select methods only build query objects and run no SQL themselves.
 */
package app.activity3

import binders.ActivityParamBinder
import columns.ColumnSet
import data.ActivityDatabase
import java.time.Instant
import keys.KeyData
import app.model.ActivityType2
import app.model.TimeOfDay
import sql.DatabaseDriver
import app.logbook.timeline.DispatchFunction

public class ActionQueries(
  sqlDriver: DatabaseDriver,
  val driver: KeyData,
  val marshaller: ColumnSet,
) : ActivityDatabase(sqlDriver) {
  /**
   * Returns a query over all the given activity names, built with DispatchFunction(15); this call
   * executes nothing.
   */
  public fun selectByActivities(activity: Collection<String>): ActionSummaryQuery {
      // Touches the mapper reference before building the query
      val marker = ActionSummaryRef.value
      return ActionSummaryQuery(this, activity, DispatchFunction(15))
  }

  /**
   * Removes every action row whose activity column equals the argument.
   */
  public fun deleteByActivity(activity: String) {
    (sqlDriver as DatabaseDriver).execute(-1699695648, """DELETE FROM action
        |WHERE activity = ?""".trimMargin(), ActivityParamBinder(activity, 10))
    // Uses the same identifier as the execute call above.
    notifyQueries(-1699695648, RowMapper2(10))
  }

  /**
   * Inserts one row into the 26 listed columns; the column list, the placeholders and the binder
   * arguments are matched by position, so adding or moving a column means changing all three in
   * the same order. The binder also receives this object between numberOfType and time_of_day, so
   * its argument list is one longer than the column list.
   */
  public fun insertAction(
    duration: Double,
    maxAlt: Double,
    minAlt: Double,
    numberOfType: Long,
    time_of_day: TimeOfDay,
    activity: String,
    avgSpeed: Double,
    calories: Double?,
    distance: Double,
    end: Instant,
    maxLat: Double,
    maxLong: Double,
    minLat: Double,
    minLong: Double,
    minSpeed: Double,
    start: Instant,
    topSpeed: Double,
    topSpeedAlt: Double,
    topSpeedLat: Double,
    topSpeedLong: Double,
    vertical: Double,
    trackIds: List<String>?,
    type: ActivityType2,
    gps_data: List<Pair<Double, Double>>,
    ascent: Double,
    descent: Double,
  ) {
    (sqlDriver as DatabaseDriver).execute(-362227512, """INSERT INTO action(
        |    duration,
        |    max_alt,
        |    min_alt,
        |    number_of_type,
        |    time_of_day,
        |    activity,
        |    avg_speed,
        |    calories,
        |    distance,
        |    end,
        |    max_lat,
        |    max_long,
        |    min_lat,
        |    min_long,
        |    min_speed,
        |    start,
        |    top_speed,
        |    top_speed_alt,
        |    top_speed_lat,
        |    top_speed_long,
        |    vertical,
        |    track_ids,
        |    type,
        |    gps_data,
        |    ascent,
        |    descent
        |)
        |VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""".trimMargin(), ResortStatementBinder(
        duration,
        maxAlt,
        minAlt,
        numberOfType,
        this,
        time_of_day,
        activity,
        avgSpeed,
        calories,
        distance,
        end,
        maxLat,
        maxLong,
        minLat,
        minLong,
        minSpeed,
        start,
        topSpeed,
        topSpeedAlt,
        topSpeedLat,
        topSpeedLong,
        vertical,
        trackIds,
        type,
        gps_data,
        ascent,
        descent,
    ))
    notifyQueries(-362227512, RowMapper2(11))
  }

  /**
   * Builds an Action for one activity with ActionQueriesMapper(this, 0); no SQL runs here.
   */
  public fun selectByActivity(activity: String): Action {
      // Touches the mapper reference before building the query
      val mapper = ActionConstructorRef
      return Action(this, activity, ActionQueriesMapper(this, 0))
  }
}
