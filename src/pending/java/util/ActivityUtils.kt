package util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.icu.text.NumberFormat
import android.icu.util.MeasureUnit
import android.icu.util.TimeUnit
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.d0_2
import bindings.LiftMatcher
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemActivityTypeValueBinding
import com.zalmetix.slopes.databinding.LayoutActionTypesViewsBinding
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.logbook.summary.DurationTextProvider
import com.zalmetix.slopes.vo.ActionBody
import com.zalmetix.slopes.vo.ActivityBody
import com.zalmetix.slopes.vo.TopSpeedLocation
import com.zalmetix.slopes.vo.TripBody
import com.zalmetix.slopes.vo.TripDestinationBody
import com.google.android.gms.internal.play_billing.C0_2
import com.google.android.gms.internal.play_billing.L1_2
import com.google.android.gms.internal.play_billing.M1_2
import com.google.android.gms.internal.play_billing.O1_2
import com.google.android.gms.internal.play_billing.P1_2
import concurrent.FutureResolver
import app.work2.ActivityCalculator
import credentials.CredentialGetException
import credentials.CredentialNoneException
import credentials.CredentialUnsupportedException
import credentials.GenericCredentialException
import crop.CropOptions
import display.DisplayUnits
import editing.EditPhotoAction
import editing.EditPhotoActionInstant
import editing.EditPhotoActionRange
import app.activity3.Action
import app.activity3.Activity2
import entities.Resort
import app.activity3.Trip
import exif.ExifInputStream
import exif.ExifOutputStream
import exif.FileDescriptorUtils
import app.mapbox.value.ExpressionBuilder
import app.mapbox.value.MapboxValue
import geometry.ClusteredPin
import java.io.Closeable
import java.io.File
import java.io.FileDescriptor
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.time.Duration
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function1
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import location.PuckSettings
import location.PuckSettingsBuilder
import app.parcelable.ActivityStateMachine
import app.model.ActivityTypeBreakdown
import app.model.Sport
import network.ActivityContext
import network.CacheDispatcher
import network.NetworkDispatcher
import parsing.CredentialParsingException
import puck.BearingSource
import puck.PuckStyle
import records.FriendsRepositoryApi
import records.NumericValue
import records.NumericValueLong
import records.OnboardingState
import resorts.TimelineEditorListener
import sqlite.DbConnection
import support.BeaconApiClient
import units.DistanceAxis
import units.UnitSystem

/**
 * Grab-bag of static helpers kept in the companion object; the class itself only declares the
 * abstract file hook.
 */
abstract class ActivityUtils {

    abstract fun processFile(file: File)

