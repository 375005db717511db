/*
 * Shows a two-step dialog for a share started from a code in the fragment arguments: a location
 * step for the fix being sent and a share step for the send itself. It also has an accuracy line,
 * a status block and one action button. onViewCreated wires the buttons and, on first creation
 * only, hands the code to viewModel.setSessionCode; render then redraws every part from each
 * SosViewState, styling both steps through bindStep. onDismiss updates the RecordFabController
 * behind uiCoordinator unless the activity is only being recreated.
 */
package app.sharing

import android.content.DialogInterface
import android.icu.util.MeasureUnit
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.deeplink.RecordFabController
import app.deeplink.SlopesSettings
import app.bridge2.ViewModelFactory
import app.format.formatLocation
import app.sos.Active
import app.sos.Ended
import app.sos.FixPolicy
import app.sos.Sending
import app.stats2.MetricDirection
import app.ui.util.setTextIfChanged
import app.units.MetricConverter
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentSosShareDialogBinding
import com.zalmetix.slopes.databinding.ViewSosStepBinding
import javax.inject.Inject

class SosShareDialog : SosFragment<FragmentSosShareDialogBinding>() {

    @Inject lateinit var viewModelFactory: ViewModelFactory
    @Inject lateinit var slopesSettings: SlopesSettings

    /**
     * Set to false here, while SosRecordingDialog sets it to true.
     */
    override val isSharing: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.also {
            it.closeButton.setOnClickListener { dismiss() }
            it.actionButton.setOnClickListener { onActionClicked() }
        }
        // savedInstanceState is null only on first creation, so a dialog recreated after a
        // configuration change does not start the share again.
        if (savedInstanceState == null) {
            // A missing code is passed as null, so a running share is kept and only an idle one starts.
            viewModel.setSessionCode(requireArguments().getString("code"))
        }
    }

    override fun render(state: SosViewState) {
        val background = state.sos
        val binding = this.binding ?: return
        val accuracy = binding.accuracy
        val appLocation = binding.locationStep
        val notStarted = binding.shareStep
        val phase = background.phase
        // Unlike SosRecordingDialog, there is no fallback to latestFix, so the step shows
        // location_finding until a fix is being sent or has been sent.
        val appLocationFix = background.sentFix ?: background.sendingFix
        // An inaccurate fix both tints the step with the attention color and shows the accuracy
        // line.
        val shareVisibility = appLocationFix != null && !FixPolicy.isAccurate(appLocationFix)
        if (appLocationFix != null) {
            bindStep(
                appLocation,
                requireContext().formatLocation(appLocationFix),
                if (shareVisibility) R.color.sos_step_attention else R.color.sos_step_complete
            )
        } else {
            // The spinner runs while no fix exists, except after the share has Ended.
            bindStep(
                appLocation,
                getString(R.string.location_finding),
                loading = phase !is Ended
            )
        }
        accuracy.visibility = if (shareVisibility) View.VISIBLE else View.GONE
        if (appLocationFix != null) {
            val converter = MetricConverter(slopesSettings.metricType)
            val value = converter.convert(appLocationFix.accuracy, MetricDirection.VERTICAL)
            val unit = if (converter.unitFor(MetricDirection.VERTICAL) == MeasureUnit.FOOT) {
                "ft"
            } else {
                "m"
            }
            accuracy.text = getString(R.string.sos_location_within, "$value $unit")
        }
        // This counts as sending only with a fix in hand and no retry scheduled.
        val sending = appLocationFix != null && phase is Sending && phase.retryAt == null
        if (phase == Active) {
            bindStep(
                notStarted,
                getString(R.string.sos_sending_status),
                R.color.sos_step_complete
            )
        } else if (sending) {
            bindStep(
                notStarted,
                getString(R.string.sos_share_step_loading),
                loading = true
            )
        } else {
            // This branch is reached for Idle, Starting, Ended, a Sending phase with retryAt set,
            // or Sending with no fix; the retry text then uses the accent color.
            bindStep(
                notStarted,
                getString(R.string.sos_retry_step),
                accent = true
            )
        }
        val possibleProblem = mapProblem(state)
        // beaconUpdating chooses between the full and the partial success text.
        val locatorInfo = if (background.beaconUpdating) {
            R.string.sos_send_success
        } else {
            R.string.sos_send_partial_success
        }
        // A mapped problem's message wins; otherwise the success text appears only while Active,
        // and the message is null in every other phase.
        val message = possibleProblem?.message ?: getString(locatorInfo).takeIf { phase == Active }
        // This dialog never passes a loading message and always passes sent as false.
        bindStatus(binding.status, possibleProblem, null, message, false)
        val action = binding.actionButton
        val status = state.resolveStatus()
        action.setText(
            when (status) {
                ShareAction.CANCEL -> R.string.sos_share_cancel
                ShareAction.SEND_TO_SOMEONE -> R.string.sos_share_send_to_someone
                ShareAction.CREATE, ShareAction.TRY_AGAIN -> R.string.sos_share_try_again
            }
        )
        action.setIconResource(
            when (status) {
                ShareAction.SEND_TO_SOMEONE -> R.drawable.ic_share_24px
                else -> 0
            }
        )
        // Only TRY_AGAIN is gated on permission; CREATE stays enabled here, unlike in
        // SosRecordingDialog, which also needs a latest fix.
        action.isEnabled = status != ShareAction.TRY_AGAIN || state.permission == LocationPermissionState.GRANTED
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A configuration change recreates the dialog, so the controller is left as it is.
        if (activity?.isChangingConfigurations == true) return
        // The cast throws if uiCoordinator is not a RecordFabController.
        val controller = uiCoordinator as RecordFabController
        controller.sosDialogShown = false
        // savedLabel is used once and then cleared; without it, the stored pref_last_used_version
        // string is used instead, and the label handler runs later on mainHandler rather than
        // inside onDismiss.
        val text = controller.savedLabel
            ?: controller.settings.preferences.getString("pref_last_used_version", null)
        controller.savedLabel = null
        controller.mainHandler.post { controller.labelUpdater.handle(text, false) }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSosShareDialogBinding {
        return FragmentSosShareDialogBinding.inflate(inflater, container, false)
    }

    /**
     * A given colorRes draws an empty circle tinted with that color; null draws a filled circle in
     * action_primary. loading swaps the step number for the spinner, and accent switches the text
     * color to action_primary.
     */
    private fun bindStep(
        binding: ViewSosStepBinding,
        text: String,
        colorRes: Int? = null,
        loading: Boolean = false,
        accent: Boolean = false
    ) {
        binding.text.setTextIfChanged(text)
        binding.text.setTextColor(requireContext().getColor(if (accent) R.color.action_primary else R.color.text_primary))
        binding.spinner.visibility = if (loading) View.VISIBLE else View.GONE
        binding.stepNumber.visibility = if (loading) View.GONE else View.VISIBLE
        if (colorRes != null) {
            binding.stepNumber.setImageResource(R.drawable.ic_empty_circle_24px)
            binding.stepNumber.setColorFilter(requireContext().getColor(colorRes))
        } else {
            binding.stepNumber.setImageResource(R.drawable.ic_filled_circle_24px)
            binding.stepNumber.setColorFilter(requireContext().getColor(R.color.action_primary))
        }
    }
}
