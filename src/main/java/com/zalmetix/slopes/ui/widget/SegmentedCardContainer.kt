package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import com.zalmetix.slopes.ui.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily

/**
 * A vertical LinearLayout that adjusts the corner radii of its MaterialCardView children
 * to achieve a segmented, stacked appearance.
 *
 * - The first child has large top corners.
 * - The last child has large bottom corners.
 * - All other corners use the small radius.
 * - A gap is applied above every child except the first.
 *
 * The radii and the gap can be overridden through the SegmentedCardContainer attributes.
 */
class SegmentedCardContainer(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    /**
     * Set from resources first so each styled attribute below falls back to these values when
     * absent.
     */
    private var cornerRadiusLarge: Float
    private var cornerRadiusSmall: Float
    private var segmentGap: Int

    init {
        cornerRadiusLarge = resources.getDimension(R.dimen.normal_radius)
        cornerRadiusSmall = resources.getDimension(R.dimen.small_radius)
        segmentGap = resources.getDimensionPixelSize(R.dimen.teeny_tiny_spacing)

        orientation = VERTICAL

        // DEFAULT_INDEX is passed as defStyleAttr, and 0 means no theme default style is
        // consulted.
        context.obtainStyledAttributes(attrs, R.styleable.SegmentedCardContainer, DEFAULT_INDEX, 0)
            .apply {
                cornerRadiusLarge =
                    getDimension(R.styleable.SegmentedCardContainer_segmentLargeCornerSize, cornerRadiusLarge)
                cornerRadiusSmall =
                    getDimension(R.styleable.SegmentedCardContainer_segmentSmallCornerSize, cornerRadiusSmall)
                segmentGap =
                    getDimensionPixelSize(R.styleable.SegmentedCardContainer_segmentGap, segmentGap)
            }.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Shapes are applied once after inflation, so cards added or removed later need
        // updateCardShapes to be called again.
        updateCardShapes()
    }

    fun updateCardShapes() {
        // Only MaterialCardView children count. Other children are not reshaped, keep their
        // margins and play no part in deciding first or last.
        val cards = children
            .filter { it is MaterialCardView }
            .map { it as MaterialCardView }
            .toList()
        cards.withIndex()
            .forEach { (index, card) ->
                val isFirst = index == 0
                // A single card is both first and last, so all four of its corners get
                // cornerRadiusLarge.
                val isLast = index == cards.lastIndex

                val topRadius = if (isFirst) cornerRadiusLarge else cornerRadiusSmall
                val bottomRadius = if (isLast) cornerRadiusLarge else cornerRadiusSmall

                card.apply {
                    // Rounded corner treatment on every corner, with per-corner sizes
                    val builder = shapeAppearanceModel.toBuilder()
                    builder.setTopLeftCorner(CornerFamily.ROUNDED, topRadius)
                    builder.setTopRightCorner(CornerFamily.ROUNDED, topRadius)
                    builder.setBottomRightCorner(CornerFamily.ROUNDED, bottomRadius)
                    builder.setBottomLeftCorner(CornerFamily.ROUNDED, bottomRadius)
                    setShapeAppearanceModel(builder.build())

                    // Set gap: first child has no top margin, others have segmentGap
                    val lp = layoutParams as? ViewGroup.MarginLayoutParams
                    lp?.let {
                        // The index counts cards only, so the first card gets no margin even if a
                        // non-card view comes before it.
                        val desiredTopMargin = if (index == 0) 0 else segmentGap
                        // Reassigning layoutParams requests a new layout, so it is skipped when
                        // the margin is already right and repeat calls cost nothing.
                        if (it.topMargin != desiredTopMargin) {
                            it.topMargin = desiredTopMargin
                            layoutParams = it
                        }
                    }
                }
            }
    }


    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
