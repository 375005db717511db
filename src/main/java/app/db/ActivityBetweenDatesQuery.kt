/*
 * Runs one of six SQLDelight queries that find which activity holds a record (longest or tallest
 * climb, longest or tallest run, peak altitude, top speed) among activities lying wholly between
 * two instants. The constructor overload fixes kind, and kind then picks the SQL text, statement
 * identifier and debug name in execute and toString. Listeners are registered through the owner's
 * driver on the action and activity tables for every kind, so a write to either table tells
 * observers to re-run the query.
 */
package app.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import java.time.Instant
import com.zalmetix.slopes.db.InstantColumnAdapter
import librarymembers.*

class ActivityBetweenDatesQuery<out T : Any> : Query<T> {
  // Supplies the driver used both to execute the query and to register listeners.
  public val owner: ActionSource

  // Lower bound, compared with activity.start using >=, so an activity starting exactly at this
  // instant counts.
  public val start: Instant

  // Upper bound, compared with activity.end using <=; an activity qualifies only when it both
  // starts and ends inside the range.
  public val end: Instant

  // Selects which of the between-dates queries this instance runs; fixed by the constructor overload.
  public val kind: Int

  // The overload with no marker sets kind 0, the longest climb query.
  public constructor(
    owner: ActionSource,
    start: Instant,
    end: Instant,
    mapper: (SqlCursor) -> T,
  ) : super(mapper = mapper)
  {
    this.owner = owner
    this.start = start
    this.end = end
        kind = 0

  }

  // An Int marker selects kind 3, the tallest climb query; overload resolution on the marker's
  // type is what picks the kind.
  public constructor(
    owner: ActionSource,
    start: Instant,
    end: Instant,
    mapper: (SqlCursor) -> T,
    marker: Int,
  ) : super(mapper = mapper)
  {
    this.owner = owner
    this.start = start
    this.end = end
        kind = 3

  }

  // Byte plus Boolean selects kind 5, top speed, which execute and toString reach through their
  // else branches.
  public constructor(
    owner: ActionSource,
    start: Instant,
    end: Instant,
    mapper: (SqlCursor) -> T,
    marker: Byte,
    flag: Boolean,
  ) : super(mapper = mapper)
  {
    this.owner = owner
    this.start = start
    this.end = end
        kind = 5

  }

  // A Short marker selects kind 4, the tallest run by descent.
  public constructor(
    owner: ActionSource,
    start: Instant,
    end: Instant,
    mapper: (SqlCursor) -> T,
    marker: Short,
  ) : super(mapper = mapper)
  {
    this.owner = owner
    this.start = start
    this.end = end
        kind = 4

  }

  // A Char marker selects kind 2, peak altitude.
  public constructor(
    owner: ActionSource,
    start: Instant,
    end: Instant,
    mapper: (SqlCursor) -> T,
    marker: Char,
  ) : super(mapper = mapper)
  {
    this.owner = owner
    this.start = start
    this.end = end
        kind = 2

  }

  // A lone Byte marker selects kind 1, longest run; adding a Boolean argument switches to kind 5
  // instead.
  public constructor(
    owner: ActionSource,
    start: Instant,
    end: Instant,
    mapper: (SqlCursor) -> T,
    marker: Byte,
  ) : super(mapper = mapper)
  {
    this.owner = owner
    this.start = start
    this.end = end
        kind = 1

  }

  // All kinds watch the same two tables because every SQL text reads both action and activity.
  override fun addListener(listener: Query.Listener) {
    when (kind) {
      0 -> owner.driver.addListener(*arrayOf("action", "activity"), listener = listener)
      1 -> owner.driver.addListener(*arrayOf("action", "activity"), listener = listener)
      2 -> owner.driver.addListener(*arrayOf("action", "activity"), listener = listener)
      3 -> owner.driver.addListener(*arrayOf("action", "activity"), listener = listener)
      4 -> owner.driver.addListener(*arrayOf("action", "activity"), listener = listener)
      else -> owner.driver.addListener(*arrayOf("action", "activity"), listener = listener)
    }
  }

  // Unregisters from the same two tables addListener used, so adding and removing stay paired for
  // any kind.
  override fun removeListener(listener: Query.Listener) {
    when (kind) {
      0 -> owner.driver.removeListener(*arrayOf("action", "activity"), listener = listener)
      1 -> owner.driver.removeListener(*arrayOf("action", "activity"), listener = listener)
      2 -> owner.driver.removeListener(*arrayOf("action", "activity"), listener = listener)
      3 -> owner.driver.removeListener(*arrayOf("action", "activity"), listener = listener)
      4 -> owner.driver.removeListener(*arrayOf("action", "activity"), listener = listener)
      else -> owner.driver.removeListener(*arrayOf("action", "activity"), listener = listener)
    }
  }

