package app.stats2

import android.graphics.Rect
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo

object OutlineCache {

    /**
     * Rect compares by coordinates, so a key Rect mutated after insertion is no longer found.
     */
    val rectCache = mutableMapOf<Rect, List<DisplayFold>>()

    /** The same cache, under the name the layout helpers read it by. */
    val foldsByBounds: MutableMap<Rect, List<DisplayFold>>
        get() = rectCache

    // Fold positions are stored divided by the display density
    @Synchronized
    fun updateCache(bounds: Rect, info: WindowLayoutInfo, density: Float) {
        // Replaces the whole list for these bounds on every update. A window with no folds stores
        // an empty list.
        rectCache[bounds] = info.displayFeatures
            .filterIsInstance<FoldingFeature>()
            .map {
                DisplayFold(
                    isVertical = it.orientation == FoldingFeature.Orientation.VERTICAL,
                    isHalfOpen = it.state == FoldingFeature.State.HALF_OPENED,
                    isSeparating = it.isSeparating,
                    start = if (it.orientation == FoldingFeature.Orientation.VERTICAL) it.bounds.left / density else it.bounds.top / density,
                    end = if (it.orientation == FoldingFeature.Orientation.VERTICAL) it.bounds.right / density else it.bounds.bottom / density
                )
            }
    }
}

/** The fold cache under the name the layout helpers use. */
typealias FoldCache = OutlineCache

/** One fold of the display, its edges in dp across the fold's axis. */
data class DisplayFold(
    val isVertical: Boolean,
    val isHalfOpen: Boolean,
    val isSeparating: Boolean,
    val start: Float,
    val end: Float,
)
