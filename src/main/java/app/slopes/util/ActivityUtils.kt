/*
 * Collects unrelated static helpers: ranking friends by ski stats, tinting and enabling the end
 * icon of a text input field, routing reactive errors that have no subscriber, unit conversion and
 * interpolation, content-based Bundle equality and hashing, file copying and mapping, and a tagged
 * binary format for single values. The only shared state is errorHandler, which
 * reportUndeliverable reads on every call. getStatValue feeds both ranking methods, and
 * closeQuietly backs the two copy helpers. writeValue and readValue must agree on the same type
 * codes, and updateTooltip depends on the focus state that updateClickability sets, so it should
 * run after it.
 */
package app.slopes.util

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import app.friends.FriendStat
import app.logbook.RodeWithStat
import app.stats2.StatType
import com.zalmetix.slopes.vo.OnlineFriend
import com.zalmetix.slopes.vo.Stat
import com.zalmetix.slopes.vo.StatsResponse
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.OnErrorNotImplementedException
import java.io.Closeable
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import kotlin.math.roundToInt
import java.time.Instant
import app.db.Activity2

abstract class ActivityUtils {

    abstract fun decodeBytes(bytes: ByteArray, offset: Int, length: Int): String

    abstract fun encodeBytes(s: String, bytes: ByteArray, offset: Int, length: Int): Int

    companion object {
        /**
         * Global handler for errors that no subscriber can receive. It is volatile so a value set
         * on one thread is seen by reportUndeliverable on another; null means errors go straight
         * to the thread's uncaught exception handler.
         */
        @JvmField
        @Volatile
        var errorHandler: io.reactivex.functions.Consumer<in Throwable>? = null

        /**
         * Two nulls are equal through the identity check, and a null never equals a non-null
         * value.
         */
        @JvmStatic
        fun objectsEqual(a: Any?, b: Any?): Boolean = a === b || (a != null && a == b)

        /**
         * Compares as a signed byte, so it is false only for -128..-65, that is 0x80..0xBF, the
         * UTF-8 continuation range. For example 0x41 ('A') and 0xC3 (a lead byte) both give true.
         */
        @JvmStatic
        fun isNotTrailingByte(b: Byte): Boolean = b > -0x41

        /**
         * Same test as isNotTrailingByte: true for every byte outside 0x80..0xBF.
         */
        @JvmStatic
        fun isNotContinuationByte(b: Byte): Boolean = b > -0x41

        /**
         * Maps a stat type to one numeric field of Stat; count fields (runs, days) are widened to
         * Double so every type can be compared and divided the same way.
         */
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
                // ALL and UNKNOWN have no field, so callers must filter them out first, as
                // groupFriendRanks does.
                StatType.ALL, StatType.UNKNOWN -> throw IllegalArgumentException("No friend stat value for $friendStatType")
            }

