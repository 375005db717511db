/*
 * Pairs an image stack with a title and a subtitle, passing every public property straight through
 * to the inflated child views, so callers never need the binding. The only behaviour of its own is
 * in the constructor: fixed vertical padding, plus two optional XML flags for a bold title and
 * fixed text colours.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewSquareImageStackTwoLineBinding

class SquareImageStackTwoLineView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding = ViewSquareImageStackTwoLineBinding.inflate(LayoutInflater.from(context), this)

    var title: CharSequence?
        get() = binding.titleView.text
        set(value) { binding.titleView.text = value }

    var subtitle: CharSequence?
        get() = binding.subtitleView.text
        set(value) { binding.subtitleView.text = value }

    /**
     * Reads and writes both go to the image stack child. Nothing is cached here, so the getter
     * returns the child's current list.
     */
    var imageUrls: List<String>
        get() = binding.imageStackView.imageUrls
        set(value) { binding.imageStackView.imageUrls = value }

    var imageBackgroundColor: Int
        get() = binding.imageStackView.imageBackgroundColor
        set(value) { binding.imageStackView.imageBackgroundColor = value }

    var onAllImagesLoaded: (() -> Unit)?
        get() = binding.imageStackView.onAllImagesLoaded
        set(value) { binding.imageStackView.onAllImagesLoaded = value }

    init {
        val paddingVertical = resources.getDimensionPixelSize(R.dimen.medium_spacing)
        // Horizontal padding is forced to zero, which replaces any set in XML.
        setPadding(0, paddingVertical, 0, paddingVertical)
        // Both flags default to false, and the typed array is recycled once both have been read.
        context.obtainStyledAttributes(attrs, R.styleable.SquareImageStackTwoLineView, 0, 0).apply {
            if (getBoolean(R.styleable.SquareImageStackTwoLineView_twoLineTitleBold, false)) {
                // Passing the current typeface keeps its family and only adds the bold style.
                binding.titleView.setTypeface(binding.titleView.typeface, Typeface.BOLD)
            }
            if (getBoolean(R.styleable.SquareImageStackTwoLineView_twoLineColorsFixed, false)) {
                binding.titleView.setTextColor(resources.getColor(R.color.primary_text_fixed, null))
                binding.subtitleView.setTextColor(resources.getColor(R.color.secondary_text_fixed, null))
            }
        }.recycle()
    }
}
