package app.sos.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import app.flow.suspend.ViewModelUtils

/**
 * The recording SOS sheet's buttons, by [index]: 0 closes (asking first while something would be
 * cancelled), 1 dials the resort's patrol, anything else runs the main button's action.
 */
internal class SosClickListener(
    private val host: SosRecordingDialogFragment,
    private val index: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {
            0 -> ViewModelUtils.withState(host.getViewModel5(), SosStateCollector(host, 1))
            1 -> {
                // A missing number still opens the dialer, with nothing filled in; ACTION_DIAL only
                // fills the number in, the user places the call.
                val number = host.requireArguments().getString("patrol_clean_number") ?: ""
                host.context?.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
            }
            else -> ViewModelUtils.withState(host.getViewModel5()) { state: SosViewState ->
                host.runButtonAction(state, null)
            }
        }
    }
}
