/*
 * A two-argument function: case 12 copies an UpcomingTripState with pendingInvitations set to the
 * given Async, and any other caseIndex throws IllegalArgumentException.
 */
package app.trip.ui

import com.airbnb.mvrx.Async

class StateUpdater(
  val caseIndex: Int,
) : (Any?, Any?) -> Any? {

  @Suppress("UNCHECKED_CAST")
  override fun invoke(a: Any?, b: Any?): Any? {
    return when (caseIndex) {
      12 -> {
        val state = a as UpcomingTripState
        val async = b as Async<Nothing>
        state.copy(pendingInvitations = async)
      }
      else -> throw IllegalArgumentException("StateUpdater has no case $caseIndex")
    }
  }

}