        @JvmStatic
        fun groupFriendRanks(response: StatsResponse, selfId: String?): Map<StatType, List<FriendStat>> {
            val friends = response.friends
            // A LinkedHashMap keeps the stat types in enum order for whoever iterates the result.
            val result = LinkedHashMap<StatType, List<FriendStat>>()
            if (friends.isEmpty()) {
                return emptyMap()
            }

            // If two stats share an id, associateBy keeps the last one.
            val statsById = response.stats.associateBy { it.id }

            // ALL and UNKNOWN are no stat of their own, so friends are ranked by the others only.
            for (statType in StatType.entries.filter { it != StatType.ALL && it != StatType.UNKNOWN }) {
                val entries = ArrayList<FriendStat>()
                for (friend in friends) {
                    val stat = statsById[friend.id]
                    if (stat != null) {
                        val value = getStatValue(stat, statType)
                        // Rank 0 is a placeholder; the loop below replaces it through copy.
                        entries.add(FriendStat(friend, friend.id == selfId, statType, 0, value))
                    }
                }
                // Sorting highest first; sortedWith is stable, so tied friends keep their order
                // from the response.
                val sorted = entries.sortedWith { a: FriendStat, b: FriendStat ->
                    b.value.compareTo(a.value)
                }
                // Equal values share the rank of the entry before them
                val ranked = ArrayList<FriendStat>()
                for ((index, entry) in sorted.withIndex()) {
                    // Entries are sorted descending, so the highest value gets rank 1. For example,
                    // values 7, 7, 5 get ranks 1, 1, 3.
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
                // The full list of values is rebuilt and sorted for each stat, so cost grows with
                // the square of the stat count.
                val sortedValues = stats.map { getStatValue(it, friendStatType) }
                    .sortedDescending()
                val maxValue = sortedValues.firstOrNull() ?: 0.0
                // Percent is relative to the highest value, so the leader gets 100. A maximum of 0
                // gives 0 for all and avoids dividing by zero. Example: values 10, 5, 5 give 100,
                // 50, 50.
                val percent = if (maxValue == 0.0) 0 else (100 * value / maxValue).roundToInt()
                // indexOf finds the first occurrence in the descending list, so ties share a rank:
                // values 10, 5, 5 give ranks 1, 2, 2.
                val rank = sortedValues.indexOf(value) + 1
                RodeWithStat(
                    id = friend.id,
                    name = friend.name,
                    shortName = friend.shortName,
                    initials = friend.initials(),
                    avatarUrl = friend.avatarUrl,
                    isSelf = selfId == friend.id,
                    hasPremium = friend.hasPremium,
                    type = friendStatType,
                    value = value,
                    percent = percent,
                    rank = rank,
                )
            }
            // The returned list is ordered by value ascending, so the lowest value comes first
            // even though rank 1 belongs to the highest.
            return ArrayList(
                entries.sortedWith { a: RodeWithStat, b: RodeWithStat ->
                    a.value.compareTo(b.value)
                }
            )
        }

        @JvmStatic
        fun updateEndIconTintState(textInputLayout: TextInputLayout, button: CheckableImageButton, buttoncolor: ColorStateList?) {
            val buttonDrawable = button.drawable
            if (button.drawable != null && buttoncolor != null && buttoncolor.isStateful) {
                val inputLayoutState = textInputLayout.drawableState
                val buttonState = button.drawableState
                // The layout's state comes first and the button's follows, so states such as
                // focused or error on the layout affect the button's color.
                val mergedState = IntArray(inputLayoutState.size + buttonState.size)
                System.arraycopy(inputLayoutState, 0, mergedState, 0, inputLayoutState.size)
                System.arraycopy(buttonState, 0, mergedState, inputLayoutState.size, buttonState.size)
                val tint = buttoncolor.getColorForState(mergedState, buttoncolor.defaultColor)
                // mutate gives this drawable its own state, so the tint does not spread to other
                // views sharing the same drawable resource.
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
                // A null mode leaves the drawable's existing tint mode unchanged.
                if (buttonMode != null) {
                    wrappedDrawable.setTintMode(buttonMode)
                }
            }
            // mutate may return a different instance; the button is only given a new image in that
            // case, which avoids a needless reset.
            if (button.drawable !== wrappedDrawable) {
                button.setImageDrawable(wrappedDrawable)
            }
        }

        @JvmStatic
        fun updateClickability(checkableImageButton: CheckableImageButton, onLongClickListener: View.OnLongClickListener?) {
            val hasClickListener = checkableImageButton.hasOnClickListeners()
            val hasLongClickListener = onLongClickListener != null
            val focusable = hasClickListener || hasLongClickListener
            checkableImageButton.isFocusable = focusable
            checkableImageButton.isClickable = hasClickListener
            checkableImageButton.setPressable(hasClickListener)
            checkableImageButton.isLongClickable = hasLongClickListener
            // 1 and 2 are View.IMPORTANT_FOR_ACCESSIBILITY_YES and _NO, so a button with no
            // listener is hidden from accessibility services.
            checkableImageButton.setImportantForAccessibility(if (!focusable) 2 else 1)
        }

        @JvmStatic
        fun updateTooltip(checkableImageButton: CheckableImageButton, tooltipText: CharSequence?) {
            // The tooltip is shown only on a focusable button, so this reads the state set by
            // updateClickability and gives the right result only after it.
            checkableImageButton.tooltipText = if (checkableImageButton.isFocusable) tooltipText else null
        }

        /** Reports an error nothing can take any more (as [reportUndeliverable]). */
        @JvmStatic
        fun onError(throwable: Throwable?) = reportUndeliverable(throwable)

        @JvmStatic
        fun reportUndeliverable(throwable: Throwable?) {
            // Read once into a local so a concurrent change to errorHandler cannot swap handlers
            // part way through.
            val handler = errorHandler
            var toThrow: Throwable = throwable ?: NullPointerException(
                "onError called with null. Null values are generally not allowed in 2.x operators and sources."
            )
            if (!(toThrow is OnErrorNotImplementedException ||
                    toThrow is IllegalStateException ||
                    toThrow is NullPointerException ||
                    toThrow is IllegalArgumentException ||
                    toThrow is CompositeException)
            ) {
                toThrow = Ia.e_2(
                    "The exception could not be delivered to the consumer because it has already canceled/disposed the flow or the exception has nowhere to go to begin with. Further reading: https://github.com/ReactiveX/RxJava/wiki/What's-different-in-2.0#error-handling | $toThrow",
                    toThrow
                )
            }
            if (handler != null) {
                try {
                    handler.accept(toThrow)
                    // Once the handler accepts the error, nothing else is reported.
                    return
                } catch (handlerError: Throwable) {
                    // If the handler itself throws, its error goes to the uncaught exception
                    // handler first, then the code falls through and reports the original error
                    // the same way.
                    handlerError.printStackTrace()
                    val thread = Thread.currentThread()
                    thread.uncaughtExceptionHandler.uncaughtException(thread, handlerError)
                }
            }
            toThrow.printStackTrace()
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler.uncaughtException(thread, toThrow)
        }

        @JvmStatic
        fun spToPx(resources: Resources, value: Float): Float =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, resources.displayMetrics)

