/*
 * Shows a dialog with the resort, its patrol number and the skier's SOS share status, redrawn from
 * each SosViewState passed to render. onViewCreated fills the static text from the fragment
 * arguments and wires the close, dial and share buttons, the last handing off to onActionClicked.
 * render picks one location fix and shows it with an accuracy line in the user's units. It then
 * builds the loading and error messages for bindStatus and sets the share button's label, icon and
 * enabled state from state.resolveStatus().
 */
package app.sharing

import android.content.Intent
import android.icu.util.MeasureUnit
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.deeplink.SlopesSettings
import app.bridge2.ViewModelFactory
import app.format.formatLocation
import app.sos.Active
import app.sos.FixPolicy
import app.sos.Idle
import app.sos.Sending
import app.sos.Starting
import app.stats2.MetricDirection
import app.ui.util.setTextIfChanged
import app.units.MetricConverter
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentSosRecordingDialogBinding
import javax.inject.Inject

class SosRecordingDialog : SosFragment<FragmentSosRecordingDialogBinding>() {

    @Inject lateinit var viewModelFactory: ViewModelFactory
    @Inject lateinit var slopesSettings: SlopesSettings

    /**
     * Set to true here, while SosShareDialog sets it to false.
     */
    override val isSharing: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        binding?.apply {
            resortName.text = arguments.getString("resort_name")
            patrolNumber.text = arguments.getString("patrol_number")
            closeButton.setOnClickListener { dismiss() }
            // ACTION_DIAL only opens the dialer with the number filled in; a missing patrol_number
            // leaves the URI as a bare tel: prefix.
            callButton.setOnClickListener {
                startActivity(
                    Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + arguments.getString("patrol_number").orEmpty()))
                )
            }
            shareSkiPatrol.setOnClickListener { onActionClicked() }
        }
    }

    override fun render(state: SosViewState) {
        val background = state.sos
        val binding = this.binding ?: return
        val phase = background.phase
        // While a share is starting, prefer the fix captured when it began.
        val location = background.sentFix
            ?: when (phase) {
                is Starting, is Sending -> state.heldFix ?: background.latestFix
                else -> background.latestFix
            }
        val locationBinding = binding.skierLocation
        // With no fix from any source, the line reads the location_finding string.
        locationBinding.location.setTextIfChanged(location?.let { requireContext().formatLocation(it) }
            ?: getString(R.string.location_finding))
        // The accuracy line shows only for a fix that FixPolicy does not accept, though its text is
        // updated for any fix.
        val inaccurate = location != null && !FixPolicy.isAccurate(location)
        locationBinding.accuracy.visibility = if (inaccurate) View.VISIBLE else View.GONE
        // The accuracy text is only rewritten when a fix exists, so with none it keeps its old
        // text while hidden.
        if (location != null) {
            val converter = MetricConverter(slopesSettings.metricType)
            // Accuracy goes through the VERTICAL direction of the user's metric type; the label is
            // ft only when that direction's unit is FOOT, and m for every other unit.
            val value = converter.convert(location.accuracy, MetricDirection.VERTICAL)
            val unit = if (converter.unitFor(MetricDirection.VERTICAL) == MeasureUnit.FOOT) {
                "ft"
            } else {
                "m"
            }
            locationBinding.accuracy.text = getString(R.string.sos_location_within, "$value $unit")
        }
        val status = binding.status
        val statusDetail = mapProblem(state)
        // A Sending phase with retryAt set counts as not sending, so a scheduled retry shows no
        // loading message.
        val sending = phase is Starting ||
            (phase is Sending && phase.retryAt == null)
        // The code is shown only for a share that is Active, has a code and has no mapped problem;
        // otherwise number and text keep their previous content.
        val sent = statusDetail == null &&
            phase == Active &&
            background.code != null
        if (sent) {
            status.number.setTextIfChanged(
                Html.fromHtml(
                    getString(R.string.sos_recording_number, "sos.example"),
                    Html.FROM_HTML_MODE_LEGACY
                )
            )
            status.text.setTextIfChanged(
                Html.fromHtml(
                    getString(R.string.sos_recording_status, background.code ?: ""),
                    Html.FROM_HTML_MODE_LEGACY
                )
            )
        }
        // The loading text appears only while sending, and only when the mapped problem, if any,
        // carries no fix.
        val loadingMessage = getString(R.string.sos_status_loading).takeIf {
            statusDetail?.fix == null && sending
        }
        // A mapped problem's message wins; without one, Idle gets the manual instruction, Active
        // gets the trail message, and Starting, Sending or Ended get no message.
        val errorMessage = when {
            statusDetail != null -> statusDetail.message
            phase == Idle -> getString(R.string.sos_manual_instruction, "sos.example")
            phase == Active -> getString(R.string.sos_share_trail_message)
            else -> null
        }
        bindStatus(status, statusDetail, loadingMessage, errorMessage, sent)
        val sharing = binding.shareSkiPatrol
        val status2 = state.resolveStatus()
        sharing.setText(
            when (status2) {
                ShareAction.CREATE -> R.string.sos_share_start
                ShareAction.CANCEL -> R.string.sos_share_cancel
                ShareAction.SEND_TO_SOMEONE -> R.string.sos_share_to_someone
                ShareAction.TRY_AGAIN -> R.string.sos_share_try_again
            }
        )
        // Resource 0 removes the icon, so only SEND_TO_SOMEONE shows one.
        sharing.setIconResource(
            when (status2) {
                ShareAction.SEND_TO_SOMEONE -> R.drawable.ic_share_24px
                else -> 0
            }
        )
        // Starting or retrying needs granted location permission and a latest fix; cancel is
        // always allowed; sending to someone needs the share code.
        sharing.isEnabled = when (status2) {
            ShareAction.CREATE, ShareAction.TRY_AGAIN ->
                state.permission == LocationPermissionState.GRANTED && background.latestFix != null
            ShareAction.CANCEL -> true
            ShareAction.SEND_TO_SOMEONE -> background.code != null
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSosRecordingDialogBinding {
        return FragmentSosRecordingDialogBinding.inflate(inflater, container, false)
    }
}
