package app.util

import android.content.res.Configuration
import android.content.res.Resources
import app.geo.GeoUtils
import com.zalmetix.slopes.location.LocationCoordinate2D

/** Great-circle distance between two coordinates, in metres. */
fun distanceBetween(from: LocationCoordinate2D, to: LocationCoordinate2D): Double = GeoUtils.distance(from, to)

/** Whether the resources' configuration is in night mode. */
fun isDarkMode(resources: Resources): Boolean =
    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
