package app.ui.callbacks

import app.account.SlopesStateHandler
import android.view.View
import com.airbnb.epoxy.f0_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.manage.DeleteAccountFragment
import com.zalmetix.slopes.ui.epoxy.ButtonItem_
import dialogs.alertDialogBuilder
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import app.ui.decor.CardBindingHolder
import app.library2.DialogClickListener
import app.account.manage.AccountStateSync
import app.account.manage.ManageFriendsCallback
import app.account.manage.ManageGroupsCallback
import app.trip.PastTripHandler
import app.trip.TripActionHandler
import app.account.manage.SaveProfileAction
import app.settings.BackupSettingsReducer
import app.settings.GarminViewModelUpdater
import app.settings.ResortSortOption
import app.settings.StateReducer
import app.settings.StravaSettingsStateUpdater
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Routes each callback to the target held in [viewModel]; [kind] selects how the target is used.
 */
class CallbackRouter(
    val kind: Int,
    val viewModel: Any?
) : OnSuccessListener<Any?>,
    Consumer<Any?>,
    f0_2<ButtonItem_, CardBindingHolder>,
    Predicate<Any> {
    /** The Play task's success value goes where [accept] sends it. */
    override fun onSuccess(result: Any?) = accept(result)

    /**
     * Each kind expects one target type, and a mismatched pair throws ClassCastException. A kind
     * not listed throws.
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
            22 -> {
                val handler = viewModel as PastTripHandler
                handler.invoke(o)
            }
            23, 25, 26 -> (viewModel as ManageFriendsCallback).invoke(o)
            // The groups screen's leave hands its answer to ManageGroupsCallback.
            27 -> {
                val callback = viewModel as ManageGroupsCallback
                callback.invoke(o)
            }
            28 -> {
                val handler = viewModel as TripActionHandler
                handler.invoke(o)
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
            // The Strava screen's latest-activity load hands its outcome to ResortSortOption.
            13, 14 -> {
                (viewModel as ResortSortOption).invoke(o)
            }
            else -> {
                // The TripCallback kinds have no branch here.
                throw IllegalStateException("CallbackRouter has no kind $kind")
            }
        }
    }

    override fun d(
        model: ButtonItem_?,
        parentView: CardBindingHolder?,
        clickedView: View?
    ) {
        // No kind has a branch of its own (kind 9 would be Insta360's job on the IO dispatcher); every
        // kind treats the target as DeleteAccountFragment.
        when (kind) {
            else -> {
                val deleteAccountFragment = viewModel as DeleteAccountFragment
                val activity = deleteAccountFragment.context
                // A fragment with no context is not attached, so no dialog is shown and the click
                // is dropped.
                if (activity != null) {
                    val materialAlertDialogBuilder = alertDialogBuilder(activity, 0, R.string.delete_account_dialog_title, R.string.delete_account_dialog_text)
                    materialAlertDialogBuilder.setPositiveButton(R.string.delete_account_dialog_confirm, DialogClickListener(15, deleteAccountFragment))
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
