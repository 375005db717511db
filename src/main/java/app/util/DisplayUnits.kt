package app.util

import android.content.res.Resources
import android.util.TypedValue

/** Density-independent pixels to pixels on this display. */
fun Resources.dpToPx(valueInDp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, displayMetrics)
