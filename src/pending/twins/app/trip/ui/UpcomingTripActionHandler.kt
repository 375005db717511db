/*
 * Handles the result of one of three trip actions, picked by the kind fixed at construction. Kind
 * 0 applies a snowfall request result to the view model, kind 1 syncs a saved trip, and any other
 * kind syncs or logs a trip deletion. Every call returns Unit.
 */
package app.trip.ui

import com.bumptech.glide.c_2
import app.activity3.Trip
import java.time.temporal.ChronoUnit
import logging.Logger
import reducers.TripStateReducer

class UpcomingTripActionHandler(viewModel: TripViewModel, trip: Trip?, kind: Int) : (Any?) -> Any? {
  @JvmField
  val kind: Int = kind

  @JvmField
  val viewModel: TripViewModel = viewModel

  @JvmField
  val trip: Trip? = trip

  /**
   * Fixes kind to 2, so this handler takes the deletion branch.
   */
  constructor(trip: Trip?, viewModel: TripViewModel) : this(viewModel, trip, 2)

  override fun invoke(value: Any?): Any? {
    when (kind) {
      0 -> {
        val snowfallRequest = value as Pair<*, *>
        val useOlderModel = snowfallRequest.first as Boolean
        val requests = snowfallRequest.second as List<*>
        val start = c_2.E(trip!!)
        val end = c_2.D(trip)
        val dayCount = requests.size
        // The day span counts both ends: if between gives 4, tripDays is 5.
        val tripDays = ChronoUnit.DAYS.between(start, end) + 1L
        // This needs more than one request and a span of at least five days. For example, 2
        // requests over 5 days gives true, but 1 request over 10 days gives false.
        val isSufficientlyLong = dayCount > 1 && tripDays >= 5L
        viewModel.dispatch(TripStateReducer(1, requests, isSufficientlyLong, useOlderModel))
        viewModel.refresh()
        viewModel.post(TripViewModelTask(viewModel, 4))
      }
      1 -> {
        val tripId = value as String?
        when {
          // A new trip always syncs as new. Otherwise it merges only when the trip has a non-blank
          // version; a null trip or a blank version does nothing.
          viewModel.isNewTrip -> viewModel.syncManager.syncTripNew(tripId!!)
          trip?.version.isNullOrBlank().not() -> viewModel.syncManager.syncTripMerge(tripId!!)
        }
      }
      else -> {
        val didDelete = value as Boolean
        if (didDelete) {
          // The deletion sync runs only for trips that have a non-blank version. A failed delete
          // is only logged.
          if (trip!!.version.isNullOrBlank().not()) {
            viewModel.syncManager.syncTripDeleteInitial(trip.id)
          }
        } else {
          Logger.error("Failed to delete trip ${trip!!.id}")
        }
      }
    }
    return Unit
  }
}
