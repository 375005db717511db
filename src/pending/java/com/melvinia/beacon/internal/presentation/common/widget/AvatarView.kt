/*
 * AvatarView is a FrameLayout that shows a loaded image or, failing that, text initials or
 * nothing. Construction reads the border color, border width and initials text size from styled
 * attributes, and each property setter pushes its value straight into the bound views. Every
 * render call first hides the initials. A non-blank URL makes the whole view visible and starts an
 * image load. A null or blank URL, or a load error, runs the caller's fallback. Background and
 * text colors come from the injected AvatarColors.
 */
package com.melvinia.beacon.internal.presentation.common.widget

import theme.AvatarColors
import extensions.loadImage
import extensions.hideView
import extensions.showView
import extensions.toPixels
import di.KoinAware
import databinding.AvatarViewBinding
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import com.melvinia.beacon.ui.BeaconResources
import com.melvinia.common.extensions.layoutInflater
import org.koin.core.component.inject

internal class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinAware {

    private val binding = AvatarViewBinding.inflate(layoutInflater, this)

    private val colors: AvatarColors by inject()

    /**
     * Both children get the same elevation so neither draws above the other.
     */
    var avatarElevation: Int = 0
        set(value) {
            field = value
            binding.avatarImage.elevation = value.toFloat()
            binding.avatarInitials.elevation = value.toFloat()
        }

    /**
     * Assigning in init runs this setter, so the stroke is applied even when the attribute is
     * absent.
     */
    private var borderColor: Int = DEFAULT_BORDER_COLOR
        set(value) {
            field = value
            binding.avatarImage.strokeColor = ColorStateList.valueOf(value)
        }

    private var borderWidth: Int = 0
        set(value) {
            field = value
            binding.avatarImage.strokeWidth = value.toFloat()
        }

    private var initialsTextSize: Int = DEFAULT_INITIALS_TEXT_SIZE
        set(value) {
            field = value
            // Uses pixel units because getDimensionPixelSize already converted the value to
            // pixels.
            binding.avatarInitials.setTextSize(TypedValue.COMPLEX_UNIT_PX, value.toFloat())
        }

    init {
        // apply returns the TypedArray itself, so recycle releases the same array after all three
        // reads.
        context.obtainStyledAttributes(
            attrs,
            BeaconResources.styleable.hs_beacon_AvatarView,
            defStyleAttr,
            0
        ).apply {
            borderColor = getColor(
                BeaconResources.styleable.hs_beacon_AvatarView_hs_beacon_border_color,
                DEFAULT_BORDER_COLOR
            )
            borderWidth = getDimensionPixelSize(
                BeaconResources.styleable.hs_beacon_AvatarView_hs_beacon_border_width,
                DEFAULT_BORDER_WIDTH
            )
            // Falls back to the field's current value, which is DEFAULT_INITIALS_TEXT_SIZE at this
            // point.
            initialsTextSize = getDimensionPixelSize(
                BeaconResources.styleable.hs_beacon_AvatarView_hs_beacon_initials_text_size,
                initialsTextSize
            )
        }.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        clipToPadding = false
        // Disabling clipping lets children draw past their bounds.
        clipChildren = false
        foregroundGravity = Gravity.CENTER
        setDefaultBackground()
    }

    private fun renderOr(imageUrl: String?, onError: () -> Unit) {
        with(binding.avatarInitials) {
            hideView()
        }

        // showView and the fallbacks below act on this AvatarView, not on the initials child.
        if (!imageUrl.isNullOrBlank()) {
            showView()
            binding.avatarImage.loadImage(imageUrl) { onError() }
        } else {
            onError()
        }
    }

    private fun setDefaultBackground() {
        binding.avatarImage.setImageDrawable(ColorDrawable(colors.backgroundColor()))
    }

    fun renderAvatarOrHide(imageUrl: String?) {
        // Hides the whole avatar when there is no usable image.
        renderOr(imageUrl = imageUrl) { hideView() }
    }

    fun renderAvatarOrInitials(initials: String, imageUrl: String?) {
        renderOr(imageUrl) { renderInitials(initials) }
    }

    fun renderInitials(initials: String) {
        // Resets the image to the plain background so an earlier image does not stay behind the
        // initials.
        setDefaultBackground()
        with(binding.avatarInitials) {
            text = initials
            setTextColor(colors.textColor())
            showView()
        }
    }

    companion object {
        private const val DEFAULT_BORDER_COLOR = Color.WHITE
        private const val DEFAULT_BORDER_WIDTH = 0
        /**
         * Not const, because the pixel value is computed at runtime.
         */
        private val DEFAULT_INITIALS_TEXT_SIZE = 11.toPixels()
    }
}
