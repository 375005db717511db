package app.slopes.util

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import app.activity3.Action
import app.activity3.Activity2
import app.activity3.Notification2
import app.activity2.ActivityFacade
import app.activity2.ActivityFormat
import app.core.ActivityRepository2
import app.deeplink.AppPreferences
import app.push.ExportContext
import app.files.FileOps
import app.files.FileReadException
import app.ixdaria.FriendStat
import app.health.ActivityHeartRates
import app.health.HeartRateSummary
import app.health.TimeRange
import app.logbook.RodeWithStat
import app.model.ActivityType2
import app.model.HeartRateData
import app.model.HeartRateDatum
import app.model.Sport
import app.model.TrackSource
import app.model2.StatType
import app.time.DurationUtils
import app.track.ActivityClassifier
import com.zalmetix.slopes.vo.NotificationAction
import com.zalmetix.slopes.vo.OnlineFriend
import com.zalmetix.slopes.vo.Stat
import com.zalmetix.slopes.vo.StatsResponse
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.mapbox.maps.LayerPosition
import com.mapbox.maps.Style
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.Serializable
import java.nio.ByteBuffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.TreeSet
import java.util.concurrent.Callable
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

abstract class ActivityUtils {

    /**
     * Both callback arguments are cast to G5.u_2 before delegating, so they must be G5.u_2
     * instances.
     */
    open fun buildClient(
        context: Context?,
        looper: Looper?,
        settings: y7.B_2?,
        options: Any?,
        callbacks: F5.m_2?,
        listener: F5.n?,
    ): F5.c_2 =
        buildClient(context, looper, settings, options, callbacks as G5.u_2?, listener as G5.u_2?)

