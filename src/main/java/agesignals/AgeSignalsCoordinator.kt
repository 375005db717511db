package agesignals

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.util.StringResources
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zalmetix.slopes.R
import timber.log.Timber

/**
 * Gates sign-up on Google Play's age signals. The screen adds it as an observer of its own
 * lifecycle: from the fragment's creation until its destruction it holds the fragment's context,
 * which the consent dialog needs.
 */
class AgeSignalsCoordinator(val strings: StringResources) : DefaultLifecycleObserver {

    /** The host fragment's context; null before its creation and after its destruction. */
    var context: Context? = null
        private set

    override fun onCreate(owner: LifecycleOwner) {
        context = (owner as Fragment).requireContext()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        context = null
    }

    /**
     * Asks for the age signals and runs [onFinished] when registration may go on: at once without
     * a host, when the service is not available or gives no status, or for a known status other
     * than UNKNOWN with no lower age bound under 13. Otherwise the consent dialog decides.
     */
    fun checkRegistrationAndConsent(onFinished: () -> Unit) {
        val context = context
        if (context == null) {
            onFinished()
            return
        }
        // Any throw while building the request is logged and onFinished still runs, so the caller
        // is never left waiting on that path.
        try {
            AgeSignalsService.create(context).checkAgeSignals()
                .addOnSuccessListener { result -> onAgeSignals(result, onFinished) }
                .addOnFailureListener { error ->
                    Timber.w("Age Signals not available: ${error.localizedMessage}")
                    onFinished()
                }
        } catch (t: Throwable) {
            Timber.e("Age Signals not available: ${t.localizedMessage}")
            onFinished()
        }
    }

    /** The onboarding screens' name for the same check. */
    fun checkAgeSignals(onFinished: () -> Unit) = checkRegistrationAndConsent(onFinished)

    private fun onAgeSignals(result: AgeSignalsResult, onFinished: () -> Unit) {
        val status = result.status
        // A null status stays null in the log line rather than being mapped to a name.
        val statusName = when (status) {
            null -> null
            0 -> "VERIFIED"
            1 -> "SUPERVISED"
            2 -> "SUPERVISED_APPROVAL_PENDING"
            3 -> "SUPERVISED_APPROVAL_DENIED"
            4 -> "UNKNOWN"
            5 -> "DECLARED"
            else -> "UNKNOWN_STATUS_API"
        }
        Timber.i("Age Signals got status: $statusName")
        if (status == null) {
            // With no status from Age Signals, registration is not blocked.
            onFinished()
            return
        }
        val lower = result.ageLower
        Timber.i("Age Signals got age lower: $lower")
        // Goes on directly unless the status is UNKNOWN or a known lower age bound is under 13; a
        // missing lower bound counts as passing.
        if (status != UNKNOWN && (lower == null || lower >= 13)) {
            onFinished()
        } else {
            // The dialog cannot be cancelled, so the user has to pick a button; the positive
            // button goes on with the registration, and the negative button does nothing.
            context?.let { hostContext ->
                MaterialAlertDialogBuilder(hostContext)
                    .setTitle(R.string.age_signals_dialog_title)
                    .setMessage(strings.getString(R.string.age_signals_dialog_message))
                    .setPositiveButton(R.string.age_signals_dialog_continue) { _, _ -> onFinished() }
                    .setNegativeButton(R.string.age_signals_dialog_cancel) { _, _ -> }
                    .setCancelable(false)
                    .create()
                    .show()
            }
        }
    }

    companion object {
        private const val UNKNOWN = 4
    }
}
