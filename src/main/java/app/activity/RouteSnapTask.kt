/*
 * Resolves a place name for a pair of coordinates and writes it to an activity's location. The
 * geocoder is asked first, a border-region lookup is the fallback, and nothing is stored when both
 * fail.
 */
package app.activity

import app.backfill.LocationTracker
import app.places.PlaceNames
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.io.IOException

internal class RouteSnapTask private constructor(
    private val kind: Int,
    private val owner: Any,
    private val startFraction: Double,
    private val endFraction: Double,
    private val id: String
) : () -> Any {
    /**
     * This constructor fixes kind at 1, so its instances take the else branch.
     */
    constructor(owner: LocationTracker, start: Double, end: Double, id: String):
            this(1, owner, start, end, id)

    override fun invoke(): Any {
        return when(kind) {
            else -> { // looks up a place name for the coordinates and stores it
                with(owner as LocationTracker) {
                // 1. Try geocoder
                val location = try {
                    // IOException and IllegalArgumentException become null, so a failed lookup
                    // falls through to the border region instead of throwing.
                    placeResolver.placeResolver?.invoke(startFraction, endFraction)
                } catch (e: IOException) {
                    null
                } catch (e: IllegalArgumentException) {
                    null
                }
                val country = location?.country

                // A geocoded location without a country counts as a miss.
                val place = if (location != null && country != null) {
                    PlaceNames.formattedName(country, location.adminArea, location.locality)
                } else {
                    // 2. Fall back to border region
                    placeResolver.borderRegionResolver(startFraction, endFraction)?.let { region ->
                        val adminArea = region.state ?: location?.adminArea
                        // The region's state wins over the geocoded admin area; locality comes
                        // only from the geocoder.
                        val locality = location?.locality
                        PlaceNames.formattedName(region.country, adminArea, locality)
                    }
                }

                // 3. Write to DB
                if (place != null) {
                    // Without a resolved name, the stored location is left untouched.
                    activityQueries.updateLocation(place, id)
                }
            }
                Unit
            }
        }
    }
}
