/*
 * Parcelable arguments for the edit dialog, storing coordinates as two parallel lists that
 * toLocationCoordinates pairs back up.
 */
package app.library.edit

import android.os.Parcelable
import app.library.LibraryItemType
import com.zalmetix.slopes.location.LocationCoordinate2D
import kotlinx.parcelize.Parcelize

/**
 * Args for the feature edit dialog. A null [featureId] means a new feature.
 */
@Parcelize
internal data class FeatureEditArgs(
    val featureId: String? = null,
    val type: String = LibraryItemType.PLACE.raw,
    val latitudes: List<Double> = emptyList(),
    val longitudes: List<Double> = emptyList(),
    val suggestedName: String = "",
) : Parcelable {
    /**
     * zip stops at the shorter list, so three latitudes and two longitudes give two coordinates.
     */
    fun toLocationCoordinates(): ArrayList<LocationCoordinate2D> =
        latitudes.zip(longitudes)
            .mapTo(ArrayList(minOf(latitudes.size, longitudes.size))) { (lat, lng) ->
                LocationCoordinate2D(latitude = lat, longitude = lng)
            }
}
