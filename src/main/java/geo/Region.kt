package geo

/** A geographic box (south, west, north, east), as the offline elevation download names it. */
typealias Region = terrain.Bounds
