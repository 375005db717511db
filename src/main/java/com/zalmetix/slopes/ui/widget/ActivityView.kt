/*
 * A checkable Material card that shows an activity's title and sport icons and restyles itself
 * when its state changes. The init block reads two custom attributes: an optional title color and
 * a subtitle flag. It hides the card's checked icon and remembers the card's starting background.
 * Later calls to setChecked swap the icon tints and the background, and calls to setEnabled dim
 * the whole card.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewActivityBinding
import com.google.android.material.card.MaterialCardView

class ActivityView(context: Context?, attrs: AttributeSet?)
    : MaterialCardView(context, attrs) {

    /**
     * The binding inflates the layout directly into this card, so the title and image views are
     * children of the card itself.
     */
    val binding = ViewActivityBinding.inflate(LayoutInflater.from(this.context), this)

    private val defaultCardBackgroundColor: ColorStateList
    val showSubtitle: Boolean

    init {
        val styledAttributes = this.context.obtainStyledAttributes(
            attrs,
            R.styleable.ActivityView, 0, 0
        )
        // Transparent is the default and means "not set", so a color that is explicitly
        // transparent also leaves the title's layout color unchanged.
        styledAttributes.getColor(R.styleable.ActivityView_android_textColor, Color.TRANSPARENT)
            .takeIf { textColor -> textColor != Color.TRANSPARENT }
            ?.let { textColor -> binding.titleView.setTextColor(textColor) }
        // The flag defaults to false when the attribute is absent; it is only exposed here and is
        // not applied to any view in this class.
        showSubtitle = styledAttributes.getBoolean(R.styleable.ActivityView_activity_show_subtitle, false)
        styledAttributes.recycle()

        // Hide the default checked icon
        setCheckedIcon(null)
        // This is captured after the attributes are applied and before any check change, so
        // unchecking restores the color the card started with, not the selected color.
        defaultCardBackgroundColor = cardBackgroundColor
    }

    /**
     * The selected and unselected tint is applied alike to both sport images and the plus image,
     * and only the checked state picks the background.
     */
    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)

        val resources = resources
        val selectedTintColor = resources
            .getColor(
                if (checked) R.color.activity_image_selected else R.color.activity_image,
                null
            )
        listOf(
            binding.sportImageOne,
            binding.sportImageTwo,
            binding.plusImage
        ).forEach {
            it.imageTintList = ColorStateList.valueOf(selectedTintColor)
        }

        val backgroundColor = if (checked)
            ColorStateList.valueOf(
                resources
                    .getColor(
                        R.color.activity_selected_foreground,
                        null
                    )
            )
        else
            defaultCardBackgroundColor
        setCardBackgroundColor(backgroundColor)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled card is drawn at 30% opacity but stays in the layout.
        alpha = if (enabled) 1.0f else 0.3f
    }
}
