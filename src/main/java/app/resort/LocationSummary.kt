package app.resort

import app.activity.ResortLookup
import com.zalmetix.slopes.data.coordinate
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.location.locationCoordinateDistance

/** The resort as a lookup row, its distance measured from [location] (0.0 when there is no location). */
fun Resort.loadLocationSummary(location: LocationCoordinate2D?): ResortLookup = ResortLookup(
    id, localizedNames, location_name, coordinate,
    location?.let { locationCoordinateDistance(coordinate, it) } ?: 0.0,
    logo, country, admin_area, partOf, useGroupNaming, closedOn,
)
