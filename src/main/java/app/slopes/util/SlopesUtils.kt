/*
 * Standalone helpers that convert time values between Instant, Duration and fractional seconds, do
 * arithmetic on two floats packed into one Long, write framed fields into a Parcel, look up
 * columns on a SqlStatement, check argument counts, and resolve membership roles. The Parcel
 * writers share one framing protocol: beginObjectHeader writes the field id and a placeholder
 * length, the payload follows, and finishVariableData must then be called with the returned
 * position to patch that length. A null value makes a writer return before any header is written.
 * Column lookups go through columnIndexOf, which findColumnIndex retries with backtick quoting.
 */
package app.slopes.util

import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import app.db.Activity2
import app.db.UserCollection
import app.db.UserMapFeature
import app.records.MemberRole
import app.records.ValueLookup
import app.library.LocationKind
import com.zalmetix.slopes.R
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.TimeZone
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import db.sqlite.SqlStatement

/**
 * Returns the resting floor and the span above it, not a min/max pair: for age 30 the maximum is
 * 208 − 21 = 187, so the result is (60.0, 127.0).
 */
fun estimateHeartRateRange(age: Long): Pair<Double, Double> {
    val minBpm = 60.0
    val maxBpm = 208.0 - age * 0.7

    return Pair(
        minBpm,
        maxBpm - minBpm
    )
}

/** Truncates towards zero, keeping NaN as 0 and infinities and zero unchanged. */
fun toInteger(value: Double): Double {
    if (value.isNaN()) {
        return 0.0
    }
    // Keeps the sign and drops the fraction, so −2.7 becomes −1 × floor(2.7) = −2.0 and 2.7
    // becomes 2.0; zeros and infinities fall through and are returned as given.
    if (!value.isInfinite() && value != 0.0 && value != -0.0) {
        return (if (value > 0.0) 1 else -1) * Math.floor(Math.abs(value))
    }
    return value
}

/**
 * Scans every activity for the earliest recordStart and the latest recordEnd, which may come from
 * different activities; an empty list yields (null, null).
 */
fun getActivityTimeRange(activities: List<Activity2>): Pair<Instant?, Instant?> {
    var start: Instant? = null
    var end: Instant? = null

    for (a in activities) {
        if (start == null || start > a.recordStart) {
            start = a.recordStart
        }
        if (end == null || end < a.recordEnd) {
            end = a.recordEnd
        }
    }

    return Pair(start, end)
}

fun Instant.toEpochSecondsDouble(): Double {
    // Adds whole seconds and the nanosecond part as Kotlin durations before converting, so 1 s
    // plus 500,000,000 ns gives 1.5.
    val second = epochSecond.toDuration(DurationUnit.SECONDS) + nano.toDuration(DurationUnit.NANOSECONDS)
    return second.toDouble(DurationUnit.SECONDS)
}

/**
 * Goes through the offset's id, such as "+02:00", so the resulting TimeZone has a fixed offset and
 * no daylight-saving rules.
 */
fun toTimeZone(offset: ZoneOffset): TimeZone =
    TimeZone.getTimeZone(ZoneId.of(offset.id))

