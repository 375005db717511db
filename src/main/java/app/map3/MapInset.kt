package app.map3

/**
 * Pairs a map edge with an inset amount measured from it.
 */
data class MapInset(val edge: MapEdge, val px: Double) {
    companion object {
        /** The timeline's layers while its playback runs: the timeline preset with contours shown. */
        val playingLayers: Map<*, *>
            get() = ScreenPresets.activityFilters

        /** The timeline's layers while its playback is stopped: the timeline preset. */
        val stoppedLayers: Map<*, *>
            get() = ScreenPresets.activityLayers
    }
}
