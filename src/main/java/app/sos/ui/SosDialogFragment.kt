/*
 * Provides the shared bottom-sheet base for the SOS dialogs. It binds to a SosViewModel, turns a
 * SosViewState into a SosProblem row, and fills the common status view. invalidate reads the
 * current state, sets whether the sheet can be cancelled from the pending cancel action, and then
 * hands the state to the subclass's renderState. onResume passes the current state to
 * SosStateCollector kind 0, which checks location permissions through permissionLauncher and
 * reports the result back to the view model. Closing goes through q0, which ends the SOS session
 * first when a cancel action still applies.
 */
package app.sos.ui

import app.actions.ClickHandler
import app.callbacks.BackPressHandler
import app.display.BaseBottomSheetFragment
import app.flow.suspend.ViewModelUtils
import app.share.FragmentViewModelFactory
import app.dispatch3.ClassNameLambda
import app.sync2.DelegatingConsumer
import androidx.activity.ComponentDialog
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.f0_2
import androidx.viewbinding.ViewBinding
import android.app.Dialog
import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import android.icu.util.TimeUnit
import android.os.Bundle
import android.view.View
import app.core.Strings
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewSosStatusBinding
import java.text.Format
import java.time.Duration
import kotlin.Lazy
import kotlin.reflect.KProperty
import sos.EndedState
import sos.SendFailure
import sos.SendingState
import sos.SessionEndReason
import sos.SharingPhase

abstract class SosDialogFragment<T : ViewBinding> : BaseBottomSheetFragment<T>(), SosViewModelOwner {
    companion object {
        /**
         * Holds the viewModel property for the delegate factory, which takes the KProperty it
         * backs as an argument.
         */
        private val delegatedProperties: Array<KProperty<*>> = arrayOf(SosDialogFragment<*>::viewModel)
    }

    /** The view model's factory: SosViewModel's Mavericks factory reads it off the owner. */
    override lateinit var sosViewModelFactory: SosViewModelFactory
    /**
     * The view model is resolved through this Lazy on the first read of viewModel.
     */
    val viewModelDelegate: Lazy<SosViewModel>
    /**
     * The sheet always opens fully expanded, because expansionMode returns this fixed value.
     */
    private val animationStyle = BaseBottomSheetFragment.ExpansionMode.FULL
    val viewModel: SosViewModel
        get() = viewModelDelegate.value
    /**
     * Launches location permission requests; SosStateCollector launches it with one or two
     * permission names.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>>
    /**
     * This callback is enabled only while a cancel action is pending (see invalidate), so back
     * presses are intercepted only then.
     */
    private val backPressedCallback: BackPressHandler

    /**
     * AndroidX requires registerForActivityResult to be called before the fragment is created, so
     * the launcher and the callback are set up here and not in a lifecycle method.
     */
    init {
        val viewModelClass = SosViewModel::class
        val viewModelProvider = FragmentViewModelFactory(viewModelClass, this, viewModelClass, 3)
        viewModelDelegate = ViewModelUtils.delegateFactory.create(
            this, delegatedProperties[0], viewModelClass, ClassNameLambda(viewModelClass, 6), SosViewState::class, false, viewModelProvider
        )
        permissionLauncher = registerForActivityResult(f0_2(4), DelegatingConsumer(this, 6))
        backPressedCallback = BackPressHandler(this, 4)
    }

    /**
     * True for the recording variant, which gets different wording throughout buildProblem and in
     * the stop confirmation dialog.
     */
    abstract fun isRecordingMode(): Boolean

    override val expansionMode: BaseBottomSheetFragment.ExpansionMode
        get() = animationStyle