/** Reads the float stored in the high 32 bits of a packed offset. */
fun extractX(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

/** Reads the float stored in the low 32 bits of a packed offset. */
fun extractY(packed: Long): Float = Float.fromBits((packed and 0xffffffffL).toInt())

fun secondsToInstant(d: Double): Instant {
    // toComponents splits the value into whole seconds and remaining nanoseconds, so 1.5 becomes
    // Instant.ofEpochSecond(1, 500000000); for negative input the negative nanosecond part is
    // normalized by ofEpochSecond.
    return d.toDuration(DurationUnit.SECONDS).toComponents { seconds, nanoseconds ->
        Instant.ofEpochSecond(seconds, nanoseconds.toLong())
    }
}

fun lerp(start: Float, stop: Float, fraction: Float): Float {
    // Fraction 0 returns start and 1 returns stop; 0.25 between 0 and 8 gives 0.25 × 8 + 0.75 × 0
    // = 2, and fractions outside 0..1 extrapolate.
    return fraction * stop + (1.0f - fraction) * start
}

fun formatActivityDate(
    context: Context,
    location: LocationKind,
    resortName: String?,
    recordDate: Instant,
    timeZone: ZoneId?,
    locale: String?
): String {
    // Medium date with short time by default; a non-blank locale string switches to a date-only
    // format.
    var style = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)
    if (locale != null && !locale.isBlank()) {
        style = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
    }
    val date = style.withZone(timeZone).format(recordDate)
    var fullDate = date
    // The locale text itself is appended after the date, separated by one space.
    if (locale != null && !locale.isBlank()) {
        fullDate = date + " " + locale
    }

    // A non-blank resortName selects the "at resort" string; otherwise the location kind supplies
    // the string resource used for places away from a resort.
    return if (resortName != null && !resortName.isBlank()) {
        context.getString(R.string.place_default_name_at_resort, resortName, fullDate)
    } else {
        context.getString(location.getAwayFromResort(), fullDate)
    }
}

/**
 * True only when cameraCurrentValue equals startValue and every element of values equals
 * startValue too; with an empty values array the first comparison alone decides.
 */
fun allEqualTo(cameraCurrentValue: Any, startValue: Any, values: Array<out Any?>): Boolean {
    if (cameraCurrentValue == startValue) {
        for (value in values) {
            if (startValue != value) {
                return false
            }
        }
        return true
    }
    return false
}

/** Looks the column up by its plain name first, then by its backtick-quoted name. */
fun SqlStatement.findColumnIndex(name: String): Int {
    // Example: for name id an exact "id" column wins, then a column named "`id`" is tried, and -1
    // is returned when neither exists.
    val index = columnIndexOf(name)
    if (index >= 0) {
        return index
    }
    val quotedIndex = columnIndexOf("`" + name + "`")
    if (quotedIndex >= 0) {
        return quotedIndex
    }
    return -1
}

/**
 * Uses the device's current default zone, so the same date yields different millis on devices set
 * to different zones.
 */
fun LocalDate.toStartOfDayEpochMillis(): Long {
    return atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
}

fun SqlStatement.columnIndexOf(name: String): Int {
    val columnCount = getColumnCount()
    // Names are compared exactly and case-sensitively; the first matching index is returned, so
    // duplicate column names resolve to the earliest one.
    for (index in 0 until columnCount) {
        if (name == getColumnName(index)) {
            return index
        }
    }
    return -1
}

/**
 * Returns [base] if it is free, otherwise the first of "base1", "base2", … that is not in [taken].
 */
fun uniqueName(base: String, taken: Set<String>): String {
    // Example: base "Run" with taken {"Run", "Run1"} tries "Run1" and then returns "Run2"; the
    // loop ends once a candidate is free, which a finite set guarantees.
    if (base !in taken) return base
    var i = 1
    while (true) {
        val candidate = "$base${i++}"
        if (candidate !in taken) return candidate
    }
}

/**
 * A null bundle writes nothing, not even a header, so no field with this id appears in the parcel.
 */
fun writeBundle(parcel: Parcel, id: Int, bundle: Bundle?) {
    if (bundle == null) {
        return
    }
    val start = beginObjectHeader(parcel, id)
    parcel.writeBundle(bundle)
    finishVariableData(parcel, start)
}

/**
 * Dot product of two packed vectors: (1, 2) and (3, 4) give 1×3 + 2×4 = 11.
 */
fun dotOffsets(first: Long, second: Long): Float {
    val x = extractX(first)
    val productX = extractX(second) * x
    val y = extractY(first)
    return extractY(second) * y + productX
}

/**
 * Takes id before parcel, unlike the sibling writers.
 */
fun writeByteArray(id: Int, parcel: Parcel, bytes: ByteArray?) {
    if (bytes == null) {
        return
    }
    val start = beginObjectHeader(parcel, id)
    parcel.writeByteArray(bytes)
    finishVariableData(parcel, start)
}

