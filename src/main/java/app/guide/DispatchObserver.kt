/*
 * Forwards an observed value to one of two view models chosen by kind: kind 0 reads it as a
 * Boolean for a GuideViewModel, and any other kind reads it as a list for a
 * SlopesBackupSettingsViewModel.
 */
package app.guide

import androidx.lifecycle.Observer
import app.flow.suspend.setState
import app.resort.SetStateFunction
import app.settings.SlopesBackupSettingsViewModel

class DispatchObserver(val kind: Int, val receiver: Any?) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val viewModel = receiver as GuideViewModel
                // The sync manager's workInfos already answers whether remote create work is
                // unfinished.
                viewModel.setState(GuideSetStateFunction(1, value as Boolean))
            }
            else -> {
                // A receiver or value that doesn't match kind throws ClassCastException.
                val viewModel = receiver as SlopesBackupSettingsViewModel
                val workInfos = value as List<*>
                viewModel.setState(SetStateFunction(workInfos, 9))
            }
        }
    }
}
