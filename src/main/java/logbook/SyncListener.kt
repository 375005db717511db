package logbook

import androidx.lifecycle.Observer
import androidx.work.WorkInfo

/**
 * The logbook's sync work listeners (SyncManager's completionListeners and stateListeners); [kind]
 * picks the count: 0 the unfinished remote creates, 1 the running local creates.
 */
class SyncListener(val viewModel: LogbookViewModel, val kind: Int) : Observer<List<WorkInfo>> {
    override fun onChanged(value: List<WorkInfo>) {
        when (kind) {
            0 -> viewModel.l { copy(countUnfinishedRemoteCreateWork = value.count { !it.state.isFinished }) }
            else -> viewModel.l { copy(countRunningLocalCreateWork = value.count { it.state == WorkInfo.State.RUNNING }) }
        }
    }
}