    /** Builds the problem row shown for the current SOS state, or returns null when there is nothing to report. */
    fun buildProblem(state: SosViewState): SosProblem? {
        val sos = state.sos
        val phase = sos.phase
        val permission = state.permission
        // Permission problems take priority over everything else, except while the phase is
        // SharingPhase; GRANTED and UNKNOWN never produce a permission row. Each permission row
        // carries the permission as its fix, which is what makes bindStatus show the call button.
        if (permission != LocationPermission.GRANTED && permission != LocationPermission.UNKNOWN && phase != SharingPhase) {
            return when (permission) {
                LocationPermission.COARSE_ONLY -> SosProblem(
                    getString(R.string.precise_location_desired),
                    getString(R.string.precise_location_desired_msg),
                    permission
                )
                LocationPermission.DEVICE_LOCATION_OFF -> SosProblem(
                    getString(R.string.location_disabled),
                    getString(R.string.location_disabled_msg),
                    permission
                )
                else -> SosProblem(
                    getString(R.string.location_permission_denied),
                    getString(R.string.location_permission_rationale),
                    permission
                )
            }
        }
        // This hint is reused as the trailing text of send-failure rows and failed-session rows.
        val hint: String = getString(if (isRecordingMode()) R.string.sos_status_sharing else R.string.acquiring_gps)
        if (phase is SendingState) {
            val failure = phase.failure
            // A SendingState without a failure produces no row and falls through to null.
            if (failure != null) {
                // Offline failures ask the user to reconnect; every other failure gets the
                // send-info headline.
                val headline = getString(if (failure == SendFailure.OFFLINE) R.string.sos_warning_reconnect else R.string.sos_warning_send_info)
                val currentPhase = sos.phase
                val sendingState = currentPhase
                val retryAt = sendingState?.retryAt
                var seconds: Long? = null
                if (retryAt != null) {
                    // The remaining wait is clamped at zero and rounded up to whole seconds. A
                    // retryAt 2.5 s ahead gives 2500 ms and then 3 s, while a retryAt already in
                    // the past gives 0.
                    val toMillis = Duration.between(state.now, retryAt).toMillis()
                    seconds = Math.ceil((if (toMillis < 0L) 0L else toMillis) / 1000.0).toLong()
                }
                // Zero seconds counts as no delay, so a retry that is due now shows the no-delay
                // text rather than a zero count.
                val retryText: String = if (seconds != null && seconds > 0L) {
                    val formatArgs = arrayOfNulls<Any>(1)
                    val context = requireContext()
                    // Formats the count as a short localized seconds measure in the device's first
                    // configured locale.
                    val instance: Format = MeasureFormat.getInstance(context.resources.configuration.locales.get(0), MeasureFormat.FormatWidth.SHORT)
                    val unit: TimeUnit = MeasureUnit.SECOND
                    formatArgs[0] = instance.format(Measure(seconds, unit))
                    getString(R.string.sos_warning_delay, *formatArgs)
                } else {
                    getString(R.string.sos_warning_no_delay)
                }
                // Joins the delay text and the hint with a blank line between them.
                return SosProblem(headline, Strings.concatThree(retryText, "\n\n", hint))
            }
        } else if (phase is EndedState) {
            val reason = phase.reason
            // An ended session always produces a row. In recording mode the two stop reasons get a
            // headline-only row, and both failure reasons use the hint as the message.
            return when (reason) {
                SessionEndReason.OTHER_DEVICE -> if (isRecordingMode()) {
                    val headline = getString(R.string.sos_status_other_device)
                    SosProblem(headline)
                } else {
                    val headline = getString(R.string.precise_stopped_title)
                    val message = getString(R.string.precise_stopped_other_device_msg)
                    SosProblem(headline, message)
                }
                SessionEndReason.SHARING_ENDED -> if (isRecordingMode()) {
                    val headline = getString(R.string.sos_status_stopped_by_you)
                    SosProblem(headline)
                } else {
                    val headline = getString(R.string.sos_status_stopped_title)
                    val message = getString(R.string.sos_status_stopped_body)
                    SosProblem(headline, message)
                }
                SessionEndReason.CREATE_FAILED,
                SessionEndReason.SHARE_FAILED -> SosProblem(
                    getString(if (isRecordingMode()) R.string.sos_status_died else R.string.sos_status_failed),
                    hint
                )
            }
        }
        // Reached for phases with nothing to report, such as a send without a failure or a session
        // that is sharing.
        return null
    }

    /**
     * Called from invalidate with the current state; subclasses fill their own views, using
     * buildProblem and bindStatus.
     */
    abstract fun renderState(state: SosViewState)

    fun bindStatus(
        status: ViewSosStatusBinding,
        problem: SosProblem?,
        actionLabel: String?,
        message: String?,
        showHeader: Boolean
    ) {
        val callButton = status.callButton
        val noteText = status.noteText
        val timeText = status.timeText
        // Each part of the status view is shown only when its value is non-null (or showHeader is
        // true), so passing null hides that part.
        status.actionLayout.visibility = if (actionLabel != null) View.VISIBLE else View.GONE
        status.actionText.text = actionLabel
        timeText.visibility = if (problem != null) View.VISIBLE else View.GONE
        timeText.text = problem?.headline
        noteText.visibility = if (message != null) View.VISIBLE else View.GONE
        noteText.text = message
        status.headerLayout.visibility = if (showHeader) View.VISIBLE else View.GONE
        // The call button appears only for rows that carry a permission fix, but the click
        // listener is installed with whatever problem is passed, including null.
        callButton.visibility = if (problem?.fix != null) View.VISIBLE else View.GONE
        callButton.setOnClickListener(ClickHandler(11, problem, this))
    }

    /**
     * The close step once nothing is left to confirm or the user confirmed it: a send in progress
     * or the precise updates stop with the sheet.
     */
    fun q0() {
        // Checks the live state at close time, so the session is ended only if a cancel action
        // still applies then.
        if (getViewModel5().currentState().resolveCancelAction() != null) {
            getViewModel5().sosManager.end()
        }
        dismiss()
    }

    fun getViewModel5(): SosViewModel {
        return viewModel
    }

    /**
     * While a cancel action is pending, the sheet cannot be cancelled by an outside touch or by
     * back, and back presses go to backPressedCallback instead.
     */
    override fun invalidate() {
        val state = getViewModel5().currentState()
        val cancelPending = state.resolveCancelAction() != null
        isCancelable = !cancelPending
        val cancelable = isCancelable
        dialog?.setCancelable(cancelable)
        backPressedCallback.isEnabled = cancelPending
        renderState(state)
    }

    override fun onResume() {
        super.onResume()
        // Re-runs the permission check each time the sheet resumes, so permission changes made
        // while it was in the background are picked up.
        ViewModelUtils.withState(getViewModel5(), SosStateCollector(this, 0))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The cast assumes the base dialog is a ComponentDialog. Registering with this fragment as
        // the lifecycle owner removes the callback when the fragment's lifecycle ends.
        val onBackPressedDispatcher = (dialog as ComponentDialog).onBackPressedDispatcher
        onBackPressedDispatcher?.addCallback(this, backPressedCallback)
        // Turns off dragging once the dialog is shown (see SosDialogShowListener).
        dialog.setOnShowListener(SosDialogShowListener())
        return dialog
    }
}
