/*
 * Bundles a logbook's recordings, trips, and season and resort lookups keyed by id, each
 * defaulting to empty.
 */
package app.search

import app.activity2.RecordingCellModel
import app.db.Trip

data class LogbookData(
  val recordings: List<RecordingCellModel> = emptyList(),
  val trips: List<Trip> = emptyList(),
  val seasonsById: Map<String, Season> = emptyMap(),
  val resortsById: Map<String, app.db.Resort> = emptyMap(),
)
