package map

import com.zalmetix.slopes.location.LocationCoordinate2D

/** A pin on the map for the [count] visits at [coordinate], with an optional [title] and [iconName]. */
data class MapPin(val coordinate: LocationCoordinate2D, val count: Int, val title: String?, val iconName: String?)
