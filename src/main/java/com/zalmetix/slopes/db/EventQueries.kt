/*
 * Reads and writes the event table. Each selector builds a query through BoundQuery or
 * SQLDelight's Query helper and maps rows with map. Each write runs its statement and then emits
 * event, so every live selector runs again. The three Instant columns and the participant count
 * pass through eventAdapter on both the read and the write path, while the other columns are read
 * and bound directly. columns, map and insertOrReplace must list the 30 fields in the same order,
 * since the cursor is read by position.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.db.CollectionFeatureQueries
import java.time.Instant

/**
 * Queries of the event table (Event.sq): the events the user has joined or looked at.
 */
public class EventQueries(
  driver: SqlDriver,
  private val eventAdapter: Event.Adapter,
) : CollectionFeatureQueries(driver) {
  /**
   * A column's position in this list is the cursor index map reads it from: event.id is 0 and
   * event.user_data is 29.
   */
  private val columns = "event.id, event.version, event.title, event.slug, event.starts_raw, event.ends_raw, event.time_is_local, event.join_cutoff, event.last_refresh, event.next_refresh, event.logo_url, event.header_url, event.prizes, event.is_private, event.website_url, event.description, event.rules, event.additional_info, event.can_share, event.event_url, event.event_type, event.sport_scope, event.equipment_scope, event.location_sharing_enabled, event.goal, event.group_progress, event.participant_count, event.display, event.eligibility, event.user_data"

  /** The selected column order matches the bind order used for event rows. */
  private fun map(cursor: SqlCursor): Event = Event(
    cursor.getString(0)!!,
    cursor.getString(1),
    cursor.getString(2)!!,
    cursor.getString(3)!!,
    cursor.getString(4)!!,
    cursor.getString(5)!!,
    cursor.getBoolean(6)!!,
    eventAdapter.join_cutoffAdapter.decode(cursor.getDouble(7)!!),
    eventAdapter.last_refreshAdapter.decode(cursor.getDouble(8)!!),
    eventAdapter.next_refreshAdapter.decode(cursor.getDouble(9)!!),
    cursor.getString(10),
    cursor.getString(11),
    cursor.getString(12),
    cursor.getBoolean(13)!!,
    cursor.getString(14),
    cursor.getString(15),
    cursor.getString(16),
    cursor.getString(17),
    cursor.getBoolean(18)!!,
    cursor.getString(19),
    cursor.getString(20)!!,
    cursor.getString(21)!!,
    cursor.getString(22)!!,
    cursor.getBoolean(23)!!,
    cursor.getString(24),
    cursor.getDouble(25),
    eventAdapter.participant_countAdapter.decode(cursor.getLong(26)!!),
    cursor.getString(27)!!,
    cursor.getString(28),
    cursor.getString(29),
  )

  /**
   * EXISTS always yields one row holding 0 or 1, so this query has exactly one result even when no
   * event matches.
   */
  public fun existsForId(id: String): Query<Boolean> = BoundQuery(705047851, arrayOf("event"), driver,
      "Event.sq", "existsForId", "SELECT EXISTS(SELECT 1 FROM event WHERE id = ?)", 1,
      { bindString(0, id) }) { cursor -> cursor.getBoolean(0)!! }

  /**
   * Like every selector here, it listens on event only, so any insert or delete on that table
   * makes it run again.
   */
  public fun selectById(id: String): Query<Event> = BoundQuery(-592191957, arrayOf("event"), driver,
      "Event.sq", "selectById", "SELECT $columns FROM event WHERE id = ?", 1, { bindString(0, id) }) { map(it) }

  /**
   * LIMIT 1 returns at most one row even if several events share a slug. With no ORDER BY, which
   * row SQLite returns is not specified.
   */
  public fun selectBySlug(slug: String): Query<Event> = BoundQuery(2134489019, arrayOf("event"), driver,
      "Event.sq", "selectBySlug", "SELECT $columns FROM event WHERE slug = ? LIMIT 1", 1,
      { bindString(0, slug) }) { map(it) }

  /** Every stored event, soonest first by its raw start. */
  public fun selectAll(): Query<Event> = Query(-1030914567, arrayOf("event"), driver, "Event.sq",
      "selectAll", "SELECT $columns FROM event ORDER BY starts_raw") { map(it) }

  /**
   * INSERT OR REPLACE overwrites every column of an existing row with the same id. The 30 columns,
   * 30 placeholders and binds must stay in step.
   */
  public fun insertOrReplace(
    id: String,
    version: String?,
    title: String,
    slug: String,
    starts_raw: String,
    ends_raw: String,
    time_is_local: Boolean,
    join_cutoff: Instant,
    last_refresh: Instant,
    next_refresh: Instant,
    logo_url: String?,
    header_url: String?,
    prizes: String?,
    is_private: Boolean,
    website_url: String?,
    description: String?,
    rules: String?,
    additional_info: String?,
    can_share: Boolean,
    event_url: String?,
    event_type: String,
    sport_scope: String,
    equipment_scope: String,
    location_sharing_enabled: Boolean,
    goal: String?,
    group_progress: Double?,
    participant_count: Int,
    display: String,
    eligibility: String?,
    user_data: String?,
  ): QueryResult<Long> {
    // The SQL is a single string with \n breaks. The columns appear in parameter order, and the
    // count 30 tells the driver how many placeholders to expect.
    val result = driver.execute(2048396155,
        "INSERT OR REPLACE INTO event(\n    id,\n    version,\n    title,\n    slug,\n    starts_raw,\n    ends_raw,\n    time_is_local,\n    join_cutoff,\n    last_refresh,\n    next_refresh,\n    logo_url,\n    header_url,\n    prizes,\n    is_private,\n    website_url,\n    description,\n    rules,\n    additional_info,\n    can_share,\n    event_url,\n    event_type,\n    sport_scope,\n    equipment_scope,\n    location_sharing_enabled,\n    goal,\n    group_progress,\n    participant_count,\n    display,\n    eligibility,\n    user_data\n)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
        30) {
      // Bind indexes start at 0 and follow the column list, so index 7 is join_cutoff.
      bindString(0, id)
      bindString(1, version)
      bindString(2, title)
      bindString(3, slug)
      bindString(4, starts_raw)
      bindString(5, ends_raw)
      bindBoolean(6, time_is_local)
      // Instants go through the same adapter that map decodes with, so a value written here reads
      // back from the same epoch seconds.
      bindDouble(7, eventAdapter.join_cutoffAdapter.encode(join_cutoff))
      bindDouble(8, eventAdapter.last_refreshAdapter.encode(last_refresh))
      bindDouble(9, eventAdapter.next_refreshAdapter.encode(next_refresh))
      bindString(10, logo_url)
      bindString(11, header_url)
      bindString(12, prizes)
      bindBoolean(13, is_private)
      bindString(14, website_url)
      bindString(15, description)
      bindString(16, rules)
      bindString(17, additional_info)
      bindBoolean(18, can_share)
      bindString(19, event_url)
      bindString(20, event_type)
      bindString(21, sport_scope)
      bindString(22, equipment_scope)
      bindBoolean(23, location_sharing_enabled)
      bindString(24, goal)
      // bindDouble takes a nullable value, so a null group_progress is stored as NULL.
      bindDouble(25, group_progress)
      bindLong(26, eventAdapter.participant_countAdapter.encode(participant_count))
      bindString(27, display)
      bindString(28, eligibility)
      bindString(29, user_data)
    }
    // Emitting after the write lets every query listening on event run again, including
    // existsForId.
    notifyQueries(2048396155) { emit ->
      emit("event")
    }
    return result
  }

  public fun deleteById(id: String): QueryResult<Long> {
    val result = driver.execute(-1466613926, "DELETE FROM event\nWHERE id = ?", 1) {
      bindString(0, id)
    }
    notifyQueries(-1466613926) { emit ->
      emit("event")
    }
    return result
  }

  public fun deleteAll(): QueryResult<Long> {
    // Takes no parameters and no binder. It removes every row and still emits event.
    val result = driver.execute(-185858791, "DELETE FROM event", 0)
    notifyQueries(-185858791) { emit ->
      emit("event")
    }
    return result
  }
}
