/*
 * Pairs a trip with its friends and an optional cell model.
 */
package app.logbook.search

import app.activity2.TripCellModel
import app.activity3.Friend
import app.activity3.Trip

data class TripResult(
  val trip: Trip,
  val friends: List<Friend>,
  val cellModel: TripCellModel?,
)
