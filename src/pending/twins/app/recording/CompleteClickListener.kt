/*
 * Handles the dialog's two clicks: action 0 reads current state and lets StateObserver action 1
 * replay the reveal, and any other action starts saving the note and selected conditions on the IO
 * scheduler, then marks that a save was requested.
 */
package app.recording

import android.view.View
import app.coroutines.IoScheduler
import app.coroutines.suspendFlow
import app.flow.suspend.ViewModelUtils
import app.resort.ResortUpdateReducer
import app.tasks.SaveRecordingTask

class CompleteClickListener(val dialog: CompleteRecordingDialog, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                ViewModelUtils.withState(dialog.viewModel, StateObserver(dialog, 1))
            }

            else -> {
                val viewModel = dialog.viewModel
                val note = dialog.noteText
                val conditions = dialog.selectedConditions
                viewModel.execute(
                    suspendFlow(IoScheduler, SaveRecordingTask(viewModel, note, conditions, null, 3)),
                    ResortUpdateReducer(25)
                )
                // onDismiss reads this flag and skips passing the note and conditions on again.
                viewModel.saveRequested = true
            }
        }
    }
}
