/*
 * Turns WorkManager status lists into the two work counters in the logbook state, one counter per
 * caseIndex.
 */
package app.logbook

import androidx.work.WorkInfo

class LogbookObserver(
  private val viewModel: LogbookViewModel,
  private val caseIndex: Int,
  ) : androidx.lifecycle.Observer<Any> {
  override fun onChanged(p1: Any) {
    @Suppress("UNCHECKED_CAST")
    val workInfos = p1 as List<WorkInfo>
    when (caseIndex) {
      0 -> viewModel.setState {
        it.copy(
           countUnfinishedRemoteCreateWork = workInfos.count { info -> !info.state.isFinished },
        )
      }
      else -> viewModel.setState {
        it.copy(
           countRunningLocalCreateWork = workInfos.count { info -> info.state == WorkInfo.State.RUNNING },
        )
      }
    }
  }
  }
