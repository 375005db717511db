/*
 * Holds a day's first shown flag and whether further flags follow.
 */
package app.snow.forecast

import text.FlagEffect
import text.FlagType

data class Badge(
    val type: FlagType,
    val effect: FlagEffect,
    val hasMore: Boolean,
)
