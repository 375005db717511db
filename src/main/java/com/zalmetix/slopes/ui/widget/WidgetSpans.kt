package com.zalmetix.slopes.ui.widget

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.constraintlayout.widget.ConstraintLayout

/** The longest word of [text] in [color]; a text without words comes back as it is. */
fun createColorLargestSpan(color: Int, text: String): CharSequence {
    val word = Regex("\\S+").findAll(text).maxByOrNull { it.value.length } ?: return text
    return SpannableString(text).apply {
        setSpan(ForegroundColorSpan(color), word.range.first, word.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/** ConstraintLayout's percent height of a match-constraint child, under its short name. */
var ConstraintLayout.LayoutParams.S: Float
    get() = matchConstraintPercentHeight
    set(value) {
        matchConstraintPercentHeight = value
    }
