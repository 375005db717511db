package map

import com.zalmetix.slopes.location.LocationCoordinate2D

/** The map's marker pin at one coordinate (the resort screen's tapped place). */
interface CoordinateMarkerLayer {
    /** Puts the pin at [coordinate]; null removes it. */
    fun setCoordinate(coordinate: LocationCoordinate2D?)
}
