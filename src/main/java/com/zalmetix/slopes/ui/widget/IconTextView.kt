/*
 * Compound view of an icon next to a text, configured from XML attributes read once in init. The
 * attributes give the icon drawable, an optional tint, an optional gap between icon and text, the
 * text, an optional faded suffix in the secondary text color and an optional text appearance.
 * After init, only the text can be changed, through the text property.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewIconTextBinding

class IconTextView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding: ViewIconTextBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_icon_text, this)
        binding = ViewIconTextBinding.bind(this)

        val textView = binding.textView

        context.obtainStyledAttributes(
            attrs,
            R.styleable.IconTextView,
            0,
            0
        ).also { array ->
            binding.imageView.apply {
                setImageDrawable(
                    array.getDrawable(R.styleable.IconTextView_iconText_icon)
                )
                val iconTint = array.getColorStateList(
                    R.styleable.IconTextView_iconText_iconTint
                )
                // Without the attribute, the image keeps the tint from the layout.
                if (iconTint != null) {
                    imageTintList = iconTint
                }
            }

            val iconPadding = R.styleable.IconTextView_iconText_iconPadding
            // The gap is applied as the text's start margin, and only when the attribute is
            // present; otherwise the layout's margin stays.
            if (array.hasValue(iconPadding)) {
                val iconPaddingInt = array.getDimensionPixelSize(iconPadding, 0)
                val textParams = textView.layoutParams as ConstraintLayout.LayoutParams
                textParams.marginStart = iconPaddingInt
                textView.layoutParams = textParams
            }

            val text = array.getString(R.styleable.IconTextView_android_text)?:""

            var fullText: CharSequence = text

            // supports colored, faded subtext in a single textView
            val fadedText = array.getString(R.styleable.IconTextView_iconText_fadedText)
            if (!fadedText.isNullOrEmpty()) {
                val joinedText = "$text $fadedText"
                val spannable = SpannableString(joinedText)
                // The span starts after the joining space, so text "Lift" with faded text "closed"
                // gives "Lift closed", colored from index 5 to 11.
                spannable.setSpan(
                    ForegroundColorSpan(context.getColor(R.color.secondary_text)),
                    text.length + 1, joinedText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                fullText = spannable
            }
            textView.text = fullText
            // The appearance is applied after the text is set, but the span's color still
            // overrides the appearance's color for the faded part.
            array.getResourceId(R.styleable.IconTextView_iconText_textAppearance, 0)
                .takeIf { it != 0 }
                ?.also { textView.setTextAppearance(it) }



        }.recycle()
    }

    /**
     * Setting this replaces the whole text, including any faded suffix built in init.
     */
    var text: CharSequence
        get() = binding.textView.text
        set(value) {
            binding.textView.text = value
        }
}
