/*
 * Applies one incoming value to RecordViewModel's state, with the branch fixed by kind when the
 * handler is built. Kinds 0 to 5 each cast the value and copy a single RecordState field. Kind 6
 * reacts to account events by restarting record observation or refreshing the user. Any other kind
 * treats the value as a refresh event. Casts are not checked against kind, so a value of the wrong
 * type throws ClassCastException.
 */
package app.recording4

import app.activity.AccountEvent
import app.activity.Combiner
import app.activity.LoginChange
import app.activity.SignOutEvent
import app.activity.UserStore
import app.location.CurrentResortEvent
import app.location.Location2
import app.location.RefreshEvent
import app.location.ResortManager
import app.records.BeaconLocationResponse

// kind selects which state update this instance applies to the view model
class RecordStateEffectHandler(
    val viewModel: RecordViewModel,
    val kind: Int
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val location = value as Location2
                viewModel.updateState { previousState ->
                    previousState.copy(userLocation = location)
                }
            }

            1 -> {
                val map = value as Map<*, *>
                viewModel.updateState { previousState ->
                    val frequency = map["frequency"] as? String
                    previousState.copy(
                        subscriptionProduct = frequency?.let { DesignDirective.toSubscriptionProduct(it) }
                    )
                }
            }

            2 -> {
                // Only emptiness counts: a non-empty list with elements of any type sets
                // hasEverHadPass to true.
                val list = value as List<*>
                viewModel.updateState { previousState ->
                    previousState.copy(hasEverHadPass = list.isNotEmpty())
                }
            }

            3 -> {
                val list = value as List<*>
                viewModel.updateState { previousState ->
                    previousState.copy(friendLocations = list.filterIsInstance<BeaconLocationResponse>())
                }
            }

            4 -> {
                val list = value as List<*>
                viewModel.updateState { previousState ->
                    previousState.copy(hasActivatablePasses = list.isNotEmpty())
                }
            }

            5 -> {
                val passIsCurrent = value as Boolean
                viewModel.updateState { previousState ->
                    previousState.copy(passIsCurrent = passIsCurrent)
                }
            }

            6 -> {
                // An AccountEvent of any type not named below changes nothing.
                when (value as AccountEvent) {
                    is Combiner -> {
                        // Record observation restarts from the resort manager's current-resort
                        // source. This cast throws if nearbyResortManager is not a ResortManager.
                        viewModel.observeRecord((viewModel.nearbyResortManager as ResortManager).getCurrentResortSource())
                    }
                    is LoginChange, is SignOutEvent -> {
                        // Login change and sign-out both rebuild the user from the current
                        // account, so the shown user follows the account.
                        val account = viewModel.accessController.currentAccount()
                        val user = (viewModel.userStore as UserStore).toUiState(account)
                        viewModel.updateState { previousState ->
                            previousState.copy(user = user)
                        }
                    }
                }
            }

            else -> {
                // Other refresh events are ignored; only a CurrentResortEvent restarts observation
                // with its resort.
                val event = value as RefreshEvent
                if (event is CurrentResortEvent) {
                    viewModel.observeRecord(event.resort)
                }
            }
        }
    }
}
