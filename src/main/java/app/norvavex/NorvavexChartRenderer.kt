package app.norvavex

import android.content.Context
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextPaint
import android.util.TypedValue
import com.zalmetix.slopes.R
import graphics.ColorHelper
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

// Shared chart geometry and paints for the norvavex chart.
class NorvavexChartRenderer(
    context: Context,
    val lineColor: Int,
) {
    val density = context.resources.displayMetrics.density
    /**
     * Insets are given in dp and converted to px using the display density.
     */
    val bottomPadding = 20f * density // chart insets (dp→px)
    val topPadding = 3.5f * density
    // Extra gap above the plot, added to topPadding in insetBounds.
    val labelGap = 1.5f * density
    /**
     * "LLL" gives the standalone short month name in the default locale.
     */
    val monthFormatter = DateTimeFormatter.ofPattern("LLL")
    // Shared geometry: date→x and value→y.
    companion object {
        // x is proportional to days since the domain start, with totalDays spanning the full
        // width. For example, day 91 of 273 lands one third across. Dates outside the span fall
        // outside bounds.
        fun dateToX(bounds: RectF, model: NorvavexChartModel, totalDays: Float, date: LocalDate): Float {
            return bounds.left + bounds.width() * ChronoUnit.DAYS.between(model.domain.start, date).toFloat() / totalDays
        }

        // Value→y on the shared axis, scaled by the model's value ceiling.
        fun valueToY(bounds: RectF, model: NorvavexChartModel, value: Double): Float {
            // y is measured up from the bottom, and valueCeiling maps to bounds.top. For example,
            // with height 200 and ceiling 50, a value of 25 sits 100 px above the bottom. Values
            // above the ceiling draw above the top.
            val g = (bounds.height() * value / model.valueCeiling).toFloat()
            return bounds.bottom - g
        }
    }

    // Band fill colors at half opacity, one per entry of BANDS.
    val bandColors: List<Int> =
        NorvavexChartModel.BANDS.map { band ->
            ColorHelper.withAlpha(
                context.getColor(band.color),
                128,
            )
        }
    // Colors of the lowest and highest bands.
    val lowBandColor = context.getColor(R.color.NorvavexBandA)
    val highBandColor = context.getColor(R.color.NorvavexBandE)
    // Color of the middle band (BANDS[2]).
    val p70Color = context.getColor(R.color.NorvavexBandC)
    val gridColor = context.getColor(R.color.FaintGray)

    // Reused paints.
    val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    // Stroke paint.
    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    // Dashed stroke in the line color.
    val dashedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = lineColor
        strokeWidth = 1.5f * density
        // Dashes are 4dp on and 3dp off.
        pathEffect = DashPathEffect(floatArrayOf(4f * density, 3f * density), 0f)
    }
    val thickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = gridColor
        strokeWidth = 3.5f * density
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    val thinPaint = Paint().apply {
        color = context.getColor(R.color.MediumGray)
        strokeWidth = 0.5f * density
    }

    val linePaint = Paint().apply {
        color = context.getColor(R.color.Gray)
        strokeWidth = 1f * density
    }

    val textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.Gray)
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, context.resources.displayMetrics)
    }
    /**
     * A single Path shared by every draw; its contents persist between uses.
     */
    val path = Path() // reused path
    /**
     * The top is inset by 5dp and the bottom by 20dp. For example, at density 2 that is 10 px and
     * 40 px.
     */
    fun insetBounds(bounds: RectF) =
        RectF(bounds.left, bounds.top + topPadding + labelGap, bounds.right, bounds.bottom - bottomPadding)
}
