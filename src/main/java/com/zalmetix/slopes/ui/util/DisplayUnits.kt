package com.zalmetix.slopes.ui.util

import android.content.res.Resources
import android.util.TypedValue

/** Density-independent pixels to pixels on this display. */
fun Resources.dpToPx(valueInDp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, displayMetrics)

/** Scale-independent pixels (font size) to pixels on this display. */
fun Resources.spToPx(valueInSp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, valueInSp, displayMetrics)
