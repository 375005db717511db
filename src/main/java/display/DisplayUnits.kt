package display

import android.content.res.Resources

/** Display-unit conversions under the name the timeline scroll code calls. */
object DisplayUnits {
    /** Density-independent pixels to pixels. */
    fun dpToPx(resources: Resources, valueInDp: Float): Float = app.util5.dpToPx(resources, valueInDp)
}
