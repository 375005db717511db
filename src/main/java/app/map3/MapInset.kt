package app.map3

/**
 * Pairs a map edge with an inset amount measured from it.
 */
data class MapInset(val edge: MapEdge, val px: Double)
