/*
 * Runs one of many single-argument callbacks, picked by an integer case number, each pairing the
 * captured target with the incoming argument. Most cases cast both values to concrete state types
 * and return a copy of the argument with one field replaced, so the caller gets back the next
 * state. Case 21 is the exception among these, replacing several fields. A few cases return Unit
 * after calling a view model or a callback. One case returns a Boolean membership result. A wrong
 * target or argument type only fails with ClassCastException when invoke runs, not when the object
 * is built.
 */
package app.dispatch3

import app.billing.ProductsError
import app.db.Collective
import app.resort.CollectiveState
import app.db.ActionSummary
import app.resort2.ShareState
import app.account.NotificationsState
import app.account.NotificationsViewModel
import app.account.IntegrationsState
import app.account.OfflineMapsSettingsViewModel
import app.health.HealthSource
import app.search.LogbookFilters
import app.search.PlaceFilter
import app.search.ResortFilters
import app.search.SearchScope
import app.share.ui.ShareCardType
import com.zalmetix.slopes.ui.account.OfflineMapsSettingsFragment
import com.zalmetix.slopes.ui.search.GlobalSearchState

/**
 * One class serving several callbacks; [caseIndex] selects which one runs and
 * [target] holds the value that callback captured.
 */
class MultipleResults(val caseIndex: Int, val target: Any?) : app.cancel.OneArgFunction {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Listed-but-unhandled numbers throw, while any other unlisted number, including negatives
        // and values above 28, reaches the else branch.
        when (this.caseIndex) {
            0 -> {
                val productsError = this.target as ProductsError
                val state = arg as PremiumUpsellState
                return state.copy(productsError = productsError)
            }
            9 -> {
                val collective = this.target as Collective
                val state = arg as CollectiveState
                return state.copy(collective = collective)
            }
            21 -> {
                val summary = this.target as ActionSummary
                val shareContent = arg as ShareState
                val runTime = summary.runTime
                val totalDistance = summary.totalDistance
                val totalVertical = summary.totalVertical
                // runCount is a Long but the share field takes a Double, so it is widened below;
                // for example, 3 runs become 3.0 and 0 runs become null.
                val runCount = summary.runCount
                // Only positive values are shown on the share card.
                return shareContent.copy(
                    timeOnRuns = if (runTime > 0.0) runTime else null,
                    distance = if (totalDistance > 0.0) totalDistance else null,
                    vertical = if (totalVertical > 0.0) totalVertical else null,
                    runCount = if (runCount > 0L) runCount.toDouble() else null
                )
            }
            27 -> {
                // The unchecked cast succeeds for any function object, so a wrong arity or
                // parameter type only surfaces when the callback is called.
                val callback = this.target as (String, Any?) -> Any?
                val value = arg as String
                // The second parameter is always passed as null here, and the callback's own
                // result is discarded in favour of Unit.
                callback.invoke(value, null)
                return Unit
            }
            28 -> {
                val viewModel = this.target as NotificationsViewModel
                val userState = arg as NotificationsState
                // The preference is read again on every invocation, and false is used when the key
                // has never been written.
                return userState.copy(
                    notifyNearby = viewModel.slopesSettings.sharedPreferences.getBoolean("pref_notify_nearby", false)
                )
            }
            8 -> {
                // This returns a Boolean rather than a state copy, using the collection's own
                // contains, so a null arg matches only a null element.
                return (this.target as Collection<*>).contains(arg)
            }
            14 -> {
                val placeFilter = this.target as PlaceFilter
                val filters = arg as ResortFilters
                return filters.copy(place = placeFilter)
            }
            16 -> {
                val resortFilters = this.target as ResortFilters
                val state = arg as GlobalSearchState
                return state.copy(resortFilters = resortFilters)
            }
            19 -> {
                val searchScope = this.target as SearchScope
                val state2 = arg as GlobalSearchState
                return state2.copy(libraryKind = searchScope)
            }
            20 -> {
                val logbookFilters = this.target as LogbookFilters
                val state = arg as GlobalSearchState
                return state.copy(logbookFilters = logbookFilters)
            }
            22 -> {
                val cardType = this.target as ShareCardType
                val shareState2 = arg as ShareState
                return shareState2.copy(selectedCardType = cardType)
            }
            26 -> {
                val healthSource = this.target as HealthSource
                val state = arg as IntegrationsState
                return state.copy(healthSource = healthSource)
            }
            1, 2, 3, 4, 5, 6, 7, 10, 11, 12, 13, 15, 17, 18, 23, 24, 25 ->
                throw IllegalArgumentException("MultipleResults has no case $caseIndex")
            else -> {
                // Every case number not handled above ends up here, so a stray index is cast as
                // this fragment and fails only if the target is not one.
                val fragment = this.target as OfflineMapsSettingsFragment
                val value = arg as String
                fragment.viewModel.onItemClicked(value)
                return Unit
            }
        }
    }
}
