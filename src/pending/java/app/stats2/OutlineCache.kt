package app.stats2

import android.graphics.Rect
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo

object OutlineCache {

    /**
     * Rect compares by coordinates, so a key Rect mutated after insertion is no longer found.
     */
    val rectCache = mutableMapOf<Rect, List<StormSpan>>()

    // Fold positions are stored divided by the display density
    @Synchronized
    fun updateCache(bounds: Rect, info: WindowLayoutInfo, density: Float) {
        // Replaces the whole list for these bounds on every update. A window with no folds stores
        // an empty list.
        rectCache[bounds] = info.displayFeatures
            .filterIsInstance<FoldingFeature>()
            .map {
                StormSpan(
                    isVertical = it.orientation == FoldingFeature.Orientation.VERTICAL,
                    isHalfOpen = it.state == FoldingFeature.State.HALF_OPENED,
                    isDouble = it.isSeparating,
                    start = if (it.orientation == FoldingFeature.Orientation.VERTICAL) it.bounds.left / density else it.bounds.top / density,
                    end = if (it.orientation == FoldingFeature.Orientation.VERTICAL) it.bounds.right / density else it.bounds.bottom / density
                )
            }
    }
}
