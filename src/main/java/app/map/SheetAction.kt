/*
 * Builds, for one map button, the fade that applyProgress plays together with the others. The fade
 * goes up to full alpha when the sheet's buttons show, or down to zero in 75 ms otherwise, and
 * each fade carries a ButtonVisibilityListener of kind 0 or 1.
 */
package app.map

import android.animation.ObjectAnimator
import android.widget.Button
import androidx.core.view.isVisible
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding

internal class SheetAction(
    private val isShown: Boolean,
    private val binding: FragmentMapWithBottomSheetRecyclerViewBinding,
    private val controller: MapSheetController,
) : (Button) -> ObjectAnimator? {
    override fun invoke(button: Button): ObjectAnimator? {
        // A 3D button whose controller flag is off is hidden at once and returns null.
        // listOfNotNull drops it, and an empty list leaves no animator set.
        if ((button === binding.recenterButton && !controller.topButtonVisible) ||
            (button === binding.zoomInButton && !controller.bottomButtonVisible)
        ) {
            button.isVisible = false
            return null
        }

        return if (isShown) {
            ObjectAnimator.ofFloat(button, "alpha", button.alpha, 1f).apply {
                addListener(ButtonVisibilityListener(button, 0))
            }
        } else {
            ObjectAnimator.ofFloat(button, "alpha", button.alpha, 0f).apply {
                setDuration(75L)
                addListener(ButtonVisibilityListener(button, 1))
            }
        }
    }
}
