package maphost

import com.zalmetix.slopes.location.LocationCoordinate2D

/** The map's user location, as the trip screen gives it (null clears it). */
interface LocationLayer {
    fun setLocation(location: LocationCoordinate2D?)
}
