/*
 * Routes clicks on summary list models and popup menu selections to actions on a SummaryFragment,
 * with the constructor's mode integer choosing the branch in c. Most branches cast the view
 * model's current state to SummaryState and use one of its flags to choose between the gated
 * action and a fallback: an upsell, openProviderPlayStore, or nothing. Mode 6 builds a popup menu
 * whose item clicks come back to onMenuItemClick on a second instance of this class, and that
 * method uses only the fragment. Several modes run the same action: 1 and 13, 3 and 4, 5 and 14,
 * 16 and 17.
 */
package com.zalmetix.slopes.ui.logbook.summary

import librarymembers.*
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.resort.DialogActionHandler
import androidx.lifecycle.e0_2
import account.state.DispatchLambda
import com.airbnb.epoxy.F_2
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.material.textfield.TextInputLayout
import coroutines.CoroutineLauncher
import dialogs.AlertBuilder
import dispatch.IoDispatcher
import flows.FlowChain
import ixdaria.IxdaRiaAction
import app.health.HealthSource
import helpers.FlowFactory
import home.HomeScreen
import app.deeplink.ShowConsumablesDialog
import menus.PopupMenuInflater
import support.SupportArticle
import app.slopes.coroutines.SuspendBody
import util.AppStrings
import viewstate.StateUtils
import androidx.appcompat.widget.PopupMenu
import widget.PopupMenuHolder

