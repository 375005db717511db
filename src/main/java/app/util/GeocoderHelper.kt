package app.util

import android.content.Context
import app.util7.GeocodedPlace

/**
 * Reverse geocoding over the platform geocoder: the place (country, region, locality) at a coordinate.
 * The DI builds one (as util.AppUtils) for the resort repository and the activity location tracker
 * (app.util7.PlaceLookup); without a geocoder service or on an I/O error there is no place.
 */
open class GeocoderHelper(context: Context) {
    /** The platform geocoder, in the device's locale. */
    val androidGeocoder: android.location.Geocoder by lazy { android.location.Geocoder(context) }

    /** The place at the coordinate, or null when the geocoder knows none (blocking: call off the main thread). */
    @Suppress("DEPRECATION")
    fun getPlace(latitude: Double, longitude: Double): GeocodedPlace? {
        if (!android.location.Geocoder.isPresent()) return null
        val address = try {
            androidGeocoder.getFromLocation(latitude, longitude, 1)?.firstOrNull()
        } catch (e: java.io.IOException) {
            null
        } ?: return null
        return GeocodedPlace(address.countryName, address.adminArea, address.locality)
    }

    /** The country's name at the coordinate, or null (as [getPlace]). */
    fun getCountry(latitude: Double, longitude: Double): String? = getPlace(latitude, longitude)?.country
}

/** The resort repository's name for the geocoder ([GeocoderHelper.androidGeocoder]). */
typealias Geocoder = GeocoderHelper
