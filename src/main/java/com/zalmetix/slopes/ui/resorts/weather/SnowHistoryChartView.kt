/*
 * Draws one equal-width rounded bar per day of history.historyDays, with storm totals written
 * above their days and bracketed when a storm spans more than one day. Bar height is the day's
 * value converted with toMetricUnits for the formatter's metric type, divided by the converted
 * largest day, and capped at maxBarHeight. The largest day is floored at 25.4 before conversion.
 * Labels sit in the top labelHeight band and bars grow up from the bottom edge. When no day has
 * snow, a zero label is centred over the bar area. None of the properties call invalidate when
 * set.
 */
package com.zalmetix.slopes.ui.resorts.weather

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import app.forecast.SnowModel
import app.forecast.WeatherUnitFormatter
import app.forecast.WeatherSummaries
import app.stats2.MetricType
import com.zalmetix.slopes.R

class SnowHistoryChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Null, or an empty historyDays, leaves the view blank.
     */
    var history: SnowModel? = null
    /**
     * Provides the metric type for conversions and the text of every label.
     */
    var formatter: WeatherUnitFormatter = WeatherUnitFormatter(MetricType.IMPERIAL)

    private val density = resources.displayMetrics.density
    private val maxBarHeight = 60f * density
    private val labelHeight = 16f * density
    private val monthGap = 8f * density
    private val tickLength = 5f * density
    private val minLineGap = 4f * density
    private val barInset = 1.5f * density
    /**
     * Used both as the bar corner radius and as the bracket stroke width.
     */
    private val cornerRadius = barInset
    private val minBarWidth = 2f * density

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.Forecast_Accent)
    }

    private val emptyBarPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.Forecast_HistoryEmpty)
    }

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.Forecast_HistoryEmpty)
        strokeWidth = cornerRadius
        style = Paint.Style.STROKE
    }

    private val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.Forecast_Label)
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
    }

    private val axisPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.Forecast_Label)
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
        textAlign = Paint.Align.CENTER
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // At density 2: 32 + 16 + 120 = 168 px. Bars rise from the bottom, so the tallest reaches
        // y 48 and leaves the label band and gap clear.
        val totalHeight = labelHeight + monthGap + maxBarHeight
        val measuredWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        setMeasuredDimension(measuredWidth, totalHeight.toInt())
    }

    override fun onDraw(canvas: Canvas) {
        val history = history ?: return
        val days = history.historyDays
        if (days.isEmpty()) return

        // Example: 30 days across 300 px gives 10 px slots.
        val dayWidth = width.toFloat() / days.size

        // Use actual max (with a floor of 25.4) so bars fill the chart
        val actualMaxInches = maxOf(days.mapNotNull { it.snowCm }.maxOrNull() ?: 0.0, 25.4)
        // Converted the same way as each day below, so the ratio compares like with like. Because
        // of the 25.4 floor, light days never fill the full height.
        val actualMaxSnow = WeatherSummaries.toMetricUnits(actualMaxInches, formatter.metricType)

        // Storm bracket labels
        history.stormGroups.forEach { storm ->
            val startX = storm.startIndex * dayWidth + barInset
            // endIndex is inclusive, so the bracket ends at the far side of that day's slot.
            val endX = (storm.endIndex + 1) * dayWidth - barInset
            // The bracket line runs through the middle of the label band.
            val lineY = labelHeight / 2

            // Storm total label
            val label = formatter.formatRounded(storm.totalCm)
            // Half the label width plus 4 dp on each side of the midpoint is kept free of line.
            val halfGap = 4f * density + labelPaint.measureText(label) / 2
            val midX = (startX + endX) / 2

            // Bracket with a gap for the label, only for groups spanning more than one day
            if (storm.endIndex - storm.startIndex + 1 > 1) {
                val lineEndLeft = midX - halfGap
                val lineStartRight = midX + halfGap
                // Left and right segments
                if (lineEndLeft - startX >= minLineGap) {
                    // Both horizontal segments are drawn only when the left one is at least
                    // minLineGap long, and the gap is symmetric. Example: density 2, dayWidth 10
                    // and days 0 to 2 give startX 3, endX 27 and midX 15. A 20 px label gives
                    // halfGap 18, so lineEndLeft is -3 and only the end ticks are drawn.
                    canvas.drawLine(startX, lineY, lineEndLeft, lineY, linePaint)
                    canvas.drawLine(lineStartRight, lineY, endX, lineY, linePaint)
                }

                // End ticks drop tickLength below the line.
                canvas.drawLine(startX, lineY, startX, lineY + tickLength, linePaint)
                canvas.drawLine(endX, lineY, endX, lineY + tickLength, linePaint)
            }

            // Label text
            val textY = lineY - (labelPaint.ascent() + labelPaint.descent()) / 2
            // The baseline is moved by half of ascent plus descent so the text is vertically
            // centred on the line. Single-day storms get this label too, with no bracket.
            canvas.drawText(label, midX - labelPaint.measureText(label) / 2, textY, labelPaint)
        }

        // Draw bars
        val baseline = height.toFloat()
        days.forEachIndexed { index, day ->
            val snowRatio = (WeatherSummaries.toMetricUnits(day.snowCm ?: 0.0, formatter.metricType) / actualMaxSnow)
                .let { if (it > 1.0) 1.0 else it }.toFloat()
            // The ratio is capped at 1. The height never drops below minBarWidth, so a dry day
            // still shows a 2 dp stub. Example: maxBarHeight 120 and ratio 0.25 give 30 px.
            val barHeight = maxOf(minBarWidth, maxBarHeight * snowRatio)
            val left = index * dayWidth + barInset
            val top = baseline - barHeight
            val right = (index + 1) * dayWidth - barInset

            // The colour depends on the raw snowCm, before any conversion.
            val paint = if ((day.snowCm ?: 0.0) > 0) barPaint else emptyBarPaint
            canvas.drawRoundRect(left, top, right, baseline, cornerRadius, cornerRadius, paint)
        }

        // "0" label, only when no day has snow
        if (days.none { (it.snowCm ?: 0.0) > 0 }) {
            // axisPaint centres the text on centerX, and the baseline sits halfway up the bar
            // area.
            val centerX = width / 2f
            val labelY = baseline - maxBarHeight / 2
            canvas.drawText(formatter.formatWithUnit(0.0), centerX, labelY, axisPaint)
        }
    }
}