    /**
     * Subclasses must override this; the base version always throws.
     */
    open fun buildClient(
        context: Context?,
        looper: Looper?,
        settings: y7.B_2?,
        options: Any?,
        callbacks: G5.u_2?,
        listener: G5.u_2?,
    ): F5.c_2 {
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    abstract fun decodeBytes(bytes: ByteArray, offset: Int, length: Int): String

    abstract fun encodeBytes(s: String, bytes: ByteArray, offset: Int, length: Int): Int

    companion object {
        /**
         * The field is volatile so a handler set on one thread is seen by reportUndeliverable on
         * any other.
         */
        @JvmField
        @Volatile
        var errorHandler: app.deeplink.W_2? = null

        /**
         * null equals only null; otherwise a's equals decides.
         */
        @JvmStatic
        fun objectsEqual(a: Any?, b: Any?): Boolean = a === b || (a != null && a == b)

        /**
         * UTF-8 continuation bytes 0x80–0xBF are -128..-65 as signed bytes, so anything above -65
         * is not one.
         */
        @JvmStatic
        fun isNotTrailingByte(b: Byte): Boolean = b > -0x41

        @JvmStatic
        fun isNotContinuationByte(b: Byte): Boolean = b > -0x41

        @JvmStatic
        fun getAgeInYears(activity: Activity2, slopesSettings: AppPreferences): Long? {
            val dob = slopesSettings.dateOfBirth ?: return null
            val years = ChronoUnit.YEARS.between(
                dob.atZone(ZoneId.systemDefault()),
                ActivityFormat.zonedStart(activity)
            )
            // The result is clamped to 10–100 years. The age is measured at the activity's start
            // in the system default zone, not at the current date.
            return min(100L, max(10L, years))
        }

        @JvmStatic
        fun readHeartRateLogs(context: Context, activities: List<Activity2>): ActivityHeartRates {
            val timeRanges = ArrayList<TimeRange>()
            val manualHr = ArrayList<HeartRateDatum>()

            // Only Garmin imports are read. Each one adds its time range even when it has no
            // heart-rate log. A missing or unreadable HRLog.csv is skipped rather than failing the
            // whole read.
            val garminActivities = activities.filter { it.source == TrackSource.IMPORT_GARMIN }
            for (activity in garminActivities) {
                timeRanges.add(TimeRange(activity.start, activity.end))

                val activityFile = ActivityFormat.findActivityFile(activity, context)
                var parsed: List<HeartRateDatum>? = null
                if (activityFile != null) {
                    val zipFile = activityFile.zipFile
                    val rawData = try {
                        if (FileOps.hasEntry(zipFile, "HRLog.csv")) {
                            FileOps.readEntry(zipFile, "HRLog.csv")
                        } else {
                            null
                        }
                    } catch (e: FileReadException) {
                        null
                    }

                    if (rawData != null) {
                        val buffer = Cd.g()
                        buffer.write(rawData)
                        // use closes the buffer once parsing finishes, including when parsing
                        // throws.
                        parsed = buffer.use { ActivityClassifier.parseHeartRates(it) }
                    }
                }
                if (parsed != null) {
                    manualHr.addAll(parsed)
                }
            }
            return ActivityHeartRates(manualHr, timeRanges)
        }

        @JvmStatic
        fun buildSummary(
            heartRates: List<HeartRateDatum>,
            activities: List<Activity2>,
            slopesSettings: AppPreferences,
        ): HeartRateData {
            if (heartRates.isEmpty()) {
                return HeartRateData(0.0, 0.0, 0.0, 0.0, emptyList())
            }

            val heartRateReserve =
                heartRateZoneBounds(getAgeInYears(activities.first(), slopesSettings) ?: 35L).second

            val minHr = heartRates.minOf { it.bpm }
            val maxHr = heartRates.maxOf { it.bpm }
            // 60.0 is the same fixed resting rate that heartRateZoneBounds subtracts.
            return HeartRateData(60.0, heartRateReserve, minHr, maxHr, heartRates)
        }

        @JvmStatic
        fun buildZoneSummary(
            heartRates: List<HeartRateDatum>,
            activities: List<Activity2>,
            slopesSettings: AppPreferences,
        ): HeartRateSummary {
            if (heartRates.isEmpty()) {
                return HeartRateSummary(null, null, null, null)
            }

            val (first, last) = activityTimeRange(activities)
            if (first == null || last == null) {
                return HeartRateSummary(null, null, null, null)
            }

            val totalDuration = DurationUtils.totalSeconds(Duration.between(first, last))

            val heartRateReserve =
                heartRateZoneBounds(getAgeInYears(activities.first(), slopesSettings) ?: 35L).second

            val zones = mutableListOf(0.0, 0.0, 0.0, 0.0, 0.0)
            var maxHrDatum: Pair<Double, Instant>? = null
            for ((index, datum) in heartRates.withIndex()) {
                val hr = datum.bpm
                if (maxHrDatum == null || hr > maxHrDatum.first) {
                    maxHrDatum = hr to datum.time
                }
                val zoneEnd = if (index + 1 < heartRates.size) heartRates[index + 1].time else last
                val duration = DurationUtils.totalSeconds(Duration.between(datum.time, zoneEnd))
                // Each sample counts for the gap until the next sample. The last sample counts
                // until the latest record end. The gap is capped at 60 s, so a long pause in the
                // log adds at most one minute to a zone.
                val cappedDuration = duration.coerceAtMost(60.0)
                val zoneRatios = listOf(0.9, 0.8, 0.7, 0.6, 0.5)
                // Each sample counts towards the highest zone whose share of the reserve it reaches
                for ((zoneIndex, ratio) in zoneRatios.withIndex()) {
                    // With the default age of 35 the reserve is 123.5. The thresholds are then
                    // 171.15, 158.8, 146.45, 134.1 and 121.75 bpm. A sample below 121.75 counts
                    // toward no zone.
                    if (hr >= ratio * heartRateReserve + 60.0) {
                        zones[zoneIndex] = zones[zoneIndex] + cappedDuration
                        break
                    }
                }
            }

            val remainingDuration = totalDuration - zones.sum()
            // When the zone times add up to more than the recorded span, the excess is taken off
            // the span. For example, a 3600 s span with 3700 s in zones gives 3500 s.
            val adjustedDuration =
                if (remainingDuration < 0.0) totalDuration + remainingDuration else totalDuration

            return HeartRateSummary(
                maxHr = maxHrDatum?.first,
                maxHrTime = maxHrDatum?.second,
                zones = zones,
                totalZoneTime = adjustedDuration,
            )
        }

        @JvmStatic
        fun activityTimeRange(activities: List<Activity2>): Pair<Instant?, Instant?> {
            // An empty list yields (null, null), which buildZoneSummary treats as having no data.
            var firstStart: Instant? = null
            var lastEnd: Instant? = null
            for (activity in activities) {
                if (firstStart == null || firstStart > activity.recordStart) {
                    firstStart = activity.recordStart
                }
                if (lastEnd == null || lastEnd < activity.recordEnd) {
                    lastEnd = activity.recordEnd
                }
            }
            return firstStart to lastEnd
        }

        @JvmStatic
        fun createTempFontFile(context: Context): File? {
            val cacheDir = context.cacheDir ?: return null

            // The pid and thread id in the prefix keep concurrent callers off the same names.
            // createNewFile is atomic and returns false when the file already exists, so the next
            // index is tried. If all 100 names are taken, or there is no cache dir, the result is
            // null.
            val prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
            for (i in 0 until 100) {
                val file = File(cacheDir, prefix + i)
                try {
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (ignored: IOException) {
                }
            }

            return null
        }

        @JvmStatic
        fun getStatValue(stat: Stat, friendStatType: StatType): Double =
            when (friendStatType) {
                StatType.RUNS -> stat.runs.toDouble()
                StatType.TIME_ON_RUNS -> stat.timeOnRuns
                StatType.DAYS -> stat.days.toDouble()
                StatType.TOTAL_VERTICAL -> stat.totalVertical
                StatType.TOTAL_DISTANCE -> stat.totalDistance
                StatType.MAX_DAILY_VERTICAL -> stat.maxDailyVertical
                StatType.MAX_DAILY_DISTANCE -> stat.maxDailyDistance
                StatType.TOP_SPEED -> stat.topSpeed
            }

        @JvmStatic
        fun groupFriendRanks(response: StatsResponse, selfId: String?): Map<StatType, List<FriendStat>> {
            val friends = response.friends
            val result = LinkedHashMap<StatType, List<FriendStat>>()
            // With no friends the result is an empty map, not one empty list per stat type.
            if (friends.isEmpty()) {
                return emptyMap()
            }

            val statsById = response.stats.associateBy { it.id }

            for (statType in StatType.entries) {
                val entries = ArrayList<FriendStat>()
                for (friend in friends) {
                    // A friend with no stat entry is left out of every list, so ranks count only
                    // friends who have stats.
                    val stat = statsById[friend.id]
                    if (stat != null) {
                        val value = getStatValue(stat, statType)
                        entries.add(FriendStat(friend, friend.id == selfId, statType, 0, value))
                    }
                }
                val sorted = entries.sortedWith { a: FriendStat, b: FriendStat ->
                    a.value.compareTo(b.value)
                }
                // Equal values share the rank of the entry before them
                val ranked = ArrayList<FriendStat>()
                for ((index, entry) in sorted.withIndex()) {
                    // Entries are sorted ascending, so the lowest value gets rank 1. For example,
                    // values 5, 5, 7 get ranks 1, 1, 3.
                    val rank = if (index != 0 && sorted[index - 1].value == entry.value) {
                        ranked[index - 1].rank
                    } else {
                        index + 1
                    }
                    ranked.add(entry.copy(rank = rank))
                }
                result[statType] = ranked
            }
            return result
        }

        @JvmStatic
        fun rankFriendsByStat(
            stats: List<Stat>,
            friendStatType: StatType,
            friends: List<OnlineFriend>,
            selfId: String?,
        ): ArrayList<RodeWithStat> {
            val entries = stats.map { stat ->
                val friend = friends.firstOrNull { it.id == stat.id }
                    ?: throw NoSuchElementException("Collection contains no element matching the predicate.")
                val value = getStatValue(stat, friendStatType)
                val sortedValues = stats.map { getStatValue(it, friendStatType) }
                    .sortedDescending()
                val maxValue = sortedValues.firstOrNull() ?: 0.0
                // This is a percentage of the highest value: 8 against a maximum of 10 gives 80.
                // When the maximum is 0 the result is 0 rather than a division by zero.
                val percent = if (maxValue == 0.0) 0 else (100 * value / maxValue).roundToInt()
                // The rank is the first position of the value in the descending list, so ties
                // share a rank. For example, values 10, 8, 8, 3 give ranks 1, 2, 2, 4.
                val rank = sortedValues.indexOf(value) + 1
                RodeWithStat(
                    id = friend.id,
                    name = friend.name,
                    shortName = friend.shortName,
                    initials = friend.initials,
                    avatarUrl = friend.avatarUrl,
                    isSelf = selfId == friend.id,
                    hasPremium = friend.hasPremium,
                    type = friendStatType,
                    value = value,
                    percentage = percent,
                    rank = rank,
                )
            }
            // The returned list is ascending by value, the reverse of the rank order.
            return ArrayList(
                entries.sortedWith { a: RodeWithStat, b: RodeWithStat ->
                    a.value.compareTo(b.value)
                }
            )
        }

        @JvmStatic
        fun serializeData(data: j2.j_2): ByteArray {
            val map = data.a
            return try {
                val byteArrayOutputStream = ByteArrayOutputStream()
                DataOutputStream(byteArrayOutputStream).use { dataOutputStream ->
                    dataOutputStream.writeShort(-21521)
                    dataOutputStream.writeShort(1)
                    dataOutputStream.writeInt(map.size)
                    for ((key, value) in map) {
                        writeValue(dataOutputStream, key, value)
                    }
                    dataOutputStream.flush()
                    // This check throws IllegalStateException, which the IOException handler below
                    // does not catch. Oversized data therefore reaches the caller as an exception.
                    check(dataOutputStream.size() <= 10240) {
                        "Data cannot occupy more than 10240 bytes when serialized"
                    }
                    byteArrayOutputStream.toByteArray()
                }
            } catch (e: IOException) {
                // Only I/O errors land here, and they yield an empty array rather than a partial
                // one.
                app.work2.A_2.e().d(j2.k_2.a, "Error in Data#toByteArray: ", e)
                ByteArray(0)
            }
        }

        @JvmStatic
        fun deserializeData(bytes: ByteArray): j2.j_2 {
            // This is the same 10240-byte cap as serializeData, and it is checked before any
            // parsing.
            check(bytes.size <= 10240) {
                "Data cannot occupy more than 10240 bytes when serialized"
            }
            if (bytes.isEmpty()) {
                // serializeData returns an empty array on IOException, and an empty array reads
                // back as j2.j_2.b.
                return j2.j_2.b
            }

            val map = LinkedHashMap<String, Any?>()
            // Entries read before an IOException or ClassNotFoundException stay in the returned
            // map. A wrong magic number, version or type code throws IllegalStateException, which
            // is not caught here.
            try {
                val input = ByteArrayInputStream(bytes)
                val magicBytes = ByteArray(2)
                input.read(magicBytes)
                // Java object serialization stream header
                val isLegacy = magicBytes[0] == 0xAC.toByte() && magicBytes[1] == 0xED.toByte()
                // A ByteArrayInputStream's mark is at 0 until mark() is called, so reset returns
                // to the start. Either reader therefore sees the two header bytes again.
                input.reset()
                if (isLegacy) {
                    ObjectInputStream(input).use { objectInput ->
                        val size = objectInput.readInt()
                        repeat(size) {
                            map[objectInput.readUTF()] = objectInput.readObject()
                        }
                    }
                } else {
                    DataInputStream(input).use { dataInput ->
                        val magic = dataInput.readShort()
                        check(magic.toInt() == -21521) { "Magic number doesn't match: $magic" }
                        val version = dataInput.readShort()
                        check(version.toInt() == 1) { "Unsupported version number: $version" }
                        val size = dataInput.readInt()
                        repeat(size) {
                            val valueType = dataInput.readByte()
                            val value = readValue(dataInput, valueType)
                            val key = dataInput.readUTF()
                            map[key] = value
                        }
                    }
                }
            } catch (e: IOException) {
                app.work2.A_2.e().d(j2.k_2.a, "Error in Data#fromByteArray: ", e)
            } catch (e: ClassNotFoundException) {
                app.work2.A_2.e().d(j2.k_2.a, "Error in Data#fromByteArray: ", e)
            }

            return j2.j_2(map)
        }

        @JvmStatic
        fun createHeartRateMetric(value: String?, aggregationType: M0.a_2): M0.i_2 =
            M0.i_2(M0.b_2(), value, aggregationType, "bpm")

        @JvmStatic
        fun createMetric(value: String?, aggregationType: M0.a_2, unit: String?): M0.i_2 =
            M0.i_2(M0.c_2(), value, aggregationType, unit)

        @JvmStatic
        fun createCustomMetric(
            value: String?,
            aggregationType: M0.a_2,
            unit: String?,
            converter: (Any?) -> Any?,
        ): M0.i_2 =
            M0.i_2(M0.h_2(converter), value, aggregationType, unit)

        @JvmStatic
        fun findDeeplinkAction(notification: Notification2): NotificationAction? {
            val schemes = listOf("api", "deeplink")
            return notification.actions.find { x ->
                x.isDefault && x.kind in schemes
            }
        }

        @JvmStatic
        fun updateEndIconTintState(textInputLayout: TextInputLayout, button: CheckableImageButton, buttoncolor: ColorStateList?) {
            val buttonDrawable = button.drawable
            if (button.drawable != null && buttoncolor != null && buttoncolor.isStateful) {
                val inputLayoutState = textInputLayout.drawableState
                val buttonState = button.drawableState
                // The layout's states go first and the button's after them. The resolved tint can
                // then follow the layout's state, such as focus or error, as well as the button's
                // own.
                val mergedState = IntArray(inputLayoutState.size + buttonState.size)
                System.arraycopy(inputLayoutState, 0, mergedState, 0, inputLayoutState.size)
                System.arraycopy(buttonState, 0, mergedState, inputLayoutState.size, buttonState.size)
                val tint = buttoncolor.getColorForState(mergedState, buttoncolor.defaultColor)
                // mutate() keeps the tint from reaching other drawables that share the same
                // constant state.
                val wrappedDrawable = buttonDrawable.mutate()
                wrappedDrawable.setTintList(ColorStateList.valueOf(tint))
                button.setImageDrawable(wrappedDrawable)
            }
        }

        @JvmStatic
        fun applyIconTint(textInputLayout: TextInputLayout, button: CheckableImageButton, buttoncolor: ColorStateList?, buttonMode: PorterDuff.Mode?) {
            var wrappedDrawable = button.drawable
            if (wrappedDrawable != null) {
                wrappedDrawable = wrappedDrawable.mutate()
                // A stateful list is resolved once against the merged state. Otherwise the list is
                // applied as is, and a null list clears the tint.
                if (buttoncolor != null && buttoncolor.isStateful) {
                    val inputLayoutState = textInputLayout.drawableState
                    val buttonState = button.drawableState
                    val mergedState = IntArray(inputLayoutState.size + buttonState.size)
                    System.arraycopy(inputLayoutState, 0, mergedState, 0, inputLayoutState.size)
                    System.arraycopy(buttonState, 0, mergedState, inputLayoutState.size, buttonState.size)
                    wrappedDrawable.setTintList(ColorStateList.valueOf(buttoncolor.getColorForState(mergedState, buttoncolor.defaultColor)))
                } else {
                    wrappedDrawable.setTintList(buttoncolor)
                }
                if (buttonMode != null) {
                    wrappedDrawable.setTintMode(buttonMode)
                }
            }
            // mutate() may return the same instance, so the drawable is replaced only when it
            // changed.
            if (button.drawable !== wrappedDrawable) {
                button.setImageDrawable(wrappedDrawable)
            }
        }

        @JvmStatic
        fun updateClickability(checkableImageButton: CheckableImageButton, onLongClickListener: View.OnLongClickListener?) {
            val hasClickListener = checkableImageButton.hasOnClickListeners()
            val hasLongClickListener = onLongClickListener != null
            // The button is focusable with either listener. It is clickable and pressable only
            // with a click listener.
            val focusable = hasClickListener || hasLongClickListener
            checkableImageButton.isFocusable = focusable
            checkableImageButton.isClickable = hasClickListener
            checkableImageButton.setPressable(hasClickListener)
            checkableImageButton.isLongClickable = hasLongClickListener
            // 1 and 2 are View.IMPORTANT_FOR_ACCESSIBILITY_YES and _NO, so a button with neither
            // listener is hidden from accessibility services.
            checkableImageButton.setImportantForAccessibility(if (!focusable) 2 else 1)
        }

        @JvmStatic
        fun updateTooltip(checkableImageButton: CheckableImageButton, tooltipText: CharSequence?) {
            // This reads the isFocusable value that updateClickability sets, so it belongs after
            // that call.
            checkableImageButton.tooltipText = if (checkableImageButton.isFocusable) tooltipText else null
        }

        @JvmStatic
        fun reportUndeliverable(throwable: Throwable?) {
            // The volatile field is read once, so the null check and the call use the same
            // handler.
            val handler = errorHandler
            // A null argument becomes a NullPointerException, so the handler always receives a
            // throwable.
            var toThrow: Throwable = throwable ?: NullPointerException(
                "onError called with null. Null values are generally not allowed in 2.x operators and sources."
            )
            // These types are passed on unwrapped. Any other throwable is wrapped with the
            // undeliverable message and keeps the original as its cause.
            if (!(toThrow is Ia.d_2 ||
                    toThrow is IllegalStateException ||
                    toThrow is NullPointerException ||
                    toThrow is IllegalArgumentException ||
                    toThrow is Ia.c_2)
            ) {
                toThrow = Ia.e_2(
                    "The exception could not be delivered to the consumer because it has already canceled/disposed the flow or the exception has nowhere to go to begin with. Further reading: https://github.com/ReactiveX/RxJava/wiki/What's-different-in-2.0#error-handling | $toThrow",
                    toThrow
                )
            }
            if (handler != null) {
                try {
                    handler.accept(toThrow)
                    return
                } catch (handlerError: Throwable) {
                    // If the handler itself throws, its error goes to the thread's
                    // uncaught-exception handler. The original error is then reported the same way
                    // below.
                    handlerError.printStackTrace()
                    val thread = Thread.currentThread()
                    thread.uncaughtExceptionHandler.uncaughtException(thread, handlerError)
                }
            }
            toThrow.printStackTrace()
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler.uncaughtException(thread, toThrow)
        }

        /**
         * 2 is TypedValue.COMPLEX_UNIT_SP.
         */
        @JvmStatic
        fun spToPx(resources: Resources, value: Float): Float =
            TypedValue.applyDimension(2, value, resources.displayMetrics)

        /**
         * 1 is TypedValue.COMPLEX_UNIT_DIP.
         */
        @JvmStatic
        fun dpToPx(resources: Resources, value: Float): Float =
            TypedValue.applyDimension(1, value, resources.displayMetrics)

        /**
         * A fraction of 0 gives a and 1 gives end, so lerp(10, 20, 0.25) = 12.5. Fractions outside
         * 0..1 extrapolate.
         */
        @JvmStatic
        fun lerp(a: Float, end: Float, fraction: Float): Float =
            fraction * end + (1.0f - fraction) * a

        @JvmStatic
        fun buildPathMeasure(measurer: C6.g, polygon: K0.n): K0.j_2 {
            val cubics = ArrayList<K0.c_2>()
            val markerIndices = ArrayList<Pair<K0.g, Int>>()

            for (feature in polygon.a) {
                val featureCubics = feature.a
                for (index in 0 until featureCubics.size) {
                    // Corners are located at their middle cubic
                    if (feature is K0.e_2 && index == featureCubics.size / 2) {
                        // This stores the position the corner's middle cubic will take in the flat
                        // cubics list, before it is added.
                        markerIndices.add(feature to cubics.size)
                    }
                    cubics.add(featureCubics[index])
                }
            }

            // distances has one more entry than cubics and starts at 0. Entry i is the length up
            // to the start of cubic i, and the last entry is the full length. A negative
            // measurement fails with IllegalArgumentException.
            val distances = cubics.scan(0.0f) { total, cubic ->
                val distance = measurer.a(cubic)
                require(distance >= 0.0f) { "Measured cubic is expected to be greater or equal to zero" }
                total + distance
            }
            val total = distances.last()

            val normalized = H.o_2(distances.size)
            for (distance in distances) {
                // Dividing by the total maps the lengths onto 0..1, so the last value is 1.
                normalized.c(distance / total)
            }

            val markers = buildList {
                for (entry in markerIndices) {
                    val start = normalized.a(entry.second)
                    val end = normalized.a(entry.second + 1)
                    // The marker sits halfway along its cubic. For example, a cubic spanning 0.2
                    // to 0.4 of the path puts the marker at 0.3.
                    add(K0.l_2((end + start) / 2, entry.first))
                }
            }

            return K0.j_2(measurer, markers, cubics, normalized)
        }

        @JvmStatic
        fun mapFileToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
            try {
                val parcelFileDescriptor =
                    context.contentResolver.openFileDescriptor(uri, "r", null) ?: return null
                parcelFileDescriptor.use { descriptor ->
                    FileInputStream(descriptor.fileDescriptor).use { fileInputStream ->
                        val channel: FileChannel = fileInputStream.channel
                        // A mapped buffer stays valid after the channel and descriptor are closed
                        // by use. A missing uri or any I/O failure gives null.
                        return channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size())
                    }
                }
            } catch (e: IOException) {
                return null
            }
        }

        @JvmStatic
        fun toCelsius(value: Double): app.units2.O_2 =
            app.units2.O_2(value, app.units2.M_2.CELSIUS)

        @JvmStatic
        fun createLayerSpec(layerId: String, sourceId: String, block: (e9.f) -> Unit): e9.f =
            e9.f(layerId, sourceId).also(block)

        @JvmStatic
        fun addLayerOrFallback(style: Style, layer: d9.c_2, anchorLayerId: String?) {
            // anchorLayerId must not be null. When the anchor layer is absent, the layer goes
            // through the fallback instead of being positioned.
            if (style.styleLayerExists(anchorLayerId!!)) {
                layer.d(style, LayerPosition(null, anchorLayerId, null))
                return
            }
            com.bumptech.glide.c_2.b(style, layer)
        }

        @JvmStatic
        fun checkNonNegative(capacity: Int, name: String?) {
            // Zero passes; only negative values throw.
            require(capacity >= 0) { "$name cannot be negative but was: $capacity" }
        }

        @JvmStatic
        fun isLocalUri(s: String): Boolean =
            s.startsWith("local:")

        @JvmStatic
        fun callSchedulerSupplier(callable: Callable<*>): Fa.j_2 {
            try {
                val result = callable.call()
                // A null result is rejected with this message. Any failure, including that one, is
                // rethrown through Va.d_2.a.
                La.c_2.b(result, "Scheduler Callable result can't be null")
                return result as Fa.j_2
            } catch (e: Throwable) {
                throw Va.d_2.a(e)
            }
        }

        @JvmStatic
        fun checkKeyValueNotNull(key: Any?, value: Any?) {
            if (key == null) {
                throw NullPointerException("null key in entry: null=$value")
            }
            if (value == null) {
                throw NullPointerException("null value in entry: $key=null")
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyZipEntry(
            original: ZipEntry,
            input: InputStream,
            output: ZipOutputStream,
        ) {
            // Fields are copied only when known. A crc or method of -1 or a negative size means
            // unset, and passing those values to the setters would throw. All attributes must be
            // set before putNextEntry writes the header.
            val entry = ZipEntry(original.name)
            if (original.crc != -1L) {
                entry.crc = original.crc
            }
            if (original.method != -1) {
                entry.method = original.method
            }
            if (original.size >= 0L) {
                entry.size = original.size
            }
            if (original.extra != null) {
                entry.extra = original.extra
            }
            entry.comment = original.comment
            entry.time = original.time

            // Copy the remaining entry attributes
            ce.b_2.a.b(entry, original)

            val bufferedInputStream = BufferedInputStream(input)
            output.putNextEntry(entry)
            ae.c_2.b(bufferedInputStream, output)
            // The input stream stays open, and closing it is up to the caller.
            output.closeEntry()
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (ignored: IOException) {
                }
            }
        }

        @JvmStatic
        fun bundlesEqual(bundle: Bundle, bundle2: Bundle): Boolean {
            if (bundle === bundle2) {
                return true
            }
            if (bundle.size() != bundle2.size()) {
                return false
            }
            for (key in bundle.keySet()) {
                val value1 = bundle.get(key)
                val value2 = bundle2.get(key)
                // Identical or equal values match. Arrays and nested bundles are then compared by
                // content. Any other mismatch, including null against non-null, returns false.
                if (value1 === value2 || value1 == value2) {
                    continue
                }
                if (value1 != null && value2 != null) {
                    if (value1 is Bundle && value2 is Bundle) {
                        if (!bundlesEqual(value1, value2)) {
                            return false
                        }
                        continue
                    }
                    if (value1 is Array<*> && value2 is Array<*>) {
                        if (!value1.contentDeepEquals(value2)) {
                            return false
                        }
                        continue
                    }
                    if (value1 is ByteArray && value2 is ByteArray) {
                        if (!value1.contentEquals(value2)) {
                            return false
                        }
                        continue
                    }
                    if (value1 is ShortArray && value2 is ShortArray) {
                        if (!value1.contentEquals(value2)) {
                            return false
                        }
                        continue
                    }
                    if (value1 is IntArray && value2 is IntArray) {
                        if (!value1.contentEquals(value2)) {
                            return false
                        }
                        continue
                    }
                    if (value1 is LongArray && value2 is LongArray) {
                        if (!value1.contentEquals(value2)) {
                            return false
                        }
                        continue
                    }
                    if (value1 is FloatArray && value2 is FloatArray) {
                        if (!value1.contentEquals(value2)) {
                            return false
                        }
                        continue
                    }
                    if (value1 is DoubleArray && value2 is DoubleArray) {
                        if (!value1.contentEquals(value2)) {
                            return false
                        }
                        continue
                    }
                    if (value1 is CharArray && value2 is CharArray) {
                        if (!value1.contentEquals(value2)) {
                            return false
                        }
                        continue
                    }
                    if (value1 is BooleanArray && value2 is BooleanArray) {
                        if (!value1.contentEquals(value2)) {
                            return false
                        }
                        continue
                    }
                    if (value1 == value2) {
                        continue
                    }
                }
                return false
            }
            return true
        }

        @JvmStatic
        fun bundleHashCode(bundle: Bundle): Int {
            var hashCode = 1
            for (key in bundle.keySet()) {
                val value = bundle.get(key)
                // Arrays and nested bundles hash by content, in line with bundlesEqual.
                val nested = when (value) {
                    is Bundle -> {
                        bundleHashCode(value)
                    }

                    is Array<*> -> {
                        value.contentDeepHashCode()
                    }

                    is ByteArray -> value.contentHashCode()
                    is ShortArray -> value.contentHashCode()
                    is IntArray -> value.contentHashCode()
                    is LongArray -> value.contentHashCode()
                    is FloatArray -> value.contentHashCode()
                    is DoubleArray -> value.contentHashCode()
                    is CharArray -> value.contentHashCode()
                    is BooleanArray -> value.contentHashCode()
                    else -> value?.hashCode() ?: 0
                }
                hashCode = 31 * hashCode + nested
            }
            return hashCode
        }

        /**
         * Index 4 and any unlisted index fall back to CENTER.
         */
        @JvmStatic
        fun scaleTypeFromIndex(index: Int): ImageView.ScaleType =
            when (index) {
                0 -> ImageView.ScaleType.FIT_XY
                1 -> ImageView.ScaleType.FIT_START
                2 -> ImageView.ScaleType.FIT_CENTER
                3 -> ImageView.ScaleType.FIT_END
                5 -> ImageView.ScaleType.CENTER_CROP
                6 -> ImageView.ScaleType.CENTER_INSIDE
                else -> ImageView.ScaleType.CENTER
            }

        @JvmStatic
        fun sliceBytes(bytes: ByteArray, offset: Int, length: Int): Hd.b_2 {
            // The slice shares the array's bytes and starts at offset, so later writes to bytes
            // show through. An out-of-range offset or length throws IndexOutOfBoundsException.
            val buffer = ByteBuffer.wrap(bytes, offset, length)
            return Hd.b_2(buffer.slice())
        }

        @JvmStatic
        fun copyRawResourceToFile(file: File, resources: Resources, res: Int): Boolean {
            var inputStream: InputStream? = null
            try {
                inputStream = resources.openRawResource(res)
                return copyStreamToFile(file, inputStream)
            } finally {
                // The raw resource stream is closed whether or not the copy succeeds.
                closeQuietly(inputStream)
            }
        }

        @JvmStatic
        fun copyStreamToFile(file: File, inputStream: InputStream): Boolean {
            // Disk writes are allowed on this thread only while copying, and the previous policy
            // is restored in finally even on failure. The file is overwritten, not appended to.
            // The input stream is not closed here.
            val policy = StrictMode.allowThreadDiskWrites()
            var outputStream: FileOutputStream? = null
            try {
                val fileOutputStream = FileOutputStream(file, false)
                outputStream = fileOutputStream
                val buffer = ByteArray(1024)
                while (true) {
                    val bytesRead = inputStream.read(buffer)
                    if (bytesRead == -1) break
                    fileOutputStream.write(buffer, 0, bytesRead)
                }
                return true
            } catch (e: IOException) {
                Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: ${e.message}")
                return false
            } finally {
                closeQuietly(outputStream)
                StrictMode.setThreadPolicy(policy)
            }
        }

        @JvmStatic
        fun createClassTag(cls: Any): ExportContext =
            ExportContext(cls.javaClass.simpleName)

        /**
         * Backslashes are escaped first so those added by the later replacements are not doubled.
         * For example, a'b becomes a\'b.
         */
        @JvmStatic
        fun escapeJava(s: String): String =
            s.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\t", "\\t")

        @JvmStatic
        fun heartRateZoneBounds(ageYears: Long): Pair<Double, Double> {
            val restingHr = 60.0
            // This is the maximum rate 208 − 0.7 × age minus the resting 60. At 35 that is 208 −
            // 24.5 − 60 = 123.5. For ages from getAgeInYears (10–100) the reserve stays between 78
            // and 141.
            val heartRateReserve = 208.0 - ageYears * 0.7 - 60.0
            return restingHr to heartRateReserve
        }

        @JvmStatic
        fun forEachInChunks(map: H.f<Any?, Any?>, callback: (H.p_2<Any?, Any?>) -> Unit) {
            // Hands the entries on in batches of at most 999
            val arrayMap: H.p_2<Any?, Any?> = H.f(999)
            var size = 0
            for (mapIndex in 0 until map.y) {
                arrayMap.put(map.f(mapIndex), map.k(mapIndex))
                size++
                if (size == 999) {
                    callback(arrayMap)
                    // The same map instance is reused and cleared after each callback, so the
                    // callback must not keep a reference to it. For example, 2000 entries arrive
                    // as batches of 999, 999 and 2.
                    arrayMap.clear()
                    size = 0
                }
            }
            if (size > 0) {
                callback(arrayMap)
            }
        }

        @JvmStatic
        fun createNotModifiedResponse(request: G2.p_2<*>, headers: List<G2.g>): G2.j_2 {
            // Without a cache entry, the 304 carries no body and only the response headers.
            val cacheEntry = request.cacheEntry
                ?: return G2.j_2(304, null, true, headers)

            // Names are compared case-insensitively, so a response header replaces a cached one
            // whose name differs only in case.
            val headerNames = TreeSet<String>(String.CASE_INSENSITIVE_ORDER)
            if (headers.isNotEmpty()) {
                for (header in headers) {
                    headerNames.add(header.a)
                }
            }

            val mergedHeaders = ArrayList<G2.g>(headers)

            // The cached header list wins. The name-to-value map is used only when that list is
            // null.
            val cachedHeaders = cacheEntry.h
            if (cachedHeaders != null) {
                if (cachedHeaders.isNotEmpty()) {
                    for (header in cacheEntry.h) {
                        if (headerNames.contains(header.a)) {
                            continue
                        }
                        mergedHeaders.add(header)
                    }
                }
            } else if (cacheEntry.g.isNotEmpty()) {
                for ((headerKey, headerValue) in cacheEntry.g) {
                    if (headerNames.contains(headerKey)) {
                        continue
                    }
                    mergedHeaders.add(G2.g(headerKey, headerValue))
                }
            }

            return G2.j_2(304, cacheEntry.a, true, mergedHeaders)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readStreamToBytes(inputStream: InputStream, contentSize: Int, pool: com.android.volley.toolbox.a_2): ByteArray {
            val byteStream = H2.e_2(pool, contentSize)
            var buffer: ByteArray? = null
            try {
                // In finally, the pooled buffer is returned and the stream closed even when
                // reading fails. A failure to close is logged, not thrown.
                buffer = pool.a(1024)
                while (true) {
                    val bytesRead = inputStream.read(buffer)
                    if (bytesRead == -1) {
                        return byteStream.toByteArray()
                    }
                    byteStream.write(buffer, 0, bytesRead)
                }
            } finally {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    G2.A_2.d("Error occurred when closing InputStream")
                }
                pool.b(buffer)
                byteStream.close()
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeValue(output: DataOutputStream, key: String, value: Any?) {
            when (value) {
                null -> {
                    output.writeByte(0)
                }

                is Boolean -> {
                    output.writeByte(1)
                    output.writeBoolean(value)
                }

                is Byte -> {
                    output.writeByte(2)
                    output.writeByte(value.toInt())
                }

                is Int -> {
                    output.writeByte(3)
                    output.writeInt(value)
                }

                is Long -> {
                    output.writeByte(4)
                    output.writeLong(value)
                }

                is Float -> {
                    output.writeByte(5)
                    output.writeFloat(value)
                }

                is Double -> {
                    output.writeByte(6)
                    output.writeDouble(value)
                }

                is String -> {
                    output.writeByte(7)
                    output.writeUTF(value)
                }

                is Array<*> -> {
                    // Only boxed arrays such as Array<Int> reach this branch. Primitive arrays
                    // such as IntArray are not Array<*>, so they fall through to the
                    // unsupported-type error.
                    val typeCode = when (value::class) {
                        Array<Boolean>::class -> 8
                        Array<Byte>::class -> 9
                        Array<Int>::class -> 10
                        Array<Long>::class -> 11
                        Array<Float>::class -> 12
                        Array<Double>::class -> 13
                        Array<String>::class -> 14
                        else -> throw IllegalArgumentException("Unsupported value type ${value::class.qualifiedName}")
                    }
                    output.writeByte(typeCode)
                    output.writeInt(value.size)
                    for (item in value) {
                        when (typeCode) {
                            8 -> output.writeBoolean(item as? Boolean ?: false)
                            9 -> output.writeByte((item as? Byte)?.toInt() ?: 0)
                            10 -> output.writeInt(item as? Int ?: 0)
                            11 -> output.writeLong(item as? Long ?: 0L)
                            12 -> output.writeFloat(item as? Float ?: 0.0f)
                            13 -> output.writeDouble(item as? Double ?: 0.0)
                            // A null element of a string array is written as this marker, which
                            // readValue turns back into null. Null elements of other arrays are
                            // written as false or zero and read back as those values.
                            14 -> output.writeUTF(item as? String ?: "androidx.work.Data-95ed6082-b8e9-46e8-a73f-ff56f00f5d9d")
                            else -> {}
                        }
                    }
                }

                else -> {
                    throw IllegalArgumentException("Unsupported value type ${value::class.simpleName}")
                }
            }
            // The key is written after the value. deserializeData relies on this order: type byte,
            // then value, then key.
            output.writeUTF(key)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readValue(input: DataInputStream, valueType: Byte): Serializable? {
            when (valueType.toInt()) {
                // Codes 0–7 are scalars and 8–14 are arrays. They must stay in step with the codes
                // written by writeValue.
                0 -> return null
                1 -> return input.readBoolean()
                2 -> return input.readByte()
                3 -> return input.readInt()
                4 -> return input.readLong()
                5 -> return input.readFloat()
                6 -> return input.readDouble()
                7 -> return input.readUTF()
            }

            return when (valueType.toInt()) {
                8 -> {
                    // Each array is prefixed by its length as an int, as writeValue writes it, and
                    // its elements are then read in order.
                    Array(input.readInt()) { input.readBoolean() }
                }

                9 -> {
                    Array(input.readInt()) { input.readByte() }
                }

                10 -> {
                    Array(input.readInt()) { input.readInt() }
                }

                11 -> {
                    Array(input.readInt()) { input.readLong() }
                }

                12 -> {
                    Array(input.readInt()) { input.readFloat() }
                }

                13 -> {
                    Array(input.readInt()) { input.readDouble() }
                }

                14 -> {
                    Array(input.readInt()) {
                        // Null elements of a string array are written as this marker string, and
                        // this maps the marker back to null.
                        input.readUTF().takeUnless { value -> value == "androidx.work.Data-95ed6082-b8e9-46e8-a73f-ff56f00f5d9d" }
                    }
                }

                else -> error("Unsupported type $valueType")
            }
        }

        @JvmStatic
        fun filterTrackedActivities(activityFacade: ActivityFacade, activityIds: List<String>): List<Action> {
            val trackedActions = ArrayList<Action>()
            val activities = activityIds.map { activityId ->
                (activityFacade as ActivityRepository2).getActivity(activityId)
            }
            for (activity in activities) {
                val actions = (activityFacade as ActivityRepository2).actionQueries
                    .actionsForActivity(activity.id)
                    .c()
                for (action in actions) {
                    when (action.type) {
                        ActivityType2.RUN,
                        ActivityType2.USER_ASCENT,
                        ActivityType2.USER_MIXED -> {
                            trackedActions.add(action)
                        }

                        ActivityType2.LIFT -> {
                            // Lifts are kept for every sport except downhill snow. Runs, user
                            // ascents and mixed actions are always kept.
                            if (activity.sport != Sport.SNOW_DOWNHILL) {
                                trackedActions.add(action)
                            }
                        }

                        else -> {
                        }
                    }
                }
            }
            // The result is ordered by end time, earliest first, across all the given activities.
            return trackedActions
                .sortedWith { a, b ->
                    a.end.compareTo(b.end)
                }
        }
    }
}
