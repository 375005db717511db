/*
 * Applies window insets to one view per instance. The kind value picks whether the navigation bar
 * or keyboard inset goes into a bottom margin, bottom padding or a view height, each offset by
 * padding. The same padding value also sets a floor for a carousel's bottom padding when its model
 * is unbound.
 */
package app.garvatec

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.epoxy.carousel.SnappingCarouselModel
import com.airbnb.epoxy.OnModelUnboundListener
import com.zalmetix.slopes.ui.epoxy.SnappingCarousel

class InsetPaddingListener(val padding: Int, val kind: Int) : OnApplyWindowInsetsListener,
    OnModelUnboundListener<SnappingCarouselModel, SnappingCarousel> {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            0 -> {
                // Route crop card
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                // The margin is padding plus the navigation bar's bottom inset, for example 16 +
                // 48 = 64 px.
                params.bottomMargin = padding + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                view.layoutParams = params
            }
            1 -> {
                // Container
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = padding + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                view.layoutParams = params
            }
            3 -> {
                // Record screen
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    padding + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                )
            }
            4 -> {
                // Search screen
                val newPadding = Math.max(insets.getInsets(WindowInsetsCompat.Type.ime()).bottom, padding)
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, newPadding)
            }
            else -> {
                // Crop screen
                val insetsA = insets.getInsets(519)
                view.setPaddingRelative(
                    insetsA.left,
                    0,
                    insetsA.right,
                    insetsA.bottom
                )
                val params = view.layoutParams
                val offset = padding + insetsA.bottom
                // The height is reassigned only when it differs, so repeated inset passes with the
                // same value do not set the layout params again.
                if (params.height != offset) {
                    params.height = offset
                    view.layoutParams = params
                }
            }
        }
        // Insets are returned unconsumed, so child views still receive them.
        return insets
    }

    override fun onModelUnbound(model: SnappingCarouselModel, view: SnappingCarousel) {
        // Logbook carousel
        val carousel = view
        // The padding change is posted to run after the current unbind work.
        carousel.post {
            carousel.setPadding(
                carousel.paddingLeft,
                carousel.paddingTop,
                carousel.paddingRight,
                carousel.paddingBottom.coerceAtLeast(padding)
            )
        }
    }
}
