/*
 * Nothing is drawn until setChart supplies the columns, and each call replaces them and redraws.
 * Only entries that are ColumnItem are kept, and columns without snow leave their slot empty.
 */
package com.zalmetix.slopes.ui.resorts.weather

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.snow.forecast.ColumnItem
import app.snow.forecast.SnowfallChart

/**
 * The snowfall chart of a resort's forecast row (ItemResortForecastRowBinding.summaryChartView):
 * one bar per day column, its height the column's snow fraction of the chart's maximum, today's
 * bar drawn stronger.
 */
class SnowfallSummaryChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var columns: List<ColumnItem> = emptyList()

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF4A90D9.toInt() }
    private val todayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF1F5FA8.toInt() }

    fun setChart(chart: SnowfallChart) {
        columns = chart.columns.filterIsInstance<ColumnItem>()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (columns.isEmpty()) return
        // Each column gets an equal slot, with 20% of it left as a gap centred on the bar. With
        // width 700 and 7 columns, the slot is 100 and the gap 20, so column 2 spans 210 to 290.
        val slot = width.toFloat() / columns.size
        val gap = slot * 0.2f
        columns.forEachIndexed { i, column ->
            if (!column.hasSnow) return@forEachIndexed
            // A fraction of 0.5 on a height of 200 puts the top at 100. The clamp keeps values
            // below 0 or above 1 inside the view.
            val top = height * (1f - column.snowFraction.coerceIn(0f, 1f))
            val left = i * slot + gap / 2
            canvas.drawRect(left, top, left + slot - gap, height.toFloat(), if (column.isToday) todayPaint else barPaint)
        }
    }
}
