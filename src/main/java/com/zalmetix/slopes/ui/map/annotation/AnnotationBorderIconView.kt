/*
 * Recolours a bordered annotation icon built from three child images: border and background are
 * tinted as a pair, and the foreground icon gets its drawable and tint together.
 */
package com.zalmetix.slopes.ui.map.annotation

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalmetix.slopes.R

class AnnotationBorderIconView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Looked up on every access and throws if no child has this id, so use only after the layout
     * is inflated.
     */
    private val backgroundView: ImageView
        get() = requireViewById<ImageView>(R.id.icon_background)
    private val borderView: ImageView
        get() = requireViewById<ImageView>(R.id.icon_border)
    private val iconView: ImageView
        get() = requireViewById<ImageView>(R.id.icon_image)

    fun tintBorderAndBackground(@ColorInt borderTint: Int, @ColorInt backgroundTint: Int) {
        borderView.setColorFilter(borderTint)
        backgroundView.setColorFilter(backgroundTint)
    }

    fun setIconResourceAndTint(@DrawableRes drawableResId: Int, @ColorInt tint: Int) {
        iconView.setImageResource(drawableResId)
        iconView.setColorFilter(tint)

    }

}
