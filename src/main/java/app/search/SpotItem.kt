package app.search

import app.map.MapSpot
import searchkit.MapHandle

/** A spot (a dropped pin or a found place) for the home map to show. */
data class SpotItem(val spot: MapSpot) : MapHandle
