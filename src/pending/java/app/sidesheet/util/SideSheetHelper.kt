/*
 * Collects separate helpers. These cover edge-dependent offset and margin math for a side sheet
 * and a guard that turns reflection lookup failures into a logged false. They also size a fixed
 * thread pool and compute rounded bounds of coordinate pairs. The rest are small EditText, Method,
 * text-span and unit-formatting extensions, repeated-extension lookups on m_2, and parsing of
 * slash-separated class id strings into b_2. SideSheetHelper holds no state of its own beyond the
 * behavior and orientation it is given and reads the behavior's values on every call.
 */
package app.sidesheet.util

import librarymembers.*
import android.content.Context
import android.graphics.RectF
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.StringRes
import app.concurrent.DaemonThreadFactory
import app.measure.symbol
import app.stats2.MetricDirection
import app.units.UnitFormatter
import com.zalmetix.slopes.R
import com.google.android.material.sidesheet.SideSheetBehavior
import java.lang.reflect.Method
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.KClass
import yc.b_2
import yc.c_2
import zc.m_2
import zc.o_2

// orientation 0 is a sheet on the left edge, any other value a sheet on the right edge
class SideSheetHelper(private val behavior: SideSheetBehavior<*>, private val orientation: Int) {

    /**
     * Both branches clamp at 0, so the result is never negative; with orientation 1, m=1080, l=300
     * and o=16 give 764.
     */
    fun getMinimumOffset(): Int = when (orientation) {
        0 -> max(0, behavior.n_2 + behavior.o)
        else -> max(0, behavior.m - behavior.l - behavior.o)
    }

    /**
     * Unlike the minimum offset, this value is not clamped, so orientation 0 gives a negative
     * result, for example l=300 and o=16 give -316.
     */
    fun getHiddenOffset(): Int = when (orientation) {
        0 -> -behavior.l - behavior.o
        else -> behavior.m
    }

    /**
     * Uses the view's right edge for a left sheet and its left edge for a right sheet, shifted by
     * o in opposite directions.
     */
    fun getViewOffset(view: View): Int = when (orientation) {
        0 -> view.right + behavior.o
        else -> view.left - behavior.o
    }

    fun getSlideDirection(): Int = when (orientation) {
        0 -> 1
        else -> 0
    }

    /**
     * Only the margin on the sheet's own edge is set; the opposite margin keeps whatever value it
     * had.
     */
    fun setSheetMargin(params: ViewGroup.MarginLayoutParams, margin: Int) {
        when (orientation) {
            0 -> params.leftMargin = margin
            else -> params.rightMargin = margin
        }
    }
}

/**
 * Because the function is inline, a return inside block leaves the calling function and skips the
 * logging below. Exceptions other than the three lookup failures propagate unchanged.
 */
inline fun guardReflection(errorMessage: String, block: () -> Boolean): Boolean {
    return try {
        val result = block()
        // A false result logs the message as given, while a caught exception logs it prefixed with
        // that exception's kind.
        if (!result) Log.e("ReflectionGuard", errorMessage)
        result
    } catch (e: ClassNotFoundException) {
        Log.e("ReflectionGuard", "ClassNotFound: $errorMessage")
        false
    } catch (e: NoSuchMethodException) {
        Log.e("ReflectionGuard", "NoSuchMethod: $errorMessage")
        false
    } catch (e: NoSuchFieldException) {
        Log.e("ReflectionGuard", "NoSuchField: $errorMessage")
        false
    }
}

fun createThreadPool(daemon: Boolean): ExecutorService {
    val factory = DaemonThreadFactory(daemon)
    val maxThreads = Runtime.getRuntime().availableProcessors()
    // One core less than the processor count, capped at 4 and raised to at least 2: 1 to 3 cores
    // give 2 threads, 4 cores give 3, and 8 cores give 4.
    val threadPoolSize = min(maxThreads - 1, 4).coerceAtLeast(2)
    return Executors.newFixedThreadPool(threadPoolSize, factory)
}

/**
 * Rounds half up to one decimal: 2.25f gives 2.3, while -2.25f gives -2.2, because Math.round
 * rounds -22.5 to -22.
 */
private fun Float.roundTo1() = Math.round(this * 10f) / 10f