    companion object {
        var cachedContext: Context? = null
        var cachedInstantApp: Boolean? = null

        fun bindActionTypes(binding: LayoutActionTypesViewsBinding, actions: List<ActivityTypeBreakdown>, controller: EpoxyController) {
            // Up to three breakdowns are shown inline, more switch to the list
            val views = listOf(binding.firstAction, binding.secondAction, binding.thirdAction)
            // Three or fewer breakdowns fill the fixed slots and hide the list; four or more hide
            // the slots and use the list instead.
            if (actions.size <= 3) {
                binding.actionsContainer.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
                views.forEachIndexed { i, it ->
                    val action = actions.getOrNull(i)
                    if (action != null) {
                        LiftMatcher.bind(it, action.activityType, action.sport, action.equipmentType, DurationTextProvider(action.durationSum))
                    }
                    it.rootLayout.visibility = if (action != null) View.VISIBLE else View.GONE
                }
            } else {
                binding.actionsContainer.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }
            // The controller is attached in both branches, so it is set even when the list is
            // hidden.
            binding.recyclerView.setController(controller)
            binding.recyclerView.B0()
        }

        fun colorToRgba(color: Int): MapboxValue {
            // Red, green and blue stay on the 0 to 255 scale while alpha is divided to 0 to 1, the
            // ranges the rgba expression takes. Example: 0x80FF0000 gives rgba(255, 0, 0, ~0.502).
            val components = floatArrayOf(
                (color shr 16 and 0xff).toFloat(),
                (color shr 8 and 0xff).toFloat(),
                (color and 0xff).toFloat(),
                (color shr 24 and 0xff) / 255.0f,
            )
            val builder = ExpressionBuilder("rgba")
            for (component in components) {
                builder.addArgument(MapboxValue(component.toDouble()))
            }
            return builder.build()
        }

        fun toActivityBody(activity: Activity2, deviceId: String, segments: ArrayList<Any>): ActivityBody =
            ActivityBody(
                activity.id.ifEmpty { null },
                deviceId,
                activity.version,
                activity.locationId,
                activity.timeZoneOffset,
                activity.equipment,
                activity.sport,
                activity.source,
                activity.start,
                activity.end,
                activity.recordStart,
                activity.recordEnd,
                activity.isFavorite,
                activity.peakAltitude.toInt(),
                activity.timeZone,
                segments,
                activity.centerLat,
                activity.centerLong,
                activity.distance,
                activity.altitudeOffset,
                activity.ascent,
                activity.descent,
                activity.vertical,
                activity.descent,
                activity.topSpeed,
                activity.imageFilename,
                activity.rodeWith,
                activity.notes,
                activity.conditions,
                sourceDevice = activity.sourceDevice,
            )

        fun toActionBody(action: Action): ActionBody =
            ActionBody(
                avgSpeed = action.avgSpeed,
                calories = action.calories,
                distance = action.distance,
                duration = action.duration,
                end = action.end,
                maxAlt = action.maxAlt,
                maxLat = action.maxLat,
                maxLong = action.maxLong,
                minAlt = action.minAlt,
                minLat = action.minLat,
                minLong = action.minLong,
                minSpeed = action.minSpeed,
                number = action.numberOfType.toInt(),
                start = action.start,
                timeOfDay = action.timeOfDay,
                topSpeed = action.topSpeed,
                topSpeedLocation = TopSpeedLocation(
                    latitude = action.topSpeedLat,
                    longitude = action.topSpeedLong,
                    altitude = action.topSpeedAlt
                ),
                trackIds = action.trackIds?.joinToString(","),
                type = action.type,
                vert = action.vertical,
                ascent = action.ascent,
                descent = action.descent,
            )

        // Returns the fraction of the day covered by the action, clamped at 0 when the action lies
        // outside the day. Example: a 2-hour overlap on an 8-hour day gives 0.25.
        fun durationRatio(day: OnboardingState, editAction: EditPhotoAction): Double {
            val actionTrimStart = when (editAction) {
                is EditPhotoActionInstant -> editAction.start
                is EditPhotoActionRange -> ActivityCalculator.toInstantValue(editAction.start, day.startZoneOffset())
                else -> throw NoWhenBranchMatchedException()
            }
            val actionTrimEnd = when (editAction) {
                is EditPhotoActionInstant -> editAction.end
                is EditPhotoActionRange -> ActivityCalculator.toInstantValue(editAction.end, day.endZoneOffset())
                else -> throw NoWhenBranchMatchedException()
            }
            // The action is trimmed to the day's bounds before measuring, so the ratio never
            // exceeds 1 for an action fully covering the day.
            val durationEnd = minOf(day.endTime(), actionTrimEnd)
            val durationStart = maxOf(day.startTime(), actionTrimStart)
            // A day whose start equals its end divides by zero, giving NaN or infinity from the
            // double division instead of throwing.
            return maxOf(0.0, Duration.between(durationStart, durationEnd).toMillis().toDouble() /
                    Duration.between(day.startTime(), day.endTime()).toMillis())
        }

        fun toTripBody(trip: Trip): TripBody =
            TripBody(
                id = trip.id,
                name = trip.name,
                version = trip.version?.takeIf { it.isNotEmpty() },
                start = trip.start,
                end = trip.end,
                timeZoneOffset = trip.timeZoneOffset,
                registered = trip.registered,
                destinations = trip.destinations.map {
                    val latitude = it.latitude
                    val longitude = it.longitude
                    TripDestinationBody(
                        resortId = it.resortId,
                        start = it.start,
                        end = it.end,
                        coordinate2D = if (latitude != null && longitude != null) {
                            LocationCoordinate2D(latitude.toDouble(), longitude.toDouble())
                        } else null,
                    )
                }
            )

        // Builds a future whose completer is handed to the call; if attach throws, the future is
        // completed with the failure instead of the exception escaping.
        fun newCallTask(call: FutureResolver): O1_2 {
            val completer = M1_2()
            completer.c = P1_2()
            val future = O1_2(completer)
            completer.b = future
            // The call's class is stored first so the completer has a tag even if attach throws
            // before returning its own value.
            completer.a = call.javaClass
            try {
                completer.a = call.attach(completer)
                return future
            } catch (e: Exception) {
                val failure = C0_2(e)
                val helper = L1_2.B
                val delegate = future.x
                // The failure is set only if the future has no result yet; listeners are released
                // only when this set succeeds.
                if (helper.n0(delegate, null, failure)) {
                    L1_2.b(delegate)
                }
                return future
            }
        }

        fun formatDuration(duration: Duration, baseUnit: TimeUnit, unitMarkerSizeRatio: Float = 0.75f): SpannedString {
            val builder = SpannableStringBuilder()
            appendDuration(builder, duration, baseUnit, unitMarkerSizeRatio)
            return SpannedString(builder)
        }

        fun appendDuration(builder: SpannableStringBuilder, duration: Duration, baseUnit: TimeUnit, unitMarkerSizeRatio: Float) {
            // Appends the number at full size and the single-letter unit marker scaled by
            // unitMarkerSizeRatio, e.g. 0.75 of the text size.
            fun append(value: String, marker: Char) {
                builder.append(value)
                val span = RelativeSizeSpan(unitMarkerSizeRatio)
                val start = builder.length
                builder.append(marker)
                // INCLUSIVE_EXCLUSIVE makes the span cover only the marker just appended; text
                // added later at the end is not shrunk.
                builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            // The rounding unit is fixed to null, so the "< 1M" shortcut below never fires and
            // sub-minute MINUTE durations fall through to the normal path.
            val roundingUnit: TimeUnit? = null
            // Values less than a minute should be shown in terms of minutes
            if (baseUnit == TimeUnit.MINUTE && roundingUnit == TimeUnit.MINUTE && duration.toMinutes() < 1L) {
                append("< 1", 'M')
                return
            }

            // Each base unit shows itself plus one larger unit, except SECOND and anything else,
            // which shows hours, minutes and seconds.
            val timeUnitsToDisplay = when (baseUnit) {
                TimeUnit.DAY -> listOf(TimeUnit.DAY)
                TimeUnit.HOUR -> listOf(TimeUnit.DAY, TimeUnit.HOUR)
                TimeUnit.MINUTE -> listOf(TimeUnit.HOUR, TimeUnit.MINUTE)
                else -> listOf(TimeUnit.HOUR, TimeUnit.MINUTE, TimeUnit.SECOND)
            }

            val showsDays = timeUnitsToDisplay.contains(TimeUnit.DAY)
            // Days are whole 86400-second blocks; hours then wrap at 24 so they do not repeat the
            // days. Example: 90000 s with base HOUR gives 1D 1H.
            val d = if (showsDays) duration.seconds / 86400 else 0L
            val h = if (!timeUnitsToDisplay.contains(TimeUnit.HOUR)) {
                0L
            } else if (showsDays) {
                (Math.toIntExact(duration.toHours()) % 24).toLong()
            } else {
                // Without a day column hours are not wrapped, so 30 hours under base MINUTE prints
                // "30H 0M".
                duration.toHours()
            }
            // Minutes and seconds wrap at 60 so each column holds only its remainder; toIntExact
            // throws past Int range.
            val m = if (timeUnitsToDisplay.contains(TimeUnit.MINUTE)) (Math.toIntExact(duration.toMinutes()) % 60).toLong() else 0L
            val s = if (timeUnitsToDisplay.contains(TimeUnit.SECOND)) (Math.toIntExact(duration.seconds) % 60).toLong() else 0L

            // Find the first non-zero value
            var minUnit: TimeUnit? = null
            // Walks from the largest unit down and stops at the first nonzero one, so leading zero
            // units are dropped.
            for (timeUnit in timeUnitsToDisplay) {
                if (when (timeUnit) {
                        TimeUnit.DAY -> d > 0
                        TimeUnit.HOUR -> h > 0
                        TimeUnit.MINUTE -> m > 0
                        else -> s > 0
                    }) {
                    minUnit = timeUnit
                    break
                }
            }

            // If the base unit is not in the list (for example DAY requested as SECOND's fallback
            // case), index 0 is used, which limits output to the first unit.
            val baseUnitIndex = timeUnitsToDisplay.indexOf(baseUnit).takeIf { it >= 0 } ?: 0
            // Displays from the first nonzero unit through the base unit. A zero duration has no
            // nonzero unit and prints only the base unit, e.g. "0M". If the first nonzero unit
            // lies after the base unit the slice range is empty and nothing is appended.
            val unitsToDisplay = minUnit?.let { timeUnitsToDisplay.slice(timeUnitsToDisplay.indexOf(it)..baseUnitIndex) } ?: listOf(baseUnit)
            unitsToDisplay.forEachIndexed { index, timeUnit ->
                if (index > 0) builder.append(' ')

                when (timeUnit) {
                    TimeUnit.DAY -> append(d.toString(), 'D')
                    TimeUnit.HOUR -> append(h.toString(), 'H')
                    TimeUnit.MINUTE -> append(m.toString(), 'M')
                    TimeUnit.SECOND -> append(s.toString(), 'S')
                }
            }
        }

        fun buildChartConfig(valueProvider: PuckStyle, configure: (PuckSettingsBuilder) -> Unit): PuckSettings {
            val dsl = PuckSettingsBuilder()
            dsl.pulsingColor = Color.parseColor("#4A90E2")
            dsl.pulsingMaxRadius = 10f
            dsl.accuracyRingColor = Color.parseColor("#4d89cff0")
            dsl.accuracyRingBorderColor = Color.parseColor("#4d89cff0")
            dsl.puckBearing = BearingSource.HEADING
            configure(dsl)
            return PuckSettings(
                dsl.enabled, dsl.pulsingEnabled, dsl.pulsingColor, dsl.pulsingMaxRadius, dsl.showAccuracyRing,
                dsl.accuracyRingColor, dsl.accuracyRingBorderColor, dsl.layerAbove, dsl.layerBelow,
                dsl.puckBearingEnabled, dsl.puckBearing, dsl.slot, valueProvider
            )
        }

        // Maps platform and androidx credential error type strings to exception types; unknown
        // types keep the raw type string.
        fun createGetCredentialException(canceledType: CharSequence?, type: String): CredentialGetException {
            return when (type) {
                "android.credentials.GetCredentialException.TYPE_UNKNOWN" -> GenericCredentialException(3, canceledType)
                "androidx.credentials.TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION" -> GenericCredentialException(4, canceledType)
                "android.credentials.GetCredentialException.TYPE_INTERRUPTED" -> GenericCredentialException(1, canceledType)
                "android.credentials.GetCredentialException.TYPE_USER_CANCELED" -> CredentialUnsupportedException(canceledType)
                "android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL" -> CredentialNoneException(canceledType)
                "androidx.credentials.TYPE_GET_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION" -> GenericCredentialException(2, canceledType)
                else -> if (type.startsWith("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION", false)) {
                    val message = canceledType?.toString()
                    try {
                        if (!type.startsWith("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION", false)) {
                            throw CredentialParsingException()
                        }
                        ActivityCalculator.createDomCredentialException(type, message)
                    } catch (e: CredentialParsingException) {
                        GenericCredentialException(message, type)
                    }
                } else {
                    // Custom third party exception case
                    GenericCredentialException(canceledType, type)
                }
            }
        }

        fun formatSpeed(speed: Double?, metricType: UnitSystem, unitMarkerSizeRatio: Float = 0.75f, abbreviated: Boolean = true): SpannedString {
            val builder = SpannableStringBuilder()
            val format by lazy {
                NumberFormat.getInstance()
            }
            val secondaryFormat by lazy {
                NumberFormat.getInstance()
            }
            // Any system other than METRIC is shown in miles per hour.
            val unit = if (metricType == UnitSystem.METRIC) MeasureUnit.KILOMETER_PER_HOUR else MeasureUnit.MILE_PER_HOUR
            val converted = when (unit) {
                // Input speed is in metres per second: ×2.23694 gives mph and ×3.6 gives km/h.
                // Example: 10 m/s gives 36 km/h or about 22.4 mph.
                MeasureUnit.MILE_PER_HOUR -> speed!! * 2.23694
                MeasureUnit.KILOMETER_PER_HOUR -> speed!! * 3.6
                else -> speed
            }
            appendValueWithUnit(builder, format.format(converted), unitAbbreviation(unit), unitMarkerSizeRatio, abbreviated)
            return SpannedString(builder)
        }

        fun formatWithUnit(value: String, unit: MeasureUnit, includeUnitMarker: Boolean): SpannedString {
            return spannedWithUnitText(value, unitAbbreviation(unit), includeUnitMarker)
        }

        // Reads SQLite's changes(), the row count touched by the most recent insert, update or
        // delete on this connection, so it must run before any other write.
        fun countChanges(connection: DbConnection): Int {
            return connection.prepare("SELECT changes()").use {
                it.step()
                it.getLong(0).toInt()
            }
        }

        fun formatMetric(distance: Double?, measurement: DistanceAxis, metricType: UnitSystem, unitMarkerSizeRatio: Float = 0.75f, abbreviated: Boolean = true): SpannedString {
            return SpannableStringBuilder()
                .also { appendMetric(it, distance, measurement, metricType, unitMarkerSizeRatio, abbreviated) }
                .let { SpannedString(it) }
        }

        // Throws for any value type other than the three numeric wrappers.
        fun toDoubleValue(value: Any): Double {
            return when (value) {
                is NumericValue -> value.value
                is FriendsRepositoryApi -> value.quantity.asDouble()
                is NumericValueLong -> value.value.toDouble()
                else -> throw IllegalStateException("Unsupported type for value: $value")
            }
        }

        fun toCoordinate(resort: Resort) = LocationCoordinate2D(resort.coordinateLat, resort.coordinateLong)

        // Nothing is formatted unless the "TRuntime."-prefixed tag is loggable at DEBUG.
        fun logDebug(tag: String, format: String, arg: Any?) {
            if (Log.isLoggable("TRuntime.$tag", Log.DEBUG)) {
                Log.d("TRuntime.$tag", String.format(format, arg))
            }
        }

        fun concatBytes(vararg x: ByteArray): ByteArray {
            var length = 0
            for (y in x) {
                // Checks before adding so the running total cannot overflow Int; the overflow is
                // reported as a GeneralSecurityException.
                if (length > Int.MAX_VALUE - y.size) {
                    throw GeneralSecurityException("exceeded size limit")
                }
                length += y.size
            }
            val res = ByteArray(length)
            var pos = 0
            for (y in x) {
                System.arraycopy(y, 0, res, pos, y.size)
                pos += y.size
            }
            return res
        }

        fun getMatchFilter(field: String): MapboxValue {
            val builder = ExpressionBuilder("get")
            builder.addArgument(wrapValue(field))
            return builder.build()
        }

        // The vector is two floats packed into a Long; a zero-length vector fails the require
        // rather than dividing by zero.
        fun normalize(vector: Long): Long {
            val length = sqrt(dot(vector, vector))
            require(length > 0.0f) { "Can't get the direction of a 0-length vector" }
            return divide(vector, length)
        }

        fun resolveThemeResourceId(context: Context, styleAttr: Int): Int {
            val typedArray = context.obtainStyledAttributes(
                android.R.style.Animation_Activity,
                intArrayOf(styleAttr)
            )
            // Returns -1 when the attribute is missing from the style; the typed array is recycled
            // before returning.
            val resourceId = typedArray.getResourceId(0, -1)
            typedArray.recycle()
            return resourceId
        }

        fun bindSportIcon(binding: ItemActivityTypeValueBinding, sportType: Sport) {
            binding.divider.setBackgroundResource(R.drawable.action_divider_line)
            binding.divider.backgroundTintList = ColorStateList.valueOf(binding.rootLayout.resources.getColor(R.color.activity_types_divider_line, null))
            binding.icon.setImageResource(when (sportType) {
                Sport.SNOW_DOWNHILL -> R.drawable.icon_downhill_stats
                Sport.SNOW_CAT -> R.drawable.icon_cat_large
                else -> R.drawable.icon_foot
            })
            binding.icon.imageTintList = ColorStateList.valueOf(binding.rootLayout.resources.getColor(R.color.white, null))
            val params = binding.icon.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = DisplayUnits.dpToPx(binding.icon.resources, 18f).roundToInt()
            binding.icon.layoutParams = params
        }

        fun bindIcon(binding: ItemActivityTypeValueBinding, resource: Int) {
            binding.divider.setBackgroundResource(R.drawable.icn_evnt_divider)
            binding.divider.backgroundTintList = ColorStateList.valueOf(binding.rootLayout.resources.getColor(R.color.activity_types_steeps, null))
            binding.icon.setImageResource(resource)
            binding.icon.imageTintList = ColorStateList.valueOf(binding.rootLayout.resources.getColor(R.color.white, null))
            val params = binding.icon.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = DisplayUnits.dpToPx(binding.icon.resources, 6f).roundToInt()
            binding.icon.layoutParams = params
        }

        fun bindWarningIcon(binding: ItemActivityTypeValueBinding) {
            binding.divider.setBackgroundResource(R.drawable.action_divider_warning_line)
            binding.divider.backgroundTintList = ColorStateList.valueOf(binding.rootLayout.resources.getColor(R.color.activity_types_error_divider, null))
            binding.icon.setImageResource(R.drawable.icon_error_triangle_suspended)
            binding.icon.imageTintList = ColorStateList.valueOf(binding.rootLayout.resources.getColor(2131100788, null))
            val params = binding.icon.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = DisplayUnits.dpToPx(binding.icon.resources, 12f).roundToInt()
            binding.icon.layoutParams = params
        }

        // Any dispatchers left on the queue are stopped with quit and interrupt before new cache
        // and network dispatchers are started in their slots.
        fun newRequestQueue(context: Context): ActivityContext {
            val beaconApiClient = BeaconApiClient(d0_2(12))
            val applicationContext = context.applicationContext
            val stack = BeaconApiClient(applicationContext, 14)
            val queue = ActivityContext(com.android.volley.toolbox.d_2(stack), beaconApiClient)
            // Stop any dispatchers already running before starting fresh ones
            val runningCacheDispatcher = queue.cacheDispatcher
            if (runningCacheDispatcher != null) {
                runningCacheDispatcher.quit = true
                runningCacheDispatcher.interrupt()
            }
            for (dispatcher in queue.networkDispatchers) {
                if (dispatcher != null) {
                    dispatcher.quit = true
                    dispatcher.interrupt()
                }
            }
            val cacheDispatcher = CacheDispatcher(queue.cacheQueue, queue.networkQueue, queue.cache, queue.delivery)
            queue.cacheDispatcher = cacheDispatcher
            cacheDispatcher.start()
            // One network dispatcher is started per existing slot, so the queue's array length
            // sets the thread count.
            for (i in queue.networkDispatchers.indices) {
                val dispatcher = NetworkDispatcher(queue.networkQueue, queue.network, queue.cache, queue.delivery)
                queue.networkDispatchers[i] = dispatcher
                dispatcher.start()
            }
            return queue
        }

        fun appendMetric(builder: SpannableStringBuilder, distance: Double?, measurement: DistanceAxis, metricType: UnitSystem, unitMarkerSizeRatio: Float, includeUnitMarker: Boolean) {
            val stateMachine = ActivityStateMachine(metricType)
            val value = stateMachine.formatValue(distance, measurement)
            val unit = stateMachine.measureUnit(measurement)

            appendValueWithUnit(builder, value, unitAbbreviation(unit), unitMarkerSizeRatio, includeUnitMarker)
        }

        fun spannedWithUnitText(text: String, unitAbbreviation: String, includeUnitMarker: Boolean): SpannedString {
            val builder = SpannableStringBuilder()
            appendValueWithUnit(builder, text, unitAbbreviation, 0.75f, includeUnitMarker)
            return SpannedString(builder)
        }

        fun appendValueWithUnit(builder: SpannableStringBuilder, text: String, unitAbbreviation: String, unitMarkerSizeRatio: Float, includeUnitMarker: Boolean) {
            builder.append(text)
            if (includeUnitMarker) {
                builder.append(' ')
                val span = RelativeSizeSpan(unitMarkerSizeRatio)
                val start = builder.length
                builder.append(unitAbbreviation)
                builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }

        // Only these units have abbreviations; any other unit throws IllegalArgumentException.
        fun unitAbbreviation(unit: MeasureUnit): String {
            return when (unit) {
                MeasureUnit.FOOT -> "FT"
                MeasureUnit.KILOCALORIE -> "KCAL"
                MeasureUnit.KILOGRAM -> "KG"
                MeasureUnit.KILOJOULE -> "KJ"
                MeasureUnit.KILOMETER -> "KM"
                MeasureUnit.KILOMETER_PER_HOUR -> "KM/H"
                MeasureUnit.METER -> "M"
                MeasureUnit.MILE -> "MI"
                MeasureUnit.MILE_PER_HOUR -> "MPH"
                MeasureUnit.POUND -> "LBS"
                else -> throw IllegalArgumentException("Unknown unit")
            }
        }

        // Strips spaces, parentheses and dashes so only the digits and other characters remain; a
        // null number stays null.
        fun normalizeLabel(resort: Resort): String? = resort.skiPatrolNumber?.replace(" ", "")?.replace(")", "")?.replace("(", "")?.replace("-", "")

        fun scale(vector: Long, factor: Float): Long {
            return ClusteredPin.pack(unpackX(vector) * factor, unpackY(vector) * factor)
        }

        fun xorBuffers(out: ByteBuffer, x: ByteBuffer, y: ByteBuffer, len: Int) {
            // Each buffer must have at least len bytes left; the buffers' positions advance by len
            // as bytes are read and written.
            require(len >= 0 && x.remaining() >= len && y.remaining() >= len && out.remaining() >= len) {
                "That combination of buffers, offsets and length to xor result in out-of-bond accesses."
            }
            repeat(len) {
                out.put((x.get().toInt() xor y.get().toInt()).toByte())
            }
        }

        fun runBlockingCoroutine(block: suspend CoroutineScope.() -> Any?): Any? {
            // Clears this thread's interrupt flag first, so a pending interrupt does not cancel
            // the blocking coroutine at once.
            Thread.interrupted()
            return runBlocking(EmptyCoroutineContext) { block() }
        }

        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (e: RuntimeException) {
                throw e
            } catch (ignored: Exception) {
            }
        }

        fun putStringExtra(str1: String, str2: String, bundle: Bundle) {
            bundle.putString(str1, str2)
        }

        fun putStringList(bundle: Bundle, k: String?, fileList: List<String>) {
            // An ArrayList is passed through as is; any other list is copied, since the bundle
            // needs an ArrayList.
            bundle.putStringArrayList(k, fileList as? ArrayList<String> ?: ArrayList(fileList))
        }

        fun dot(vector: Long, other: Long): Float =
            unpackX(vector) * unpackX(other) + unpackY(vector) * unpackY(other)

        fun divide(vector: Long, by: Float): Long {
            return ClusteredPin.pack(unpackX(vector) / by, unpackY(vector) / by)
        }

        fun toLongArray(value: Serializable?): LongArray? {
            return when (value) {
                is IntArray -> LongArray(value.size) { value[it].toLong() }
                is LongArray -> value
                else -> null
            }
        }

        // The high 32 bits hold the x float's raw bits and the low 32 bits hold y.
        fun unpackX(packed: Long): Float {
            val bits = (packed shr 32).toInt()
            return java.lang.Float.intBitsToFloat(bits)
        }

        fun putNestedBundle(bundle: Bundle, key: String, value: Bundle) {
            bundle.putBundle(key, value)
        }

        // Identity is checked first, so two nulls are equal and a null left side never calls
        // equals.
        fun equalsNullSafe(left: Any?, right: Any?): Boolean =
            left === right || (left != null && left.equals(right))

        fun hasFilter(field: String): MapboxValue {
            val builder = ExpressionBuilder("has")
            builder.addArgument(wrapValue(field))
            return builder.build()
        }

        fun closeQuietly(closeable: FileDescriptor?) {
            try {
                FileDescriptorUtils.close(closeable)
            } catch (e: Exception) {
                Log.e("ExifInterfaceUtils", "Error closing fd.")
            }
        }

        fun add(vector: Long, to: Long): Long =
            ClusteredPin.pack(unpackX(vector) + unpackX(to), unpackY(vector) + unpackY(to))

        fun subtract(vector: Long, from: Long): Long =
            ClusteredPin.pack(unpackX(vector) - unpackX(from), unpackY(vector) - unpackY(from))

        // Synchronized because the two cache fields are read and written together; unsynchronized
        // callers could see a context from one lookup with a flag from another.
        @Synchronized
        fun isInstantApp(context: Context): Boolean {
            val applicationContext = context.applicationContext
            // The cached answer is reused only while the same application context is passed in; a
            // different context triggers a fresh package manager lookup.
            if (cachedContext === applicationContext && cachedContext != null && cachedInstantApp != null) {
                return cachedInstantApp!!
            }

            // Clearing the cached flag first means a failed lookup never leaves a stale value
            // paired with the new context.
            cachedInstantApp = null
            val instantApp = applicationContext.packageManager.isInstantApp

            cachedInstantApp = instantApp
            cachedContext = applicationContext
            return instantApp
        }

        fun unpackY(packed: Long): Float {
            // Masking to the low 32 bits takes y alone before the bits are read back as a float.
            val bits = (packed and 0xFFFFFFFFL).toInt()
            return java.lang.Float.intBitsToFloat(bits)
        }

        fun copyBytes(
            `in`: ExifInputStream,
            out: ExifOutputStream,
            numBytes: Int,
        ) {
            val size = 8 * 1024
            val buffer = ByteArray(size)
            var remainedBytes = numBytes
            while (remainedBytes > 0) {
                // Each pass copies at most 8 KiB, so 20000 bytes take three reads of 8192, 8192
                // and 3616.
                val bufferSize = minOf(remainedBytes, size)
                // A short read is treated as an error; the copy must transfer exactly numBytes or
                // throw.
                val read = `in`.read(buffer, 0, bufferSize)
                if (read != bufferSize) {
                    throw IOException(
                        "Failed to copy the given amount of bytes from the inputstream to the output stream.",
                    )
                }
                remainedBytes -= read
                out.write(buffer, 0, read)
            }
        }

        fun spannedValueWithUnit(value1: String, unit: String, alwaysIncludeUnit: Boolean): SpannedString {
            return spannedWithUnitText(value1, unit, alwaysIncludeUnit)
        }

        fun xorBytes(x: ByteArray, xOffset: Int, y: ByteArray, yOffset: Int, len: Int): ByteArray {
            // Written as size minus len so the bound check cannot overflow when offset plus len
            // passes Int range.
            require(len >= 0 && x.size - len >= xOffset && y.size - len >= yOffset) {
                "That combination of buffers, offsets and length to xor result in out-of-bond accesses."
            }
            val res = ByteArray(len)
            repeat(len) {
                res[it] = (x[it + xOffset].toInt() xor y[it + yOffset].toInt()).toByte()
            }
            return res
        }

        fun buildConcat(parts: Function1<ExpressionBuilder, Unit>): MapboxValue {
            val builder = ExpressionBuilder("concat")
            parts(builder)
            return builder.build()
        }

        fun xorBytes(x: ByteArray, y: ByteArray): ByteArray {
            // Both arrays must be the same length; the result has that length.
            require(x.size == y.size) { "The lengths of x and y should match." }
            return xorBytes(x, 0, y, 0, x.size)
        }

        fun createLabel(value: String) = TimelineEditorListener(value, "")

        fun copyStream(inputStream: InputStream, out: OutputStream) {
            val size = 8 * 1024
            val buffer = ByteArray(size)
            while (true) {
                // Copies until end of stream; the streams are left open for the caller.
                val read = inputStream.read(buffer)
                if (read != -1) {
                    out.write(buffer, 0, read)
                } else {
                    return
                }
            }
        }

        fun createCropOptions(context: Context): CropOptions {
            val options = CropOptions()
            options.optionBundle = Bundle()
            val bundle = options.optionBundle as Bundle
            bundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f)
            bundle.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f)
            bundle.putInt("com.yalantis.ucrop.MaxSizeX", 1000)
            bundle.putInt("com.yalantis.ucrop.MaxSizeY", 1000)
            bundle.putInt("com.yalantis.ucrop.CompressionQuality", 100)
            bundle.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", true)
            bundle.putBoolean("com.yalantis.ucrop.ShowCropGrid", false)
            bundle.putBoolean("com.yalantis.ucrop.ShowCropFrame", false)
            bundle.putInt("com.yalantis.ucrop.ToolbarColor", context.getColor(2131099689))
            bundle.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", context.getColor(2131100775))
            bundle.putInt("com.yalantis.ucrop.UcropLogoColor", context.getColor(2131099695))
            bundle.putInt("com.yalantis.ucrop.UcropRootViewBackgroundColor", context.getColor(2131099695))
            bundle.putInt("com.yalantis.ucrop.UcropColorControlsWidgetActive", context.getColor(2131100825))
            return options
        }