        @JvmStatic
        fun dpToPx(resources: Resources, value: Float): Float =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

        @JvmStatic
        fun lerp(a: Float, end: Float, fraction: Float): Float =
            fraction * end + (1.0f - fraction) * a

        @JvmStatic
        fun mapFileToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
            try {
                val parcelFileDescriptor =
                    context.contentResolver.openFileDescriptor(uri, "r", null) ?: return null
                parcelFileDescriptor.use { descriptor ->
                    FileInputStream(descriptor.fileDescriptor).use { fileInputStream ->
                        val channel: FileChannel = fileInputStream.channel
                        // The mapping stays valid after use closes the stream and descriptor,
                        // because a mapped buffer does not depend on its channel staying open.
                        return channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size())
                    }
                }
            } catch (e: IOException) {
                return null
            }
        }

        @JvmStatic
        fun checkNonNegative(capacity: Int, name: String?) {
            require(capacity >= 0) { "$name cannot be negative but was: $capacity" }
        }

        @JvmStatic
        fun isLocalUri(s: String): Boolean =
            s.startsWith("local:")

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
            // Equal sizes mean only the first bundle's keys need checking. A key with a null value
            // in the first counts as equal to that key missing from the second, because get
            // returns null for both.
            if (bundle.size() != bundle2.size()) {
                return false
            }
            for (key in bundle.keySet()) {
                val value1 = bundle.get(key)
                val value2 = bundle2.get(key)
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
                    // Values of mismatched kinds, such as an IntArray against a LongArray, reach
                    // this point unequal and fall through to return false.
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
                // Example: a single key holding the Int 5 gives 31 * 1 + 5 = 36; a null value adds
                // 0.
                hashCode = 31 * hashCode + nested
            }
            return hashCode
        }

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
        fun copyRawResourceToFile(file: File, resources: Resources, res: Int): Boolean {
            var inputStream: InputStream? = null
            try {
                inputStream = resources.openRawResource(res)
                return copyStreamToFile(file, inputStream)
            } finally {
                closeQuietly(inputStream)
            }
        }

        @JvmStatic
        fun copyStreamToFile(file: File, inputStream: InputStream): Boolean {
            // Disk writes are allowed for this thread only while copying, and the previous policy
            // is restored in finally, even on failure.
            val policy = StrictMode.allowThreadDiskWrites()
            var outputStream: FileOutputStream? = null
            try {
                val fileOutputStream = FileOutputStream(file, false)
                outputStream = fileOutputStream
                // Copies in 1 KB chunks until read returns -1 at end of stream.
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
        fun escapeJava(s: String): String =
            s.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\t", "\\t")

        @JvmStatic
        fun heartRateZoneBounds(ageYears: Long): Pair<Double, Double> {
            val restingHr = 60.0
            val heartRateReserve = 208.0 - ageYears * 0.7 - 60.0
            return restingHr to heartRateReserve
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
                    // The runtime array class carries its element type, so Array<Int> and
                    // Array<String> can be told apart. Arrays of any other element type, and
                    // primitive arrays such as IntArray, throw.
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
                            // A null or mistyped element is written as that type's default (false
                            // or 0).
                            8 -> output.writeBoolean(item as? Boolean ?: false)
                            9 -> output.writeByte((item as? Byte)?.toInt() ?: 0)
                            10 -> output.writeInt(item as? Int ?: 0)
                            11 -> output.writeLong(item as? Long ?: 0L)
                            12 -> output.writeFloat(item as? Float ?: 0.0f)
                            13 -> output.writeDouble(item as? Double ?: 0.0)
                            // A null String element is written as this fixed marker string, which
                            // readValue turns back into null.
                            14 -> output.writeUTF(item as? String ?: "androidx.work.Data-95ed6082-b8e9-46e8-a73f-ff56f00f5d9d")
                            else -> {}
                        }
                    }
                }

                else -> {
                    throw IllegalArgumentException("Unsupported value type ${value::class.simpleName}")
                }
            }
            output.writeUTF(key)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readValue(input: DataInputStream, valueType: Byte): Serializable? {
            when (valueType.toInt()) {
                0 -> return null
                1 -> return input.readBoolean()
                2 -> return input.readByte()
                3 -> return input.readInt()
                4 -> return input.readLong()
                5 -> return input.readFloat()
                6 -> return input.readDouble()
                7 -> return input.readUTF()
            }

            // Arrays come back as boxed Kotlin arrays, matching what writeValue accepts. Elements
            // written as defaults come back as those defaults, not as null.
            return when (valueType.toInt()) {
                8 -> {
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
                        // Only the marker string maps back to null, so null entries in String
                        // arrays survive a write and read.
                        input.readUTF().takeUnless { value -> value == "androidx.work.Data-95ed6082-b8e9-46e8-a73f-ff56f00f5d9d" }
                    }
                }

                else -> error("Unsupported type $valueType")
            }
        }

        @JvmStatic
        fun activityTimeRange(activities: List<Activity2>): Pair<Instant?, Instant?> {
            var firstStart: Instant? = null
            var lastEnd: Instant? = null
            for (activity in activities) {
                // A strict comparison keeps the first activity among ties.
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

            // Process and thread ids in the name keep concurrent threads and processes from trying
            // the same names.
            val prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
            for (i in 0 until 100) {
                val file = File(cacheDir, prefix + i)
                try {
                    // createNewFile only succeeds if the file did not exist, so a name already
                    // taken is skipped, as is one that throws IOException.
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (ignored: IOException) {
                }
            }

            return null
        }
    }
}
