/*
 * Fixed set of Mapbox styles, each with a light and a dark style URI. fromUri turns a stored URI
 * back into a style.
 */
package com.zalmetix.slopes.ui.map.mapper

sealed class MapStyle {
    abstract val uri: String
    abstract val darkUri: String

    data object Winter : MapStyle() {
        override val uri = "mapbox://styles/zalmetix/clyxbpubj007701r7e7z4csdh"
        override val darkUri = "mapbox://styles/zalmetix/cm2w2ai0d000401py4glq34br"
    }

    data object Satellite : MapStyle() {
        override val uri = "mapbox://styles/zalmetix/cifvit40w001apakqzrwkbl9l"
        /**
         * Satellite uses the same style in dark mode.
         */
        override val darkUri = uri
    }

    data object Free : MapStyle() {
        override val uri = "mapbox://styles/zalmetix/cm15ksnt1033n01r70dhghf6o"
        override val darkUri = "mapbox://styles/zalmetix/cm15ksnsn018m01q14knrhflh"
    }

    companion object {
        // The styles again, for callers that name this class through a typealias (which hides nested objects).
        val Winter: MapStyle get() = MapStyle.Winter
        val Satellite: MapStyle get() = MapStyle.Satellite
        val Free: MapStyle get() = MapStyle.Free

        // Older style URI that still maps to Winter
        const val LEGACY_WINTER_URI =
            "mapbox://styles/zalmetix/ckedfx5n138zr19m4rnfe7tef"

        /**
         * Only light URIs and the legacy Winter URI match. Dark URIs, unknown values and null
         * return null, so fromUri(Free.darkUri) gives null.
         */
        fun fromUri(uri: String?) = when (uri) {
            Winter.uri -> Winter
            Satellite.uri -> Satellite
            Free.uri -> Free
            LEGACY_WINTER_URI -> Winter
            else -> null
        }
    }
}
