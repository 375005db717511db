/*
 * Draws a thin horizontal strip that shows when movement happened across a timeline, optionally
 * with a right-aligned label that ends just left of the first sample. Setting data drops the
 * cached bitmap and invalidates the view. onDraw then keeps only the locations inside the
 * start–end window and places each at an x proportional to its offset in seconds. It paints
 * one-pixel columns, whose opacity grows with speed, into a bitmap spanning the first to the last
 * sample. That bitmap, its x offset and the label anchor are cached until the data object or the
 * view width changes, and are freed on detach.
 */
package com.zalmetix.slopes.ui.logbook.timeline

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.ColorUtils
import app.activity.TimelineData
import app.util5.dpToPx
import app.util5.spToPx
import com.zalmetix.slopes.R
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.roundToInt

class TimelineMovementStripView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * onDraw compares data by identity, so changes to the same object only redraw the strip after
     * it is assigned again through this setter.
     */
    var data: TimelineData? = null
        set(value) {
            field = value
            cachedBitmap?.recycle()
            cachedBitmap = null
            cachedData = null
            invalidate()
        }

    /**
     * Read from the showLabel styleable attribute; it defaults to false.
     */
    private val showLabel: Boolean

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val labelPaint: Paint
    private val label: String
    private val barColor: Int
    private val labelPadding: Float
    private val stripHeight: Float

    private var cachedBitmap: Bitmap? = null
    private var cachedData: TimelineData? = null
    private var cachedWidth = 0
    private var cachedOffsetX = 0f
    private var cachedStartX = 0f

    init {
        labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // With right alignment, the x passed to drawText is the text's right edge, so the
            // label ends labelPadding before the strip starts.
            textAlign = Paint.Align.RIGHT
            textSize = resources.spToPx(12f)
            color = resources.getColor(R.color.theme_grey, null)
        }
        label = resources.getString(R.string.top_speed)
        barColor = resources.getColor(R.color.theme_grey, null)
        labelPadding = resources.dpToPx(8f)
        stripHeight = resources.dpToPx(10f)
        val array = context.obtainStyledAttributes(attrs, R.styleable.TimelineMovementStripView, 0, 0)
        showLabel = array.getBoolean(R.styleable.TimelineMovementStripView_showLabel, false)
        array.recycle()
    }

    /**
     * Frees the bitmap memory while detached; the next draw after reattaching rebuilds it.
     */
    override fun onDetachedFromWindow() {
        cachedBitmap?.recycle()
        cachedBitmap = null
        cachedData = null
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val data = data ?: return
        if (width == 0 || height == 0) return

        // The strip is rendered into a cached bitmap, rebuilt only when the data or the width changes.
        if (cachedBitmap == null || cachedData !== data || cachedWidth != width) {
            cachedBitmap?.recycle()
            cachedBitmap = null
            cachedData = null

            val locations = data.locations
            val timelineEnd = data.end
            val timelineStart = data.start
            val relevant = locations.filter { location ->
                val time = location.time()
                time >= timelineStart && time <= timelineEnd
            }

            // With fewer than two samples nothing is drawn, not even the label, and the cache
            // stays empty, so this check runs again on every draw.
            if (relevant.size < 2) return

            // epochSecond drops sub-second parts, so every position below is computed in whole
            // seconds.
            val duration = (timelineEnd.epochSecond - timelineStart.epochSecond).toFloat()
            if (duration <= 0f) return

            // For example, a width of 600 px over a duration of 3600 s gives about 0.1667 px/s, so
            // a sample 1800 s in lands at x 300.
            val pxPerSecond = width / duration
            val firstTime = relevant.first().time()
            val lastTime = relevant.last().time()
            val firstPx = (firstTime.epochSecond - timelineStart.epochSecond).toFloat() * pxPerSecond
            val lastPx = (lastTime.epochSecond - timelineStart.epochSecond).toFloat() * pxPerSecond

            // The bitmap covers only the span of the samples. With firstPx 12.4 and lastPx 87.9,
            // startX is 12 and the width is ceil(75.9) = 76.
            val startX = floor(firstPx)
            val bitmapWidth = max(1, ceil(lastPx - startX).toInt())
            val bitmapHeight = max(1, stripHeight.roundToInt())
            val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
            val bitmapCanvas = Canvas(bitmap)
            val barHeight = bitmapHeight.toFloat()

            // Highest opacity per pixel column; speeds below 0.5 stay transparent,
            // above that opacity ramps from 25% and saturates at a speed of 3.0.
            val alphaBuckets = FloatArray(bitmapWidth)
            for (location in relevant) {
                val speed = location.speed()
                val alpha = if (speed < 0.5) {
                    0f
                } else {
                    // For example, a speed of 1.75 normalizes to 0.5, giving alpha 0.25 + 0.375 =
                    // 0.625; any speed of 3.0 or more gives 1.0.
                    val normalized = ((speed - 0.5) / 2.5).coerceAtMost(1.0).toFloat()
                    0.25f + normalized * 0.75f
                }
                if (alpha <= 0f) continue
                val epochSecond = location.time().epochSecond - timelineStart.epochSecond
                val x = epochSecond.toFloat() * pxPerSecond
                // The index truncates toward zero. The range check keeps writes inside the array,
                // and when several samples share a column, the highest alpha wins.
                val index = (x - startX).toInt()
                if (index in 0 until bitmapWidth && alpha > alphaBuckets[index]) {
                    alphaBuckets[index] = alpha
                }
            }

            for (index in 0 until bitmapWidth) {
                val alpha = alphaBuckets[index]
                if (alpha <= 0f) continue
                // For example, alpha 0.625 becomes 159 (0.625 × 255 = 159.375, rounded down).
                val alphaInt = ((alpha * 255).roundToInt()).coerceAtMost(255)
                val color = ColorUtils.setAlphaComponent(barColor, alphaInt)
                barPaint.color = color
                val startDraw = index.toFloat()
                // Each column is one pixel wide and spans the full strip height.
                bitmapCanvas.drawRect(startDraw, 0f, startDraw + 1f, barHeight, barPaint)
            }

            cachedBitmap = bitmap
            cachedOffsetX = startX
            // Keeps the unfloored first sample position, so the label lines up with the exact
            // start rather than the bitmap's left edge.
            cachedStartX = firstPx
            cachedWidth = width
            cachedData = data
        }

        // Centers the strip vertically; for example, a view 30 px high with a 10 px strip gives
        // top 10.
        val top = (height - stripHeight) / 2f
        // Drawing at cachedOffsetX puts bitmap column 0 back at startX in view coordinates.
        cachedBitmap?.let { canvas.drawBitmap(it, cachedOffsetX, top, null) }

        if (showLabel) {
            val centerY = height / 2f
            // ascent is negative, so subtracting half of descent + ascent moves the baseline down
            // until the glyphs' middle sits on centerY.
            val textY = centerY - (labelPaint.descent() + labelPaint.ascent()) / 2f
            canvas.drawText(label, cachedStartX - labelPadding, textY, labelPaint)
        }
    }
}
