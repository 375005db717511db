package app.ui.callbacks

import app.account.SlopesStateHandler
import actions.ActionCallback
import analytics.AnalyticsEventLogger
import analytics.AnalyticsManager
import android.view.View
import com.airbnb.epoxy.f0_2
import com.zalmetix.slopes.ui.account.integrations.Insta360SettingsFragment
import com.zalmetix.slopes.ui.account.manage.DeleteAccountFragment
import com.zalmetix.slopes.ui.epoxy.ButtonItem_
import dialogs.DialogFactory
import functions.ValueConsumer
import functions.ValuePredicate
import app.ui.decor.CardBindingHolder
import jobs.SuspendBlock
import app.library2.DialogClickListener
import logging.AppLog
import app.account.manage.AccountStateSync
import app.account.manage.ManageFriendsCallback
import app.account.manage.ManageGroupsViewModel
import app.trip.PastTripHandler
import app.account.manage.SaveProfileAction
import reducers.ReducerLambda
import app.util.ui.AppUtils
import app.settings.BackupSettingsReducer
import app.settings.GarminViewModelUpdater
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsViewModel
import app.session.ReducerFunction
import app.settings.StateReducer
import app.settings.StravaSettingsStateUpdater
import app.activity.DispatchLambda
import app.activity.UserStore
import tasks.CompleteListener
import tasks.SuccessListener
import app.sdkinit.Task2
import threads.IoPool
import app.trip.TripActionHandler
import trip.TripCallback
import customtabs.MappingHelper
import widgets.OnIconAttachedListener
import widgets.OnIconChangedListener

/**
 * Routes each callback to the target held in [viewModel]; [kind] selects how the target is used.
 */
class CallbackRouter(
    val kind: Int,
    val viewModel: Any?
) : OnIconChangedListener,
    OnIconAttachedListener,
    SuccessListener<Any?>,
    ValueConsumer<Any?>,
    CompleteListener<String>,
    f0_2<ButtonItem_, CardBindingHolder<*>>,
    ValuePredicate<Any> {
    /**
     * On success the ID is stored in UserStore even if the result is null; on failure it is only
     * logged and nothing is written.
     */
    override fun onAnalyticsIdReady(task: Task2<String>) {
        val firebaseAnalytics = viewModel as AnalyticsManager
        if (task.isSuccessful()) {
            val id: String? = task.getResult() as String?
            (firebaseAnalytics.preferences as UserStore).writePref(UserStore.ANALYTICS_ID_KEY, id)
            return
        } else {
            AppLog.log.d(task.exception, "Failed to get FirebaseAnalytics app instance ID")
        }
    }

    override fun announceDescription() {
        val listenerWrapper = viewModel as ActivityListenerWrapper
        // The tooltip reuses the icon button's content description, so both show the same text.
        MappingHelper.setTooltip(listenerWrapper.iconButton, listenerWrapper.iconButton.contentDescription)
    }

    /**
     * Each kind expects one target type, and a mismatched pair throws ClassCastException. Any kind
     * not listed falls through to TripCallback.
     */
    override fun accept(o: Any?) {
        when (kind) {
            12 -> (viewModel as StravaSettingsStateUpdater).invoke(o)
            21 -> (viewModel as AccountStateSync).invoke(o)
            10 -> {
                (viewModel as SlopesStateHandler).invoke(o)
            }
            11 -> (viewModel as BackupSettingsReducer).invoke(o)
            7 -> {
                (viewModel as GarminViewModelUpdater).invoke(o)
            }
            28 -> {
                val handler = viewModel as TripActionHandler
                handler.invoke(o)
            }
            22 -> {
                val handler = viewModel as PastTripHandler
                handler.invoke(o)
            }
            23, 25, 26 -> (viewModel as ManageFriendsCallback).invoke(o)
            27 -> {
                val callback = viewModel as ManageGroupsViewModel
                callback.invoke(o)
            }
            16 -> (viewModel as SlopesStateHandler).invoke(o)
            18 -> {
                val handler = viewModel as SlopesStateHandler
                handler.invoke(o)
            }
            19 -> {
                val action = viewModel as SaveProfileAction
                action.invoke(o)
            }
            8 -> {
                (viewModel as IkonSettingsViewModel).invoke(
                    o
                )
            }
            3, 4, 6 -> {
                (viewModel as AnalyticsEventLogger).invoke(o)
            }
            13, 14 -> {
                (viewModel as ReducerFunction).invoke(o)
            }
            else -> {
                (viewModel as TripCallback).invoke(o)
            }
        }
    }

    override fun dispatch(parameter: Any?) {
        // Kind 2 expects a DispatchLambda; every other kind is treated as an ActionCallback.
        when (kind) {
            2 -> (viewModel as DispatchLambda).invoke(parameter)
            else -> (viewModel as ActionCallback).invoke(parameter)
        }
    }

    override fun d(
        model: ButtonItem_?,
        parentView: CardBindingHolder<*>?,
        clickedView: View?
    ) {
        // Kind 9 launches work on the IO dispatcher through the fragment's view model; every other
        // kind treats the target as DeleteAccountFragment.
        when (kind) {
            9 -> {
                val insta360SettingsFragment = viewModel as Insta360SettingsFragment
                // This local shadows the viewModel property, so from here on it refers to the
                // fragment's view model.
                val viewModel = insta360SettingsFragment.viewModelDelegate.value
                viewModel.launch(
                    AppUtils.createScope(IoPool.dispatcher,
                    SuspendBlock(viewModel, null, 2)),
                    ReducerLambda(24))
                return
            }
            else -> {
                val deleteAccountFragment = viewModel as DeleteAccountFragment
                val activity = deleteAccountFragment.context
                // A fragment with no context is not attached, so no dialog is shown and the click
                // is dropped.
                if (activity != null) {
                    val materialAlertDialogBuilder = DialogFactory.createDialog(activity, 0, 2132017514, 2132017513)
                    materialAlertDialogBuilder.setPositiveButton(2132017512, DialogClickListener(15, deleteAccountFragment))
                    // A null listener means Cancel only dismisses the dialog.
                    materialAlertDialogBuilder.setNegativeButton(android.R.string.cancel, null)
                    materialAlertDialogBuilder.create().show()
                    return
                }
            }
        }
    }

    override fun test(p0: Any): Boolean {
        val stateReducer = viewModel as StateReducer
        // The reducer's result is cast to Boolean, so a null or non-Boolean result throws.
        return stateReducer.invoke(p0) as Boolean
    }
}
