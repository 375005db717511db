package app.recording4

import app.profile.ResortSearchPresenter
import com.zalmetix.slopes.ui.record.RecordFragment

/**
 * kind 0 builds the record screen's ResortSearchPresenter (the only kind the app constructs).
 */
class RecordFragmentTask(
    private val fragment: RecordFragment,
    private val kind: Int
) : () -> Any {
	override operator fun invoke(): Any {
		return when (kind) {
		    0 -> ResortSearchPresenter(
		        fragment.repository,
		        fragment.recordingManager,
		        fragment.unitFormatter,
		        fragment.viewModel.dataSource,
		        fragment.shareDirector,
		        fragment.languageManager
		    )

		    // Kinds 1 (recentre the camera) and else (background location) have no body here:
		    // nothing constructs the task with them.
		    else -> throw IllegalArgumentException("RecordFragmentTask kind $kind")
		}
	}
}
