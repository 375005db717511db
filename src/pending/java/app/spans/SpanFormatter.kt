/*
 * Builds styled text for measurements and durations. Each format function creates a
 * SpannableStringBuilder, passes it to the matching append function, and returns the result frozen
 * as a SpannedString. The append functions write a value followed by a unit, and they shrink the
 * unit with a RelativeSizeSpan. Unit labels come from the MeasureUnit.symbol extension, which
 * throws for any unit it does not list. The remaining functions are standalone helpers: GeoJSON
 * conversions, checked serial descriptor factories, ClassIdEntry builders, TextView span
 * decorations, a suppressed-exception shim and an rgba expression builder.
 */
package app.spans

import app.callbacks.DrawableProvider
import app.download.DrawableSpan
import app.style.expression.ExpressionBuilder
import app.style.expression.ExpressionValue
import app.stats2.MetricType
import app.stats2.MetricDirection
import primitives.DescriptorRegistry
import primitives.PrimitiveDescriptor
import names.BuiltinClassIds
import names.ClassIdEntry
import names.PackageName
import descriptors.DescriptorKind
import descriptors.ObjectDescriptor
import descriptors.StructureDescriptor
import descriptors.WrappedDescriptor
import descriptors.SerialDescriptor
import descriptors.DescriptorBuilder
import descriptors.StructureKind
import kinds.ElementKind
import metrics.MetricConverter
import platform.ApiLevel
import reflection.ThrowableMethods
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.google.android.material.textview.MaterialTextView
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.icu.text.NumberFormat
import android.icu.util.MeasureUnit
import android.icu.util.TimeUnit
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.widget.TextView
import java.time.Duration

/**
 * The direction is chosen by scaling the distance into the horizontal unit. If
 * MetricConverter.scale returns less than 1.0, the vertical direction is used instead. The chosen
 * direction is then passed to formatMetric with its default size factor and unit flag.
 */
fun formatDistance(meters: Double, metric: MetricType): SpannedString {
    val metricConverter = MetricConverter(metric)
    val unit = metricConverter.unitFor(MetricDirection.HORIZONTAL)
    val direction = if (MetricConverter.scale(meters, unit) < 1.0) MetricDirection.VERTICAL else MetricDirection.HORIZONTAL

    return formatMetric(meters, direction, metric)
}

/**
 * The input is treated as metres per second. METRIC selects km/h and every other MetricType
 * selects mph. The value is formatted with the default-locale NumberFormat.
 */
fun formatSpeed(meters: Double, metric: MetricType, sizeFactor: Float = 0.75f, appendUnit: Boolean = true): SpannedString {
    val builder = SpannableStringBuilder()
    val numberFormat by lazy { NumberFormat.getInstance() }
    val integerFormat by lazy { NumberFormat.getIntegerInstance() }

    val measureUnit = when (metric) {
        MetricType.METRIC -> MeasureUnit.KILOMETER_PER_HOUR
        else -> MeasureUnit.MILE_PER_HOUR
    }

    // Converts from metres per second to the display unit
    val value = when (measureUnit) {
        MeasureUnit.MILE_PER_HOUR -> meters * 2.23694
        // Example: 10.0 with METRIC gives 36.0, which is written as "36" followed by a shrunken
        // "KM/H".
        MeasureUnit.KILOMETER_PER_HOUR -> meters * 3.6
        else -> meters
    }

    appendWithUnit(builder, numberFormat.format(value), measureUnit.symbol, sizeFactor, appendUnit)

    return SpannedString(builder)
}

/**
 * This only wraps appendDuration in a fresh builder; leastUnit decides which units can appear.
 */
fun formatDuration(duration: Duration, leastUnit: TimeUnit, sizeFactor: Float = 0.75f): SpannedString {
    val builder = SpannableStringBuilder()

    appendDuration(builder, duration, leastUnit, sizeFactor)

    return SpannedString(builder)
}

