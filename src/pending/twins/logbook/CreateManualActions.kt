/*
 * Acts as a one-argument callback for the manual-entry view model, with kind choosing the job:
 * kind 0 passes the received state to setState; any other kind tracks an analytics event and
 * uploads two GPS files for the given activity id.
 */
package logbook

import analytics.CreateActivityEvent
import app.db.ActionHandler
import app.sync.SyncManager

// kind: 0 = update the state, else = upload the GPS files of the new activity id
class CreateManualActions(private val viewModel: ManualEntryViewModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 expects a CreateManualState; any other argument throws
                // ClassCastException.
                val state = arg as CreateManualState
                viewModel.setState(ActionHandler(28, state))
            }
            else -> {
                val activityId = arg as String?
                viewModel.analytics.track(CreateActivityEvent)
                val files = listOf("GPS.csv", "RawGPS.csv")
                (viewModel.syncManager as SyncManager).uploadFiles(activityId!!, files)
            }
        }
    }
}
