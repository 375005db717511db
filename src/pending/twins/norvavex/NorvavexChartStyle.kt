/*
 * Holds the density-scaled sizes, colours and Paint objects used to draw the chart, and maps dates
 * and values to canvas coordinates. chartBounds shrinks the view rect to the plotting area, and
 * dateToX and valueToY then map linearly into that area. All paints and the single Path are
 * created once per instance and shared by whatever draws with this style.
 */
package norvavex

import android.content.Context
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextPaint
import android.util.TypedValue
import androidx.annotation.ColorInt
import com.zalmetix.slopes.R
import V.c_2
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

class NorvavexChartStyle(context: Context, @ColorInt val dashedLineColor: Int) {
    /**
     * Insets and stroke widths below are dp values times density; for example, at density 2 the
     * bottom inset is 40 px.
     */
    val density = context.resources.displayMetrics.density
    val bottomInset = 20 * density
    val topInset = 3.5f * density

    val topGap = 1.5f * density
    /**
     * "LLL" gives the standalone short month name in the default locale.
     */
    val monthFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("LLL")

    // Band colours at half alpha
    val bandColors: List<Int> = NorvavexChartModel.percentileBands.map {
        c_2.e(context.getColor(it.color), 128)
    }
    val band10Color = context.getColor(R.color.forecastNorvavex10)
    val band100Color = context.getColor(R.color.forecastNorvavex100)
    val band70Color = context.getColor(R.color.forecastNorvavex70)

    val axisColor = context.getColor(R.color.primary_text_background)

    val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val outlinePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    val dashedLinePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = this@NorvavexChartStyle.dashedLineColor
        strokeWidth = 1.5f * density
        // Dashes are 4 dp on and 3 dp off, starting at phase 0.
        pathEffect = DashPathEffect(floatArrayOf(4 * density, 3 * density), 0f)
    }
    val dotPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = axisColor
        strokeWidth = 3.5f * density
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    val tickPaint: Paint = Paint().apply {
        color = context.getColor(R.color.primary_text_disabled)
        strokeWidth = 0.5f * density
    }
    val gridPaint: Paint = Paint().apply {
        color = context.getColor(R.color.secondary_text_glow)
        strokeWidth = density
    }
    val labelPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.secondary_text_glow)
        // The 11 sp size follows the user's font scale as well as density.
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 11f, context.resources.displayMetrics
        )
    }
    val path: Path = Path()

    /**
     * Returns a new rect of the same width, with the top lowered by 5 dp and the bottom raised by
     * 20 dp; at density 1, a rect from 0 to 200 gives 5 to 180.
     */
    fun chartBounds(bounds: RectF): RectF {
        return RectF(
            bounds.left,
            bounds.top + topInset + topGap,
            bounds.right,
            bounds.bottom - bottomInset
        )
    }

    companion object {
        /**
         * Maps days since domain.start linearly, so a date spanDays after the start lands on
         * bounds.right; for example, width 300 and spanDays 270 put day 90 at left + 100. Dates
         * before the start fall left of bounds.
         */
        fun dateToX(bounds: RectF, model: NorvavexChartModel, spanDays: Float, date: LocalDate): Float {
            return bounds.left + bounds.width() * ChronoUnit.DAYS.between(model.domain.start, date) / spanDays
        }

        /**
         * Value 0 maps to bounds.bottom and valueCeiling maps to bounds.top, so values above the
         * ceiling draw above the area.
         */
        fun valueToY(bounds: RectF, model: NorvavexChartModel, value: Double): Float {
            return bounds.bottom - (bounds.height() * value / model.valueCeiling).toFloat()
        }
    }
}
