/*
 * Acts on one AccountState snapshot passed in by StateReader.readState, with the mode fixed at
 * construction choosing the action. The actions are offering or buying a pass, opening the
 * signed-in destination or a sign-in sheet, syncing the toolbar's dark-mode icon, or finishing a
 * claim-link request. The result is Unit when the branch acted, and null when mode 0, 1 or 2 found
 * no context or toolbar. The else branch always returns Unit.
 */
package account.state

import alerts.AlertBuilder
import billing.PassPurchaseTask
import callbacks.PassLinkBlock
import com.zalmetix.slopes.ui.account.AccountFragment
import com.zalmetix.slopes.vo.ClaimLinkResponse
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.h2_2
import dispatch.Dispatching
import flows.FlowFactory
import handlers.ChoiceListener
import handlers.StateUpdate
import app.model.SubscriptionPeriod
import options.SheetOption
import reducers.StateReducer
import sheets.OptionSheets
import viewstate.Completed
import viewstate.Failed
import viewstate.StateReader

// State callbacks of the account screen; mode selects which one this instance runs.
class AccountStateHandler(val fragment: AccountFragment, val mode: Int) : (AccountState) -> Unit? {
    override fun invoke(state: AccountState): Unit? {
        var result: Unit? = null
        when (mode) {
            0 -> {
                // Offer a choice of passes when a year pass is available, otherwise buy a day pass
                if (state.account.yearPassAvailable) {
                    val context = fragment.context
                    if (context != null) {
                        // The labels are mapped in the same order as this periods list, which also
                        // goes to ChoiceListener: DAY first, then YEAR.
                        val periods = listOf(SubscriptionPeriod.DAY, SubscriptionPeriod.YEAR)
                        val labels = periods.map { context.getString(h2_2.D(it)) }
                        val builder = AlertBuilder(context, 0)
                        builder.setItems(labels.toTypedArray(), ChoiceListener(7, periods, fragment))
                        builder.create().show()
                        result = Unit
                    }
                } else {
                    val viewModel = fragment.viewModel
                    val period = SubscriptionPeriod.DAY
                    // Without a year pass, no dialog is shown. A day-pass purchase task built for
                    // the IO dispatcher is given to viewModel.execute, together with a StateUpdate
                    // for DAY.
                    viewModel.execute(FlowFactory.create(Dispatching.IO, PassPurchaseTask(viewModel, period, null, 26)),
                        StateUpdate(period, 19))
                    result = Unit
                }
                return result
            }
            1 -> {
                if (state.account.isLoggedIn) {
                    A1_2.D(fragment, 2131361922)
                    result = Unit
                } else {
                    // Signed-out users get a two-option sheet whose actions are
                    // AccountDialogAction modes 0 and 1.
                    val context = fragment.context
                    if (context != null) {
                        val first = fragment.getString(2132019318)
                        val firstOption = SheetOption(first, AccountDialogAction(fragment, 0))
                        val second = fragment.getString(2132019299)
                        OptionSheets.show(context, firstOption, SheetOption(second, AccountDialogAction(fragment, 1)))
                        result = Unit
                    }
                }
                return result
            }
            2 -> {
                // Keep the toolbar's mode icon in step with dark mode
                val toolbar = fragment.binding?.toolbar
                if (toolbar != null) {
                    val previous = fragment.lastDarkMode
                    val darkMode = state.darkMode
                    // The icon changes only when dark mode does. If previous is false and darkMode
                    // is true, true is stored and icon 2131231480 is set; a second true state
                    // changes nothing. If the menu has no such item, it is skipped.
                    if (previous != darkMode) {
                        fragment.lastDarkMode = darkMode
                        toolbar.menu.findItem(2131362541)?.setIcon(if (darkMode) 2131231480 else 2131231479)
                    }
                    result = Unit
                }
                return result
            }
            else -> {
                // Finish a claim link request once it has completed or failed
                val response = state.createLinkResponse
                if (response is Completed<*>) {
                    // A completed response's value must be a ClaimLinkResponse, or the cast
                    // throws. The link is passed on only when a pending period exists, but
                    // StateReducer(16) is applied either way.
                    val claimLink = (response.value as ClaimLinkResponse).claimLink
                    val pendingPeriod = state.pendingPeriod
                    if (pendingPeriod != null) {
                        StateReader.readState(fragment.viewModel, PassLinkBlock(15, fragment, pendingPeriod, claimLink))
                    }
                    fragment.viewModel.setState(StateReducer(16))
                } else if (response is Failed<*>) {
                    // A failure goes to handleAuthFailure before the same StateReducer(16) is
                    // applied. Any other response value changes nothing here.
                    fragment.handleAuthFailure(response.error)
                    fragment.viewModel.setState(StateReducer(16))
                }
                return Unit
            }
        }
    }
}
