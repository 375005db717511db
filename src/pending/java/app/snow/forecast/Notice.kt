package app.snow.forecast

import text.WeatherFlagEffect
import text.WeatherFlagType

/**
 * text is null when no description was found and the notice was kept anyway.
 */
data class Notice(val id: String, val text: String?, val type: WeatherFlagType, val effect: WeatherFlagEffect)
