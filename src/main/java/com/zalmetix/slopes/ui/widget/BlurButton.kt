/*
 * A pill-shaped button with an optional icon and label over a blur view. The init block inflates
 * the layout and reads the icon and text attributes. onSizeChanged rebuilds a rounded clip path,
 * and dispatchDraw clips every child to it. The blur does not start by itself: applyBlur must be
 * called with the root view whose content should be blurred behind the button.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ButtonBlurBinding

class BlurButton(context: Context, attrs: AttributeSet?)
    : ConstraintLayout(context, attrs) {

    /**
     * The path is rebuilt on every size change and read on every draw, so its shape always matches
     * the current bounds.
     */
    val clipPath = Path()
    val binding: ButtonBlurBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.button_blur, this)
        binding = ButtonBlurBinding.bind(this)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BlurButton, 0, 0)
        val imageView = binding.iconImageView
        val buttonIcon = typedArray.getDrawable(R.styleable.BlurButton_blur_button_icon)
        val buttonText = typedArray.getString(R.styleable.BlurButton_android_text)

        imageView.setImageDrawable(buttonIcon)
        // Without an icon, the image view is removed from the layout entirely, so the text can
        // center on its own.
        imageView.visibility = if (buttonIcon != null) View.VISIBLE else View.GONE

        val iconLayoutParams = imageView.layoutParams as ViewGroup.MarginLayoutParams
        // The gap between the icon and the label only exists when there is visible text, so an
        // icon-only button stays centered.
        iconLayoutParams.marginEnd = if (buttonText.isNullOrBlank()) 0 else {
            typedArray.resources.getDimensionPixelSize(R.dimen.small_spacing)
        }
        imageView.layoutParams = iconLayoutParams

        binding.textView.text = buttonText

        typedArray.recycle()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Saving and restoring in finally keeps the clip from leaking into later drawing, even if
        // drawing a child throws.
        val clip = canvas.save()
        canvas.clipPath(clipPath)
        try {
            super.dispatchDraw(canvas)
        } finally {
            canvas.restoreToCount(clip)
        }
    }

    var text: CharSequence
        get() = binding.textView.text
        set(value) {
            binding.textView.text = value
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.also { clipPath ->
            val r = RectF()
            // A radius of half the height gives full semicircle ends; for example, a height of 48
            // px gives a radius of 24 px.
            val radius = height / 2f

            clipPath.reset()

            r.set(0f, 0f, w.toFloat(), h.toFloat())
            clipPath.addRoundRect(r, radius, radius, Path.Direction.CW)
            clipPath.close()
        }
    }

    companion object {
        /**
         * The button's own blur view samples root, blurs it with radius 5 and tints it with the
         * white_40 color.
         */
        fun applyBlur(button: BlurButton, root: ViewGroup) {
            val binding = button.binding
            val blurView = binding.blurView

            blurView.setupWith(root)
                    .setBlurRadius(5f)
                    .setOverlayColor(button.resources.getColor(R.color.white_40, null))
        }
    }
}
