package app.map.util

import androidx.annotation.ColorRes
import app.records.MapStyle
import app.records.MapStyleSatellite
import com.mapbox.maps.Style
import com.zalmetix.slopes.R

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

/** The colour resource of the casing drawn under a line: black on dark styles, white on light ones. */
@ColorRes
fun Style.casingColorRes(): Int = if (isDarkStyle()) R.color.commonBlack else R.color.commonWhite

/** The casing's width as a multiple of the line's: wider on dark styles, where it needs more contrast. */
fun Style.casingWidthFactor(): Double = if (isDarkStyle()) 1.5 else 1.0
