package app.dispatch3

import app.billing.ProductsError
import app.db.Collective
import app.resort.CollectiveState
import app.db.ActionSummary
import app.resort2.ShareState
import app.account.NotificationsState
import app.account.NotificationsViewModel

/**
 * One class serving several callbacks; [caseIndex] selects which one runs and
 * [target] holds the value that callback captured.
 */
class MultipleResults(val caseIndex: Int, val target: Any?) : app.cancel.OneArgFunction {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                val productsError = this.target as ProductsError
                val state = arg as PremiumUpsellState
                // Returns a new state with only the products error replaced; the incoming state is
                // not modified.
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
                val callback = this.target as (String, Any?) -> Any?
                val value = arg as String
                // The callback always receives null as its second argument.
                callback.invoke(value, null)
                return Unit
            }
            28 -> {
                val viewModel = this.target as NotificationsViewModel
                val userState = arg as NotificationsState
                return userState.copy(
                    notifyNearby = viewModel.slopesSettings.sharedPreferences.getBoolean("pref_notify_nearby", false)
                )
            }
            else -> throw IllegalArgumentException("MultipleResults case $caseIndex is not in the build")
        }
    }
}