// Click and menu handler for the summary items; mode selects the action to run.
class SummaryItemListener2(
    val fragment: SummaryFragment,
    val mode: Int
) : g0<F_2<*>, Any>, PopupMenu.OnMenuItemClickListener {
    /**
     * Each branch ends with return, so one action runs per click. Only mode 11 reads model, only
     * mode 6 reads clickedView, and no branch reads parentView.
     */
    override fun c(
        model: F_2<*>,
        parentView: Any,
        clickedView: View
    ) {
        when (mode) {
            0 -> {
                fragment.getSupportHelper0().openArticle(
                    fragment.context,
                    SupportArticle.GARMIN_MISSING_LIFTS_AND_HEART_RATE
                )
                return
            }
            1 -> {
                fragment.openTimeline()
                return
            }
            2 -> {
                CoroutineLauncher.launch(fragment, null, null, SuspendBody(fragment, null, 23), 3)
                return
            }
            3 -> {
                // getUiCoordinator is cast to HomeScreen, so this throws ClassCastException under
                // any other coordinator. The dialog is posted to mainHandler instead of being
                // shown directly, so it runs after the current click dispatch returns.
                val dialog = fragment.getUiCoordinator() as HomeScreen
                dialog.mainHandler.post(ShowConsumablesDialog(dialog, true))
                return
            }
            4 -> {
                val dialog2 = fragment.getUiCoordinator() as HomeScreen
                dialog2.mainHandler.post(ShowConsumablesDialog(dialog2, true))
                return
            }
            5 -> {
                val state3 = fragment.viewModel().currentState() as SummaryState
                // Friend selection needs hasRodeWithAccess; without it the view model's upsell is
                // shown, exactly as in mode 14.
                if (state3.hasRodeWithAccess) {
                    val activityIds = fragment.summaryArgs().activityIds
                    A1_2.E(fragment, SelectFriendsLink(activityIds))
                } else {
                    fragment.viewModel().showUpsell()
                }
                return
            }
            6 -> {
                val context = clickedView.context
                val popupMenuHolder = PopupMenuHolder(context, clickedView, 0)
                PopupMenuInflater(context).inflate(2131689495, popupMenuHolder.menu)
                // The menu's listener is a new instance with mode 18. onMenuItemClick never reads
                // mode, so any value would route menu items the same way.
                popupMenuHolder.onMenuItemClickListener = SummaryItemListener2(fragment, 18)
                popupMenuHolder.show()
                return
            }
            7 -> {
                val state = fragment.viewModel().currentState() as SummaryState
                // When logged in, SummaryCallback selector 3 runs against the current state
                // through DispatchLambda; when signed out, the fragment's activity goes to
                // openProviderPlayStore.
                if (state.isLoggedIn) {
                    val callback = SummaryCallback(fragment, 3)
                    StateUtils.withState(fragment.viewModel(), DispatchLambda(3, fragment, callback))
                } else {
                    fragment.openProviderPlayStore(fragment.activity)
                }
                return
            }
            8 -> {
                val state = fragment.viewModel().currentState() as SummaryState
                val activity2 = fragment.activity
                // Nothing happens while the fragment is detached (activity null), or when a
                // logged-in state has no rodeWithUserId. The dialog built by e0_2.m is shown on
                // the activity's supportFragmentManager with a null tag.
                if (activity2 != null) {
                    if (state.isLoggedIn) {
                        val participantName = state.rodeWithUserId
                        if (participantName != null) {
                            e0_2.m(
                                null,
                                participantName,
                                IxdaRiaAction.ADD_AS_FRIEND,
                                "rode_with_block"
                            ).show(activity2.supportFragmentManager, null)
                        }
                    } else {
                        fragment.openProviderPlayStore(activity2)
                    }
                }
                return
            }
            9 -> {
                // HealthPermissionCallback selector 0 is passed as the callback for this request.
                fragment.healthConnectManager.requestPermissions(
                    fragment.context,
                    HealthPermissionCallback(fragment, 0)
                )
                return
            }
            10 -> {
                val context = fragment.context
                // A detached fragment has no context, so the dialog is skipped.
                if (context != null) {
                    val resources = context.resources
                    val input: TextView = EditText(context)
                    // Input type 2 is InputType.TYPE_CLASS_NUMBER, a numeric field. The same
                    // dimension pads the left and right sides, with no top or bottom padding.
                    input.setInputType(2)
                    val layout = TextInputLayout(context, null)
                    layout.setPadding(
                        resources.getDimensionPixelSize(2131166366), 0,
                        resources.getDimensionPixelSize(2131166366), 0
                    )
                    layout.setHint(fragment.getString(2132017707))
                    layout.addView(input)
                    val dialog = AlertBuilder(context, 0)
                    dialog.setTitle(2132017708)
                    dialog.setMessage(2132017706)
                    dialog.setView(layout)
                    // DialogActionHandler selector 14 is given the EditText and the fragment. The
                    // negative button has no listener, so tapping it only dismisses the dialog.
                    dialog.setPositiveButton(2132019326, DialogActionHandler(14, input, fragment))
                    dialog.setNegativeButton(2132018234, null)
                    dialog.create().show()
                }
                return
            }
            11 -> {
                // The cast to SummaryFitnessItem_ throws if mode 11 is attached to another model
                // type. The Garmin notice takes priority over the health source check. A source
                // other than HEALTH_CONNECT with no notice does nothing.
                val item: SummaryFitnessItem = model as SummaryFitnessItem_
                if (item.showGarminNotice) {
                    fragment.getSupportHelper0().openArticle(
                        fragment.context,
                        SupportArticle.GARMIN_MISSING_LIFTS_AND_HEART_RATE
                    )
                } else if (item.healthSource == HealthSource.HEALTH_CONNECT) {
                    val activity3 = fragment.context
                    if (activity3 != null) {
                        val dialog2 = AppStrings.titledDialog(activity3, 0, 2132019180)
                        // When Health Connect is available, the dialog offers an action handled by
                        // DialogActionHandler selector 13, plus cancel. Otherwise it shows only a
                        // message and an OK button without a listener.
                        if (fragment.healthConnectManager.isAvailable()) {
                            dialog2.setMessage(2132019177)
                            dialog2.setPositiveButton(2132019178, DialogActionHandler(fragment, activity3, 13))
                            dialog2.setNegativeButton(android.R.string.cancel, null)
                        } else {
                            dialog2.setMessage(2132019179)
                            dialog2.setPositiveButton(android.R.string.ok, null)
                        }
                        dialog2.create().show()
                    }
                }
                return
            }
            12 -> {
                val state6 = fragment.viewModel().currentState() as SummaryState
                // The vitals timeline opens at 0L only when subscriptionUpsell is true; otherwise
                // the upsell is shown.
                if (state6.subscriptionUpsell) {
                    fragment.openTimeline(0L, mode = TimelineFragment.Mode.VITALS)
                } else {
                    fragment.viewModel().showUpsell()
                }
                return
            }
            13 -> {
                fragment.openTimeline()
                return
            }
            14 -> {
                val state7 = fragment.viewModel().currentState() as SummaryState
                if (state7.hasRodeWithAccess) {
                    val activityIds = fragment.summaryArgs().activityIds
                    A1_2.E(fragment, SelectFriendsLink(activityIds))
                } else {
                    fragment.viewModel().showUpsell()
                }
                return
            }
            15 -> {
                val viewModel = fragment.viewModel()
                // SummaryReducer selector 6 is applied directly as a state update, without reading
                // the current state first.
                viewModel.setState(SummaryReducer(viewModel, 6))
                return
            }
            16 -> {
                // Mode 17 repeats this exact call: SummaryCallback selector 1 wrapped in
                // DispatchLambda and run with the current state.
                StateUtils.withState(fragment.viewModel(), DispatchLambda(3, fragment, SummaryCallback(fragment, 1)))
                return
            }
            17 -> {
                StateUtils.withState(fragment.viewModel(), DispatchLambda(3, fragment, SummaryCallback(fragment, 1)))
                return
            }
            else -> {
                // Reached by mode 18 and any other value not listed. tipIds is cast unchecked to
                // List<String>, and an empty list launches nothing.
                val viewModel = fragment.viewModel()
                // Runs one background flow per tip id
                for (next in viewModel.tipIds as List<String>) {
                    // Each TipActionBlock receives the view model and a single id, so every tip
                    // gets its own IoDispatcher flow, submitted in list order.
                    val flow = FlowFactory.create(IoDispatcher.instance, TipActionBlock(viewModel, next, null, 0))
                    viewModel.runFlow(FlowChain(flow, 2).build())
                }
                return
            }
        }
    }

    /**
     * Returns true only for the three known item ids, marking the click as consumed. Any other id
     * returns false and is left unhandled here.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            2131362292 -> {
                StateUtils.withState(fragment.viewModel(), DispatchLambda(3, fragment, SummaryCallback(fragment, 4)))
                true
            }
            2131362345 -> {
                StateUtils.withState(fragment.viewModel(), DispatchLambda(3, fragment, SummaryCallback(fragment, 5)))
                true
            }
            2131363212 -> {
                // Unlike the other two items, this passes SummaryCallback selector 6 straight to
                // withState without a DispatchLambda wrapper.
                StateUtils.withState(fragment.viewModel(), SummaryCallback(fragment, 6))
                true
            }
            else -> false
        }
    }
}
