package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.android.material.card.MaterialCardView
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewMapOptionButtonBinding

/**
 * A square card button of the map options: an icon over a label on a blurred background, with a
 * premium badge. A selected button shows a primary-coloured stroke.
 */
class MapOptionButtonView(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs) {

    val binding: ViewMapOptionButtonBinding = ViewMapOptionButtonBinding.inflate(LayoutInflater.from(context), this)

    init {
        isClickable = true
        isFocusable = true
        strokeWidth = resources.getDimensionPixelSize(R.dimen.teeny_tiny_spacing)
        context.obtainStyledAttributes(attrs, R.styleable.MapOptionButtonView).apply {
            getString(R.styleable.MapOptionButtonView_android_text)?.let { binding.textView.text = it }
            getDrawable(R.styleable.MapOptionButtonView_android_src)?.let { binding.imageView.setImageDrawable(it) }
        }.recycle()
        updateStroke()
    }

    /** Applies a configuration (the icon, label or state a toggle gives this button). */
    fun setup(config: (MapOptionButtonView) -> Unit) {
        config(this)
    }

    /** A disabled button takes no taps and is shown faded. */
    fun setToggleEnabled(enabled: Boolean) {
        isEnabled = enabled
        alpha = if (enabled) 1f else 0.4f
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateStroke()
    }

    private fun updateStroke() {
        setStrokeColor(ColorStateList.valueOf(if (isSelected) resources.getColor(R.color.primary, null) else 0))
    }
}
