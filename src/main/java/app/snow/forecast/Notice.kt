/*
 * Holds one displayable notice built from a weather flag.
 */
package app.snow.forecast

import text.FlagEffect
import text.FlagType

data class Notice(val id: String, val text: String?, val type: FlagType, val effect: FlagEffect)
