package app.model

import app.records.MapStyle

/** The map styles; without premium the map always uses [DEFAULT]. */
object MapStyles {
    /** The first style of the app's list. */
    val DEFAULT: MapStyle
        get() = MapStyle.styles.value.first()
}
