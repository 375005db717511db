/*
 * Wraps a trip with its friends, resort ids, place names and epoch-day span, the fields
 * SearchFilter.matchesTrip checks; place names are compared against lowercased titles.
 */
package app.logbook.search

import app.activity3.Friend
import app.activity3.Trip

data class SearchableTrip(
  val trip: Trip,
  val friends: ArrayList<Friend>,
  val resortIds: Set<String>,
  val placeNames: Set<String>,
  val startEpochDay: Long,
  val endEpochDay: Long,
)
