/*
 * Reacts to an email error by offering a corrected address, showing a warning, or passing the
 * error on. It observes a lifecycle owner that must be a FragmentHost and holds it as listener
 * from onCreate to onDestroy, and the dialog buttons send the chosen address back through
 * updateParam.
 */
package app.account.auth

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.activity2.ErrorWithDetails
import com.zalmetix.slopes.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class EmailSuggestionHandler : DefaultLifecycleObserver {
    var listener: FragmentHost? = null

    override fun onCreate(owner: LifecycleOwner) {
        // Throws ClassCastException if the owner is not a FragmentHost.
        listener = owner as FragmentHost
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Cleared so that later button callbacks reach no destroyed host, and listener calls
        // become no-ops.
        listener = null
    }

    fun showEmailSuggestion(context: Context?, throwable: ErrorWithDetails, hasEmailSuggestion: Boolean, originalEmail: String) {
        // Only the first value of each detail list is used, and a missing key gives null.
        val suggestion = throwable.details["email_suggestion"]?.firstOrNull()
        val warning = throwable.details["email_warning"]?.firstOrNull()
        // A suggestion takes priority over a warning, and when hasEmailSuggestion is false the
        // error goes to the host. If context is null in either dialog branch, nothing is shown at
        // all.
        if (hasEmailSuggestion && !suggestion.isNullOrBlank()) {
            context?.let {
                MaterialAlertDialogBuilder(it, R.style.AlertDialogTheme)
                    .setTitle(R.string.sign_in_email_title)
                    .setMessage(R.string.paramupdate_email_address_dialog_message)
                    .setPositiveButton(it.getString(R.string.sign_in_email_suggestion_use, suggestion)) { _, _ ->
                        listener?.updateParam(suggestion)
                    }
                    .setNegativeButton(it.getString(R.string.paramupdate_email_continue_button_text, originalEmail)) { _, _ ->
                        listener?.updateParam(originalEmail)
                    }
                    .show()
            }
        } else if (hasEmailSuggestion && !warning.isNullOrBlank()) {
            // The positive button here only dismisses the dialog, so only the negative button
            // keeps the original address.
            context?.let {
                MaterialAlertDialogBuilder(it, R.style.AlertDialogTheme)
                    .setTitle(R.string.sign_in_email_title)
                    .setMessage(R.string.paramupdate_email_address_dialog_message)
                    .setPositiveButton(it.getString(R.string.sign_in_email_warning_button), null)
                    .setNegativeButton(it.getString(R.string.paramupdate_email_continue_button_text, originalEmail)) { _, _ ->
                        listener?.updateParam(originalEmail)
                    }
                    .show()
            }
        } else {
            listener?.showError(throwable)
        }
    }

}
