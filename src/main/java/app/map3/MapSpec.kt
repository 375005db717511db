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
)
