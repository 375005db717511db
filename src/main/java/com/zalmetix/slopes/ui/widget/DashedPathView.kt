/*
 * Draws a dashed line that runs from the top-left corner to the bottom-right corner of the view
 * through two bends. onSizeChanged builds the path and cuts it into straight dash segments kept in
 * segments. onDraw only strokes those stored lines, so the shape is recomputed only when the view
 * is resized.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.zalmetix.slopes.ui.R
import kotlin.math.min
import kotlin.math.tan

class DashedPathView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val path = Path()
    private val segments = mutableListOf<FloatArray>()
    private val dashLength = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        10f,
        resources.displayMetrics
    )
    private val gapLength = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        20f,
        resources.displayMetrics
    )
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = resources.getColor(R.color.negative, null)
        style = Paint.Style.STROKE
        strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8f,
            resources.displayMetrics
        )
        strokeCap = Paint.Cap.ROUND
    }

    override fun onDraw(canvas: Canvas) {
        for ((startX, startY, endX, endY) in segments) {
            canvas.drawLine(startX, startY, endX, endY, paint)
        }
    }

    // Builds a three-part path scaled to fit the view height, then splits it into dash segments
    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        path.reset()
        segments.clear()

        val wf = w.toFloat()
        val hf = h.toFloat()

        val yTop = wf / 3
        // The second bend sits a 30° drop below the first: for w = 300, yTop = 100 and ySlope ≈
        // 100 × 0.577 + 100 ≈ 157.7.
        val ySlope = tan(Math.toRadians(30.0)).toFloat() * yTop + yTop

        // When the bends would fall below the bottom edge, both are scaled down: with h = 120,
        // slopeScale ≈ 0.761, putting them at y ≈ 76 and y = 120, so the last leg runs flat along
        // the bottom.
        val slopeScale = if (ySlope > hf) {
            hf / ySlope
        } else {
            1f
        }

        path.moveTo(0f, 0f)
        path.lineTo(wf / 3, yTop * slopeScale)
        path.lineTo(wf / 3 + wf / 3, ySlope * slopeScale)
        path.lineTo(wf, hf)

        val pathMeasure = PathMeasure(path, false)
        val pathLength = pathMeasure.length

        val pos = FloatArray(2)

        var traversed = 0f
        // Each step draws dashLength then skips gapLength, a 30dp period; the final dash is
        // clamped to the path end, and a dash that crosses a bend becomes a straight chord between
        // its two endpoints.
        while (traversed < pathLength) {
            val segmentEnd = min(traversed + dashLength, pathLength)

            pathMeasure.getPosTan(traversed, pos, null)
            val startX = pos[0]
            val startY = pos[1]

            pathMeasure.getPosTan(segmentEnd, pos, null)
            segments.add(floatArrayOf(
                startX,
                startY,
                pos[0],
                pos[1],
            ))
            traversed += dashLength + gapLength
        }
    }
}
