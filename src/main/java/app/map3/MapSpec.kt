package app.map3

/**
 * Per-screen map setup. By default there is no bottom navigation and taps are taken.
 */
internal data class MapSpec(
        val layers: Map<*, *>,
        val peek: ZoomRatio,
        val fallbackFocus: FocusId,
        val showsBottomNavigation: Boolean = false,
        val takesTaps: Boolean = true,
) {
    companion object {
        /** The constructor for Java callers, which cannot pass a [FocusId] (a value class). */
        @JvmStatic
        fun of(
            layers: Map<*, *>,
            peek: ZoomRatio,
            fallbackFocus: String,
            showsBottomNavigation: Boolean,
            takesTaps: Boolean,
        ): MapSpec = MapSpec(layers, peek, FocusId(fallbackFocus), showsBottomNavigation, takesTaps)
    }
}
