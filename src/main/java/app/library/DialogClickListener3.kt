/*
 * Routes a dialog button press by kind. Two kinds send a ProductsError's details to the support
 * helper of either a bottom sheet or a fragment. Any other kind starts a family invite join. In
 * that path the dialog is dismissed, an indefinite snackbar is shown, the suspend join is wrapped
 * as an async task, and the task's success and failure are wired to handlers that share that
 * snackbar.
 */
package app.library

import android.content.Context
import android.content.DialogInterface
import app.billing.ProductsError
import app.deeplink.FamilyInviteCallback
import app.deeplink.JoinFailureHandler
import app.deeplink.PostSignInActionCoroutine
import app.deeplink.RecordFabController
import app.deeplink.SwitchCallback
import app.rx.AsyncRunner
import app.ui.base.BaseBottomSheetFragment
import app.ui.base.BaseFragment
import com.zalmetix.slopes.MainActivity
import com.google.android.material.snackbar.Snackbar
import com.zalmetix.slopes.R
import db.CallbackPair

/**
 * Dialog button handlers. kind decides how valueA, valueB and valueC are cast. Handled: 3 (the
 * bottom sheet's contact-support button), 4 (a screen's contact-support button) and the family
 * invite join (else); kinds 0-2 have no branch of their own.
 */
class DialogClickListener3(
    val kind: Int,
    val valueA: Any?,
    val valueB: Any?,
    val valueC: Any?,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (kind) {
            // For kinds 3 and 4 valueB must be the Context and valueC the error; only the cast of
            // valueA differs between the two, and a wrong type throws ClassCastException.
            3 -> (valueA as BaseBottomSheetFragment<*>).supportHelper.contact(valueB as Context, (valueC as ProductsError).details)
            4 -> (valueA as BaseFragment).supportHelper.contact(valueB as Context, (valueC as ProductsError).details)
            else -> {
                val controller = valueA as RecordFabController
                val value = valueB as String
                val activity = valueC as MainActivity
                di.dismiss()
                // LENGTH_INDEFINITE never times out, and this same snackbar instance is handed to
                // both the success and the failure handler.
                val snackbar = controller.showSnackbar(R.string.group_joining, Snackbar.LENGTH_INDEFINITE)
                val task = AsyncRunner.fromSuspend(
                    PostSignInActionCoroutine(controller, value, null, 4),
                )
                val inviteCallback = FamilyInviteCallback(snackbar, controller, 4)
                val onSuccess = SwitchCallback(2, inviteCallback)
                val failureHandler = JoinFailureHandler(snackbar, activity, controller, value, 1)
                val onFailure = SwitchCallback(3, failureHandler)
                // Both outcomes are covered by one subscription, with the success wrapper passed
                // before the failure wrapper.
                task.subscribe(CallbackPair(1, onSuccess, onFailure))
            }
        }
    }
}