/**
 * Same split as secondsToInstant, so 2.25 becomes Duration.ofSeconds(2, 250000000).
 */
fun secondsToDuration(d: Double): Duration {
    return d.toDuration(DurationUnit.SECONDS).toComponents { seconds, nanoseconds ->
        Duration.ofSeconds(seconds, nanoseconds.toLong())
    }
}

fun writeIBinder(parcel: Parcel, id: Int, binder: IBinder?) {
    if (binder == null) {
        return
    }
    val start = beginObjectHeader(parcel, id)
    parcel.writeStrongBinder(binder)
    finishVariableData(parcel, start)
}

fun writeParcelable(parcel: Parcel, id: Int, parcelable: Parcelable?, flags: Int) {
    if (parcelable == null) {
        return
    }
    val start = beginObjectHeader(parcel, id)
    parcelable.writeToParcel(parcel, flags)
    finishVariableData(parcel, start)
}

fun writeString(parcel: Parcel, id: Int, value: String?) {
    if (value == null) {
        return
    }
    val start = beginObjectHeader(parcel, id)
    parcel.writeString(value)
    finishVariableData(parcel, start)
}

fun writeStringList(parcel: Parcel, id: Int, list: List<String>?) {
    if (list == null) {
        return
    }
    val start = beginObjectHeader(parcel, id)
    parcel.writeStringList(list)
    finishVariableData(parcel, start)
}

/** Writes a length-prefixed array in which each element is preceded by a presence flag and its size. */
fun writeTypedArray(parcel: Parcel, id: Int, values: Array<out Parcelable?>?, flags: Int) {
    if (values == null) {
        return
    }
    val start = beginObjectHeader(parcel, id)
    val length = values.size
    parcel.writeInt(length)
    for (index in 0 until length) {
        val parcelable = values[index]
        if (parcelable == null) {
            parcel.writeInt(0)
        } else {
            // Each non-null element gets one int slot: 1 is written to reserve it, the element is
            // written, then the slot is overwritten with the element's byte length and the
            // position is moved back to the end; an element writing 12 bytes leaves 12 in its
            // slot, and a null element leaves 0.
            val sizePosition = parcel.dataPosition()
            parcel.writeInt(1)
            val dataStart = parcel.dataPosition()
            parcelable.writeToParcel(parcel, flags)
            val dataEnd = parcel.dataPosition()
            parcel.setDataPosition(sizePosition)
            parcel.writeInt(dataEnd - dataStart)
            parcel.setDataPosition(dataEnd)
        }
    }
    finishVariableData(parcel, start)
}

fun writeTypedList(parcel: Parcel, id: Int, list: List<*>?) {
    if (list == null) {
        return
    }
    val start = beginObjectHeader(parcel, id)
    val size = list.size
    parcel.writeInt(size)
    for (index in 0 until size) {
        // Every element must be Parcelable or null, otherwise the cast throws ClassCastException;
        // elements are written with flags 0 and the same length slot as writeTypedArray.
        val parcelable = list[index] as Parcelable?
        if (parcelable == null) {
            parcel.writeInt(0)
        } else {
            val sizePosition = parcel.dataPosition()
            parcel.writeInt(1)
            val dataStart = parcel.dataPosition()
            parcelable.writeToParcel(parcel, 0)
            val dataEnd = parcel.dataPosition()
            parcel.setDataPosition(sizePosition)
            parcel.writeInt(dataEnd - dataStart)
            parcel.setDataPosition(dataEnd)
        }
    }
    finishVariableData(parcel, start)
}

fun getColumnIndex(stmt: SqlStatement, name: String): Int {
    return stmt.findColumnIndex(name)
}

fun writeHeader(parcel: Parcel, id: Int, length: Int) {
    // Puts id in the low 16 bits and length in the high 16: id 5 with length 8 gives 0x00080005;
    // beginObjectHeader instead puts 0xffff in the high half and stores the real length in the
    // next int.
    parcel.writeInt(id or (length shl 16))
}

