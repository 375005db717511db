/*
 * Click listener for the recording-completion dialog. Code 0 reads the view model state once
 * through a RecordingStateObserver. Any other code saves the note and selected conditions as a
 * flow on the IO dispatcher, with results reduced into state by StateUpdater.
 */
package app.recording4

import android.view.View
import app.activity.ActionContinuation
import app.bridge2.ViewModelUtils
import app.onboarding.StateUpdater
import app.util.ui.AppUtils
import kotlinx.coroutines.Dispatchers

class ClickHandler(
    private val host: CompleteRecordingDialog,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                ViewModelUtils.withState(host.viewModel, RecordingStateObserver(host, 1))
            }
            else -> {
                val viewModel = host.viewModel
                val note = host.getNoteText()
                val conditions = host.selectedConditions
                viewModel.execute(
                    AppUtils.suspendAsFlow(
                        Dispatchers.IO,
                        ActionContinuation(viewModel, note, conditions, null, 12)
                    ),
                    StateUpdater(25)
                )
                // Set once execute has been handed the save flow, not when the save finishes.
                viewModel.isSaving = true
            }
        }
    }
}
