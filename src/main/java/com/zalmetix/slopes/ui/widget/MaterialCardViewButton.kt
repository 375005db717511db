/*
 * A MaterialCardView that inflates an image view and a text view into itself and exposes setters
 * for their image, tint, text and text color. XML attributes give the initial values, and
 * disabling the card fades both children.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ButtonMaterialCardViewBinding
import com.google.android.material.card.MaterialCardView

/**
 * Enables a provided image to be used with a text label within a MaterialCardView.
 */
class MaterialCardViewButton(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs) {

    private val binding = ButtonMaterialCardViewBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.button_material_card_view, this)
    )

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled card stays visible but its image and label drop to 30% opacity; enabling it
        // again restores full opacity.
        binding.imageView.alpha = if (enabled) 1f else 0.3f
        binding.textView.alpha = if (enabled) 1f else 0.3f
    }

    fun setImageResource(resId: Int) {
        binding.imageView.setImageResource(resId)
    }

    fun setImageTint(resId: Int) {
        // resId must be a color resource id, which is resolved with a null theme and wrapped as a
        // single-color tint.
        binding.imageView.imageTintList = ColorStateList.valueOf(resources.getColor(resId, null))
    }

    fun setText(text: String) {
        binding.textView.text = text
    }

    fun setTextColor(resId: Int) {
        binding.textView.setTextColor(resources.getColor(resId, null))
    }

    init {
        // The Material3 filled card style is the default style resource; the TypedArray is
        // recycled once the last attribute has been read.
        val a = context.obtainStyledAttributes(attrs, R.styleable.MaterialCardViewButton, 0, R.style.Widget_Material3_CardView_Filled)
        val textView = binding.textView
        val imageView = binding.imageView
        // The primary color is the fallback for both the text color and the image tint when those
        // attributes are absent.
        val defaultColor = a.resources.getColor(R.color.primary, null)
        textView.text = a.getString(R.styleable.MaterialCardViewButton_android_text)
        textView.setTextColor(a.getColor(R.styleable.MaterialCardViewButton_android_textColor, defaultColor))
        imageView.setImageDrawable(a.getDrawable(R.styleable.MaterialCardViewButton_cardViewButtonImageSrc))
        imageView.setColorFilter(a.getColor(R.styleable.MaterialCardViewButton_cardViewButtonImageTint, defaultColor))
        a.recycle()
    }

}
