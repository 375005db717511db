/*
 * Draws a horizontal range selector with two handles over a plot area, shading outside the chosen
 * range and outlining the inside. Values run from 0 to 1 and map linearly onto the padded width
 * scaled by plotFraction. Touches pick the nearest handle, and drags turn x back into a value,
 * snap it near either end with a haptic tick, and pass it through setRange. setRange redraws,
 * refreshes the gesture exclusion areas and the accessibility helper, and reports to
 * onRangeChanged. Size, range and plotFraction changes all recompute the exclusion areas.
 */
package com.zalmetix.slopes.ui.library.crop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import color.ColorHelper
import com.zalmetix.slopes.R
import kotlin.math.abs
import androidx.core.view.ViewCompat

class CropHandlesView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Start and end of the selection as fractions of the plot width; dragging keeps start within 0
     * to end minus minGap, and end within start plus minGap to 1.
     */
    private var startRange = 0.0
    private var endRange = 1.0

    private val handleWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)
    private val verticalInset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
    private val handleRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, resources.displayMetrics)
    private val grabWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
    private val grabHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, resources.displayMetrics)
    /**
     * Extra horizontal reach around each handle, used both for hit testing and for the gesture
     * exclusion rectangles.
     */
    private val hitSlop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22f, resources.displayMetrics)
    /**
     * Snapping uses two thresholds for hysteresis: within startSnapDistance of an end the value
     * snaps, and the handle must move out past endSnapDistance before another snap ticks again.
     */
    private val startSnapDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)
    private val endSnapDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)

    private val enabledColor = context.getColor(R.color.colorPrimary)
    private val disabledColor = context.getColor(R.color.colorOnSurfaceVariant)
    private val shadePaint = Paint().apply {
        color = ColorHelper.withAlpha(context.getColor(R.color.colorSurface), 0xCC)
    }
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = verticalInset
    }
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val grabPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }
    private val handleRect = RectF()
    private var activeHandle: RangeEdge? = null
    /**
     * Armed flags for the haptic tick: each is set once its handle leaves the snap zone and
     * cleared when it snaps, so one tick fires per return to an edge.
     */
    private var startAtEdge = false
    private var endAtEdge = false
    var onRangeChanged: ((Double, Double) -> Unit)? = null
    private val accessHelper = CropHandlesAccessibilityHelper(this, context)

    var minGap = 0.0
        set(value) {
            field = value.coerceIn(0.0, 1.0)
        }

    /**
     * Fraction of the padded width the plot occupies. Example: width 500, padding 50 each side and
     * fraction 0.5 give plotWidth 200, so value 0.25 lands at x 100.
     */
    var plotFraction = 1.0
        set(value) {
            field = value.coerceIn(0.0, 1.0)
            updateExclusionRects()
            invalidate()
        }

    private val plotLeft get() = paddingLeft.toFloat()
    private val plotWidth get() = (width - paddingLeft - paddingRight) * plotFraction.toFloat()

    init {
        ViewCompat.setAccessibilityDelegate(this, accessHelper)
    }

    fun getStart() = startRange
    fun getEnd() = endRange

    fun setRange(start: Double, end: Double) {
        // Skipping unchanged values stops the loop that would otherwise follow when a listener
        // feeds the reported range straight back in.
        if (start == startRange && end == endRange) return

        startRange = start
        endRange = end
        accessHelper.invalidateVirtualView(-1, 1)
        updateExclusionRects()
        invalidate()
        onRangeChanged?.invoke(start, end)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateExclusionRects()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || plotWidth <= 0f) return false

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Returning false when the touch misses both handles lets the gesture go to other
                // views; once a handle is taken the parent is told not to intercept, so a
                // scrolling container cannot steal the drag.
                activeHandle = findHandleAt(event.x) ?: return false
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val handle = activeHandle ?: return false
                dragHandle(handle, event.x)
            }
            MotionEvent.ACTION_CANCEL -> activeHandle = null
            MotionEvent.ACTION_UP -> {
                // The final position is applied on lift, so the last movement before release is
                // kept; cancel drops the handle without applying it.
                activeHandle?.let { dragHandle(it, event.x) }
                activeHandle = null
            }
        }
        return true
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        invalidate()
    }

    override fun dispatchHoverEvent(event: MotionEvent): Boolean {
        return accessHelper.dispatchHoverEvent(event) || super.dispatchHoverEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        if (plotWidth <= 0f) return

        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        val startX = valueToX(startRange)
        val endX = valueToX(endRange)

        canvas.drawRect(plotLeft, top, startX, bottom, shadePaint)
        canvas.drawRect(endX, top, plotLeft + plotWidth, bottom, shadePaint)

        val color = if (isEnabled) enabledColor else disabledColor
        trackPaint.color = color
        handlePaint.color = color
        // The stroke is centred on the rectangle's edges, so shifting top and bottom out by half
        // the stroke puts the outline just outside the padded area.
        val trackY = top - verticalInset / 2
        val trackBottom = bottom + verticalInset / 2
        canvas.drawRect(startX, trackY, endX, trackBottom, trackPaint)

        RangeEdge.entries.forEach { edge ->
            val rect = getHandleRect(edge)
            handleRect.set(rect)
            // The rounded rectangle is widened toward the range and then clipped to the handle, so
            // only the outer corners show rounded and the inner edge stays square.
            if (edge == RangeEdge.START) {
                handleRect.right += handleRadius
            } else {
                handleRect.left -= handleRadius
            }
            canvas.save()
            canvas.clipRect(rect)
            canvas.drawRoundRect(handleRect, handleRadius, handleRadius, handlePaint)
            canvas.restore()
            val centerX = rect.centerX()
            val centerY = rect.centerY()
            handleRect.set(
                centerX - grabWidth / 2,
                centerY - grabHeight / 2,
                centerX + grabWidth / 2,
                centerY + grabHeight / 2,
            )
            canvas.drawRoundRect(handleRect, grabWidth / 2, grabWidth / 2, grabPaint)
        }
    }

    /**
     * The start handle sits wholly left of its value and the end handle wholly right, both
     * reaching verticalInset beyond the vertical padding.
     */
    fun getHandleRect(edge: RangeEdge): RectF {
        val top = paddingTop - verticalInset
        val bottom = height - paddingBottom + verticalInset
        return if (edge == RangeEdge.START) {
            RectF(valueToX(startRange) - handleWidth, top, valueToX(startRange), bottom)
        } else {
            RectF(valueToX(endRange), top, valueToX(endRange) + handleWidth, bottom)
        }
    }

    private fun dragHandle(edge: RangeEdge, x: Float) {
        if (edge == RangeEdge.START) {
            // Adding half a handle width maps the handle's centre, not its inner edge, to the
            // finger. Example: plotWidth 400 at density 1 gives a snap zone of 0.01 and a re-arm
            // threshold of 0.025, so a start of 0.008 becomes 0.0.
            var start = ((x + handleWidth / 2 - plotLeft) / plotWidth).toDouble().coerceIn(0.0, endRange - minGap)
            if (start < 0.0) start = 0.0
            if (start >= endSnapDistance / plotWidth) {
                startAtEdge = true
            }
            if (start <= startSnapDistance / plotWidth) {
                if (startAtEdge) {
                    startAtEdge = false
                    performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                }
                start = 0.0
            }
            setRange(start, endRange)
        } else {
            // Mirrors the start case: half a handle width is subtracted because the end handle
            // extends right of its value, and values within the snap zone of 1 become 1.0.
            var end = ((x - handleWidth / 2 - plotLeft) / plotWidth).toDouble().coerceIn(startRange + minGap, 1.0)
            if (end > 1.0) end = 1.0
            if (end <= 1f - (endSnapDistance / plotWidth)) {
                endAtEdge = true
            }
            if (end >= 1f - (startSnapDistance / plotWidth)) {
                if (endAtEdge) {
                    endAtEdge = false
                    performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                }
                end = 1.0
            }
            setRange(startRange, end)
        }
    }

    private fun updateExclusionRects() {
        val exclusionRects = RangeEdge.entries.map { edge ->
            val rect = getHandleRect(edge)
            Rect(
                (rect.left - hitSlop).toInt(),
                (rect.top - 0).toInt(),
                (rect.right + hitSlop).toInt(),
                (rect.bottom + 0).toInt(),
            )
        }
        // Gesture exclusion rects exist only from API 29 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            systemGestureExclusionRects = exclusionRects
        }
    }

    private fun valueToX(value: Double) = plotLeft + plotWidth * value.toFloat()

    fun findHandleAt(x: Float): RangeEdge? {
        return RangeEdge
            .entries
            .associateWith { edge -> abs(x - getHandleRect(edge).centerX()) }
            .filter { it.value <= handleWidth / 2 + hitSlop }
            .minByOrNull { it.value }
            ?.key
    }

    enum class RangeEdge {
        START, END
    }

    companion object {
        private const val RESERVED = 0
    }
}
