package com.zalmetix.slopes.analytics

/** The map style the user last switched to ("Winter" or "Satellite"), kept as an analytics user property. */
data class MapTypeProperty(val value: String) {
    val name: String get() = "map_type"
}
