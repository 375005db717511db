/*
 * A card-style sign with a difficulty icon, an optional tree row and a name label, all inflated
 * from a layout. updateSign recolours every part from two colours in one call. baseColor drives
 * the card stroke, both borders and the name label's background, while textColor tints the icons
 * and the text.
 */
package com.zalmetix.slopes.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewResortSignBinding
import com.google.android.material.card.MaterialCardView
import graphics.ColorHelper

class ResortSignView(
    context: Context, attrs: AttributeSet?,
) : MaterialCardView(context, attrs) {

    private val binding: ViewResortSignBinding


    init {
        LayoutInflater.from(context).inflate(R.layout.view_resort_sign, this)
        binding = ViewResortSignBinding.bind(this)
    }

    /**
     * Every part is set on each call, and nothing is kept between calls, so the sign shows only
     * the latest arguments.
     */
    @SuppressLint("SetTextI18n")
    fun updateSign(
        text: CharSequence?, baseColor: Int, textColor: Int, @DrawableRes iconRes: Int, showTrees: Boolean
    ) {
        setStrokeColor(ColorStateList.valueOf(baseColor))
        binding.apply {
            difficultyImageView.setImageResource(iconRes)
            difficultyImageView.imageTintList = ColorStateList.valueOf(textColor)
            difficultyBorder.setBackgroundColor(baseColor)
            // GONE rather than INVISIBLE, so a hidden tree row takes no space in the card.
            treeLayout.visibility = if (showTrees) VISIBLE else View.GONE
            treeImageView.imageTintList = ColorStateList.valueOf(textColor)
            treeBorder.setBackgroundColor(baseColor)
            nameTextView.text = text
            nameTextView.setTextColor(textColor)
            // The label background is baseColor passed through ColorHelper.withAlpha with 50, an
            // alpha-adjusted form of the border colour.
            nameTextView.setBackgroundColor(ColorHelper.withAlpha(baseColor, 50))
        }
    }
}
