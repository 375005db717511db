package app.util5

import android.content.res.Resources
import android.util.TypedValue

/** Density-independent pixels to pixels. */
fun dpToPx(resources: Resources, valueInDp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, resources.displayMetrics)

/** Scale-independent pixels (font sizes) to pixels. */
fun spToPx(resources: Resources, valueInSp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, valueInSp, resources.displayMetrics)
