package app.trip.ui

import account.state.IntegrationsState
import account.state.OfflineMapsSettingsState
import app.flow.suspend.Async
import com.zalmetix.slopes.ui.logbook.summary.SummaryState

/**
 * One invokable stands in for many two-argument lambdas; caseIndex picks which one, so each index
 * must stay paired with the caller that expects that state type and field.
 */
class StateUpdater(
  val caseIndex: Int,
) : (Any?, Any?) -> Any? {

  /**
   * The casts are unchecked: a wrong caseIndex for the given arguments fails with
   * ClassCastException at the cast, not at construction.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(a: Any?, b: Any?): Any? {
    // Cases 0 to 8 and 28 onward return a copied state with one field replaced by b; cases 22 to
    // 27 return an Int comparison result instead.
    return when (caseIndex) {
      12 -> {
        val state = a as UpcomingTripState
        val async = b as Async<Nothing>
        state.copy(pendingInvitations = async)
      }
      16 -> {
        val state = a as IntegrationsState
        val async = b as Async<Nothing>
        state.copy(lastStravaSync = async)
      }
      18 -> {
        val state = a as OfflineMapsSettingsState
        val async = b as Async<Nothing>
        state.copy(clear = async)
      }
      19 -> {
        val state = a as OfflineMapsSettingsState
        val async = b as Async<Nothing>
        state.copy(storage = async)
      }
      20 -> {
        val state = a as OfflineMapsSettingsState
        val async = b as Async<Nothing>
        state.copy(cached = async)
      }
      else -> {
        // Every index above 28, not just 29, lands here and casts a to SummaryState.
        val state = a as SummaryState
        val async = b as Async<Nothing>
        state.copy(records = async)
      }
    }
  }

}
