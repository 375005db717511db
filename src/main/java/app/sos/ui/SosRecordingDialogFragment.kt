/*
 * Implements the recording-mode SOS sheet. It shows the resort name and patrol number passed in
 * the arguments, the location being reported with its accuracy, and the status row. It also sets
 * the second button's label, icon and enabled state from the state's button action. renderState
 * picks which fix to show, builds the problem row through the base class, then decides what the
 * status view shows before calling bindStatus.
 */
package app.sos.ui

import librarymembers.*
import app.altitude.LocationSample
import app.altitude.TrackPoint
import app.deeplink.AppPreferences
import units.UnitFormatter as ActivityStateMachine
import app.units.DistanceAxis
import app.units.UnitSystem
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentSosRecordingDialogBinding
import com.google.android.gms.internal.measurement.K1_2
import com.google.android.gms.internal.measurement.h2_2
import android.icu.util.MeasureUnit
import android.os.BaseBundle
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.Strings
import sos.FixRules
import sos.IdlePhase
import sos.SendingPhase
import sos.SendingState
import sos.SharingPhase

internal class SosRecordingDialogFragment : SosDialogFragment<FragmentSosRecordingDialogBinding>() {

    /**
     * Must be assigned before renderState first sees a fix; it is lateinit, so reading it earlier
     * throws.
     */
    lateinit var slopesSettings: AppPreferences

    /**
     * Always true, so the base class picks the recording wording.
     */
    private val recordingMode = true

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentSosRecordingDialogBinding {
        val binding = FragmentSosRecordingDialogBinding.bind(inflater.inflate(R.layout.fragment_sos_recording_dialog, group, false))
        return binding
    }

    override fun isRecordingMode(): Boolean {
        return recordingMode
    }

    override fun renderState(state: SosViewState) {
        val sos = state.sos
        val binding = this.binding
        // Without a binding there is no view, so a state that arrives then is ignored.
        if (binding != null) {
            var fix: TrackPoint? = sos.sentFix
            val phase = sos.phase
            val latestFix = sos.latestFix
            val code = sos.code
            // Prefers the fix already sent. While a send is in progress it falls back to heldFix
            // and then latestFix; in any other phase it goes straight to latestFix.
            if (fix == null) {
                if (phase is SendingPhase || phase is SendingState) {
                    fix = state.heldFix
                    if (fix == null) {
                        fix = latestFix
                    }
                } else {
                    fix = latestFix
                }
            }
            val locationBinding = binding.locationBinding
            val addressText = locationBinding.addressText
            val nameText = locationBinding.nameText
            val s: String? = if (fix != null) {
                val context = requireContext()
                h2_2.r(context, fix)
            } else {
                getString(R.string.location_finding)
            }
            K1_2.n0(addressText, s)
            // The accuracy line is visible only for fixes that FixRules calls poor, although its
            // text is updated for every fix.
            nameText.setVisibility(if (fix != null && FixRules.isPoorFix(fix)) View.VISIBLE else View.GONE)
            if (fix != null) {
                val metricType: UnitSystem = slopesSettings.metricType
                val formatter = ActivityStateMachine(metricType)
                // The fix's accuracy in metres (the recording's fixes are LocationFix, not LocationSample).
                val accuracy = fix.accuracy()
                val axis = DistanceAxis.VERTICAL
                // The unit suffix follows the formatter's vertical unit: FOOT gives "ft", and
                // anything else gives "m".
                nameText.setText(getString(R.string.sos_location_within, Strings.concatThree(formatter.format(accuracy, axis), " ", if (formatter.unitFor(axis) == MeasureUnit.FOOT) "ft" else "m")))
            }
            val status = binding.statusBinding
            val problem = buildProblem(state)
            // showFlag is 1 in SendingPhase or in a SendingState with no retry time. A
            // SendingState with a scheduled retry, or any other phase, gives 0.
            val showFlag = if (phase != SendingPhase && (phase !is SendingState || phase.retryAt != null)) 0 else 1
            val sharingPhase = SharingPhase
            // The code and link are written only when there is no problem, the phase is
            // SharingPhase and a code exists. The same flag controls the header in bindStatus, so
            // otherwise those texts stay hidden.
            val showCode = problem == null && phase == sharingPhase && code != null
            if (showCode) {
                val detailText = status.detailText
                val linkHtml = getString(R.string.sos_recording_number, "sos.skiapp.example")
                val linkSpanned = Html.fromHtml(linkHtml, Html.FROM_HTML_MODE_LEGACY)
                K1_2.n0(detailText, linkSpanned)
                val statusText = status.statusText
                // code is non-null inside this branch because showCode requires it; the fallback
                // only satisfies the type.
                val codeHtml = getString(R.string.sos_recording_status, code ?: "")
                val codeSpanned = Html.fromHtml(codeHtml, Html.FROM_HTML_MODE_LEGACY)
                K1_2.n0(statusText, codeSpanned)
            }
            var actionLabel: String? = getString(R.string.sos_status_loading)
            // The loading label appears only while showFlag is 1 and the row has no permission
            // fix. For example, a SendingState with retryAt set hides it.
            if (problem?.fix != null || showFlag == 0) {
                actionLabel = null
            }
            // A problem's message wins, even when it is null. Otherwise the idle and sharing
            // phases get their own guidance, and any other phase shows no note.
            val message = if (problem != null) {
                problem.message
            } else if (phase == IdlePhase) {
                getString(R.string.sos_manual_instruction, "sos.skiapp.example")
            } else if (phase == sharingPhase) {
                getString(R.string.sos_share_trail_message)
            } else {
                null
            }
            bindStatus(status, problem, actionLabel, message, showCode)
            val button = binding.secondButton
            val option = state.resolveButtonAction()
            val optionSwitchMap = SosSwitchMap.optionSwitchMap
            // Option ordinals map to 1..4 through SosSwitchMap, and an option without an entry
            // throws.
            button.setText(when (optionSwitchMap[option.ordinal]) {
                1 -> R.string.sos_share_start
                2 -> R.string.sos_share_cancel
                3 -> R.string.sos_share_to_someone
                4 -> R.string.sos_share_try_again
                else -> throw NoWhenBranchMatchedException()
            })
            // Only the send-to-someone action shows the share icon; 0 clears the icon.
            button.setIconResource(if (option == SendOption.SEND_TO_SOMEONE) R.drawable.ic_share_24px else 0)
            // Start and try-again need a granted permission and a latest fix, cancel is always
            // enabled, and sending to someone needs a code.
            button.setEnabled(when (optionSwitchMap[option.ordinal]) {
                1 -> state.permission == LocationPermission.GRANTED && latestFix != null
                2 -> true
                3 -> code != null
                4 -> state.permission == LocationPermission.GRANTED && latestFix != null
                else -> throw NoWhenBranchMatchedException()
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args: BaseBundle = requireArguments()
        val binding = this.binding
        if (binding != null) {
            // Bundle.getString returns null for a missing key.
            binding.messageText.setText(args.getString("resort_name"))
            binding.statusText.setText(args.getString("patrol_number"))
            binding.closeButton.setOnClickListener(SosClickListener(this, 0))
            binding.firstButton.setOnClickListener(SosClickListener(this, 1))
            binding.secondButton.setOnClickListener(SosClickListener(this, 2))
        }
    }

    companion object {
        val requestCode = 0
    }
}
