package util

import android.app.Application
import android.content.res.Resources
import app.util.GeocoderHelper
import app.util.distanceBetween
import app.util.isDarkMode
import com.zalmetix.slopes.location.LocationCoordinate2D

/**
 * AppUtils: under this merged name the DI builds the app's geocoder (ManagerProvider2 kind 7 hands it on as
 * GeocoderHelper/PlaceLookup), and the map search calls two static helpers.
 */
class AppUtils(application: Application) : GeocoderHelper(application) {
    companion object {
        /** Whether the resources are in night mode. */
        @JvmStatic
        fun isNightMode(resources: Resources): Boolean = isDarkMode(resources)

        /** Great-circle distance between two coordinates, in metres. */
        @JvmStatic
        fun distanceMeters(from: LocationCoordinate2D, to: LocationCoordinate2D): Double = distanceBetween(from, to)
    }
}
