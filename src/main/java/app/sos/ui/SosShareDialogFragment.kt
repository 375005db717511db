/*
 * Drives the SOS share dialog, which shows two progress steps (getting a location fix, then
 * sharing it), an accuracy line, a status area and one main button, all drawn from `SosViewState`.
 * On first creation the `code` argument is passed to the view model, and each new state is drawn
 * by `renderState`. The button reads the current state and runs the action it offers for that same
 * code. When the dialog closes, other than by a configuration change, `HomeScreen` is told the
 * sheet is closed and is given a code to handle on a later handler turn.
 */
package app.sos.ui

import librarymembers.*
import android.content.DialogInterface
import android.icu.util.MeasureUnit
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.altitude.LocationSample
import app.deeplink.AppPreferences
import app.deeplink.HomeScreen
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentSosShareDialogBinding
import com.zalmetix.slopes.databinding.ViewSosStepBinding
import com.google.android.gms.internal.measurement.K1_2
import com.google.android.gms.internal.measurement.h2_2
import javax.inject.Inject
import measure.UnitFormatter
import sos.EndedState
import sos.SendingState
import sos.SharingPhase
import sos.isPoorFix
import units.DistanceAxis
import app.location.altitude

class SosShareDialogFragment : SosDialogFragment<FragmentSosShareDialogBinding>() {

    @Inject lateinit var slopesSettings: AppPreferences

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSosShareDialogBinding =
        FragmentSosShareDialogBinding.bind(inflater.inflate(R.layout.fragment_sos_share_dialog, container, false))

    override fun isRecordingMode(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no binding, no listeners are attached.
        binding?.apply {
            imageButton.setOnClickListener {
                dismiss()
            }
            button.setOnClickListener {
                handleButtonClick()
            }
        }
        // This runs only on first creation, so a recreated fragment does not call `updateCode`
        // again; a missing `code` argument becomes an empty string.
        if (savedInstanceState == null) {
            viewModel.updateCode(requireArguments().getString("code").orEmpty())
        }
    }

    /**
     * Each call redraws every part of the sheet from the state alone, and it does nothing once the
     * view binding is gone.
     */
    override fun renderState(state: SosViewState) {
        val sos = state.sos
        val vb = binding ?: return

        val distanceText = vb.textView
        val locationStep = vb.firstStep
        val shareStep = vb.secondStep

        val phase = sos.phase
        // The fix already sent takes precedence over the one being sent, and the value is null
        // when there is neither.
        val currentFix = sos.sentFix ?: sos.sendingFix
        // This is true only when a fix exists and `isPoorFix` holds for it, so a null fix gives
        // false.
        val isImprovedLocation = currentFix?.isPoorFix() == true

        if (currentFix != null) {
            bindStep(
                locationStep,
                h2_2.r(requireContext(), currentFix),
                icon = if (isImprovedLocation) {
                    R.color.sos_step_precise
                } else {
                    R.color.sos_step_done
                },
            )
        } else {
            // Outside `EndedState` a spinner replaces the icon; in `EndedState` the text stays
            // with the empty-circle icon.
            val showSpinner = phase !is EndedState
            bindStep(
                locationStep,
                getString(R.string.sos_fetching_location),
                showSpinner = showSpinner,
            )
        }

        // The accuracy line is visible only for a poor fix, but its text is set for any fix, so it
        // is ready when the line appears.
        distanceText.isVisible = isImprovedLocation
        if (currentFix != null) {
            val formatter = UnitFormatter(slopesSettings.metricType)
            // The fix's accuracy in metres (the recording's fixes are LocationFix, not LocationSample).
            val accuracy = currentFix.accuracy()
            val axis = DistanceAxis.VERTICAL
            distanceText.text = getString(
                R.string.sos_location_update_accuracy,
                formatter.format(accuracy, axis) + " " +
                    if (formatter.unitFor(axis) == MeasureUnit.FOOT) "ft" else "m",
            )
        }

        val showLocationUpdate = sos.beaconUpdating
        // A `SendingState` with `retryAt` set is not counted as active; for example, a fix with a
        // scheduled retry falls through to the highlighted pending text.
        val isPrecisionActive = currentFix != null && phase is SendingState && phase.retryAt == null
        // The branch order matters: `SharingPhase` is tested before precision, so sharing always
        // shows the done step.
        when {
            phase == SharingPhase -> {
                bindStep(
                    shareStep,
                    getString(R.string.sos_location_update_active),
                    icon = R.color.sos_step_done,
                )
            }

            isPrecisionActive -> {
                bindStep(
                    shareStep,
                    getString(R.string.sos_improving_accuracy),
                    showSpinner = true,
                )
            }

            else -> {
                bindStep(
                    shareStep,
                    getString(R.string.sos_improving_accuracy_pending),
                    highlighted = true,
                )
            }
        }

        val followUpProblem = buildProblem(state)
        // The header depends on `beaconUpdating`, but it is only shown below when the phase is
        // `SharingPhase` and there is no problem.
        val headerResId = if (showLocationUpdate) {
            R.string.sos_header_active_sharing
        } else {
            R.string.sos_header_created_success
        }
        // A problem's message takes precedence; without one, the header text is shown only in
        // `SharingPhase`, and otherwise the message is null.
        bindStatus(
            vb.status,
            followUpProblem,
            null,
            followUpProblem?.message
                ?: getString(headerResId).takeIf { phase == SharingPhase },
            false,
        )

        val actionLabel: Int
        val actionIcon: Int
        val actionKind = state.resolveButtonAction()
        // The `when` covers every `SendOption`, so both values are definitely assigned; an icon of
        // 0 leaves the button without an icon.
        when (actionKind) {
            SendOption.TRY_AGAIN -> {
                actionLabel = R.string.sos_action_create_new
                actionIcon = 0
            }

            SendOption.CREATE -> {
                actionLabel = R.string.sos_action_create_new
                actionIcon = 0
            }

            SendOption.CANCEL -> {
                actionLabel = R.string.sos_action_cancel_sos
                actionIcon = 0
            }

            SendOption.SEND_TO_SOMEONE -> {
                actionLabel = R.string.sos_action_send_to_someone
                actionIcon = R.drawable.ic_share
            }
        }
        vb.button.apply {
            setText(actionLabel)
            setIconResource(actionIcon)
            // Only TRY_AGAIN can be disabled, and only while location permission is not GRANTED.
            isEnabled = actionKind != SendOption.TRY_AGAIN || state.permission == LocationPermission.GRANTED
        }
    }

