/*
 * Turns window insets into bottom padding or height on a view, using one of three layouts chosen
 * by insetMode, and returns the insets unchanged. extraPadding is either added to the bottom inset
 * or used as a floor for it. onModelBound posts a CarouselPaddingTask to the carousel, so it runs
 * on a later pass of the carousel's message queue rather than during binding.
 */
package app.recording

import android.view.View
import com.zalmetix.slopes.ui.epoxy.SnappingCarousel
import app.dispatch.CarouselPaddingTask
import app.epoxy.carousel.SnappingCarouselModel
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import kotlin.math.max

class RecordInsetsListener(
    private val extraPadding: Int,
    private val insetMode: Int,
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (insetMode) {
            0 -> {
                val bottom = insets.getInsets(2).bottom
                // The inset is added on top of the fixed padding; for example, extraPadding 16
                // with a bottom inset of 48 gives 64.
                val desiredPadding = extraPadding + bottom
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, desiredPadding)
            }
            1 -> {
                val systemInsets = insets.getInsets(519)
                val left = systemInsets.left
                val right = systemInsets.right
                val bottom = systemInsets.bottom
                // Top padding is forced to zero here, and the side and bottom insets become
                // relative padding.
                view.setPaddingRelative(left, 0, right, bottom)
                val layoutParams = view.layoutParams
                val height = extraPadding + bottom
                // The layout params are reassigned only when the height differs, because assigning
                // them requests a new layout on every inset dispatch.
                if (layoutParams.height != height) {
                    layoutParams.height = height
                    view.layoutParams = layoutParams
                }
            }
            else -> {
                val desiredPadding = insets.getInsets(8).bottom
                // For example, an inset of 300 with extraPadding 40 gives 300, and an inset of 0
                // still leaves 40.
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, max(desiredPadding, extraPadding))
            }
        }
        return insets
    }

    /** Called by the snapping carousel model once it is bound. */
    fun onModelBound(model: SnappingCarouselModel, carousel: SnappingCarousel) {
        carousel.post(CarouselPaddingTask(carousel, extraPadding, 5))
    }

}
