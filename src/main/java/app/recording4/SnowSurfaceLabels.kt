/*
 * Maps each snow surface condition to the string and colour resources of its toggle in the
 * complete-recording dialog. Both getters are a when with no else branch used as an expression, so
 * a condition added to SnowSurface won't compile until it has an entry in both.
 */
package app.recording4

import app.records.SnowSurface
import com.zalmetix.slopes.R

/** The condition's name, as the complete-recording dialog's toggle shows it. */
val SnowSurface.label: Int
    get() = when (this) {
        SnowSurface.DUMPING -> R.string.snow_surface_dumping
        SnowSurface.FRESH_POWDER -> R.string.snow_surface_fresh_powder
        SnowSurface.PACKED -> R.string.snow_surface_packed
        SnowSurface.GROOMED -> R.string.snow_surface_groomed
        SnowSurface.GRANULAR -> R.string.snow_surface_granular
        SnowSurface.WET -> R.string.snow_surface_wet
        SnowSurface.ICY -> R.string.snow_surface_icy
        SnowSurface.THIN -> R.string.snow_surface_thin
    }

/** The colour the condition's toggle takes when selected. */
val SnowSurface.color: Int
    get() = when (this) {
        // Each colour resource carries the same suffix as the condition's string resource, so the
        // two tables read row for row.
        SnowSurface.DUMPING -> R.color.snow_surface_dumping
        SnowSurface.FRESH_POWDER -> R.color.snow_surface_fresh_powder
        SnowSurface.PACKED -> R.color.snow_surface_packed
        SnowSurface.GROOMED -> R.color.snow_surface_groomed
        SnowSurface.GRANULAR -> R.color.snow_surface_granular
        SnowSurface.WET -> R.color.snow_surface_wet
        SnowSurface.ICY -> R.color.snow_surface_icy
        SnowSurface.THIN -> R.color.snow_surface_thin
    }
