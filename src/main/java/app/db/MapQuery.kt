/*
 * Runs one of two read queries chosen by a kind set by the constructor used. The owner is kept as
 * a TransacterImpl and cast back to SeasonQueries or ContextHolder for each call. The query
 * subscribes to the tables it reads, so listeners are told when those tables change. The delay
 * field feeds the query's single parameter.
 */
package app.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import com.zalmetix.slopes.db.SeasonQueries
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import librarymembers.*

// kind 0: season by id; kind 1: recently touched map features and collections
class MapQuery : Query<Any> {
	// Bound as the only parameter: the season id for kind 0, and the row limit for kind 1.
	private val delay: Long
	private val kind: Int
	private val owner: TransacterImpl

	constructor(
		owner: SeasonQueries,
		delay: Long,
		mapper: TripRowReader
	) : super(mapper) {
		this.delay = delay
		this.kind = 0
		this.owner = owner
	}

	// Fixes the limit at 5, so the recents query returns at most five rows.
	constructor(owner: ContextHolder, mapper: RowMapper) : super(mapper) {
		this.delay = 5L
		this.kind = 1
		this.owner = owner
	}

	override fun addListener(listener: Query.Listener) {
		when (kind) {
			0 -> (owner as SeasonQueries).driver.addListener("season", listener = listener)
			else -> (owner as ContextHolder).driver.addListener("userMapFeature", "userCollection", listener = listener)
		}
	}

	override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
		// In the recents query, COALESCE turns a missing last_viewed_at into 0, so MAX still picks
		// created_at or updated_at. Collections fill the feature-only columns with NULL and set
		// is_collection to 1, so both halves of the UNION have the same columns.
		return when (kind) {
			0 -> (owner as SeasonQueries).driver.executeQuery(
				1975910188,
				"SELECT season.id, season.days, season.hemisphere, season.distance, season.end, season.start, season.top_speed, season.vertical, season.ascent FROM season WHERE id = ?",
				mapper, 1
			) {
				bindLong(0, delay)
			}
			else -> (owner as ContextHolder).driver.executeQuery(
				456302814,
				"""
  |SELECT id, 0 AS is_collection, type, name, color, icon, hidden, center_lat, center_long,
  |    min_lat, max_lat, min_long, max_long,
  |    MAX(created_at, updated_at, COALESCE(last_viewed_at, 0)) AS touched_at
  |FROM userMapFeature
  |UNION ALL
  |SELECT id, 1, NULL, name, NULL, NULL, hidden, NULL, NULL, NULL, NULL, NULL, NULL,
  |    MAX(created_at, updated_at, COALESCE(last_viewed_at, 0))
  |FROM userCollection
  |ORDER BY touched_at DESC
  |LIMIT ?
  """.trimMargin(), mapper, 1
			) {
				bindLong(0, delay)
			}
		}
	}

	override fun removeListener(listener: Query.Listener) {
		when (kind) {
			0 -> (owner as SeasonQueries).driver.removeListener("season", listener = listener)
			else -> (owner as ContextHolder).driver.removeListener("userMapFeature", "userCollection", listener = listener)
		}
	}

	override fun toString(): String {
		return when (kind) {
			0 -> "Season.sq:selectForId"
			else -> "UserMapFeature.sq:selectRecents"
		}
	}
}