fun getColumnIndexOrThrow(stmt: SqlStatement, name: String): Int {
    val index = stmt.findColumnIndex(name)
    if (index >= 0) {
        return index
    }
    // On failure every column name is listed, comma-separated, in the exception message.
    val columnCount = stmt.getColumnCount()
    val columns = ArrayList<String>(columnCount)
    for (i in 0 until columnCount) {
        columns.add(stmt.getColumnName(i))
    }
    val available = columns.joinToString()
    throw IllegalArgumentException("Column '" + name + "' does not exist. Available columns: [" + available + "]")
}

fun requireArgumentCount(name: String, count: Int, args: List<*>) {
    // Requires an exact count; requireMinArgumentCount and requireMaxArgumentCount below each
    // check only one bound.
    if (args.size != count) {
        throw IllegalArgumentException(name + " operation requires " + count + " parameters found " + args.size)
    }
}

/** Writes a header with an unknown length and returns the position where the data starts. */
fun beginObjectHeader(parcel: Parcel, id: Int): Int {
    // 0xffff in the high half marks the length as stored in the next int, written as 0 here and
    // patched by finishVariableData; the returned position is just after that int.
    parcel.writeInt(id or 0xffff0000.toInt())
    parcel.writeInt(0)
    return parcel.dataPosition()
}

fun requireMinArgumentCount(name: String, count: Int, args: List<*>) {
    if (args.size < count) {
        throw IllegalArgumentException(
            name + " operation requires at least " + count + " parameters found " + args.size
        )
    }
}

/**
 * Takes count before name, unlike requireArgumentCount and requireMinArgumentCount.
 */
fun requireMaxArgumentCount(count: Int, name: String, args: ArrayList<*>) {
    if (args.size > count) {
        throw IllegalArgumentException(
            name + " operation requires at most " + count + " parameters found " + args.size
        )
    }
}

/** Patches the length placeholder written by [beginObjectHeader]. */
fun finishVariableData(parcel: Parcel, start: Int) {
    // Example: start 8 and a 20-byte payload leave end at 28; the int at position 4 is overwritten
    // with 20 and the position returns to 28 so writing continues after the payload.
    val end = parcel.dataPosition()
    parcel.setDataPosition(start - 4)
    parcel.writeInt(end - start)
    parcel.setDataPosition(end)
}

/** Converts to a 32-bit integer the way ECMAScript ToInt32 does. */
fun toInt32(value: Double): Int {
    // NaN, infinities and zero map to 0; otherwise the value is truncated toward zero, reduced
    // modulo 2^32 and narrowed, so 4294967297.0 gives 1 and 3000000000.0 stays 3000000000 as a
    // Long and narrows to −1294967296.
    if (!value.isNaN() && !value.isInfinite() && value != 0.0) {
        return ((if (value > 0.0) 1 else -1) * Math.floor(Math.abs(value)) % 4.294967296E9).toLong().toInt()
    }
    return 0
}

fun resolveRole(role: String, owner: String, userId: String?): MemberRole {
    // An empty role falls back to ownership: owner "self" or an owner equal to userId gives OWNER,
    // and anything else, including a null userId with another owner, gives VIEWER.
    if (role.length == 0) {
        if (owner != "self" && owner != userId) {
            return MemberRole.VIEWER
        }
        return MemberRole.OWNER
    }
    // A non-empty role the lookup does not recognize is treated as VIEWER.
    return ValueLookup.findByRawValue(role) ?: MemberRole.VIEWER
}

/**
 * Both extensions go through resolveRole, so collections and map features follow the same
 * ownership rule.
 */
fun UserCollection.isOwnerOf(userId: String?): Boolean {
    return resolveRole(role, owner, userId) == MemberRole.OWNER
}

fun UserMapFeature.isActivityOwner(userId: String?): Boolean {
    return resolveRole(role, owner, userId) == MemberRole.OWNER
}
