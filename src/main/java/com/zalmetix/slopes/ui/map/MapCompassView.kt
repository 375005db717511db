/*
 * Draws a compass dial on a Material button: 16 triangular ticks that turn with the map bearing,
 * and an upright letter at the center for the nearest cardinal direction. Assigning bearing
 * normalizes it and, only when the value changes, refreshes the spoken description and invalidates
 * so onDraw repaints. onDraw rotates the canvas by the negative bearing, stamps one tick, turns
 * 22.5 degrees and repeats, then restores the canvas before drawing the label.
 */
package com.zalmetix.slopes.ui.map

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import com.zalmetix.slopes.ui.util.dpToPx
import com.zalmetix.slopes.R
import com.google.android.material.button.MaterialButton

class MapCompassView(
    context: Context,
    attrs: AttributeSet?
) : MaterialButton(context, attrs, R.attr.topAppBarStyle) {

    /**
     * Example: -90 gives (-90 + 360) % 360 = 270 and 450 gives 90; the extra + 360 handles
     * negative remainders.
     */
    var bearing: Double = 0.0
        set(value) {
            // Normalized into [0, 360)
            val normalizedBearing = ((value % 360.0) + 360.0) % 360.0
            if (field != normalizedBearing) {
                field = normalizedBearing
                updateContentDescription()
                invalidate()
            }
        }

    /**
     * onDraw indexes this with a value from 0 to 3, so it needs at least four entries.
     */
    private val cardinalLabels = resources.getStringArray(R.array.compass_cardinal_labels)
    private val tickScale = 5f / 6f
    /**
     * Distance from the center to the inner base of each tick; ticks extend outward from this
     * radius.
     */
    private val tickRadiusOffset = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        10.833333f,
        resources.displayMetrics
    )

    private val trianglePath = Path()
    private val majorTickPaint = createPaint(context.getColor(R.color.slopes_compass_major_tick))
    private val mediumTickPaint = createPaint(context.getColor(R.color.slopes_compass_medium_tick))
    private val minorTickPaint = createPaint(context.getColor(R.color.slopes_compass_minor_tick))
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.slopes_compass_medium_tick)
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            13.333333f,
            resources.displayMetrics
        )
        typeface = ResourcesCompat.getFont(context, R.font.inter_28pt_semibold)
    }

    init {
        // Needed because the setter skips unchanged values, so the default bearing of 0 never
        // triggers it.
        updateContentDescription()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val cx = width / 2f
        val cy = height / 2f
        canvas.save()
        canvas.rotate(-bearing.toFloat(), cx, cy)

        // 16 ticks around the dial; the first (north) one is the largest, every fourth is medium
        repeat(16) { i ->
            val (tailMarginDp, widthDp, paint) = when {
                i == 0 -> Triple(5f, 4f, majorTickPaint)
                i % 4 == 0 -> Triple(3f, 1.5f, mediumTickPaint)
                else -> Triple(2f, 0.75f, minorTickPaint)
            }
            val tailMarginPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                tailMarginDp * tickScale,
                resources.displayMetrics
            )
            val bodyWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                widthDp * tickScale,
                resources.displayMetrics
            )
            val bodyCenterX = cx
            trianglePath.reset()
            val tipY = cy - tickRadiusOffset
            val tailY = tipY - tailMarginPx
            // The apex sits outward at tailY, and the base, bodyWidth wide, lies at tipY.
            trianglePath.moveTo(bodyCenterX, tailY)
            trianglePath.lineTo(bodyCenterX + bodyWidth / 2, tipY)
            trianglePath.lineTo(bodyCenterX - bodyWidth / 2, tipY)
            trianglePath.close()

            canvas.drawPath(trianglePath, paint)
            canvas.rotate(360f / 16f, cx, cy)
        }
        canvas.restore()

        val paint = labelPaint
        val fontMetrics = paint.fontMetrics
        // Centers the glyphs on cy: with ascent -12 and descent 3, the baseline moves down 4.5 px.
        val verticalOffset = -(fontMetrics.ascent + fontMetrics.descent) / 2f
        // Adding 45 degrees centers each 90-degree sector on its direction. Bearing 30 gives 75 /
        // 90 = 0.83, index 0. Bearing 50 gives 95 / 90, index 1. Bearing 350 wraps to 35 / 90,
        // index 0.
        val facing = ((bearing + ((360.0 / 4.0) / 2.0)) % 360.0) / (360.0 / 4.0)
        val cardinalIndex = facing.toInt() % 4
        canvas.drawText(cardinalLabels[cardinalIndex], cx, cy + verticalOffset, paint)
    }

    fun updateContentDescription() {
        val directions = resources.getStringArray(R.array.compass_cardinal_descriptions)
        // Uses the same sector formula as onDraw, sized by the description array; with eight
        // entries each sector spans 45 degrees, so bearing 30 gives 52.5 / 45, index 1.
        val direction = directions[((((bearing + ((360.0 / directions.size) / 2.0)) % 360.0) / (360.0 / directions.size)).toInt()) % directions.size]
        contentDescription = resources.getString(R.string.map_compass_content_description, direction)
    }

    fun createPaint(color: Int): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        // FILL_AND_STROKE with round joins also strokes the triangle outline, rounding its corners
        // and widening it by the stroke width.
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = resources.dpToPx(1f * tickScale)
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }
}
