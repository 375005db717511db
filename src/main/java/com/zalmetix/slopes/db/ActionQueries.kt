/*
 * Runs the SQL for the action table, and for the activity records built on it, through SQLDelight.
 * Reads return Query objects whose inner classes bind their parameters on every execute and
 * register listeners on the tables they read. Writes call driver.execute and then notifyQueries
 * for "action", which makes those listeners re-run. actionAdapter converts typed columns (times,
 * enums, track id lists, GPS points) to stored strings, doubles and bytes and back. The statistics
 * bind each encoded ActionType as a parameter, so stored type text must match what typeAdapter
 * produces. Record lookups yield activity ids: some stop at one row with LIMIT 1, while the
 * IN-based lifetime ones can return several rows on ties.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.vo.ActionTimeOfDay
import com.zalmetix.slopes.vo.ActionType
import java.time.Instant

/**
 * Queries of the action table (Action.sq): the runs, lifts and climbs of each activity. The
 * statistics bind the action types they count as parameters.
 */
public class ActionQueries(
  driver: SqlDriver,
  internal val actionAdapter: Action.Adapter,
  internal val activityAdapter: Activity.Adapter,
) : TransacterImpl(driver) {
  /**
   * Maps each row by position, and the indexes follow the column list in SelectByActivityQuery, so
   * reordering either side breaks the mapping. Only calories and track_ids may be NULL. A NULL in
   * any other column throws at its !!, and track_ids is decoded only when present.
   */
  public fun <T : Any> selectByActivity(activity: String, mapper: (
    id: Long,
    duration: Double,
    max_alt: Double,
    min_alt: Double,
    number_of_type: Long,
    time_of_day: ActionTimeOfDay,
    activity: String,
    avg_speed: Double,
    calories: Double?,
    distance: Double,
    end: Instant,
    max_lat: Double,
    max_long: Double,
    min_lat: Double,
    min_long: Double,
    min_speed: Double,
    start: Instant,
    top_speed: Double,
    top_speed_alt: Double,
    top_speed_lat: Double,
    top_speed_long: Double,
    vertical: Double,
    track_ids: List<String>?,
    type: ActionType,
    gps_data: List<Location>,
    ascent: Double,
    descent: Double,
  ) -> T): Query<T> = SelectByActivityQuery(activity) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getDouble(1)!!,
      cursor.getDouble(2)!!,
      cursor.getDouble(3)!!,
      cursor.getLong(4)!!,
      actionAdapter.time_of_dayAdapter.decode(cursor.getString(5)!!),
      cursor.getString(6)!!,
      cursor.getDouble(7)!!,
      cursor.getDouble(8),
      cursor.getDouble(9)!!,
      actionAdapter.endAdapter.decode(cursor.getDouble(10)!!),
      cursor.getDouble(11)!!,
      cursor.getDouble(12)!!,
      cursor.getDouble(13)!!,
      cursor.getDouble(14)!!,
      cursor.getDouble(15)!!,
      actionAdapter.startAdapter.decode(cursor.getDouble(16)!!),
      cursor.getDouble(17)!!,
      cursor.getDouble(18)!!,
      cursor.getDouble(19)!!,
      cursor.getDouble(20)!!,
      cursor.getDouble(21)!!,
      cursor.getString(22)?.let { actionAdapter.track_idsAdapter.decode(it) },
      actionAdapter.typeAdapter.decode(cursor.getString(23)!!),
      actionAdapter.gps_dataAdapter.decode(cursor.getBytes(24)!!),
      cursor.getDouble(25)!!,
      cursor.getDouble(26)!!
    )
  }

  /**
   * Passes the Action constructor as the mapper, so its parameter order must match the 27 columns
   * read above.
   */
  public fun selectByActivity(activity: String): Query<Action> = selectByActivity(activity, ::Action)

  /**
   * Uses the same positional mapping as selectByActivity, but the statement filters on the row id
   * instead of the activity.
   */
  public fun <T : Any> selectById(id: Long, mapper: (
    id: Long,
    duration: Double,
    max_alt: Double,
    min_alt: Double,
    number_of_type: Long,
    time_of_day: ActionTimeOfDay,
    activity: String,
    avg_speed: Double,
    calories: Double?,
    distance: Double,
    end: Instant,
    max_lat: Double,
    max_long: Double,
    min_lat: Double,
    min_long: Double,
    min_speed: Double,
    start: Instant,
    top_speed: Double,
    top_speed_alt: Double,
    top_speed_lat: Double,
    top_speed_long: Double,
    vertical: Double,
    track_ids: List<String>?,
    type: ActionType,
    gps_data: List<Location>,
    ascent: Double,
    descent: Double,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getDouble(1)!!,
      cursor.getDouble(2)!!,
      cursor.getDouble(3)!!,
      cursor.getLong(4)!!,
      actionAdapter.time_of_dayAdapter.decode(cursor.getString(5)!!),
      cursor.getString(6)!!,
      cursor.getDouble(7)!!,
      cursor.getDouble(8),
      cursor.getDouble(9)!!,
      actionAdapter.endAdapter.decode(cursor.getDouble(10)!!),
      cursor.getDouble(11)!!,
      cursor.getDouble(12)!!,
      cursor.getDouble(13)!!,
      cursor.getDouble(14)!!,
      cursor.getDouble(15)!!,
      actionAdapter.startAdapter.decode(cursor.getDouble(16)!!),
      cursor.getDouble(17)!!,
      cursor.getDouble(18)!!,
      cursor.getDouble(19)!!,
      cursor.getDouble(20)!!,
      cursor.getDouble(21)!!,
      cursor.getString(22)?.let { actionAdapter.track_idsAdapter.decode(it) },
      actionAdapter.typeAdapter.decode(cursor.getString(23)!!),
      actionAdapter.gps_dataAdapter.decode(cursor.getBytes(24)!!),
      cursor.getDouble(25)!!,
      cursor.getDouble(26)!!
    )
  }

  public fun selectById(id: Long): Query<Action> = selectById(id, ::Action)

  /**
   * Adds an action to the activity with the given id; the row id is chosen by the table. There is
   * no OR IGNORE here, so a constraint violation raises an error instead of being skipped.
   */
  public fun insert(
    duration: Double,
    max_alt: Double,
    min_alt: Double,
    number_of_type: Long,
    time_of_day: ActionTimeOfDay,
    activityId: String,
    avg_speed: Double,
    calories: Double?,
    distance: Double,
    end: Instant,
    max_lat: Double,
    max_long: Double,
    min_lat: Double,
    min_long: Double,
    min_speed: Double,
    start: Instant,
    top_speed: Double,
    top_speed_alt: Double,
    top_speed_lat: Double,
    top_speed_long: Double,
    vertical: Double,
    track_ids: List<String>?,
    type: ActionType,
    gps_data: List<Location>,
    ascent: Double = 0.0,
    descent: Double = 0.0,
  ): QueryResult<Long> {
    // The id column is absent from the list, so the table assigns it and 26 values are bound. Each
    // bind index is one less than the column's position in the list. For example, activity is the
    // sixth column, so it is bound at 5 from activityId.
    val result = driver.execute(-362227512, """
        |INSERT INTO action(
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
        |VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 26) {
      bindDouble(0, duration)
      bindDouble(1, max_alt)
      bindDouble(2, min_alt)
      bindLong(3, number_of_type)
      // Enums and instants go through actionAdapter, so they are stored in the same encoding the
      // reads decode and the statistics compare against.
      bindString(4, actionAdapter.time_of_dayAdapter.encode(time_of_day))
      bindString(5, activityId)
      bindDouble(6, avg_speed)
      // A null calories is stored as NULL, which SUM skips when the summaries total calories.
      bindDouble(7, calories)
      bindDouble(8, distance)
      bindDouble(9, actionAdapter.endAdapter.encode(end))
      bindDouble(10, max_lat)
      bindDouble(11, max_long)
      bindDouble(12, min_lat)
      bindDouble(13, min_long)
      bindDouble(14, min_speed)
      bindDouble(15, actionAdapter.startAdapter.encode(start))
      bindDouble(16, top_speed)
      bindDouble(17, top_speed_alt)
      bindDouble(18, top_speed_lat)
      bindDouble(19, top_speed_long)
      bindDouble(20, vertical)
      // A null track_ids list is stored as NULL rather than encoded, and the selects turn NULL
      // back into null.
      bindString(21, track_ids?.let { actionAdapter.track_idsAdapter.encode(it) })
      bindString(22, actionAdapter.typeAdapter.encode(type))
      // GPS points are stored as bytes, and reads decode the whole list back through
      // gps_dataAdapter.
      bindBytes(23, actionAdapter.gps_dataAdapter.encode(gps_data))
      // ascent and descent default to 0.0 when a caller omits them.
      bindDouble(24, ascent)
      bindDouble(25, descent)
    }
    // Notifying after the write re-runs every query listening on "action". Without it, observed
    // totals and record holders would keep showing the old rows.
    notifyQueries(-362227512) { emit ->
      emit("action")
    }
    // The result carries the driver's count of changed rows.
    return result
  }

  public fun deleteByActivity(
    activity: String,
  ): QueryResult<Long> {
    // Deletes every action of the activity in one statement. An unknown id deletes nothing and
    // still notifies the listeners.
    val result = driver.execute(-535620971, """DELETE FROM action WHERE activity = ?""", 1) {
      bindString(0, activity)
    }
    notifyQueries(-535620971) { emit ->
      emit("action")
    }
    return result
  }

  /** Sets one action's type and ascent (as the hike reclassifier writes it). */
  public fun updateTypeAndAscent(type: ActionType, ascent: Double, id: Long): QueryResult<Long> {
    // Only the row with the given id changes, and type and ascent are written in the same
    // statement.
    val result = driver.execute(219441023, """UPDATE action SET type = ?, ascent = ? WHERE id = ?""", 3) {
      bindString(0, actionAdapter.typeAdapter.encode(type))
      bindDouble(1, ascent)
      bindLong(2, id)
    }
    notifyQueries(219441023) { emit ->
      emit("action")
    }
    return result
  }

  /** Removes one action. */
  public fun deleteById(id: Long): QueryResult<Long> {
    val result = driver.execute(-1699695649, """DELETE FROM action WHERE id = ?""", 1) {
      bindLong(0, id)
    }
    // Listeners on "action" re-run, so summaries drop the removed action.
    notifyQueries(-1699695649) { emit ->
      emit("action")
    }
    return result
  }

  /**
   * Run and lift totals of one activity.
   */
  public fun <T : Any> actionSummary(activity: String, mapper: (
    avgSpeed: Double,
    runCount: Long,
    liftCount: Long,
    tallestRun: Double,
    longestRun: Double,
    runTime: Double,
    liftTime: Double,
    totalCalories: Double,
    totalVertical: Double,
    totalDistance: Double,
  ) -> T): Query<T> = ActionSummaryQuery(activity) { cursor ->
    mapper(
      cursor.getDouble(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getDouble(3)!!,
      cursor.getDouble(4)!!,
      cursor.getDouble(5)!!,
      cursor.getDouble(6)!!,
      cursor.getDouble(7)!!,
      cursor.getDouble(8)!!,
      cursor.getDouble(9)!!
    )
  }

  /**
   * Maps the ten summary columns into ActionSummary. Every column is coalesced in the SQL, so none
   * of the !! reads can meet NULL, even for an activity with no actions.
   */
  public fun actionSummary(activity: String): Query<ActionSummary> = actionSummary(activity, ::ActionSummary)

  /** The action stats of the activities lying wholly between two dates (a trip's window). */
  public fun actionStatsBetweenDates(start: Instant, end: Instant): Query<app.db.ActionStatsBetweenDates> =
      app.activity3.ActionStatsQuery(this, start, end, start, end, start, end) { c ->
        app.db.ActionStatsBetweenDates(c.getDouble(0)!!, c.getDouble(1)!!, c.getDouble(2)!!, c.getDouble(3)!!,
            c.getDouble(4)!!, c.getDouble(5)!!, c.getDouble(6)!!, c.getDouble(7)!!, c.getDouble(8)!!, c.getDouble(9),
            c.getDouble(10), c.getDouble(11), c.getLong(12)!!, c.getLong(13)!!, c.getDouble(14)!!,
            c.getDouble(15)!!, c.getDouble(16)!!, c.getDouble(17)!!, c.getDouble(18)!!)
      }

  // The activity (its id) holding the best action between two dates; ties give several rows.
  public fun topSpeedActivityBetweenDates(start: Instant, end: Instant): Query<String> =
      app.db.ActivityBetweenDatesQuery(this, start, end, { it.getString(0)!! }, 0.toByte(), true)

  /**
   * Hands the window to ActivityBetweenDatesQuery and reads column 0 as a non-null activity id.
   * The trailing arguments are all that differ between these between-dates record lookups.
   */
  public fun tallestRunActivityBetweenDates(start: Instant, end: Instant): Query<String> =
      app.db.ActivityBetweenDatesQuery(this, start, end, { it.getString(0)!! }, 0.toShort())

  public fun longestRunActivityBetweenDates(start: Instant, end: Instant): Query<String> =
      app.db.ActivityBetweenDatesQuery(this, start, end, { it.getString(0)!! }, 0.toByte())

  public fun peakAltitudeActivityBetweenDates(start: Instant, end: Instant): Query<String> =
      app.db.ActivityBetweenDatesQuery(this, start, end, { it.getString(0)!! }, ' ')

  public fun tallestClimbActivityBetweenDates(start: Instant, end: Instant): Query<String> =
      app.db.ActivityBetweenDatesQuery(this, start, end, { it.getString(0)!! }, 0)

  public fun longestClimbActivityBetweenDates(start: Instant, end: Instant): Query<String> =
      app.db.ActivityBetweenDatesQuery(this, start, end, { it.getString(0)!! })

  /** The activities of the trip's day with the most vertical (the day actionStatsBetweenDates' tallestDay sums). */
  public fun tallestDayActivitiesBetweenDates(start: Instant, end: Instant): Query<String> =
      BestDayActivitiesBetweenDatesQuery(start, end, byVertical = true) { it.getString(0)!! }

  /** The activities of the trip's day with the most distance (the day of longestDay). */
  public fun longestDayActivitiesBetweenDates(start: Instant, end: Instant): Query<String> =
      BestDayActivitiesBetweenDatesQuery(start, end, byVertical = false) { it.getString(0)!! }

  /**
   * Run and lift totals over several activities.
   */
  public fun <T : Any> actionSummaryForActivities(activity: Collection<String>, mapper: (
    avgSpeed: Double,
    runCount: Long,
    liftCount: Long,
    tallestRun: Double,
    longestRun: Double,
    runTime: Double,
    liftTime: Double,
    totalCalories: Double,
    totalVertical: Double,
    totalDistance: Double,
  ) -> T): Query<T> = ActionSummaryForActivitiesQuery(activity) { cursor ->
    mapper(
      cursor.getDouble(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getDouble(3)!!,
      cursor.getDouble(4)!!,
      cursor.getDouble(5)!!,
      cursor.getDouble(6)!!,
      cursor.getDouble(7)!!,
      cursor.getDouble(8)!!,
      cursor.getDouble(9)!!
    )
  }

  /**
   * Delegates with the ActionSummary constructor. The ids become an IN list that is built each
   * time the query executes.
   */
  public fun actionSummaryForActivities(activity: Collection<String>): Query<ActionSummary> = actionSummaryForActivities(activity, ::ActionSummary)

  /**
   * Run statistics of one season; the averages are null when it has no run.
   */
  public fun <T : Any> seasonActionStats(season: Long, mapper: (
    totalRunDistance: Double,
    totalRunVertical: Double,
    tallestRun: Double,
    longestRun: Double,
    topRunSpeed: Double,
    peakAltitude: Double,
    runTime: Double,
    liftTime: Double,
    avgRunSpeed: Double?,
    avgRunVertical: Double?,
    avgRunDistance: Double?,
    runCount: Long,
  ) -> T): Query<T> = SeasonActionStatsQuery(season) { cursor ->
    mapper(
      cursor.getDouble(0)!!,
      cursor.getDouble(1)!!,
      cursor.getDouble(2)!!,
      cursor.getDouble(3)!!,
      cursor.getDouble(4)!!,
      cursor.getDouble(5)!!,
      cursor.getDouble(6)!!,
      cursor.getDouble(7)!!,
      cursor.getDouble(8),
      cursor.getDouble(9),
      cursor.getDouble(10),
      cursor.getLong(11)!!
    )
  }

  /**
   * The three averages reach SeasonActionStats as nullable Doubles because the SQL leaves them
   * uncoalesced.
   */
  public fun seasonActionStats(season: Long): Query<SeasonActionStats> = seasonActionStats(season, ::SeasonActionStats)

  /**
   * Same columns as seasonActionStats, further limited to actions whose start is at or before
   * date. A date before every action of the season gives zero totals, runCount 0 and null
   * averages.
   */
  public fun <T : Any> seasonActionStatsBeforeDate(season: Long, date: Instant, mapper: (
    totalRunDistance: Double,
    totalRunVertical: Double,
    tallestRun: Double,
    longestRun: Double,
    topRunSpeed: Double,
    peakAltitude: Double,
    runTime: Double,
    liftTime: Double,
    avgRunSpeed: Double?,
    avgRunVertical: Double?,
    avgRunDistance: Double?,
    runCount: Long,
  ) -> T): Query<T> = SeasonActionStatsBeforeDateQuery(season, date) { cursor ->
    mapper(
      cursor.getDouble(0)!!,
      cursor.getDouble(1)!!,
      cursor.getDouble(2)!!,
      cursor.getDouble(3)!!,
      cursor.getDouble(4)!!,
      cursor.getDouble(5)!!,
      cursor.getDouble(6)!!,
      cursor.getDouble(7)!!,
      cursor.getDouble(8),
      cursor.getDouble(9),
      cursor.getDouble(10),
      cursor.getLong(11)!!
    )
  }

  public fun seasonActionStatsBeforeDate(season: Long, date: Instant): Query<SeasonActionStatsBeforeDate> = seasonActionStatsBeforeDate(season, date, ::SeasonActionStatsBeforeDate)

  /**
   * Applies no filter, but the activity join remains, so only actions whose activity row exists
   * are counted.
   */
  public fun <T : Any> lifetimeActionStats(mapper: (
    totalRunDistance: Double,
    totalRunVertical: Double,
    tallestRun: Double,
    longestRun: Double,
    topRunSpeed: Double,
    peakAltitude: Double,
    runTime: Double,
    liftTime: Double,
    avgRunSpeed: Double?,
    avgRunVertical: Double?,
    avgRunDistance: Double?,
    runCount: Long,
  ) -> T): Query<T> = LifetimeActionStatsQuery() { cursor ->
    mapper(
      cursor.getDouble(0)!!,
      cursor.getDouble(1)!!,
      cursor.getDouble(2)!!,
      cursor.getDouble(3)!!,
      cursor.getDouble(4)!!,
      cursor.getDouble(5)!!,
      cursor.getDouble(6)!!,
      cursor.getDouble(7)!!,
      cursor.getDouble(8),
      cursor.getDouble(9),
      cursor.getDouble(10),
      cursor.getLong(11)!!
    )
  }

  public fun lifetimeActionStats(): Query<LifetimeActionStats> = lifetimeActionStats(::LifetimeActionStats)

  /**
   * The id of the activity holding the season's best topSpeed, as a list of at most one.
   */
  public fun seasonTopSpeedActivity(season: Long): Query<String> = SeasonTopSpeedActivityQuery(season) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Returns the top RUN speed over all seasons. LIMIT 1 yields one id, or none when there is no
   * run, and a tie yields an unspecified one of the tied rows.
   */
  public fun lifetimeTopSpeedActivity(): Query<String> = LifetimeTopSpeedActivityQuery() { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Ranks the season's RUN actions by vertical. With LIMIT 1, at most one id comes back.
   */
  public fun seasonTallestRunActivity(season: Long): Query<String> = SeasonTallestRunActivityQuery(season) { cursor ->
    cursor.getString(0)!!
  }

  // The lifetime statement: the run with the largest descent, as the
  // lifetime tallest run card shows it (ordering by vertical would pick another run where a run's vertical and descent differ).
  public fun lifetimeTallestRunActivity(): Query<String> = Query(96321401, arrayOf("action"), driver, "Action.sq", "lifetimeTallestRunActivity",
      "SELECT\n    activity\nFROM action\nWHERE action.type = 'RUN' AND descent IN (\n    SELECT coalesce(MAX(CASE WHEN action.type = 'RUN' THEN descent ELSE NULL END), 0)\n    FROM action\n)") { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Ranks the season's RUN actions by distance, and returns at most one id.
   */
  public fun seasonLongestRunActivity(season: Long): Query<String> = SeasonLongestRunActivityQuery(season) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Takes the longest RUN by distance across every season. With no runs, no row comes back.
   */
  public fun lifetimeLongestRunActivity(): Query<String> = LifetimeLongestRunActivityQuery() { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Peak altitude ranks actions of every type by max_alt, not only runs.
   */
  public fun seasonPeakAltitudeActivity(season: Long): Query<String> = SeasonPeakAltitudeActivityQuery(season) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Reads action alone, without the activity join that the season variant uses, so it listens only
   * on "action".
   */
  public fun lifetimePeakAltitudeActivity(): Query<String> = Query(1252202557, arrayOf("action"), driver, "Action.sq", "lifetimePeakAltitudeActivity",
      """SELECT action.activity FROM action ORDER BY action.max_alt DESC LIMIT 1""") { cursor ->
    cursor.getString(0)!!
  }

  // The lifetime climb and best-day record holders.
  public fun lifetimeTallestClimbActivity(): Query<String> = Query(-610742813, arrayOf("action"), driver, "Action.sq", "lifetimeTallestClimbActivity",
      "SELECT\n    activity\nFROM action\nWHERE action.type = 'USER_ASCENT' AND ascent IN (\n    SELECT coalesce(MAX(CASE WHEN action.type = 'USER_ASCENT' THEN ascent ELSE NULL END), 0)\n    FROM action\n)") { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Keeps USER_ASCENT actions whose distance equals the largest such distance. When no USER_ASCENT
   * row exists, coalesce makes the subquery 0 but nothing matches, so the result is empty. Ties
   * return each tied action's activity, so one activity id can appear more than once.
   */
  public fun lifetimeLongestClimbActivity(): Query<String> = Query(-743579214, arrayOf("action"), driver, "Action.sq", "lifetimeLongestClimbActivity",
      "SELECT\n    activity\nFROM action\nWHERE action.type = 'USER_ASCENT' AND distance IN (\n    SELECT coalesce(MAX(CASE WHEN action.type = 'USER_ASCENT' THEN distance ELSE NULL END), 0)\n    FROM action\n)") { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Groups all activities by local calendar day: start is read as unix seconds and shifted by
   * time_zone_offset seconds. For example, a start at 23:30 UTC with offset 3600 falls on the next
   * day. The day with the largest summed vertical wins, with LIMIT 1 picking one day on a tie, and
   * every activity on that day is returned. Only "activity" is read, so only changes to that table
   * trigger a re-run.
   */
  public fun lifetimeTallestDayActivities(): Query<String> = Query(1309932968, arrayOf("activity"), driver, "Action.sq", "lifetimeTallestDayActivities",
      "SELECT id AS activity\nFROM activity\nWHERE date(start, 'unixepoch', time_zone_offset || ' seconds') = (\n    SELECT date(start, 'unixepoch', time_zone_offset || ' seconds') AS day\n    FROM activity\n    GROUP BY day\n    ORDER BY SUM(vertical) DESC\n    LIMIT 1\n)") { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Uses the same local-day grouping as the tallest-day query, but ranks days by summed distance.
   */
  public fun lifetimeLongestDayActivities(): Query<String> = Query(1177096567, arrayOf("activity"), driver, "Action.sq", "lifetimeLongestDayActivities",
      "SELECT id AS activity\nFROM activity\nWHERE date(start, 'unixepoch', time_zone_offset || ' seconds') = (\n    SELECT date(start, 'unixepoch', time_zone_offset || ' seconds') AS day\n    FROM activity\n    GROUP BY day\n    ORDER BY SUM(distance) DESC\n    LIMIT 1\n)") { cursor ->
    cursor.getString(0)!!
  }

  /** Run and lift totals over several activities (see [actionSummaryForActivities]). */
  public fun actionSummary(activity: Collection<String>): Query<ActionSummary> = actionSummaryForActivities(activity)

  /**
   * Each query class keeps its arguments as fields, so every re-run triggered by a notification
   * binds the same values.
   */
  private inner class SelectByActivityQuery<out T : Any>(
    public val activity: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    // "action" is the key that insert, update and the deletes emit, so any of them makes this
    // query re-run.
    override fun addListener(listener: Query.Listener) {
      driver.addListener("action", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("action", listener = listener)
    }

    // ORDER BY start returns the activity's actions in time order. The column list must stay
    // aligned with the indexes read in selectByActivity.
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1312395430, """SELECT action.id, action.duration, action.max_alt, action.min_alt, action.number_of_type, action.time_of_day, action.activity, action.avg_speed, action.calories, action.distance, action.end, action.max_lat, action.max_long, action.min_lat, action.min_long, action.min_speed, action.start, action.top_speed, action.top_speed_alt, action.top_speed_lat, action.top_speed_long, action.vertical, action.track_ids, action.type, action.gps_data, action.ascent, action.descent FROM action WHERE activity = ? ORDER BY start""", mapper, 1) {
      bindString(0, activity)
    }

    override fun toString(): String = "Action.sq:selectByActivity"
  }

  private inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("action", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("action", listener = listener)
    }

    /**
     * Uses the same column list as SelectByActivityQuery. Keep both in step with the mappers that
     * read them by index.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1685940210, """SELECT action.id, action.duration, action.max_alt, action.min_alt, action.number_of_type, action.time_of_day, action.activity, action.avg_speed, action.calories, action.distance, action.end, action.max_lat, action.max_long, action.min_lat, action.min_long, action.min_speed, action.start, action.top_speed, action.top_speed_alt, action.top_speed_lat, action.top_speed_long, action.vertical, action.track_ids, action.type, action.gps_data, action.ascent, action.descent FROM action WHERE id = ?""", mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "Action.sq:selectById"
  }

  private inner class ActionSummaryQuery<out T : Any>(
    public val activity: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("action", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("action", listener = listener)
    }

    /**
     * Each CASE yields a value only for rows of the bound type. AVG, MAX and SUM skip the
     * resulting NULLs, and COUNT counts only the matches. With two runs at avg_speed 10 and 20
     * plus one lift, avgSpeed is 15, runCount 2 and liftCount 1. avgSpeed is a plain mean of the
     * run averages, not weighted by duration, and totalCalories sums every type.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1011193588, """SELECT coalesce(AVG(CASE WHEN action.type = ? THEN action.avg_speed END), 0.0) AS avgSpeed, coalesce(COUNT(CASE WHEN action.type = ? THEN 1 END), 0) AS runCount, coalesce(COUNT(CASE WHEN action.type = ? THEN 1 END), 0) AS liftCount, coalesce(MAX(CASE WHEN action.type = ? THEN action.vertical END), 0.0) AS tallestRun, coalesce(MAX(CASE WHEN action.type = ? THEN action.distance END), 0.0) AS longestRun, coalesce(SUM(CASE WHEN action.type = ? THEN action.duration END), 0.0) AS runTime, coalesce(SUM(CASE WHEN action.type = ? THEN action.duration END), 0.0) AS liftTime, coalesce(SUM(action.calories), 0.0) AS totalCalories, coalesce(SUM(CASE WHEN action.type = ? THEN action.vertical END), 0.0) AS totalVertical, coalesce(SUM(CASE WHEN action.type = ? THEN action.distance END), 0.0) AS totalDistance FROM action WHERE action.activity = ?""", mapper, 10) {
      // Binds follow the order of the ? marks in the SQL. Slots 2 and 6 take LIFT (liftCount and
      // liftTime), every other type slot takes RUN, and the activity id comes last at 9. Swapping
      // any two would move a total onto the wrong type.
      bindString(0, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(1, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(2, actionAdapter.typeAdapter.encode(ActionType.LIFT))
      bindString(3, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(4, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(5, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(6, actionAdapter.typeAdapter.encode(ActionType.LIFT))
      bindString(7, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(8, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(9, activity)
    }

    override fun toString(): String = "Action.sq:actionSummary"
  }

  private inner class ActionSummaryForActivitiesQuery<out T : Any>(
    public val activity: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      // Only "action" is read, so only action writes re-run the summary.
      driver.addListener("action", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("action", listener = listener)
    }

    /**
     * The statement text depends on how many ids there are, so it is built on each run and passed
     * a null identifier. A null identifier tells the driver not to reuse a cached statement.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments builds the placeholder list. For example, three ids give (?, ?, ?), and
      // the total bind count becomes 9 + 3 = 12.
      val activityIndexes = createArguments(count = activity.size)
      return driver.executeQuery(null, """SELECT coalesce(AVG(CASE WHEN action.type = ? THEN action.avg_speed END), 0.0) AS avgSpeed, coalesce(COUNT(CASE WHEN action.type = ? THEN 1 END), 0) AS runCount, coalesce(COUNT(CASE WHEN action.type = ? THEN 1 END), 0) AS liftCount, coalesce(MAX(CASE WHEN action.type = ? THEN action.vertical END), 0.0) AS tallestRun, coalesce(MAX(CASE WHEN action.type = ? THEN action.distance END), 0.0) AS longestRun, coalesce(SUM(CASE WHEN action.type = ? THEN action.duration END), 0.0) AS runTime, coalesce(SUM(CASE WHEN action.type = ? THEN action.duration END), 0.0) AS liftTime, coalesce(SUM(action.calories), 0.0) AS totalCalories, coalesce(SUM(CASE WHEN action.type = ? THEN action.vertical END), 0.0) AS totalVertical, coalesce(SUM(CASE WHEN action.type = ? THEN action.distance END), 0.0) AS totalDistance FROM action WHERE action.activity IN $activityIndexes""", mapper, 9 + activity.size) {
        bindString(0, actionAdapter.typeAdapter.encode(ActionType.RUN))
        bindString(1, actionAdapter.typeAdapter.encode(ActionType.RUN))
        bindString(2, actionAdapter.typeAdapter.encode(ActionType.LIFT))
        bindString(3, actionAdapter.typeAdapter.encode(ActionType.RUN))
        bindString(4, actionAdapter.typeAdapter.encode(ActionType.RUN))
        bindString(5, actionAdapter.typeAdapter.encode(ActionType.RUN))
        bindString(6, actionAdapter.typeAdapter.encode(ActionType.LIFT))
        bindString(7, actionAdapter.typeAdapter.encode(ActionType.RUN))
        bindString(8, actionAdapter.typeAdapter.encode(ActionType.RUN))
        // The ids take the slots after the nine type bindings, so the first id binds at 9. The
        // collection's iteration order decides which id fills which slot, which does not change
        // the aggregates.
        activity.forEachIndexed { index, value ->
          bindString(index + 9, value)
        }
      }
    }

    override fun toString(): String = "Action.sq:actionSummaryForActivities"
  }

  private inner class SeasonActionStatsQuery<out T : Any>(
    public val season: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      // Listens on both tables because the season filter reads activity, so a change to an
      // activity's season re-runs the totals.
      driver.addListener("action", "activity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("action", "activity", listener = listener)
    }

    /**
     * There are eleven type slots followed by the season. Only liftTime uses LIFT, and
     * peakAltitude takes max_alt from every type. The averages stay uncoalesced, so a season with
     * no runs gives NULL averages alongside zero totals and runCount 0.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1518058402, """SELECT coalesce(SUM(CASE WHEN action.type = ? THEN action.distance END), 0.0) AS totalRunDistance, coalesce(SUM(CASE WHEN action.type = ? THEN action.vertical END), 0.0) AS totalRunVertical, coalesce(MAX(CASE WHEN action.type = ? THEN action.vertical END), 0.0) AS tallestRun, coalesce(MAX(CASE WHEN action.type = ? THEN action.distance END), 0.0) AS longestRun, coalesce(MAX(CASE WHEN action.type = ? THEN action.top_speed END), 0.0) AS topRunSpeed, coalesce(MAX(action.max_alt), 0.0) AS peakAltitude, coalesce(SUM(CASE WHEN action.type = ? THEN action.duration END), 0.0) AS runTime, coalesce(SUM(CASE WHEN action.type = ? THEN action.duration END), 0.0) AS liftTime, AVG(CASE WHEN action.type = ? THEN action.avg_speed END) AS avgRunSpeed, AVG(CASE WHEN action.type = ? THEN action.vertical END) AS avgRunVertical, AVG(CASE WHEN action.type = ? THEN action.distance END) AS avgRunDistance, coalesce(COUNT(CASE WHEN action.type = ? THEN 1 END), 0) AS runCount FROM action JOIN activity ON activity.id = action.activity WHERE activity.season = ?""", mapper, 12) {
      bindString(0, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(1, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(2, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(3, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(4, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(5, actionAdapter.typeAdapter.encode(ActionType.RUN))
      // Slot 6 is the liftTime SUM, the only statistic here counted over lifts.
      bindString(6, actionAdapter.typeAdapter.encode(ActionType.LIFT))
      bindString(7, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(8, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(9, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(10, actionAdapter.typeAdapter.encode(ActionType.RUN))
      // The season binds last, at 11, after every type slot.
      bindLong(11, season)
    }

    override fun toString(): String = "Action.sq:seasonActionStats"
  }

  private inner class SeasonActionStatsBeforeDateQuery<out T : Any>(
    public val season: Long,
    public val date: Instant,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("action", "activity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("action", "activity", listener = listener)
    }

    /**
     * Same statistics as the season query, with action.start <= ? added, so an action starting
     * exactly at date is included.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1715879665, """SELECT coalesce(SUM(CASE WHEN action.type = ? THEN action.distance END), 0.0) AS totalRunDistance, coalesce(SUM(CASE WHEN action.type = ? THEN action.vertical END), 0.0) AS totalRunVertical, coalesce(MAX(CASE WHEN action.type = ? THEN action.vertical END), 0.0) AS tallestRun, coalesce(MAX(CASE WHEN action.type = ? THEN action.distance END), 0.0) AS longestRun, coalesce(MAX(CASE WHEN action.type = ? THEN action.top_speed END), 0.0) AS topRunSpeed, coalesce(MAX(action.max_alt), 0.0) AS peakAltitude, coalesce(SUM(CASE WHEN action.type = ? THEN action.duration END), 0.0) AS runTime, coalesce(SUM(CASE WHEN action.type = ? THEN action.duration END), 0.0) AS liftTime, AVG(CASE WHEN action.type = ? THEN action.avg_speed END) AS avgRunSpeed, AVG(CASE WHEN action.type = ? THEN action.vertical END) AS avgRunVertical, AVG(CASE WHEN action.type = ? THEN action.distance END) AS avgRunDistance, coalesce(COUNT(CASE WHEN action.type = ? THEN 1 END), 0) AS runCount FROM action JOIN activity ON activity.id = action.activity WHERE activity.season = ? AND action.start <= ?""", mapper, 13) {
      bindString(0, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(1, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(2, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(3, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(4, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(5, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(6, actionAdapter.typeAdapter.encode(ActionType.LIFT))
      bindString(7, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(8, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(9, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(10, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindLong(11, season)
      // The date goes through startAdapter, so it is compared in the same encoding that stored
      // starts use.
      bindDouble(12, actionAdapter.startAdapter.encode(date))
    }

    override fun toString(): String = "Action.sq:seasonActionStatsBeforeDate"
  }

  private inner class LifetimeActionStatsQuery<out T : Any>(
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("action", "activity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("action", "activity", listener = listener)
    }

    /**
     * With no WHERE clause, there is no season to bind, and only the 11 type slots remain.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-115218436, """SELECT coalesce(SUM(CASE WHEN action.type = ? THEN action.distance END), 0.0) AS totalRunDistance, coalesce(SUM(CASE WHEN action.type = ? THEN action.vertical END), 0.0) AS totalRunVertical, coalesce(MAX(CASE WHEN action.type = ? THEN action.vertical END), 0.0) AS tallestRun, coalesce(MAX(CASE WHEN action.type = ? THEN action.distance END), 0.0) AS longestRun, coalesce(MAX(CASE WHEN action.type = ? THEN action.top_speed END), 0.0) AS topRunSpeed, coalesce(MAX(action.max_alt), 0.0) AS peakAltitude, coalesce(SUM(CASE WHEN action.type = ? THEN action.duration END), 0.0) AS runTime, coalesce(SUM(CASE WHEN action.type = ? THEN action.duration END), 0.0) AS liftTime, AVG(CASE WHEN action.type = ? THEN action.avg_speed END) AS avgRunSpeed, AVG(CASE WHEN action.type = ? THEN action.vertical END) AS avgRunVertical, AVG(CASE WHEN action.type = ? THEN action.distance END) AS avgRunDistance, coalesce(COUNT(CASE WHEN action.type = ? THEN 1 END), 0) AS runCount FROM action JOIN activity ON activity.id = action.activity""", mapper, 11) {
      bindString(0, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(1, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(2, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(3, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(4, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(5, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(6, actionAdapter.typeAdapter.encode(ActionType.LIFT))
      bindString(7, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(8, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(9, actionAdapter.typeAdapter.encode(ActionType.RUN))
      bindString(10, actionAdapter.typeAdapter.encode(ActionType.RUN))
    }

    override fun toString(): String = "Action.sq:lifetimeActionStats"
  }

  private inner class SeasonTopSpeedActivityQuery<out T : Any>(
    public val season: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("action", "activity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("action", "activity", listener = listener)
    }

    /**
     * RUN is bound after the season. LIMIT 1 keeps one activity even when several runs share the
     * top speed.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1396933928, """SELECT action.activity FROM action JOIN activity ON activity.id = action.activity WHERE activity.season = ? AND action.type = ? ORDER BY action.top_speed DESC LIMIT 1""", mapper, 2) {
      bindLong(0, season)
      bindString(1, actionAdapter.typeAdapter.encode(ActionType.RUN))
    }

    override fun toString(): String = "Action.sq:seasonTopSpeedActivity"
  }

  private inner class LifetimeTopSpeedActivityQuery<out T : Any>(
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("action", "activity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("action", "activity", listener = listener)
    }

    /**
     * Needs only the RUN bind because it has no season filter.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1691549426, """SELECT action.activity FROM action JOIN activity ON activity.id = action.activity WHERE action.type = ? ORDER BY action.top_speed DESC LIMIT 1""", mapper, 1) {
      bindString(0, actionAdapter.typeAdapter.encode(ActionType.RUN))
    }

    override fun toString(): String = "Action.sq:lifetimeTopSpeedActivity"
  }

  private inner class BestDayActivitiesBetweenDatesQuery<out T : Any>(
    public val start: Instant,
    public val end: Instant,
    public val byVertical: Boolean,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      // Listens only on "activity" because the statement reads that table alone, so action writes
      // do not re-run it.
      driver.addListener("activity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("activity", listener = listener)
    }

    // Days are grouped as actionStatsBetweenDates groups them (the activity's local date).
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT id FROM activity
    |WHERE start >= ? AND end <= ? AND date(start, 'unixepoch', time_zone_offset || ' seconds') = (
    |    SELECT day FROM (
    |        SELECT date(start, 'unixepoch', time_zone_offset || ' seconds') AS day, SUM(${if (byVertical) "vertical" else "distance"}) AS total
    |        FROM activity
    |        WHERE start >= ? AND end <= ?
    |        GROUP BY day
    |    ) ORDER BY total DESC LIMIT 1
    |)
    |ORDER BY start
    """.trimMargin(), mapper, 4) {
      // Binds epoch seconds, the unit that date(start, 'unixepoch') assumes. The window is bound
      // twice: once for the outer filter and once for the day totals. A day's sum therefore counts
      // only activities lying wholly inside the window. The SQL text varies with byVertical, which
      // is why a null identifier is passed.
      bindLong(0, start.epochSecond)
      bindLong(1, end.epochSecond)
      bindLong(2, start.epochSecond)
      bindLong(3, end.epochSecond)
    }

    override fun toString(): String = "Action.sq:bestDayActivitiesBetweenDates"
  }

  private inner class SeasonTallestRunActivityQuery<out T : Any>(
    public val season: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("action", "activity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("action", "activity", listener = listener)
    }

    /**
     * Ranks the season's RUN actions by vertical, and LIMIT 1 keeps a single id.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-998578808, """SELECT action.activity FROM action JOIN activity ON activity.id = action.activity WHERE activity.season = ? AND action.type = ? ORDER BY action.vertical DESC LIMIT 1""", mapper, 2) {
      bindLong(0, season)
      bindString(1, actionAdapter.typeAdapter.encode(ActionType.RUN))
    }

    override fun toString(): String = "Action.sq:seasonTallestRunActivity"
  }

  private inner class SeasonLongestRunActivityQuery<out T : Any>(
    public val season: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("action", "activity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("action", "activity", listener = listener)
    }

    /**
     * Ranks the season's RUN actions by distance, and LIMIT 1 keeps a single id.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(185639191, """SELECT action.activity FROM action JOIN activity ON activity.id = action.activity WHERE activity.season = ? AND action.type = ? ORDER BY action.distance DESC LIMIT 1""", mapper, 2) {
      bindLong(0, season)
      bindString(1, actionAdapter.typeAdapter.encode(ActionType.RUN))
    }

    override fun toString(): String = "Action.sq:seasonLongestRunActivity"
  }

  private inner class LifetimeLongestRunActivityQuery<out T : Any>(
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("action", "activity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("action", "activity", listener = listener)
    }

    /**
     * With no season filter, only RUN is bound, so all seasons compete.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-24462467, """SELECT action.activity FROM action JOIN activity ON activity.id = action.activity WHERE action.type = ? ORDER BY action.distance DESC LIMIT 1""", mapper, 1) {
      bindString(0, actionAdapter.typeAdapter.encode(ActionType.RUN))
    }

    override fun toString(): String = "Action.sq:lifetimeLongestRunActivity"
  }

  private inner class SeasonPeakAltitudeActivityQuery<out T : Any>(
    public val season: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("action", "activity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("action", "activity", listener = listener)
    }

    /**
     * Binds only the season because no type filter applies.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1296432983, """SELECT action.activity FROM action JOIN activity ON activity.id = action.activity WHERE activity.season = ? ORDER BY action.max_alt DESC LIMIT 1""", mapper, 1) {
      bindLong(0, season)
    }

    override fun toString(): String = "Action.sq:seasonPeakAltitudeActivity"
  }
}
