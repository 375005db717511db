package app.factory

import app.recording.ui.ActiveRecordingUiManager

/**
 * A callback run when a dialog is done with; [kind] says what it does. Kind 21: the active
 * recording screen shows its recording warnings again (after the battery optimization dialog).
 */
class FactoryLambda(val target: Any?, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            21 -> {
                val manager = target as ActiveRecordingUiManager
                manager.updatePermissionWarning(manager.fragment.recordingService, true)
            }
            else -> throw IllegalArgumentException("FactoryLambda kind $kind")
        }
    }
}