        fun checkPositionIndex(i: Int, size: Int) {
            // A position may equal size, unlike an element index, which must be less than size.
            if (i < 0 || i > size) {
                throw IndexOutOfBoundsException(badPositionMessage(i, size, "index"))
            }
        }

        // The multiply, rotate by 15 and multiply steps are the MurmurHash3 32-bit block mix;
        // hashCode on an Int returns the Int itself.
        fun mixHash(hash: Int): Int = ((hash * 0xcc9e2d51.toInt()).rotateLeft(15) * 0x1b873593).hashCode()

        fun badPositionMessage(index: Int, size: Int, desc: String): String {
            return when {
                index < 0 -> "$desc ($index) must not be negative"
                size < 0 -> throw IllegalArgumentException("negative size: $size")
                else -> "$desc ($index) must not be greater than size ($size)"
            }
        }

        fun checkFromToIndex(start: Int, end: Int, size: Int) {
            // Valid when 0 <= start <= end <= size; the message names whichever bound failed
            // first.
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(if (start < 0 || start > size) badPositionMessage(start, size, "start index") else if (end < 0 || end > size) badPositionMessage(end, size, "end index") else "end index ($end) must not be less than start index ($start)")
            }
        }

        fun wrapValue(value: String): MapboxValue =
            MapboxValue(value)

        fun checkElementIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message = if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                "index ($index) must be less than size ($size)"
            } else {
                "index ($index) must not be negative"
            }
            throw IndexOutOfBoundsException(message)
        }

        fun toHexString(bytes: ByteArray): String {
            val sb = StringBuilder(bytes.size * 2)
            for (b in bytes) {
                // Each byte becomes two lowercase hex digits, so the output is twice the input
                // length.
                sb.append(String.format("%02x", b))
            }
            return sb.toString()
        }

        fun checkElementIndexFallback(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message = if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                "index ($index) must be less than size ($size)"
            } else {
                "index ($index) must not be negative"
            }
            throw IndexOutOfBoundsException(message)
        }

        fun checkFromToIndexFallback(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    when {
                        start < 0 || start > size -> badPositionMessageFallback(start, size, "start index")
                        end < 0 || end > size -> badPositionMessageFallback(end, size, "end index")
                        else -> "end index ($end) must not be less than start index ($start)"
                    }
                )
            }
        }

        fun badPositionMessageFallback(index: Int, size: Int, desc: String): String {
            return when {
                index < 0 -> "$desc ($index) must not be negative"
                size < 0 -> throw IllegalArgumentException("negative size: $size")
                else -> "$desc ($index) must not be greater than size ($size)"
            }
        }

        fun logError(tag: String, format: String, e: Exception) {
            if (Log.isLoggable("TRuntime.$tag", Log.ERROR)) {
                Log.e("TRuntime.$tag", format, e)
            }
        }

        fun Bundle.clearString(key: String) {
            // Stores a null under the key rather than removing it, so containsKey still returns
            // true.
            putString(key, null)
        }
    }
}