/**
 * The value may be null; how a null value is rendered is decided by MetricConverter.format.
 */
fun formatMetric(value: Double?, direction: MetricDirection, metric: MetricType, sizeFactor: Float = 0.75f, appendUnit: Boolean = true): SpannedString {
    val builder = SpannableStringBuilder()

    appendMetric(builder, value, direction, metric, sizeFactor, appendUnit)

    return SpannedString(builder)
}

/**
 * The label gets appendWithUnit's default 0.75 size factor. When appendLabel is false, only the
 * value is written.
 */
fun formatWithLabel(value: String, label: String, appendLabel: Boolean): SpannedString {
    val builder = SpannableStringBuilder()

    appendWithUnit(builder, value, label, appendUnit = appendLabel)

    return SpannedString(builder)
}

/**
 * unit.symbol is evaluated before the flag is checked, so an unlisted unit throws even when
 * appendUnit is false.
 */
fun formatWithUnit(value: String, unit: MeasureUnit, appendUnit: Boolean): SpannedString {
    return formatWithLabel(value, unit.symbol, appendUnit)
}

/**
 * The layout matches appendWithUnit, but the size factor is fixed at 0.75. end is computed before
 * the append, so it equals the builder length after the suffix is added.
 */
fun formatWithSuffix(value: String, suffix: String, appendSuffix: Boolean): SpannedString {
    val builder = SpannableStringBuilder()

    builder.append(value)
    if (appendSuffix) {
        builder.append(' ')

        val start = builder.length
        val end = builder.length + suffix.length

        builder.append(suffix)
        builder.setSpan(RelativeSizeSpan(0.75f), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    return SpannedString(builder)
}

/**
 * The number and its unit come from the same converter and direction, so the label always matches
 * the scale used for the value.
 */
fun appendMetric(builder: SpannableStringBuilder, value: Double?, direction: MetricDirection, metric: MetricType, sizeFactor: Float = 0.75f, appendUnit: Boolean = true) {
    val metricConverter = MetricConverter(metric)
    val scale = metricConverter.format(value, direction)
    val unit = metricConverter.unitFor(direction)

    appendWithUnit(builder, scale, unit.symbol, sizeFactor = sizeFactor, appendUnit = appendUnit)
}

fun appendDuration(builder: SpannableStringBuilder, duration: Duration, leastUnit: TimeUnit, sizeFactor: Float = 0.75f) {
    // No largest unit is given, so the "< 1" shortcut never applies
    val largestUnit: TimeUnit? = null
    if (leastUnit == TimeUnit.MINUTE && largestUnit == TimeUnit.MINUTE && duration.toMinutes() < 1) {
        builder.append("< 1")
        val start = builder.length
        builder.append('M')
        builder.setSpan(RelativeSizeSpan(sizeFactor), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return
    }

    // The candidate list always ends at leastUnit when leastUnit is DAY, HOUR or MINUTE. Any other
    // leastUnit falls back to hours, minutes and seconds.
    val durationUnits = when {
        leastUnit == TimeUnit.DAY -> listOf(
            TimeUnit.DAY,
        )
        leastUnit == TimeUnit.HOUR -> listOf(
            TimeUnit.DAY,
            TimeUnit.HOUR,
        )
        leastUnit == TimeUnit.MINUTE -> listOf(
            TimeUnit.HOUR,
            TimeUnit.MINUTE,
        )
        else -> listOf(
            TimeUnit.HOUR,
            TimeUnit.MINUTE,
            TimeUnit.SECOND,
        )
    }

    val showDays = durationUnits.contains(TimeUnit.DAY)
    // Days are whole 86400-second blocks of the duration.
    val days: Long = if (showDays) duration.seconds / 86400 else 0L
    // When days are shown, hours wrap at 24. Otherwise the full hour count is kept, so 50 hours
    // with leastUnit MINUTE prints 50H. Math.toIntExact throws ArithmeticException if the hour
    // count exceeds the Int range.
    val hours: Long = if (TimeUnit.HOUR !in durationUnits) {
        0L
    } else if (showDays) {
        (Math.toIntExact(duration.toHours()) % 24).toLong()
    } else {
        duration.toHours()
    }
    val minutes = if (TimeUnit.MINUTE in durationUnits) {
        // Minutes can wrap at 60 here because hours are in every list that contains minutes.
        Math.toIntExact(duration.toMinutes()) % 60
    } else {
        0
    }
    val seconds = if (TimeUnit.SECOND in durationUnits) {
        Math.toIntExact(duration.seconds) % 60
    } else {
        0
    }
    // The first unit in the list with a non-zero value starts the output, so leading zero units
    // are skipped.
    val startUnit: TimeUnit? = durationUnits.firstOrNull { unit ->
        when (unit) {
            TimeUnit.DAY -> days > 0
            TimeUnit.HOUR -> hours > 0
            TimeUnit.MINUTE -> minutes > 0
            else -> seconds > 0
        }
    }
    // If leastUnit is not in the list, endIndex falls back to 0, the index of the first unit.
    val endIndex = durationUnits.indexOf(leastUnit).let { if (it >= 0) it else 0 }
    // Example with leastUnit MINUTE: 1h 5m gives the slice from HOUR to MINUTE, printed as "1H
    // 5M". 45 seconds has no non-zero unit, so only MINUTE is printed, as "0M".
    val units = if (startUnit != null) {
        durationUnits.slice(durationUnits.indexOf(startUnit)..endIndex)
    } else {
        listOf(leastUnit)
    }

    // Units are separated by a single full-size space. Each number is followed directly by its
    // shrunken letter.
    units.forEachIndexed { index, unit ->
        if (index > 0) builder.append(' ')

        when (unit) {
            TimeUnit.DAY -> {
                builder.append(days.toString())
                val start = builder.length
                builder.append('D')
                builder.setSpan(RelativeSizeSpan(sizeFactor), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            TimeUnit.HOUR -> {
                builder.append(hours.toString())
                val start = builder.length
                builder.append('H')
                builder.setSpan(RelativeSizeSpan(sizeFactor), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            TimeUnit.MINUTE -> {
                builder.append(minutes.toString())
                val start = builder.length
                builder.append('M')
                builder.setSpan(RelativeSizeSpan(sizeFactor), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            TimeUnit.SECOND -> {
                builder.append(seconds.toString())
                val start = builder.length
                builder.append('S')
                builder.setSpan(RelativeSizeSpan(sizeFactor), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }
}

/**
 * Only the unit is shrunk; the space before it keeps full size. SPAN_INCLUSIVE_EXCLUSIVE makes
 * text inserted at the span's start join the shrunken span, while text appended after it stays
 * outside the span.
 */
fun appendWithUnit(builder: SpannableStringBuilder, value: String, unit: String, sizeFactor: Float = 0.75f, appendUnit: Boolean = true) {
    builder.append(value)

    if (appendUnit) {
        builder.append(' ')
        val start = builder.length
        builder.append(unit)
        builder.setSpan(RelativeSizeSpan(sizeFactor), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
}

/**
 * Maps each listed unit to an uppercase short label. Any other unit throws
 * IllegalArgumentException.
 */
val MeasureUnit.symbol: String get() {
    return when (this) {
        MeasureUnit.METER -> "M"
        MeasureUnit.KILOMETER -> "KM"
        MeasureUnit.MILE -> "MI"
        MeasureUnit.FOOT -> "FT"
        MeasureUnit.KILOGRAM -> "KG"
        MeasureUnit.POUND -> "LBS"
        MeasureUnit.KILOMETER_PER_HOUR -> "KM/H"
        MeasureUnit.MILE_PER_HOUR -> "MPH"
        MeasureUnit.KILOJOULE -> "KJ"
        MeasureUnit.KILOCALORIE -> "KCAL"
        else -> {
            throw IllegalArgumentException("Unknown unit")
        }
    }
}

/**
 * Latitude and longitude are read by name and passed latitude-first to LocationCoordinate2D.
 */
fun Point.toLocationCoordinate(): LocationCoordinate2D {
    return LocationCoordinate2D(latitude(), longitude())
}

/**
 * GeoJSON positions put longitude first, so fromLngLat takes longitude before latitude.
 */
fun LocationCoordinate2D.toPoint(): Point {
    return Point.fromLngLat(longitude, latitude)
}

fun List<LocationCoordinate2D>.toLineString(): LineString {
    // Point order is preserved, and each coordinate is converted separately.
    return LineString.fromLngLats(map { it.toPoint() })
}

/**
 * Each inner list becomes one ring, in order. Under GeoJSON the first ring is the outer boundary
 * and later rings are holes.
 */
fun List<List<LocationCoordinate2D>>.toPolygon(): Polygon {
    return Polygon.fromLngLats(map { ring -> ring.map { it.toPoint() } })
}

fun primitiveDescriptor(serialName: String): PrimitiveDescriptor {
    // Blank names are rejected first. The name is then passed to DescriptorRegistry.checkName
    // before the descriptor is built with ObjectDescriptor.
    require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
    DescriptorRegistry.checkName(serialName)

    return PrimitiveDescriptor(serialName, ObjectDescriptor)
}

fun wrappedDescriptor(serialName: String, original: SerialDescriptor): WrappedDescriptor {
    require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
    // The wrapper name must differ from the original's name. The registry check runs only when the
    // original's kind is a DescriptorKind; other kinds skip it.
    require(serialName != original.serialName) {
        "The name of the wrapped descriptor ($serialName) cannot be the same as the name of the original descriptor (${original.serialName})"
    }
    if (original.kind is DescriptorKind) {
        DescriptorRegistry.checkName(serialName)
    }

    return WrappedDescriptor(serialName, original)
}

fun annotationClassId(name: String): ClassIdEntry {
    // Pairs the annotation package from BuiltinClassIds with the given short name; the next two
    // builders do the same with their own packages.
    return ClassIdEntry(BuiltinClassIds.annotationPackage, PackageName.of(name))
}

fun baseClassId(name: String): ClassIdEntry {
    return ClassIdEntry(BuiltinClassIds.basePackage, PackageName.of(name))
}

fun collectionsClassId(name: String): ClassIdEntry {
    return ClassIdEntry(BuiltinClassIds.collectionsPackage, PackageName.of(name))
}

// Builds an inverted copy of the map; the result is not used
fun invertMap(map: LinkedHashMap<*, *>) {
    map.entries.associate { (key, value) -> value to key }
}

fun arrayClassIdFor(name: PackageName): ClassIdEntry {
    val template = BuiltinClassIds.arrayClassId

    // The template's short name is appended to the given name, and the id is placed in the
    // template's package. Example: a template short name "Array" turns "Int" into "IntArray".
    return ClassIdEntry(template.packageFqName, PackageName.of(name.asString() + template.shortClassName.asString()))
}

fun reflectClassId(name: String): ClassIdEntry {
    // Pairs the reflection package from BuiltinClassIds with the given short name.
    return ClassIdEntry(BuiltinClassIds.reflectPackage, PackageName.of(name))
}

fun unsignedClassId(classId: ClassIdEntry): ClassIdEntry {
    // Only the short name of the given id is kept. It is prefixed with U and placed in the base
    // package, so Int becomes UInt regardless of its original package.
    return ClassIdEntry(BuiltinClassIds.basePackage, PackageName.of("U" + classId.shortClassName.asString()))
}

fun MaterialTextView.setDrawableSpan(placeholder: String, drawableRes: Int, width: Int, height: Int) {
    val builder = SpannableStringBuilder(text)
    // If the resource does not resolve to a drawable, the view is left untouched.
    val drawable = context.getDrawable(drawableRes)

    if (drawable != null) {
        // mutate() detaches this drawable from shared constant state before it is sized.
        drawable.mutate()
        drawable.setBounds(0, 0, width, height)

        // Only the first occurrence of placeholder is replaced. If it is missing, the text is
        // still reset without the span.
        val start = text.indexOf(placeholder)
        if (start >= 0) {
            builder.setSpan(DrawableSpan(drawable), start, start + placeholder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        setText(builder, TextView.BufferType.SPANNABLE)
    }
}

fun prependIcon(view: TextView, width: Int, height: Int) {
    // The icon is drawn over the first of the two leading spaces
    val builder = SpannableStringBuilder("  " + view.text)
    // The resource id is a fixed integer. If it does not resolve, the view keeps its original text
    // without the two added spaces.
    val drawable = view.context.getDrawable(2131231395)

    if (drawable != null) {
        drawable.mutate()
        drawable.setBounds(0, 0, width, height)
        // The span covers index 0 only; the second space separates the icon from the text.
        builder.setSpan(DrawableSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        view.setText(builder, TextView.BufferType.SPANNABLE)
    }
}

fun Throwable.addSuppressedCompat(exception: Throwable) {
    // Adding a throwable to itself is skipped.
    if (this !== exception) {
        // A null API level takes the direct addSuppressed path.
        val apiLevel = ApiLevel.current

        // Before API 19 the method is only reachable through reflection
        if (apiLevel != null && apiLevel < 19) {
            // If the reflected method is null, the safe call drops the exception without adding
            // it.
            ThrowableMethods.addSuppressed?.invoke(this, exception)
        } else {
            addSuppressed(exception)
        }
    }
}

fun TextView.applyBold(boldText: String, colorRes: Int?) {
    val builder = SpannableStringBuilder(text)
    // Only the first occurrence of boldText is styled. The text is reset even when boldText is not
    // found.
    val start = text.toString().indexOf(boldText)

    if (start >= 0) {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the bold and color
        // styling.
        builder.setSpan(StyleSpan(Typeface.BOLD), start, start + boldText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        if (colorRes != null) {
            // Passing a null theme means the color is resolved without theme attributes.
            val color = resources.getColor(colorRes, null)
            builder.setSpan(ForegroundColorSpan(color), start, start + boldText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    setText(builder, TextView.BufferType.SPANNABLE)
}

fun buildClassSerialDescriptor(
    serialName: String,
    vararg typeParameters: SerialDescriptor,
    builderAction: DescriptorBuilder.() -> Unit,
): StructureDescriptor {
    require(serialName.isNotBlank()) { "Blank serial names are prohibited" }

    val builder = DescriptorBuilder(serialName)
    // builderAction runs before construction, so the element count passed on equals the number of
    // elements the lambda added.
    builder.builderAction()

    return StructureDescriptor(serialName, StructureKind.CLASS, builder.elements.size, typeParameters.toList(), builder)
}

fun buildSerialDescriptor(
    serialName: String,
    kind: ElementKind,
    vararg typeParameters: SerialDescriptor,
    builderAction: DescriptorBuilder.() -> Unit = {},
): StructureDescriptor {
    require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
    // This function builds any kind except CLASS. The default builderAction adds nothing, which
    // yields zero elements.
    require(kind != StructureKind.CLASS) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }

    val builder = DescriptorBuilder(serialName)
    builder.builderAction()

    return StructureDescriptor(serialName, kind, builder.elements.size, typeParameters.toList(), builder)
}

fun getDrawableCompat(context: Context, resId: Int): Drawable? {
    // Returns whatever the current DrawableProvider gives, which may be null.
    return DrawableProvider.get().getDrawable(context, resId)
}

fun rgba(block: ExpressionBuilder.() -> Unit): ExpressionValue {
    val builder = ExpressionBuilder("rgba")
    // block runs before build, so everything it adds to the "rgba" builder is part of the returned
    // value.
    builder.block()

    return builder.build()
}
