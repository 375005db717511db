package util

import android.content.res.Resources
import android.util.TypedValue

/** Density-independent pixels to pixels. */
fun dpToPx(resources: Resources, valueInDp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, resources.displayMetrics)
