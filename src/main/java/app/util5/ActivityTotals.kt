/*
 * Extension functions on Resources that convert density-independent and scale-independent sizes to
 * pixels using the resources' display metrics.
 */
package app.util5

import android.content.res.Resources
import android.util.TypedValue

fun Resources.dpToPx(valueInDp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, displayMetrics)
}

fun Resources.spToPx(valueInSp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, valueInSp, displayMetrics)
}
