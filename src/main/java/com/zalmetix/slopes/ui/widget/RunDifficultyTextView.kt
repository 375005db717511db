package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.textview.MaterialTextView
import com.zalmetix.slopes.ui.R
import java.text.NumberFormat

/**
 * A run-difficulty count in a resort's stats (item_resort_stats): the difficulty's symbol, tinted
 * in its colour, before the number of runs of that difficulty.
 */
class RunDifficultyTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialTextView(context, attrs) {

    /** The number of runs shown; null (not known beside known counts) shows a dash. */
    var count: Int? = null
        set(value) {
            field = value
            text = if (value != null) NumberFormat.getIntegerInstance().format(value)
            else context.getString(R.string.title_two_dash)
        }

    /** Shows no count at all (every count unknown). */
    fun clearCount() {
        count = null
        text = null
    }

    /** Puts the difficulty's symbol [image], tinted with [color], before the count. */
    fun setImageAndTint(@DrawableRes image: Int, @ColorRes color: Int) {
        val drawable = AppCompatResources.getDrawable(context, image)?.mutate()
        drawable?.setTint(context.getColor(color))
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
    }
}
