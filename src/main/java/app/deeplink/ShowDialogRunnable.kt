/*
 * Shows a dialog for key when run, but only while the host still has an activity: kind 0 shows an
 * event overview, and any other kind shows the SOS share dialog.
 */
package app.deeplink

import androidx.fragment.app.DialogFragment
import app.bridge2.ViewModelUtils
import app.event2.EventOverviewArgs
import app.event2.EventOverviewFragment
import app.sos.ui.SosShareDialogFragment
import androidx.core.os.bundleOf

/** Shows the event overview (kind 0) or the SOS share dialog for [key]. */
class ShowDialogRunnable(
    val host: RouteHost,
    val key: String,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = host.activity
                if (activity != null) {
                    val df = EventOverviewFragment()
                    df.arguments = ViewModelUtils.createArgs(EventOverviewArgs(key))
                    df.show(activity.supportFragmentManager, null)
                }
            }

            else -> {
                val activity = host.activity
                val supportFragmentManager =
                    activity?.supportFragmentManager ?: return
                (supportFragmentManager.findFragmentByTag("SosRecordingDialogFragment") as? DialogFragment)?.dismiss()
                val existing = supportFragmentManager.findFragmentByTag("SosShareDialogFragment") as? SosShareDialogFragment
                // An existing share dialog is reused: its arguments and view model get the new
                // code, so a second link does not stack a second dialog. The tag passed to show()
                // below is what lets this lookup find it.
                if (existing != null) {
                    existing.requireArguments().putString("code", key)
                    existing.viewModel.updateCode(key)
                } else {
                    val df = SosShareDialogFragment()
                    df.arguments = bundleOf("code" to key)
                    df.show(supportFragmentManager, "SosShareDialogFragment")
                }
            }
        }
    }
}
