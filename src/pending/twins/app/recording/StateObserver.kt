/*
 * Reacts to CompleteRecordingState for the completion dialog. Action 0, run from invalidate,
 * starts the reveal the first time the lifetime total loads, then dismisses on a successful save,
 * changes the button while saving and shows an error on failure. Any other action, used for taps,
 * replays the reveal only after the previous run has fully finished. It returns null when the
 * binding is gone in the replay path or during a save in progress.
 */
package app.recording

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.zalmetix.slopes.ui.R
import com.google.android.gms.internal.measurement.D1_2
import kotlin.math.roundToInt

class StateObserver(val dialog: CompleteRecordingDialog, val action: Int) : Function1<CompleteRecordingState, Unit?> {
    override fun invoke(state: CompleteRecordingState): Unit? {
        when (action) {
            0 -> {
                val save = state.saveResult
                // resultShown ensures only the first Success starts the reveal.
                if (!dialog.resultShown) {
                    val lifetime = state.lifetimeCellModel
                    if (lifetime is Success) {
                        // The total is rounded, e.g. 1234.6 becomes 1235.
                        dialog.playRevealAnimation(lifetime.value.total.roundToInt())
                        dialog.resultShown = true
                    }
                }
                // The save result is handled on every invalidate, separately from the reveal.
                return when (save) {
                    is Success -> {
                        dialog.dismiss()
                        Unit
                    }

                    is Loading -> dialog.binding?.let {
                        // The lambda passed here disables the button while the save runs.
                        D1_2.C0(it.button) { button -> button.isEnabled = false }
                        Unit
                    }

                    is Fail -> {
                        dialog.binding?.let { D1_2.X(it.button, R.string.retry_message) }
                        // Shows the failure's error as well as updating the button.
                        dialog.showError(save.error, null)
                        Unit
                    }

                    else -> Unit
                }
            }

            else -> {
                val binding = dialog.binding ?: return null
                val textView = binding.textView
                val label = binding.statLabel

                val dataStat = state.lifetimeCellModel

                if (dataStat is Success) {
                    val statToValue = dataStat.value.total.roundToInt()

                    // All three hold only after a completed run: caption hidden, label full size
                    // and showing the full count; a tap mid-run, e.g. label at 800 of 1235, fails
                    // a check and is ignored.
                    if (textView.scaleX == 0f && label.scaleX == 1f && label.value == statToValue.toDouble()) {
                        // Restores the pre-reveal look because the animators start from the
                        // current values.
                        textView.scaleX = 1f
                        textView.scaleY = 1f
                        label.scaleX = 0f
                        label.scaleY = 0f
                        label.value = 0.0
                        dialog.playRevealAnimation(statToValue)
                    }
                }
                return Unit
            }
        }
    }
}
