/*
 * Draws a day-by-day chart from the model and renderer assigned to it: shaded bands, max, min,
 * median and current lines, month labels, and markers for a chosen day. Horizontal touches are
 * mapped to dates. Nothing is drawn or handled until both chartData and chartStyle are set. onDraw
 * fills chartBounds with the padded area, and onTouchEvent reads it later, so touch-to-date
 * mapping depends on at least one earlier draw. Dragging reports dates to onDateSelected, lifting
 * or cancelling reports null, and selectedPoint is only read here, never assigned.
 */
package com.zalmetix.slopes.ui.resorts.weather.norvavex

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import app.norvavex.NorvavexChartModel
import app.norvavex.NorvavexChartRenderer
import app.norvavex.NorvavexDay

class NorvavexChartView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    var chartData: NorvavexChartModel? = null

    var chartStyle: NorvavexChartRenderer? = null
    var onDateSelected: ((LocalDate?) -> Unit)? = null
    var selectedPoint: NorvavexDay? = null

    private val chartBounds = RectF()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false when there are no readings or no style means the view takes no part in
        // the rest of the gesture.
        val data = chartData?.takeIf { it.hasReadings() } ?: return false
        val style = chartStyle ?: return false

        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking over the drag while dates are being
                // tracked.
                parent?.requestDisallowInterceptTouchEvent(true)
                onDateSelected?.also {
                    val bounds = style.insetBounds(chartBounds)
                    // The value is the fraction across the inset area, clamped so touches in the
                    // padding select the first or last day; for example, left 20, width 200 and x
                    // 120 give 0.5.
                    val percent = ((event.x - bounds.left) / bounds.width()).coerceIn(0f, 1f)
                    val start = data.domain.start
                    val end = data.domain.endInclusive
                    val days = ChronoUnit.DAYS.between(start, end)
                    // With 30 days between start and end and percent 0.5, fifteen days are added.
                    // toLong truncates, so the end date is only reached at percent 1.
                    it.invoke(start.plusDays((days * percent).toLong()))
                }
                return true
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                onDateSelected?.invoke(null)
                return true
            }
        }

        // Any other action is still consumed.
        return true
    }

    /**
     * The local chartBounds below shadows the field.
     */
    @Suppress("NAME_SHADOWING")
    override fun onDraw(canvas: Canvas) {
        val data = chartData ?: return
        // Reuses the field instead of allocating in onDraw, and leaves it holding the padded area
        // that onTouchEvent relies on.
        val chartBounds = chartBounds.apply {
            set(
                paddingLeft.toFloat(), paddingTop.toFloat(), (width - paddingRight).toFloat(), (height - paddingBottom).toFloat()
            )
        }
        val style = chartStyle ?: return
        val days = data.days
        // The same span the touch mapping uses, passed to dateToX so dates land on the same x
        // positions.
        val dayCount = ChronoUnit.DAYS.between(data.domain.start, data.domain.endInclusive).toFloat()
        val density = style.density
        val path = style.path
        val inset = style.insetBounds(chartBounds)

        // Splits the days into runs of consecutive days that are all valid
        fun iterRanges(valid: (NorvavexDay) -> Boolean): List<List<NorvavexDay>> {
            // A day failing the test closes the current run. For example, valid, valid, invalid,
            // valid gives [[d0, d1], [d3]]. No days give an empty list.
            val ranges = mutableListOf<MutableList<NorvavexDay>>()
            var lastValid = false
            days.forEach {
                if (!valid(it)) {
                    lastValid = false
                    return@forEach
                }
                if (!lastValid) {
                    ranges.add(mutableListOf())
                }
                ranges.last().add(it)
                lastValid = true
            }
            return ranges
        }

        // Draws one separate line for each run of days that have a value
        fun drawLines(paint: Paint, extract: (NorvavexDay) -> Double?) {
            // Null values break a series into separate lines rather than bridging the gap.
            iterRanges { extract(it) != null }.forEach { list ->
                path.reset()
                list.forEachIndexed { i, day ->
                    val isFirst = i == 0
                    val x = NorvavexChartRenderer.dateToX(inset, data, dayCount, day.date)
                    // The non-null assertion holds because iterRanges kept only days where extract
                    // returned a value.
                    val y = NorvavexChartRenderer.valueToY(inset, data, extract(day)!!)
                    if (isFirst) {
                        path.moveTo(x, y)
                    } else {
                        path.lineTo(x, y)
                    }
                }
                canvas.drawPath(path, paint)
            }
        }

        data.monthStarts.let { labels ->
            val lastIndex = labels.lastIndex
            labels.forEachIndexed { i, date ->
                val x = NorvavexChartRenderer.dateToX(inset, data, dayCount, date)
                // Divider lines are drawn only between the first and last month starts.
                if (i != 0 && i != lastIndex) {
                    canvas.drawLine(x, inset.top, x, inset.bottom, style.thinPaint)
                }
                // The last month start gets no label, which also avoids text past the right edge.
                if (i != lastIndex) {
                    canvas.drawText(
                        style.monthFormatter.format(date), x + (2 * density), chartBounds.bottom - style.textPaint.descent(), style.textPaint
                    )
                }
            }
        }

        NorvavexChartModel.BANDS.forEachIndexed { index, band ->
            style.fillPaint.color = style.bandColors[index]
            iterRanges { band.low.get(it) != null && band.high.get(it) != null }.forEach { list ->
                path.reset()
                // Outline runs forward along the high values and back along the low values
                list.forEachIndexed { i, day ->
                    val x = NorvavexChartRenderer.dateToX(inset, data, dayCount, day.date)
                    val y = NorvavexChartRenderer.valueToY(inset, data, band.high.get(day)!!)
                    if (i == 0) {
                        path.moveTo(x, y)
                    } else {
                        path.lineTo(x, y)
                    }
                }
                list.asReversed().forEach { day ->
                    path.lineTo(
                        NorvavexChartRenderer.dateToX(inset, data, dayCount, day.date),
                        NorvavexChartRenderer.valueToY(inset, data, band.low.get(day)!!)
                    )
                }
                // Closing joins the first low point back to the first high point, making a filled
                // polygon.
                path.close()
                canvas.drawPath(path, style.fillPaint)
            }
        }

        // The shared stroke paint is reconfigured on every draw before each use, because the
        // colour changes between the max and min passes.
        style.strokePaint.strokeWidth = density
        style.strokePaint.color = style.highBandColor
        // Draw order puts the bands underneath, then max, min, median and finally the thick
        // current line on top.
        drawLines(style.strokePaint) {
            it.max
        }

        style.strokePaint.color = style.lowBandColor
        drawLines(style.strokePaint) {
            it.min
        }

        drawLines(style.dashedPaint) {
            it.median
        }

        drawLines(style.thickPaint) {
            it.current
        }

        // For each non-null value of the selected day, a larger circle in lineColor is drawn
        // first, then a smaller one in the series colour, which leaves a ring around each marker.
        selectedPoint?.also { day ->
            val x = NorvavexChartRenderer.dateToX(inset, data, dayCount, day.date)
            canvas.drawLine(x, inset.top, x, inset.bottom, style.linePaint)
            listOf(
                day.max to style.highBandColor,
                day.median to style.p70Color,
                day.min to style.lowBandColor,
                day.current to style.gridColor,
            ).forEach { (value, color) ->
                value?.also {
                    style.fillPaint.color = style.lineColor
                    canvas.drawCircle(x, NorvavexChartRenderer.valueToY(inset, data, it), style.topPadding + style.labelGap, style.fillPaint)
                    style.fillPaint.color = color
                    canvas.drawCircle(x, NorvavexChartRenderer.valueToY(inset, data, it), style.topPadding, style.fillPaint)
                }
            }
        }
    }
}
