package account

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.activity.DetailedError
import com.zalmetix.slopes.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class EmailSuggestionHandler : DefaultLifecycleObserver {
    @JvmField
    var listener: TripActionCallback? = null

    fun showEmailError(context: Context?, error: DetailedError, showSuggestion: Boolean, originalEmail: String) {
        val details = error.details
        // Values under these keys are taken as string lists and only the first entry is used. A
        // missing key or an empty list gives null.
        val suggestion = (details?.get("email_suggestion") as List<String>?)?.firstOrNull()
        val warning = (details?.get("email_warning") as List<String>?)?.firstOrNull()
        // A suggestion wins over a warning. Both need showSuggestion and non-blank text; otherwise
        // the error goes to onResult.
        when {
            // Show email suggestion
            showSuggestion && suggestion != null && !suggestion.isBlank() -> {
                // Without a context, no dialog is shown and the listener is not called.
                context ?: return
                val builder = MaterialAlertDialogBuilder(context, R.style.Theme_Slopes_AlertDialog)
                builder.setTitle(R.string.account_details)
                builder.setMessage(R.string.is_this_the_correct_email_address)
                builder.setPositiveButton(context.getString(R.string.use_email, suggestion), DialogClickListener(this, suggestion, 0))
                builder.setNegativeButton(context.getString(R.string.no_use_email, originalEmail), DialogClickListener(this, originalEmail, 1))
                builder.create().show()
            }
            // Show email warning
            showSuggestion && warning != null && !warning.isBlank() -> {
                context ?: return
                val builder = MaterialAlertDialogBuilder(context, R.style.Theme_Slopes_AlertDialog)
                builder.setTitle(R.string.account_details)
                builder.setMessage(R.string.is_this_the_correct_email_address)
                // No handler here, so this button just closes the dialog without notifying the
                // listener.
                builder.setPositiveButton(context.getString(R.string.yes_use_email_listed), null)
                builder.setNegativeButton(context.getString(R.string.no_use_email, originalEmail), DialogClickListener(this, originalEmail, 1))
                builder.create().show()
            }
            else -> {
                listener?.onResult(error)
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The owner must implement TripActionCallback, or this throws ClassCastException.
        listener = owner as TripActionCallback
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // After destroy, clicks on a still-open dialog no longer reach the owner.
        listener = null
    }
}
