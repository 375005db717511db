/*
 * Shared base for SOS bottom sheets that turns an SosViewState into on-screen status. On start it
 * passes the state to SosStateObserver variant 0 to check location permissions. Whenever the view
 * model's state changes, invalidate sets cancelability and the back callback from resolveAction,
 * then delegates to the subclass render. Subclasses call mapProblem to derive a SosProblem and
 * bindStatus to push it into the shared status view. isSharing, supplied by each subclass, chooses
 * between sharing and non-sharing wording throughout.
 */
package app.sharing

import android.app.Dialog
import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import android.os.Bundle
import android.view.View

import androidx.activity.ComponentDialog
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewSosStatusBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textview.MaterialTextView

import java.time.Duration

import kotlin.math.ceil

import app.sos.EndedReason
import app.sos.SendFailure
import app.sos.SosEvent
import app.sos.SosState

import app.lambda.BackPressCallback
import app.ui.base.BaseBottomSheetFragment
import app.guide.ClickDispatcher
import app.deeplink.SwitchCallback

/**
 * Base for the SOS bottom sheets. Uses the FULL sheet size, maps the SOS and location
 * permission state to a [SosProblem], and blocks dismissal while an action awaits confirmation.
 */
abstract class SosFragment<T : androidx.viewbinding.ViewBinding> : BaseBottomSheetFragment<T>(), FlingAction {

    lateinit var viewModelFactory: SosViewModelFactory

    override val sheetSize: BaseBottomSheetFragment.SheetSize
        get() = SHEET_SIZE

    /**
     * Created as a property initializer because the Activity Result API requires registration
     * before the fragment is created; SosStateObserver launches it with location permissions.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), SwitchCallback(29, this))

    /**
     * Enabled by invalidate only while an action is pending, so back presses then reach this
     * callback instead of closing the dialog.
     */
    val backPressCallback = BackPressCallback(11, this)

    abstract fun isSharing(): Boolean

    val viewModel: SosViewModel by fragmentViewModel()

    override fun onStart() {
        super.onStart()
        // Checks the location permissions once the sheet starts.
        withState(viewModel, SosStateObserver(0, this))
    }

    /**
     * Example: if resolveAction returns CANCEL_SEND, the sheet becomes non-cancelable and the back
     * callback is enabled; once it returns null, both revert.
     */
    override fun invalidate() {
        withState(viewModel) { state ->
            val actionPending = state.resolveAction() != null
            val cancelable = !actionPending
            isCancelable = cancelable
            backPressCallback.isEnabled = actionPending
            render(state)
        }
    }

    abstract fun render(state: SosViewState)

    /**
     * Each view is set to GONE when its input is null or false, so callers pass null to drop a
     * row. Only the problem's headline is bound here; the detail row shows detailText instead.
     */
    fun bindStatus(
        status: ViewSosStatusBinding,
        problem: SosProblem?,
        statusText: String?,
        detailText: String?,
        showProgress: Boolean,
    ) {
        val fixButton: View = status.fixButton
        val detailLabel: MaterialTextView = status.detailLabel
        val problemLabel: MaterialTextView = status.problemLabel
        status.statusRow.visibility = if (statusText != null) View.VISIBLE else View.GONE
        status.statusLabel.text = statusText
        problemLabel.visibility = if (problem != null) View.VISIBLE else View.GONE
        problemLabel.text = problem?.headline

        detailLabel.visibility = if (detailText != null) View.VISIBLE else View.GONE
        detailLabel.text = detailText

        status.progressIndicator.visibility = if (showProgress) View.VISIBLE else View.GONE

        // The fix button appears only when the problem carries a permission state; its listener
        // receives the problem, which may be null.
        fixButton.visibility = if (problem?.fix != null) View.VISIBLE else View.GONE
        fixButton.setOnClickListener(ClickDispatcher(29, problem, this))
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        // The base dialog is cast here to ComponentDialog and below to BottomSheetDialog, so it
        // must be both.
        val dialog = super.onCreateDialog(bundle) as ComponentDialog
        val dispatcher = dialog.onBackPressedDispatcher
        if (dispatcher != null) {
            // Passing the fragment as lifecycle owner ties the back callback's registration to the
            // fragment's lifecycle.
            dispatcher.addCallback(this, backPressCallback)
        }
        dialog.setOnShowListener(Listener(dialog as BottomSheetDialog))
        return dialog
    }

