package app.spans

import android.content.Context
import app.geo.lineString
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.text.HtmlCompat
import com.zalmetix.slopes.ui.util.shortName

/** Span helpers that the views call as SpanFormatter.x. */
object SpanFormatter {
    /** [duration] in hours and minutes down to [baseUnit], the unit letters smaller (as util.ActivityUtils.formatDuration). */
    fun formatDuration(duration: java.time.Duration, baseUnit: android.icu.util.TimeUnit): CharSequence =
        util.ActivityUtils.formatDuration(duration, baseUnit)

    /** Appends [duration] to [builder] as [formatDuration] writes it, the unit letters [unitMarkerSizeRatio] of the text size. */
    fun appendDuration(builder: SpannableStringBuilder, duration: java.time.Duration, baseUnit: android.icu.util.TimeUnit, unitMarkerSizeRatio: Float) =
        util.ActivityUtils.appendDuration(builder, duration, baseUnit, unitMarkerSizeRatio)

    /** A length of [meters] in the unit its [direction] takes in the user's units, the unit drawn smaller. */
    @JvmStatic
    fun formatMetric(meters: Double, direction: app.stats2.MetricDirection, metricType: app.stats2.MetricType): CharSequence =
        com.zalmetix.slopes.ui.util.spannedStringForDistance(meters, com.zalmetix.slopes.ui.util.DistanceType.valueOf(direction.name), metricType)

    /** A speed in metres per second as km/h or mph, the unit drawn smaller. */
    @JvmStatic
    fun formatSpeed(metersPerSecond: Double, metricType: app.stats2.MetricType): CharSequence =
        com.zalmetix.slopes.ui.util.spannedStringForSpeed(metersPerSecond, metricType)

    /** The short symbol of [unit] (km, ft, mph). */
    @JvmStatic
    fun formatUnit(unit: android.icu.util.MeasureUnit): String = unit.shortName

    /** A horizontal distance of [meters] in the user's units, the unit drawn smaller. */
    @JvmStatic
    fun formatDistance(meters: Double, metricType: app.stats2.MetricType): CharSequence =
        com.zalmetix.slopes.ui.util.spannedStringForDistance(meters, com.zalmetix.slopes.ui.util.DistanceType.HORIZONTAL, metricType)

    /**
     * Replaces the first [placeholder] in the view's text by the drawable, sized width x height.
     * Nothing changes when the drawable can't be loaded.
     */
    @JvmStatic
    fun addDrawableAfterText(view: TextView, placeholder: String, drawableRes: Int, width: Int, height: Int) {
        val text = view.text
        val drawable = loadDrawable(view.context, drawableRes)?.mutate() ?: return
        drawable.setBounds(0, 0, width, height)
        val builder = SpannableStringBuilder(text)
        val start = text.indexOf(placeholder)
        if (start >= 0) {
            builder.setSpan(ImageSpan(drawable), start, start + placeholder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        view.setText(builder, TextView.BufferType.SPANNABLE)
    }

    /**
     * Sizes the view's leading (start) compound drawable to width x height, so the icon in front
     * of the text follows the given size; the other compound drawables stay as they are.
     */
    @JvmStatic
    fun prependIconDrawable(view: TextView, width: Int, height: Int) {
        val drawables = view.compoundDrawablesRelative
        val start = drawables[0] ?: return
        start.setBounds(0, 0, width, height)
        view.setCompoundDrawablesRelative(start, drawables[1], drawables[2], drawables[3])
    }

    /** Bolds (and colours, when [colorRes] is given) the first occurrence of [boldText]. */
    @JvmStatic
    fun boldSubstring(view: TextView, boldText: String, colorRes: Int?) {
        val builder = SpannableStringBuilder(view.text)
        val start = view.text.toString().indexOf(boldText)
        if (start >= 0) {
            builder.setSpan(StyleSpan(Typeface.BOLD), start, start + boldText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (colorRes != null) {
                val color = view.resources.getColor(colorRes, null)
                builder.setSpan(ForegroundColorSpan(color), start, start + boldText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        view.setText(builder, TextView.BufferType.SPANNABLE)
    }

    /**
     * Shows [text], written with HTML emphasis (<b>, <i>, links), as styled text; with [colorRes]
     * the bold parts also take that colour.
     */
    @JvmStatic
    fun setFormattedText(view: TextView, text: String, colorRes: Int?) {
        val builder = SpannableStringBuilder(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT))
        if (colorRes != null) {
            val color = view.resources.getColor(colorRes, null)
            for (span in builder.getSpans(0, builder.length, StyleSpan::class.java)) {
                if (span.style == Typeface.BOLD) {
                    builder.setSpan(ForegroundColorSpan(color), builder.getSpanStart(span), builder.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        view.setText(builder, TextView.BufferType.SPANNABLE)
    }

    @JvmStatic
    fun loadDrawable(context: Context, resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)

    /** The point as a coordinate (latitude, longitude). */
    @JvmStatic
    fun toLocationCoordinate(point: com.mapbox.geojson.Point): com.zalmetix.slopes.location.LocationCoordinate2D =
        app.geo.GeoUtils.toCoordinate(point)

    /** A GeoJSON line through a map feature's coordinates. */
    @JvmStatic
    fun toLineString(coordinates: List<*>): com.mapbox.geojson.LineString = coordinates.lineString()
}
