/*
 * Draws one day's snowfall as a box over the P10 to P90 range with whisker lines, plus a narrow
 * centred bar. The bar stacks a solid overnight part under a half-alpha daytime part. Grid, box
 * and bar share one vertical scale through toPixelHeight. toPixelHeight converts a value with
 * toMetricUnits for unitSystem, divides by ceilingCm, bounds the result to 0..1 with coerceDouble
 * and multiplies by the view height. trailingBridge narrows the width used for centring. Only
 * trailingBridge calls invalidate when set.
 */
package com.zalmetix.slopes.ui.resorts.weather

import app.color.ColorHelper
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.zalmetix.slopes.R
import com.zalmetix.slopes.vo.weather.WeatherForecast
import app.util3.AppHelpers
import app.forecast.ForecastStyles
import app.forecast.ForecastStyles.withAlpha
import app.forecast.WeatherSummaries
import app.forecast.WeatherSummaries.toMetricUnits
import app.stats2.MetricType

/**
 * Custom view drawing a daily outlook bar over a grid.
 */
class OutlookBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * When null, onDraw returns before drawing anything, grid lines included.
     */
    var day: WeatherForecast.Day? = null

    /**
     * Pixels removed from the right side before the box and bar are centred.
     */
    var trailingBridge: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    /**
     * The value that fills the full height. It also chooses the grid spacing.
     */
    var ceilingCm: Double = 1.0
    var unitSystem: MetricType = MetricType.IMPERIAL

    private val preferredHeight = resources.getDimensionPixelSize(R.dimen.Forecast_DailyOutlook_BarChartHeight)

    private val barWidth = 11f * resources.displayMetrics.density
    private val halfBarSpacing = 20f * resources.displayMetrics.density
    private val minBarHeight = 4f * resources.displayMetrics.density

    private val highPaint = Paint().apply {
        this.color = context.getColor(R.color.Forecast_Accent)
    }

    private val lowPaint = Paint().apply {
        this.color = ColorHelper.withAlphaColor(context.getColor(R.color.Forecast_Accent), 128)
    }

    private val bodyPaint = Paint().apply {
        color = context.getColor(R.color.Forecast_Track)
    }

    private val wickPaint = Paint().apply {
        color = context.getColor(R.color.Forecast_TrackStroke)
        strokeWidth = 0.75f * resources.displayMetrics.density
    }

    private val gridPaint = Paint().apply {
        this.color = context.withAlpha(R.color.Forecast_GridLine)
        strokeWidth = 1f * resources.displayMetrics.density
    }

    /**
     * Example: a converted value of 15 with ceilingCm 30 gives fraction 0.5, which is 100 px in a
     * 200 px view. It reads height, so it only gives real sizes after layout.
     */
    fun toPixelHeight(metricValue: Double): Float {
        val fraction = AppHelpers.coerceDouble(
            metricValue.toMetricUnits(unitSystem) / ceilingCm, 0.0, 1.0,
        )
        return (height * fraction).toFloat()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        setMeasuredDimension(measuredWidth, preferredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        val day = this.day ?: return
        val treatedCm = day.snowCmDaytime
        val viewHeight = height.toFloat()

        // Grid lines
        val gridIntervalCm = if (ceilingCm > 20.0) 6.0 else 3.0
        // Above a ceiling of 20 the lines are 6 apart, otherwise 3. Ceiling 30 gives count 5, so
        // six lines from the bottom to the top. Ceiling 10 gives count 3, so lines at 0, 3, 6 and
        // 9, with the highest at 0.9 of the height.
        val gridLineCount = maxOf(1, (ceilingCm / gridIntervalCm).toInt())
        for (i in 0..gridLineCount) {
            // The half stroke keeps the bottom line from being clipped.
            val y = ((viewHeight - gridPaint.strokeWidth / 2) - (i * gridIntervalCm / ceilingCm) * height).toFloat()
            canvas.drawLine(0f, y, width.toFloat(), y, gridPaint)
        }

        val inset = trailingBridge
        val barLeft: Float
        val barRight: Float

        // A missing percentile counts as 0 px.
        val p10Px = day.snowCmP10?.let { toPixelHeight(it) } ?: 0f
        val p90Px = day.snowCmP90?.let { toPixelHeight(it) } ?: 0f

        // Draw distribution body (P10→P90) and whiskers
        if (p90Px > p10Px) {
            val lowY = (viewHeight - p10Px)
            // The box is at least minBarHeight tall, even for a narrow spread.
            val highY = lowY - maxOf(minBarHeight, p90Px - p10Px)
            // Example: width 120 at density 2 with no inset gives (120 - 80) × 0.75 = 30, so the
            // box spans 45 to 75.
            val bodyW = (width - inset - 2 * halfBarSpacing) * 0.75f
            val bodyLeft = (width - inset - bodyW) / 2
            val bodyRight = bodyLeft + bodyW

            canvas.drawRect(bodyLeft, highY, bodyRight, lowY, bodyPaint)

            // Whisker at P90
            canvas.drawLine(bodyLeft, highY, bodyRight, highY, wickPaint)
            // Whisker at P10
            if (p10Px > 0f) {
                // When P10 is 0 px, including when it is missing, its whisker would lie on the
                // bottom edge, so it is skipped.
                canvas.drawLine(bodyLeft, lowY, bodyRight, lowY, wickPaint)
            }
        }

        // Centered bar: solid part, with a lighter part stacked on top when split values exist
        val dayCm = day.snowCm
        val overnightCm = day.snowCmOvernight
        // Centred within the same width as the box.
        barLeft = (width - inset - barWidth) / 2
        barRight = barLeft + barWidth

        // If either split value is present, the solid part is the overnight amount and the lighter
        // part is the daytime amount stacked on top. Otherwise the solid part is snowCm and there
        // is no lighter part. Example: overnight 5 and daytime 3 give a solid part up to 5 and a
        // lighter part from 5 to 8 on the scale.
        val hasOvernightSplit = overnightCm != null || treatedCm != null
        val solidCm = if (hasOvernightSplit) (overnightCm ?: 0.0) else (dayCm ?: 0.0)
        val solidFill = toPixelHeight(solidCm)
        val forecastOnlyFill = if (hasOvernightSplit) toPixelHeight(treatedCm ?: 0.0) else 0f

        canvas.drawRect(barLeft, viewHeight - solidFill, barRight, viewHeight, highPaint)
        // Without a split, forecastOnlyFill is 0, so this rectangle has zero height.
        canvas.drawRect(barLeft, viewHeight - solidFill - forecastOnlyFill, barRight, viewHeight - solidFill, lowPaint)
    }
}
