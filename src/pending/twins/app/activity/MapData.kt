package app.activity

import com.zalmetix.slopes.location.LocationCoordinate2D

/** The data used to draw a map */
data class MapData(
        /** The actions that should be placed on the map */
        val mappableActions: List<MappableAction>,
        /** The center of the map */
        val center: LocationCoordinate2D,
        /** The boundary of the map */
        val bounds: List<LocationCoordinate2D>,
        /** The ideal heading (orientation shown on the compass) */
        val idealHeading: Double,
        /** The locations shown on the map */
        val locations: List<DayLocation>
)
