package app.guide

import androidx.lifecycle.Observer
import app.flow.suspend.setState
import app.resort.SetStateFunction
import app.settings.SlopesBackupSettingsViewModel

/**
 * kind picks both the receiver type and the value type; a mismatched receiver or value fails with
 * ClassCastException.
 */
class DispatchObserver(val kind: Int, val receiver: Any?) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val viewModel = receiver as GuideViewModel
                val infos = value as List<*>
                // Passes only whether the received list is non-empty.
                viewModel.setState(GuideSetStateFunction(1, !infos.isEmpty()))
            }
            else -> {
                val viewModel = receiver as SlopesBackupSettingsViewModel
                val workInfos = value as List<*>
                viewModel.setState(SetStateFunction(workInfos, 9))
            }
        }
    }
}
