/*
 * Turns CompleteRecordingState into dialog UI. Code 0 animates the lifetime stats once, then
 * reflects the save result: dismiss on success, spinner while loading, error on failure. Any other
 * code replays the stats animation, but only when the stats show their final state.
 */
package app.recording4

import android.view.View
import app.activity.LifetimeCellModel
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import app.progress.hideProgress
import app.progress.showProgress
import com.bumptech.glide.d_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.widget.StatLabel
import com.melvinia.beacon.internal.domain.model.a_2

class RecordingStateObserver(
    private val host: CompleteRecordingDialog,
    private val action: Int
) : (CompleteRecordingState) -> Unit? {

    override fun invoke(state: CompleteRecordingState): Unit? {
        when (action) {
            0 -> {
                val saveResult = state.saveResult
                // isCalled makes the stats animate only once, on the first state whose lifetime
                // model has loaded.
                if (!host.isCalled) {
                    val cellModel = state.lifetimeCellModel
                    if (cellModel is Success<*>) {
                        host.animateStats(d_2.K((cellModel.value as LifetimeCellModel).vertical))
                        host.isCalled = true
                    }
                }
                if (saveResult is Success<*>) {
                    host.dismiss()
                    return Unit
                } else if (saveResult is Loading<*>) {
                    // Returns null without showing progress when the binding is gone.
                    val binding = host.binding ?: return null
                    binding.saveButton.showProgress(a_2(5))
                    return Unit
                } else {
                    // An uninitialized result falls through with no UI change.
                    if (saveResult is Fail<*>) {
                        host.binding?.saveButton?.hideProgress(R.string.ridetmc_registration_checkbox_error)
                        host.showErrorSnackbar(saveResult.error, null)
                    }
                    return Unit
                }
            }
            else -> {
                // Returns null without touching any views when the binding is gone.
                val binding = host.binding
                if (binding == null) {
                    return null
                } else {
                    val skiTime: View = binding.skiTime
                    val milesTraveled: StatLabel = binding.milesTraveled
                    val cellModel = state.lifetimeCellModel
                    if (cellModel is Success<*>) {
                        val verticalDelta: Int = d_2.K((cellModel.value as LifetimeCellModel).vertical)
                        // Replays only from the finished pose: skiTime hidden, milesTraveled at
                        // full scale and showing the final value. For example, if the vertical is
                        // 1200 and the label shows 1200.0, the views are reset and animateStats
                        // runs again. If the label still shows 640.0 mid-animation, nothing
                        // happens.
                        if (skiTime.scaleX == 0f && milesTraveled.scaleX == 1f && milesTraveled.value == verticalDelta.toDouble()) {
                            skiTime.scaleX = 1f
                            skiTime.scaleY = 1f
                            milesTraveled.scaleX = 0f
                            milesTraveled.scaleY = 0f
                            milesTraveled.setValue(0.0)
                            host.animateStats(verticalDelta)
                        }
                    }
                    return Unit
                }
            }
        }
    }
}
