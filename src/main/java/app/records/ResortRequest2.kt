package app.records

/** Hemisphere's companion: the hemisphere of a latitude (the equator counts as northern). */
class ResortRequest2 {
    fun from(latitude: Double): Hemisphere = if (latitude >= 0) Hemisphere.NORTHERN else Hemisphere.SOUTHERN
}
