package app.logbook.timeline2

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class CornerOutlineProvider(private val edges: AnchorSide, radiusFraction: Float) : ViewOutlineProvider() {

    var minRadius = 0f

    var cornerFraction = 1f

    private val _radiusFraction = radiusFraction

    /**
     * Example: height 40, radiusFraction 0.5 and minRadius 4 give a full radius of 20. A
     * cornerFraction of 0.5 then gives 0.5 × 16 + 4 = 12.
     */
    override fun getOutline(view: View, outline: Outline) {
        val height = view.height
        val width = view.width

        // constrain corner fraction to 0.0 - 1.0 inclusive
        val constrainedFraction = cornerFraction.coerceIn(0.0f, 1.0f)
        // The distance from minRadius up to the full radius; it is negative when minRadius is
        // above the full radius.
        val reductionPerSec = height * _radiusFraction - minRadius

        // radius is interpolated linearly between minRadius and the full radius depending on corner fraction
        val radius = constrainedFraction * reductionPerSec + minRadius

        when (edges) {
            AnchorSide.ALL -> outline.setRoundRect(0, 0, width, height, radius)

            // Extend the outline past the view bounds on the side that should stay square, so that only the
            // corners on the specified side are rounded. For example, in "LEFT" mode the rect's right edge is
            // extended beyond the view so the rounding on the right is not visible.
            AnchorSide.LEFT -> outline.setRoundRect(0, 0, width + height, height, radius)
            // Starts the rect height px to the left, so only the right-hand corners show rounding.
            AnchorSide.RIGHT -> outline.setRoundRect(-height, 0, width, height, radius)
        }
    }
}