    companion object {
        private val SHEET_SIZE = BaseBottomSheetFragment.SheetSize.FULL
    }

    /**
     * Permission problems take priority over phase problems. With GRANTED or UNKNOWN permission,
     * or while Idle, the result depends on the phase alone. Example: COARSE_ONLY while Sending
     * yields the precise-location problem even if a send failure exists.
     */
    fun mapProblem(state: SosViewState): SosProblem? {
        val sos: SosState = state.sos
        val phase: SosEvent = sos.phase
        val permission: LocationPermissionState = state.permission

        // Computed up front as the detail text for failed and retrying states.
        val headlineFromSos: String = getString(
            if (isSharing()) R.string.sos_status_sharing
            else R.string.acquiring_gps
        )

        // Permission problems are only shown once an SOS is under way.
        if (permission != LocationPermissionState.GRANTED &&
            permission != LocationPermissionState.UNKNOWN &&
            phase != SosEvent.Idle) {
            return when (permission) {
                LocationPermissionState.DEVICE_LOCATION_OFF -> SosProblem(
                    getString(R.string.location_disabled),
                    getString(R.string.location_disabled_msg),
                    permission,
                )
                LocationPermissionState.COARSE_ONLY -> SosProblem(
                    getString(R.string.precise_location_desired),
                    getString(R.string.precise_location_desired_msg),
                    permission,
                )
                else -> SosProblem(
                    getString(R.string.location_permission_denied),
                    getString(R.string.location_permission_rationale),
                    permission,
                )
            }
        }

        when (phase) {
            is SosEvent.Ended -> {
                // OTHER_DEVICE and SHARING_ENDED give a headline-only problem on sharing sheets
                // and a headline plus explanation otherwise; none of these carry a fix.
                return when (phase.reason) {
                    EndedReason.OTHER_DEVICE -> if (isSharing()) {
                        SosProblem(getString(R.string.sos_status_other_device), fix = null)
                    } else {
                        SosProblem(
                            getString(R.string.precise_stopped_title),
                            getString(R.string.precise_stopped_other_device_msg),
                        )
                    }
                    EndedReason.SHARING_ENDED -> if (isSharing()) {
                        SosProblem(getString(R.string.sos_status_stopped_by_you), fix = null)
                    } else {
                        SosProblem(
                            getString(R.string.sos_status_stopped_title),
                            getString(R.string.sos_status_stopped_body),
                        )
                    }
                    EndedReason.CREATE_FAILED, EndedReason.SHARE_FAILED -> SosProblem(
                        getString(if (isSharing()) R.string.sos_status_died else R.string.sos_status_failed),
                        headlineFromSos,
                    )
                }
            }
            is SosEvent.Sending -> {
                // A send without a recorded failure produces no problem.
                val failure: SendFailure = phase.failure
                    ?: return null

                val warning = getString(
                    if (failure == SendFailure.OFFLINE) R.string.sos_warning_reconnect
                    else R.string.sos_warning_send_info
                )

                // Example: a retryAt 2.3 s after state.now gives 2300 ms, rounded up to 3 and
                // formatted as a short seconds measure in the first configured locale; a retryAt
                // that is missing, equal to now or in the past gives the no-delay text.
                val delayText = run {
                    // Whole seconds until the next retry, never negative.
                    val seconds: Long? = (sos.phase as? SosEvent.Sending)
                        ?.retryAt
                        ?.let { Duration.between(state.now, it).toMillis().coerceAtLeast(0L) }
                        ?.let { ceil(it / 1000.0).toLong() }

                    if (seconds != null && seconds > 0L) {
                        val format = MeasureFormat.getInstance(
                            requireContext().resources.configuration.locales[0],
                            MeasureFormat.FormatWidth.SHORT,
                        )
                        getString(R.string.sos_warning_delay, format.format(Measure(seconds, MeasureUnit.SECOND)))
                    } else {
                        getString(R.string.sos_warning_no_delay)
                    }
                }

                // The detail reads the delay text, a blank line, then the sharing or GPS-acquiring
                // status line.
                return SosProblem(warning, "$delayText\n\n$headlineFromSos")
            }
            else -> return null
        }
    }
}
