/*
 * Collects stateless helpers on the companion object: span-building formatters that append a
 * number followed by a smaller unit marker, byte-array and ByteBuffer concatenation and XOR, index
 * and range argument checks with descriptive messages, arithmetic on two floats packed into one
 * Long, Bundle writers, stream copying and closing, and gated logging. The formatters share one
 * pattern. Text is appended to a SpannableStringBuilder, a RelativeSizeSpan is set over just the
 * marker, and the result is frozen into a SpannedString. Shared state is limited to the
 * instant-app cache: two companion fields read and written under the companion's lock in
 * isInstantApp.
 */
package util

import android.content.Context
import android.icu.util.MeasureUnit
import android.icu.util.TimeUnit
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.util.Log
import com.zalmetix.slopes.R
import java.io.Closeable
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.time.Duration
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/**
 * Subclasses supply processFile; every helper below lives on the companion, so callers use them
 * without an instance.
 */
abstract class ActivityUtils {

    abstract fun processFile(file: File)

    companion object {
        /** Throws when [value] (named [name]) is negative (as app.slopes.util.ActivityUtils.checkNonNegative). */
        @JvmStatic
        fun checkNonNegative(value: Int, name: String?) = app.slopes.util.ActivityUtils.checkNonNegative(value, name)

        // Application context whose instant-app answer is held in cachedInstantApp; isInstantApp
        // compares it by identity, so a different context forces a fresh query.
        var cachedContext: Context? = null
        var cachedInstantApp: Boolean? = null

        // Runs appendDuration on a fresh builder and returns an immutable copy; the marker ratio
        // defaults to three quarters of the number's size.
        fun formatDuration(duration: Duration, baseUnit: TimeUnit, unitMarkerSizeRatio: Float = 0.75f): SpannedString {
            val builder = SpannableStringBuilder()
            appendDuration(builder, duration, baseUnit, unitMarkerSizeRatio)
            return SpannedString(builder)
        }

        fun appendDuration(builder: SpannableStringBuilder, duration: Duration, baseUnit: TimeUnit, unitMarkerSizeRatio: Float) {
            // Appends the number, then the one-letter marker, and sets the size span over only the
            // marker. start is read after the number so the span begins exactly at the marker, and
            // INCLUSIVE_EXCLUSIVE keeps text appended after it unscaled.
            fun append(value: String, marker: Char) {
                builder.append(value)
                val span = RelativeSizeSpan(unitMarkerSizeRatio)
                val start = builder.length
                builder.append(marker)
                builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            val roundingUnit: TimeUnit? = null
            // Values less than a minute should be shown in terms of minutes
            if (baseUnit == TimeUnit.MINUTE && roundingUnit == TimeUnit.MINUTE && duration.toMinutes() < 1L) {
                append("< 1", 'M')
                return
            }

            // Picks which units may appear, ending with the base unit: DAY alone, DAY and HOUR,
            // HOUR and MINUTE, or HOUR, MINUTE and SECOND for any other base.
            val timeUnitsToDisplay = when (baseUnit) {
                TimeUnit.DAY -> listOf(TimeUnit.DAY)
                TimeUnit.HOUR -> listOf(TimeUnit.DAY, TimeUnit.HOUR)
                TimeUnit.MINUTE -> listOf(TimeUnit.HOUR, TimeUnit.MINUTE)
                else -> listOf(TimeUnit.HOUR, TimeUnit.MINUTE, TimeUnit.SECOND)
            }

            val showsDays = timeUnitsToDisplay.contains(TimeUnit.DAY)
            // Days come from whole seconds; e.g. 95,400 s (26 h 30 min) gives 1.
            val d = if (showsDays) duration.seconds / 86400 else 0L
            // Hours wrap at 24 only when days are shown; otherwise all hours stay here, so 50
            // hours with base MINUTE prints as 50H 0M.
            val h = if (!timeUnitsToDisplay.contains(TimeUnit.HOUR)) {
                0L
            } else if (showsDays) {
                (Math.toIntExact(duration.toHours()) % 24).toLong()
            } else {
                duration.toHours()
            }
            // Math.toIntExact throws ArithmeticException when the total minutes or seconds do not
            // fit in an Int; the modulo then keeps the remainder within the hour or minute.
            val m = if (timeUnitsToDisplay.contains(TimeUnit.MINUTE)) (Math.toIntExact(duration.toMinutes()) % 60).toLong() else 0L
            val s = if (timeUnitsToDisplay.contains(TimeUnit.SECOND)) (Math.toIntExact(duration.seconds) % 60).toLong() else 0L

            // Find the first non-zero value
            var minUnit: TimeUnit? = null
            // Finds the largest listed unit with a non-zero value; leading zero units are dropped,
            // but zeros after it are still printed.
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

            // A base unit missing from the list falls back to index 0.
            val baseUnitIndex = timeUnitsToDisplay.indexOf(baseUnit).takeIf { it >= 0 } ?: 0
            // Slices from the first non-zero unit down to the base unit; e.g. base HOUR and 26 h
            // 30 min gives DAY..HOUR, printed as 1D 2H with the minutes dropped. When every value
            // is zero only the base unit is shown, so 45 s with base MINUTE prints 0M.
            val unitsToDisplay = minUnit?.let { timeUnitsToDisplay.slice(timeUnitsToDisplay.indexOf(it)..baseUnitIndex) } ?: listOf(baseUnit)
            // Units after the first are preceded by a single space.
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

        // Looks up the abbreviation first, so an unsupported unit throws before any text is built;
        // spannedWithUnitText fixes the span ratio at 0.75.
        fun formatWithUnit(value: String, unit: MeasureUnit, includeUnitMarker: Boolean): SpannedString {
            return spannedWithUnitText(value, unitAbbreviation(unit), includeUnitMarker)
        }

        // The tag gets a TRuntime. prefix, and String.format runs only when DEBUG is loggable for
        // that tag, so nothing is formatted otherwise.
        fun logDebug(tag: String, format: String, arg: Any?) {
            if (Log.isLoggable("TRuntime.$tag", Log.DEBUG)) {
                Log.d("TRuntime.$tag", String.format(format, arg))
            }
        }

        // Sums the sizes first, throwing GeneralSecurityException before the total would pass
        // Int.MAX_VALUE, then copies each array in argument order into one result; no arguments
        // give an empty array.
        fun concatBytes(vararg x: ByteArray): ByteArray {
            var length = 0
            for (y in x) {
                // Written as a subtraction so the check itself cannot overflow.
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

        // Reads one attribute from the given style resource and recycles the TypedArray before
        // returning; the result is -1 when the attribute has no resource id.
        fun resolveThemeResourceId(context: Context, styleAttr: Int): Int {
            val typedArray = context.obtainStyledAttributes(
                android.R.style.Animation_Activity,
                intArrayOf(styleAttr)
            )
            val resourceId = typedArray.getResourceId(0, -1)
            typedArray.recycle()
            return resourceId
        }

        fun spannedWithUnitText(text: String, unitAbbreviation: String, includeUnitMarker: Boolean): SpannedString {
            val builder = SpannableStringBuilder()
            appendValueWithUnit(builder, text, unitAbbreviation, 0.75f, includeUnitMarker)
            return SpannedString(builder)
        }

        // Appends text, then optionally a space and the abbreviation, with the size span over only
        // the abbreviation; e.g. 12.5 and KM give 12.5 KM with KM scaled. Without the marker only
        // the text is appended, with no space.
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

        // Maps the ten supported units to upper-case abbreviations; any other unit throws
        // IllegalArgumentException, which every formatter here passes on to its caller.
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

        // XORs len bytes with relative get and put, so the positions of all three buffers advance
        // by len; the require checks remaining() on each before any byte is touched.
        fun xorBuffers(out: ByteBuffer, x: ByteBuffer, y: ByteBuffer, len: Int) {
            require(len >= 0 && x.remaining() >= len && y.remaining() >= len && out.remaining() >= len) {
                "That combination of buffers, offsets and length to xor result in out-of-bond accesses."
            }
            repeat(len) {
                out.put((x.get().toInt() xor y.get().toInt()).toByte())
            }
        }

        // Thread.interrupted clears the calling thread's interrupt flag first, so a pending
        // interrupt is discarded rather than seen by runBlocking; the call then blocks until block
        // completes and returns its result.
        fun runBlockingCoroutine(block: suspend CoroutineScope.() -> Any?): Any? {
            Thread.interrupted()
            return runBlocking(EmptyCoroutineContext) { block() }
        }

        // A null closeable does nothing; RuntimeExceptions from close propagate, while checked
        // ones such as IOException are swallowed.
        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (e: RuntimeException) {
                throw e
            } catch (ignored: Exception) {
            }
        }

        // The first argument is the key and the second the value.
        fun putStringExtra(str1: String, str2: String, bundle: Bundle) {
            bundle.putString(str1, str2)
        }

        fun putStringList(bundle: Bundle, k: String?, fileList: List<String>) {
            // putStringArrayList takes an ArrayList, so an existing ArrayList is passed through
            // and any other list is copied into one.
            bundle.putStringArrayList(k, fileList as? ArrayList<String> ?: ArrayList(fileList))
        }

        // Treats each packed Long as an (x, y) float pair; e.g. (3, 4) dotted with itself gives 9
        // + 16 = 25.
        fun dot(vector: Long, other: Long): Float =
            unpackX(vector) * unpackX(other) + unpackY(vector) * unpackY(other)

        // An IntArray is widened into a new LongArray, a LongArray is returned as the same
        // instance, and any other value, null included, gives null.
        fun toLongArray(value: Serializable?): LongArray? {
            return when (value) {
                is IntArray -> LongArray(value.size) { value[it].toLong() }
                is LongArray -> value
                else -> null
            }
        }

        // The high 32 bits of the packed Long hold the raw float bits of x.
        fun unpackX(packed: Long): Float {
            val bits = (packed shr 32).toInt()
            return java.lang.Float.intBitsToFloat(bits)
        }

        fun putNestedBundle(bundle: Bundle, key: String, value: Bundle) {
            bundle.putBundle(key, value)
        }

        // Checks identity first, so two nulls are equal; a null left side with a non-null right
        // gives false without calling equals.
        fun equalsNullSafe(left: Any?, right: Any?): Boolean =
            left === right || (left != null && left.equals(right))

        // Locks the companion, so concurrent callers cannot interleave reads and writes of the two
        // cache fields.
        @Synchronized
        fun isInstantApp(context: Context): Boolean {
            val applicationContext = context.applicationContext
            // A cache hit needs the same application context by identity and a stored answer.
            if (cachedContext === applicationContext && cachedContext != null && cachedInstantApp != null) {
                return cachedInstantApp!!
            }

            // Clearing the answer before the query means that if the package manager call throws,
            // the next call queries again instead of reusing the old answer.
            cachedInstantApp = null
            val instantApp = applicationContext.packageManager.isInstantApp

            cachedInstantApp = instantApp
            cachedContext = applicationContext
            return instantApp
        }

        // The low 32 bits of the packed Long hold the raw float bits of y; masking before toInt
        // keeps only those bits.
        fun unpackY(packed: Long): Float {
            val bits = (packed and 0xFFFFFFFFL).toInt()
            return java.lang.Float.intBitsToFloat(bits)
        }

        fun spannedValueWithUnit(value1: String, unit: String, alwaysIncludeUnit: Boolean): SpannedString {
            return spannedWithUnitText(value1, unit, alwaysIncludeUnit)
        }

        // The checks use size minus len, so offset plus len is never computed and cannot overflow.
        // Byte i of the new result is x[xOffset + i] XOR y[yOffset + i], and neither input is
        // changed.
        fun xorBytes(x: ByteArray, xOffset: Int, y: ByteArray, yOffset: Int, len: Int): ByteArray {
            require(len >= 0 && x.size - len >= xOffset && y.size - len >= yOffset) {
                "That combination of buffers, offsets and length to xor result in out-of-bond accesses."
            }
            val res = ByteArray(len)
            repeat(len) {
                res[it] = (x[it + xOffset].toInt() xor y[it + yOffset].toInt()).toByte()
            }
            return res
        }

        // Requires equal lengths and XORs the whole arrays from offset 0.
        fun xorBytes(x: ByteArray, y: ByteArray): ByteArray {
            require(x.size == y.size) { "The lengths of x and y should match." }
            return xorBytes(x, 0, y, 0, x.size)
        }

        // Copies in 8 KiB chunks until read returns -1, writing only the bytes actually read each
        // time; neither stream is closed or flushed here.
        fun copyStream(inputStream: InputStream, out: OutputStream) {
            val size = 8 * 1024
            val buffer = ByteArray(size)
            while (true) {
                val read = inputStream.read(buffer)
                if (read != -1) {
                    out.write(buffer, 0, read)
                } else {
                    return
                }
            }
        }

        // Accepts 0..size inclusive, since a position may sit just past the last element; e.g. (3,
        // 3) passes and (4, 3) throws "index (4) must not be greater than size (3)".
        fun checkPositionIndex(i: Int, size: Int) {
            if (i < 0 || i > size) {
                throw IndexOutOfBoundsException(badPositionMessage(i, size, "index"))
            }
        }

        // Multiplies, rotates left by 15 bits and multiplies again in Int arithmetic, letting
        // products wrap; hashCode of an Int is the value itself.
        fun mixHash(hash: Int): Int = ((hash * 0xcc9e2d51.toInt()).rotateLeft(15) * 0x1b873593).hashCode()

        // A negative index is reported before size is looked at; a negative size with a
        // non-negative index throws IllegalArgumentException instead of returning a message.
        fun badPositionMessage(index: Int, size: Int, desc: String): String {
            return when {
                index < 0 -> "$desc ($index) must not be negative"
                size < 0 -> throw IllegalArgumentException("negative size: $size")
                else -> "$desc ($index) must not be greater than size ($size)"
            }
        }

        // Reports the first problem found: a bad start, then a bad end, then an end before start;
        // e.g. (2, 1, 5) gives "end index (1) must not be less than start index (2)".
        fun checkFromToIndex(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(if (start < 0 || start > size) badPositionMessage(start, size, "start index") else if (end < 0 || end > size) badPositionMessage(end, size, "end index") else "end index ($end) must not be less than start index ($start)")
            }
        }

        // Valid indexes run from 0 up to but not including size, so an index equal to size fails,
        // unlike in checkPositionIndex.
        fun checkElementIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message = if (index >= 0) {
                // A negative size is reached here only with a non-negative index, and it becomes
                // IllegalArgumentException rather than IndexOutOfBoundsException.
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                "index ($index) must be less than size ($size)"
            } else {
                "index ($index) must not be negative"
            }
            throw IndexOutOfBoundsException(message)
        }

        // Writes two lower-case hex digits per byte; %x formats a negative Byte as unsigned, so -1
        // gives ff.
        fun toHexString(bytes: ByteArray): String {
            val sb = StringBuilder(bytes.size * 2)
            for (b in bytes) {
                sb.append(String.format("%02x", b))
            }
            return sb.toString()
        }

        // Applies the same bounds and messages as checkElementIndex.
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

        // Checks in the same order as checkFromToIndex, with messages built by
        // badPositionMessageFallback.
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

        // Logs under the TRuntime.-prefixed tag only when ERROR is loggable for it; format is
        // passed as the message text unchanged, not used as a format string, and e's stack trace
        // is attached.
        fun logError(tag: String, format: String, e: Exception) {
            if (Log.isLoggable("TRuntime.$tag", Log.ERROR)) {
                Log.e("TRuntime.$tag", format, e)
            }
        }

        // putString with null keeps the key in the Bundle mapped to null rather than removing it,
        // so containsKey still returns true.
        fun Bundle.clearString(key: String) {
            putString(key, null)
        }
    }
}