/**
 * Reads the array as x,y pairs and ignores a trailing odd element. For example, [1.04, 2.96, 3.0,
 * 0.5] gives left 1.0, top 0.5, right 3.0 and bottom 3.0.
 */
fun FloatArray.getRoundedBounds(): RectF {
    val bounds = RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
    for (i in 1 until size step 2) {
        val (prevX, prevY, newX, newY) = listOf(
            get(i - 1).roundTo1(), get(i).roundTo1(),
            get(i - 1).roundTo1(), get(i).roundTo1()
        )
        bounds.left = min(bounds.left, prevX)
        bounds.top = min(bounds.top, prevY)
        bounds.right = max(bounds.right, newX)
        bounds.bottom = max(bounds.bottom, newY)
    }
    // With fewer than two elements the loop never runs, and sort then swaps the infinite sides,
    // giving left and top of negative infinity and right and bottom of positive infinity.
    bounds.sort()
    return bounds
}

/**
 * JvmName makes Java callers see hasInputType() instead of getHasInputType().
 */
@get:JvmName("hasInputType")
val EditText.hasInputType: Boolean
    get() = inputType != InputType.TYPE_NULL

/**
 * This is exact class equality, so a subtype, or int against Integer, does not match.
 */
infix fun Method.hasReturnType(type: Class<*>) = returnType == type

/**
 * Int::class.java is the primitive int class, so this matches methods that return int but not
 * those that return Integer.
 */
infix fun Method.returnsType(type: KClass<*>) = this hasReturnType type.java

fun Context.createColoredText(@StringRes resId: Int): SpannableString {
    val text = getString(resId)
    val spannable = SpannableString(text)
    val color = getColor(R.color.primaryText)
    // The span covers the whole string, and because it is EXCLUSIVE_EXCLUSIVE, text inserted at
    // either end does not take the color.
    spannable.setSpan(ForegroundColorSpan(color), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}

fun UnitFormatter.formatMeasure(value: Double, direction: MetricDirection): String {
    val unit = unitFor(direction)
    val formattedValue = format(UnitFormatter.measure(value, unit), 0)
    // Locale.ROOT keeps the lower-casing independent of the device locale, so the result is, for
    // example, "12 m" whatever the user's language.
    val symbol = unit.symbol.lowercase(Locale.ROOT)
    return "$formattedValue $symbol"
}

fun m_2.getExtension(
    extension: o_2,
    index: Int
): Any? {
    // o(extension) runs before the repeated-field check, and the check throws
    // IllegalArgumentException when descriptor.v is false.
    o(extension)
    val fields = t
    val descriptor = extension.d
    val fieldMap = fields.a
    if (!descriptor.v) {
        throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
    }
    val current = fieldMap.get(descriptor)
    // A missing entry counts as size 0, so an out-of-range index returns null instead of throwing.
    // A negative index passes this test and throws from the list access.
    if (index < (if (current == null) 0 else (current as List<*>).size)) {
        o(extension)
        if (!descriptor.v) {
            throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
        }
        val repeated = fieldMap.get(descriptor) ?: throw IndexOutOfBoundsException()
        // The stored element is passed through extension.a before it is returned.
        return extension.a((repeated as List<*>)[index])
    }
    return null
}

fun m_2.getExtensionOrNull(
    extension: o_2
): Any? = if (l(extension)) {
    k(extension)
} else null

fun topLevelClassId(topLevelFqName: c_2): b_2 = b_2(topLevelFqName.b(), topLevelFqName.a.g())

fun classIdFromString(string: String, local: Boolean): b_2 {
    val backtickIndex = string.indexOf('`')
    // The search for the last slash stops at the first backtick, so slashes inside backticks stay
    // part of the name: "a/b/`x/y`" gives package "a.b" and name "x/y".
    val classNameStart = string.lastIndexOf("/", if (backtickIndex == -1) string.length else backtickIndex)
    
    return when {
        // With no slash, the whole string without backticks becomes the name, and local is passed
        // through unchanged.
        classNameStart == -1 -> b_2(
            c_2(""),
            c_2(string.replace("`", "")),
            local
        )
        else -> b_2(
            c_2(string.substring(0, classNameStart).replace('/', '.')),
            c_2(string.substring(classNameStart + 1).replace("`", "")),
            local
        )
    }
}
