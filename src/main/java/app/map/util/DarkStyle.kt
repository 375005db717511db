package app.map.util

import app.records.MapStyle
import app.records.MapStyleSatellite
import com.mapbox.maps.Style

/**
 * Whether the loaded style draws on a dark background: a map style's night variant (where the style
 * has a separate one) or the satellite imagery. Lines, casings, halos and labels drawn over the map
 * take their light-on-dark colours when this is true.
 */
fun Style.isDarkStyle(): Boolean {
    val uri = styleURI
    if (styleFromUrl(uri) == MapStyleSatellite.SATELLITE) return true
    return MapStyle.styles.value.any { it.nightStyleUrl == uri && it.dayStyleUrl != uri }
}

/** Whether the loaded style is one of the app's map styles (any style's day or night URL). */
fun Style.isSlopesStyle(): Boolean {
    val uri = styleURI
    return MapStyle.styles.value.any { it.dayStyleUrl == uri || it.nightStyleUrl == uri }
}

/** Whether the loaded style is the satellite imagery. */
fun Style.isSatelliteStyle(): Boolean = styleFromUrl(styleURI) == MapStyleSatellite.SATELLITE
