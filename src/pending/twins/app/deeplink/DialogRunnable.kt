/*
 * Shows a dialog on the HomeScreen's activity and returns quietly when there is no activity. Kind
 * 0 opens the event overview, passing tag as EventOverviewArgs. Any other kind treats tag as an
 * SOS code: it dismisses a SOS recording dialog if one is present, then either updates the SOS
 * share dialog that is already showing or shows a new one.
 */
package app.deeplink

import app.event.EventOverviewArgs
import app.event.EventOverviewFragment
import app.flow.suspend.asArgumentsBundle
import app.sos.ui.SosShareDialogFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * Shows the event overview dialog, or the SOS share dialog after dismissing the
 * SOS recording dialog.
 */
class DialogRunnable(
    val target: HomeScreen,
    val tag: String,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val eventSummary = target.activity ?: return
                val f = EventOverviewFragment()
                f.arguments = EventOverviewArgs(tag).asArgumentsBundle()
                f.show(eventSummary.supportFragmentManager, null)
            }
            else -> {
                val fa = target.activity ?: return
                val existingEvents = fa.supportFragmentManager ?: return
                val existingFragment =
                    existingEvents.findFragmentByTag("SosRecordingDialogFragment") as? DialogFragment
                // This is a no-op when no recording dialog is found under its tag.
                existingFragment?.dismiss()
                val excludeTrip = "SosShareDialogFragment"
                val fragmentAsDialogFragment =
                    existingEvents.findFragmentByTag(excludeTrip) as? SosShareDialogFragment
                val code = tag
                // When a share dialog is already showing, the new code goes into its arguments and
                // into its viewModel5. A second dialog is not stacked, and the arguments stay
                // consistent with the view model.
                if (fragmentAsDialogFragment != null) {
                    fragmentAsDialogFragment.requireArguments().putString("code", code)
                    fragmentAsDialogFragment.viewModel5.setCode(code)
                } else {
                    SosShareDialogFragment().apply {
                        arguments = bundleOf("code" to code)
                    }.show(existingEvents, excludeTrip)
                }
            }
        }
    }
}
