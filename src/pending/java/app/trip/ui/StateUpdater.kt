package app.trip.ui

import account.state.AccountState
import account.state.IntegrationsState
import account.state.OfflineMapsSettingsState
import account.state.PremiumInfoState
import app.activity2.State
import app.util.NaturalOrderComparator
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
      0 -> {
        val state = a as PastTripState
        val async = b as Async<Nothing>
        state.copy(sync = async)
      }
      1 -> {
        val state = a as PastTripState
        val async = b as Async<Nothing>
        state.copy(trip = async)
      }
      2 -> {
        val state = a as PastTripState
        val async = b as Async<Nothing>
        state.copy(stats = async)
      }
      3 -> {
        val state = a as PastTripState
        val async = b as Async<Nothing>
        state.copy(summary = async)
      }
      4 -> {
        val state = a as PastTripState
        val async = b as Async<Nothing>
        state.copy(hours = async)
      }
      5 -> {
        val state = a as PastTripState
        val async = b as Async<Nothing>
        state.copy(locations = async)
      }
      6 -> {
        val state = a as PastTripState
        val async = b as Async<Nothing>
        state.copy(topAction = async)
      }
      7 -> {
        val state = a as PastTripState
        val async = b as Async<Nothing>
        state.copy(lifetime = async)
      }
      8 -> {
        val state = a as PastTripState
        val async = b as Async<Nothing>
        state.copy(milestones = async)
      }
      9 -> {
        val state = a as UpcomingTripState
        val async = b as Async<Nothing>
        state.copy(trip = async)
      }
      10 -> {
        val state = a as UpcomingTripState
        val async = b as Async<Nothing>
        state.copy(friends = async)
      }
      11 -> {
        val state = a as UpcomingTripState
        // Unlike the other cases, b here is a whole State and only its resorts field is carried
        // over.
        val update = b as State
        state.copy(resorts = update.resorts)
      }
      12 -> {
        val state = a as UpcomingTripState
        val async = b as Async<Nothing>
        state.copy(pendingInvitations = async)
      }
      13 -> {
        val state = a as UpcomingTripState
        val async = b as Async<Nothing>
        state.copy(summary = async)
      }
      14 -> {
        val state = a as UpcomingTripState
        val async = b as Async<Nothing>
        state.copy(details = async)
      }
      15 -> {
        val state = a as AccountState
        val value = b as Boolean
        state.copy(consentFormRequired = value)
      }
      16 -> {
        val state = a as IntegrationsState
        val async = b as Async<Nothing>
        state.copy(lastStravaSync = async)
      }
      17 -> {
        val state = a as IntegrationsState
        val async = b as Async<Nothing>
        state.copy(lastStravaUpdate = async)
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
      21 -> {
        val state = a as PremiumInfoState
        val async = b as Async<Nothing>
        state.copy(skus = async)
      }
      in 22..27 -> {
        // Orders pairs by their first element
        val first = a as Pair<Comparable<Any>, *>
        // Both first elements must be comparable by NaturalOrderComparator; the second elements
        // are ignored, so pairs with equal keys compare as 0.
        val second = b as Pair<Comparable<Any>, *>
        NaturalOrderComparator().compare(first.first, second.first)
      }
      28 -> {
        val state = a as SummaryState
        val async = b as Async<Nothing>
        state.copy(summary = async)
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
