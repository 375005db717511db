/*
 * A compound button built from an inflated layout with an icon button, a text label and a circular
 * progress indicator. It is configured first from XML attributes and then through setters.
 * setStyle maps each ButtonStyle to four colour resources and applies them to the background,
 * icon, text and progress indicator. Clicks and enabled state are forwarded to the inner button.
 * binding is public, so callers can reach those children directly.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ButtonPillIconTextBinding
import app.spans.SpanFormatter
import units.dpToPx

class PillIconTextButton(
    context: Context, attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    enum class ButtonStyle {
        PRIMARY, SECONDARY, SECONDARY_CONTAINER, NEGATIVE
    }

    /**
     * size is in dp for DEFAULT. WRAP_CONTENT carries the layout-params constant, which
     * setTextViewWidth passes through without converting.
     */
    enum class TextViewWidth(val size: Int) {
        DEFAULT(105), WRAP_CONTENT(ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    val binding: ButtonPillIconTextBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.button_pill_icon_text, this)
        binding = ButtonPillIconTextBinding.bind(this)

        val a = context.obtainStyledAttributes(attrs, R.styleable.PillIconTextButton, 0, 0)
        // The pill_style integer is matched to the enum ordinal, so XML values must follow the
        // declaration order, with 0 meaning PRIMARY. A missing or out-of-range value falls back to
        // PRIMARY.
        ButtonStyle.entries.firstOrNull { it.ordinal == a.getInt(R.styleable.PillIconTextButton_pill_style, 0) }
            ?.let { setStyle(it) } ?: setStyle(ButtonStyle.PRIMARY)
        val buttonView = binding.button
        val textView = binding.textView
        // A missing icon attribute gives null, which leaves the button without an icon.
        buttonView.icon = a.getDrawable(R.styleable.PillIconTextButton_pill_icon)
        val text = a.getString(R.styleable.PillIconTextButton_android_text)
        textView.text = text
        val textAppearance = a.getResourceId(R.styleable.PillIconTextButton_pill_textAppearance, 0)
        // 0 means no text appearance was given, so the layout's own styling stays.
        if (textAppearance != 0) {
            textView.setTextAppearance(textAppearance)
        }
        a.recycle()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.button.isEnabled = enabled
        // Besides disabling the inner button, the disabled state fades the whole control,
        // including the label, to 30% opacity.
        alpha = if (enabled) 1f else .3f
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // The listener is attached to the inner button rather than this layout, so the View handed
        // to the callback is that button.
        binding.button.setOnClickListener(listener)
    }

    fun setImageResource(resId: Int) {
        // Passing 0 clears the icon instead of loading a resource.
        val image = if (resId == 0) null else SpanFormatter.loadDrawable(context, resId)
        binding.button.icon = image
    }

    fun setImageTint(resId: Int) {
        // resId is a colour resource id, not a colour value; it is resolved here before tinting.
        val color = ColorStateList.valueOf(resources.getColor(resId, null))
        binding.button.iconTint = color
    }

    fun setMinPillHeight(heightDp: Float) {
        // The dp value is converted to pixels by dpToPx and rounded to the nearest whole pixel, so
        // 96.6 becomes 97.
        val height = Math.round(dpToPx(resources, heightDp))
        binding.button.minHeight = height
    }

    fun setStyle(style: ButtonStyle) {
        // Besides tinting the icon, iconColor also colours the progress indicator, so the spinner
        // matches the icon. trackColor is used only for the indicator's track.
        val colors = when (style) {
            ButtonStyle.PRIMARY -> ButtonColors(
                R.color.primary,
                R.color.onPrimary,
                R.color.primary,
                R.color.onPrimaryTranslucent,
            )

            ButtonStyle.SECONDARY -> ButtonColors(
                R.color.secondary_button_background,
                R.color.primary,
                R.color.primary,
                R.color.primaryTranslucent,
            )

            ButtonStyle.SECONDARY_CONTAINER -> ButtonColors(
                R.color.secondaryContainer,
                R.color.onSecondaryContainer,
                R.color.onSecondaryContainer,
                R.color.primaryTranslucent,
            )

            ButtonStyle.NEGATIVE -> ButtonColors(
                R.color.negative, R.color.onPrimary, R.color.negative, R.color.onPrimaryTranslucent
            )
        }
        val buttonView = binding.button
        val progressView = binding.circularProgress
        buttonView.backgroundTintList = ColorStateList.valueOf(resources.getColor(colors.backgroundColor, null))
        buttonView.iconTint = ColorStateList.valueOf(resources.getColor(colors.iconColor, null))
        binding.textView.setTextColor(resources.getColor(colors.textColor, null))
        progressView.setIndicatorColor(resources.getColor(colors.iconColor, null))
        progressView.setTrackColor(resources.getColor(colors.trackColor, null))
    }

    fun setText(text: String) {
        binding.textView.text = text
    }

    fun setTextViewWidth(textViewWidth: TextViewWidth) {
        val size =
            if (textViewWidth == TextViewWidth.DEFAULT) Math.round(dpToPx(resources, textViewWidth.size.toFloat()))
            else textViewWidth.size

        val textView = binding.textView
        // Assigning layoutParams back, not just mutating them, is what makes the view request a
        // new layout with the changed width.
        textView.layoutParams = textView.layoutParams.apply {
            width = size
        }
    }
}
