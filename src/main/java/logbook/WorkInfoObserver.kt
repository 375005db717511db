/*
 * Forwards each WorkInfo list to presenter.l wrapped in StateUpdater2, using updater kind 5 for
 * kind 0 and 4 for any other kind.
 */
package logbook

import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import app.guide.StateUpdater2

class WorkInfoObserver(
    val presenter: LogbookViewModel,
    val kind: Int,
) : Observer<List<WorkInfo>> {
    override fun onChanged(workInfos: List<WorkInfo>) {
        when (kind) {
            0 -> presenter.l(StateUpdater2(workInfos, 5))
            else -> presenter.l(StateUpdater2(workInfos, 4))
        }
    }
}