  // The inner SELECT takes the MAX of the chosen column over actions whose activity falls in the
  // range; the CASE turns other action types into NULL, which MAX skips. The outer SELECT returns
  // the activity of every matching-type action whose value equals that maximum, so ties yield
  // several rows. For example, RUN distances 1200 and 800 in range give a maximum of 1200 and
  // return the activity of the 1200 row. With no qualifying action, coalesce yields 0 and the
  // outer match is against 0.
  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
    when (kind) {
      // The integer is the statement identifier SQLDelight drivers use to cache the prepared
      // statement; each kind has its own.
      0 -> return owner.driver.executeQuery(-1860360890,
        """
        |SELECT
        |    activity
        |FROM action
        |WHERE action.type = 'USER_ASCENT' AND distance IN (
        |    SELECT coalesce(MAX(CASE WHEN action.type = 'USER_ASCENT' THEN distance ELSE NULL END), 0)
        |    FROM action WHERE activity IN (SELECT id FROM activity WHERE start >= ? AND end <= ?)
        |)
        """.trimMargin(), mapper, 2)  {
          // Bind indices start at zero and follow the two placeholders in order, matching the
          // parameter count of 2. Both Instants are bound as the stored seconds, as the columns hold them.
          bindDouble( 0,  InstantColumnAdapter.encode(start) )
          bindDouble( 1,  InstantColumnAdapter.encode(end) )
        }
      1 -> return owner.driver.executeQuery(-1156888740,
        """
        |SELECT
        |    activity
        |FROM action
        |WHERE action.type = 'RUN' AND distance IN (
        |    SELECT coalesce(MAX(CASE WHEN action.type = 'RUN' THEN distance ELSE NULL END), 0)
        |    FROM action WHERE activity IN (SELECT id FROM activity WHERE start >= ? AND end <= ?)
        |)
        """.trimMargin(), mapper, 2)  {
          bindDouble( 0,  InstantColumnAdapter.encode(start) )
          bindDouble( 1,  InstantColumnAdapter.encode(end) )
        }
      // Unlike the other kinds, peak altitude filters on no action type, so max_alt from any
      // action counts in both the inner and outer SELECT.
      2 -> return owner.driver.executeQuery(1934037916,
        """
        |SELECT
        |    activity
        |FROM action
        |WHERE max_alt IN (
        |    SELECT coalesce(MAX(max_alt), 0)
        |    FROM action WHERE activity IN (SELECT id FROM activity WHERE start >= ? AND end <= ?)
        |)
        """.trimMargin(), mapper, 2)  {
          bindDouble( 0,  InstantColumnAdapter.encode(start) )
          bindDouble( 1,  InstantColumnAdapter.encode(end) )
        }
      3 -> return owner.driver.executeQuery(2065321975,
        """
        |SELECT
        |    activity
        |FROM action
        |WHERE action.type = 'USER_ASCENT' AND ascent IN (
        |    SELECT coalesce(MAX(CASE WHEN action.type = 'USER_ASCENT' THEN ascent ELSE NULL END), 0)
        |    FROM action WHERE activity IN (SELECT id FROM activity WHERE start >= ? AND end <= ?)
        |)
        """.trimMargin(), mapper, 2)  {
          bindDouble( 0,  InstantColumnAdapter.encode(start) )
          bindDouble( 1,  InstantColumnAdapter.encode(end) )
        }
      4 -> return owner.driver.executeQuery(-1157273011,
        """
        |SELECT
        |    activity
        |FROM action
        |WHERE action.type = 'RUN' AND descent IN (
        |    SELECT coalesce(MAX(CASE WHEN action.type = 'RUN' THEN descent ELSE NULL END), 0)
        |    FROM action WHERE activity IN (SELECT id FROM activity WHERE start >= ? AND end <= ?)
        |)
        """.trimMargin(), mapper, 2)  {
          bindDouble( 0,  InstantColumnAdapter.encode(start) )
          bindDouble( 1,  InstantColumnAdapter.encode(end) )
        }
      else -> return owner.driver.executeQuery(-968995859,
        """
        |SELECT
        |    activity
        |FROM action
        |WHERE action.type = 'RUN' AND top_speed IN (
        |    SELECT coalesce(MAX(CASE WHEN action.type = 'RUN' THEN top_speed ELSE NULL END), 0)
        |    FROM action WHERE activity IN (SELECT id FROM activity WHERE start >= ? AND end <= ?)
        |)
        """.trimMargin(), mapper, 2)  {
          bindDouble( 0,  InstantColumnAdapter.encode(start) )
          bindDouble( 1,  InstantColumnAdapter.encode(end) )
        }
    }
  }

  // Returns the .sq file and query name for the kind; the else branch covers kind 5.
  override fun toString(): String = when (kind) {
    0 -> "Action.sq:longestClimbActivityBetweenDates"
    1 -> "Action.sq:longestRunActivityBetweenDates"
    2 -> "Action.sq:peakAltitudeActivityBetweenDates"
    3 -> "Action.sq:tallestClimbActivityBetweenDates"
    4 -> "Action.sq:tallestRunActivityBetweenDates"
    else -> "Action.sq:topSpeedActivityBetweenDates"
  }
}
