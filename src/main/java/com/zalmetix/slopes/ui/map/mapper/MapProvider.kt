/*
 * Enumerates exactly two map providers, GOOGLE and MAPBOX, as fixed choices.
 */
package com.zalmetix.slopes.ui.map.mapper

enum class MapProvider {
    GOOGLE,
    MAPBOX
}