    /** The main button: the action the current state offers, for the code this sheet was opened with. */
    fun handleButtonClick() {
        val state = getViewModel5().currentState()
        runButtonAction(state, requireArguments().getString("code") ?: "")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A dismissal caused by a configuration change is not a real close.
        val isChangingConfig = activity?.isChangingConfigurations == true
        if (isChangingConfig) return
        // The dialog's coordinator is cast to `HomeScreen`. A pending code takes precedence over
        // the string stored under the named preference key, and that preference lookup may itself
        // give null.
        val vm = uiCoordinator as HomeScreen
        vm.sosOpen = false
        val code = vm.pendingSosCode
            ?: vm.appPreferences.prefs.getString("pref_last_used_version", null)
        // The pending code is cleared so a later close does not reuse it.
        vm.pendingSosCode = null
        // Posting defers the close callback to a later turn of the handler's message loop, after
        // this dismissal has finished.
        vm.handler.post {
            vm.onSosDialogClosed(code)
        }
    }

    companion object {
        /**
         * Fills one step row: the text, a primary or secondary text colour, and either the spinner
         * or the icon, never both at once, since `isGone` is set to the same flag as spinner
         * visibility.
         */
        fun SosShareDialogFragment.bindStep(
            stepBinding: ViewSosStepBinding,
            text: String,
            @ColorRes icon: Int? = null,
            showSpinner: Boolean = false,
            highlighted: Boolean = false,
        ) {
            K1_2.n0(stepBinding.textView, text)
            val textColorRes = if (highlighted) {
                R.color.text_primary
            } else {
                R.color.text_secondary
            }
            stepBinding.textView.setTextColor(requireContext().getColor(textColorRes))
            stepBinding.progressIndicator.isVisible = showSpinner
            stepBinding.imageView.isGone = showSpinner
            // A tint color marks the step as done; otherwise an empty circle is shown.
            if (icon != null) {
                stepBinding.imageView.setImageResource(R.drawable.ic_check_circle)
                stepBinding.imageView.setColorFilter(requireContext().getColor(icon))
            } else {
                stepBinding.imageView.setImageResource(R.drawable.ic_circle)
                stepBinding.imageView.setColorFilter(requireContext().getColor(R.color.text_primary))
            }
        }
    }
}
