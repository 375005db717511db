/*
 * Draws up to four groups of thin bars above grid lines at the bottom, middle and top. Each group
 * gets a quarter of the width left after one edge padding and two group spacings are removed.
 * Within a group, bars of equal width are separated by 1 dp. Each bar's height is its rate divided
 * by ceilingCm, passed through coerceDouble with bounds 0 and 1, times the view height. Setting
 * rates or ceilingCm triggers a redraw. The height comes from a dimension resource.
 */
package com.zalmetix.slopes.ui.resorts.weather

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.util3.AppHelpers
import app.forecast.ForecastStyles
import com.zalmetix.slopes.R

class HourlyRateChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    companion object {
        private val GRID_FRACTIONS = listOf(0f, 0.5f, 1f)
    }

    /** Rates per group (up to 4), used for bar heights */
    var rates: List<List<Double>> = emptyList()
        set(value) { field = value; invalidate() }

    /** Rate at which a bar reaches the full view height */
    var ceilingCm: Double = 1.0
        set(value) { field = value; invalidate() }

    private val preferredHeight = resources.getDimensionPixelSize(R.dimen.Forecast_Hourly_BlockChartHeight)
    private val groupSpacing = resources.getDimension(R.dimen.Forecast_Hourly_BlockChartGroupSpacing)
    private val edgePadding = resources.getDimension(R.dimen.Forecast_Cal_CellPadding)
    /**
     * A one dp gap between neighbouring bars in a group.
     */
    private val segmentSpacing = resources.displayMetrics.density

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.Forecast_Accent)
    }

    private val gridPaint = Paint().apply {
        this.color = with(ForecastStyles) { context.withAlpha(R.color.Forecast_GridLine) }
        strokeWidth = 1f * resources.displayMetrics.density
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // The height ignores heightMeasureSpec.
        setMeasuredDimension(measuredWidth, preferredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        val viewHeight = height.toFloat()

        // Draw grid lines at 0%, 50%, 100%
        val usableHeight = viewHeight - gridPaint.strokeWidth / 2f
        // Fraction 0 sits half a stroke above the bottom and fraction 1 half a stroke below the
        // top, so neither edge line is clipped.
        for (fraction in GRID_FRACTIONS) {
            val y = usableHeight - (usableHeight - gridPaint.strokeWidth / 2f) * fraction
            canvas.drawLine(0f, y, width.toFloat(), y, gridPaint)
        }

        // Layout 4 vertical groups
        val groupCount = 4
        // The four groups share the width minus edgePadding once and groupSpacing twice. Example:
        // width 400, edgePadding 16 and spacing 12 give (400 - 16 - 24) / 4 = 90.
        val totalGroupWidth = (width.toFloat() - edgePadding - 2 * groupSpacing) / groupCount

        // Groups past the fourth are dropped, and empty groups leave their slot blank. With the
        // numbers above, the groups start at 0, 106, 208 and 310, so the last one ends at 400.
        rates.take(groupCount).forEachIndexed { groupIndex, values ->
            if (values.isEmpty()) return@forEachIndexed

            // The first group is set apart by edgePadding, the following ones by groupSpacing
            val groupLeft = groupIndex * totalGroupWidth +
                if (groupIndex == 0) 0f else (groupIndex - 1) * groupSpacing + edgePadding
            val segmentCount = values.size
            val totalSegmentSpacing = segmentSpacing * (segmentCount - 1)
            // Example: six rates at density 2 reserve 5 × 2 = 10 px of gaps, leaving (90 - 10) / 6
            // ≈ 13.3 px per bar.
            val segmentWidth = (totalGroupWidth - totalSegmentSpacing) / segmentCount

            values.forEachIndexed { segIndex, rate ->
                val fraction = AppHelpers.coerceDouble(rate / ceilingCm, 0.0, 1.0)
                val barHeight = viewHeight * fraction.toFloat()

                // A zero-height bar is skipped, but its slot is kept because left uses segIndex.
                if (barHeight <= 0f) return@forEachIndexed

                val left = groupLeft + segIndex * (segmentWidth + segmentSpacing)
                val top = viewHeight - barHeight
                canvas.drawRect(left, top, left + segmentWidth, viewHeight, barPaint)
            }
        }
    }

}
