/*
 * Clips the card's children to the card's current shape, so content such as images follows its
 * corners. On every draw the outline is rebuilt from the view size and shapeAppearanceModel, and
 * it is applied as a canvas clip only while the children are drawn.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.ShapeAppearancePathProvider

/**
 * A MaterialCardView that clips its children's drawing to the card's shape bounds
 * in dispatchDraw.
 */
class ShapeClippingCardView(
    context: Context, attrs: AttributeSet?
) : MaterialCardView(context, attrs) {

    private val clipPath = Path()
    private val clipBounds = RectF()

    override fun dispatchDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        clipBounds.set(0f, 0f, w, h)

        // Rebuilt on every draw, so a new size or shape model takes effect on the next frame.
        // Rewind empties the path but keeps its storage.
        clipPath.rewind()
        pathProvider.get()!!.calculatePath(shapeAppearanceModel, 1f, clipBounds, clipPath)

        // Restoring to the saved count keeps the clip from affecting anything drawn after the
        // children.
        val count = canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(count)
    }

    companion object {
        // One path provider per drawing thread
        private val pathProvider: ThreadLocal<ShapeAppearancePathProvider> = object : ThreadLocal<ShapeAppearancePathProvider>() {
            override fun initialValue(): ShapeAppearancePathProvider = ShapeAppearancePathProvider()
        }
    }
}
