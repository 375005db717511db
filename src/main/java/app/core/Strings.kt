/*
 * Static helpers, callable from Java through @JvmStatic on the companion, that build strings with
 * StringBuilder, fold a value's hashCode into a running hash, write joined messages to the Android
 * and Mapbox logs, change the case of text after non-null checks, and create preset alert dialog
 * builders. No helper reads or writes shared state, so they can be called in any order. Helpers
 * that take a caller's StringBuilder append to it in place, and that builder keeps the added text
 * after the call.
 */
package app.core

import android.content.Context
import android.net.Uri
import android.util.Log
import com.mapbox.maps.MapboxLogger
import dialogs.AlertDialogBuilder
import java.time.Duration
import java.time.Instant
import java.util.Locale
import kotlin.jvm.internal.Intrinsics

/** Shared string, hashing, logging and builder helpers. */
abstract class Strings {
    companion object {
        /** [prefix] + [value] + [suffix]: e.g. a class name's descriptor, "L" + name + ";". */
        @JvmStatic
        fun appendCharSuffix(suffix: Char, prefix: String, value: String): String = prefix + value + suffix

        @JvmStatic
        fun throwCastIfNotNull(value: Any?) {
            // Any non-null argument throws and null returns normally, so a call acts as an
            // assertion that the value is absent.
            if (value != null) {
                throw ClassCastException()
            }
        }

        @JvmStatic
        fun logDebug(message: String, value: Int, tag: String) {
            // The int is appended after the message with no separator, e.g. "count=" and 3 log
            // "count=3".
            Log.d(tag, StringBuilder(message).append(value).toString())
        }

        @JvmStatic
        fun logMapboxError(prefix: String, middle: String, suffix: String, tag: String) {
            MapboxLogger.logE(tag, StringBuilder(prefix).append(middle).append(suffix).toString())
        }

        @JvmStatic
        fun lowercaseChecked(
            locale: Locale?,
            localeExpression: String,
            text: String,
            targetLocale: Locale,
            resultExpression: String,
        ): String {
            // Kotlin's intrinsic throws NullPointerException naming localeExpression when locale
            // is null; the text is then lowercased with targetLocale, not with locale.
            Intrinsics.checkNotNullExpressionValue(locale, localeExpression)
            val result = text.lowercase(targetLocale)
            Intrinsics.checkNotNullExpressionValue(result, resultExpression)
            return result
        }

        @JvmStatic
        fun hashWithFloat(hash: Int, value: Float, multiplier: Int): Int =
            (value.hashCode() + hash) * multiplier

        @JvmStatic
        fun divideScaleAdd(value: Int, divisor: Int, factor: Int, offset: Int): Int =
            value / divisor * factor + offset

        @JvmStatic
        fun hashWithMap(map: Map<*, *>, hash: Int, multiplier: Int): Int =
            (map.hashCode() + hash) * multiplier

        @JvmStatic
        fun dialogBuilder(context: Context, theme: Int, title: Int): AlertDialogBuilder {
            val builder = AlertDialogBuilder(context, theme)
            builder.setTitle(title)
            return builder
        }

        @JvmStatic
        fun dialogBuilderWithMessage(context: Context, theme: Int, title: Int, message: Int): AlertDialogBuilder {
            val builder = AlertDialogBuilder(context, theme)
            builder.setTitle(title)
            builder.setMessage(message)
            return builder
        }

        @JvmStatic
        fun castFailure(iterator: Iterator<*>): ClassCastException {
            // next() advances the iterator, throws NoSuchElementException when it is empty and
            // NullPointerException on a null element; the exception is returned, not thrown.
            iterator.next()!!.javaClass
            return ClassCastException()
        }

        @JvmStatic
        fun elementFromEnd(offset: Int, list: ArrayList<*>): Any? =
            list[list.size - offset]

        @JvmStatic
        fun concatWithChar(c: Char, prefix: String, text: String): String =
            StringBuilder(prefix).append(text).append(c).toString()

        @JvmStatic
        fun concatInt(value: Int, prefix: String): String =
            StringBuilder(prefix).append(value).toString()

        @JvmStatic
        fun concatTwoInts(prefix: String, first: Int, separator: String, second: Int): String =
            StringBuilder(prefix).append(first).append(separator).append(second).toString()

        @JvmStatic
        fun concatUri(prefix: String, uri: Uri?): String =
            StringBuilder(prefix).append(uri).toString()

        @JvmStatic
        fun concat(prefix: String, text: String?): String =
            StringBuilder(prefix).append(text).toString()

        @JvmStatic
        fun concatThree(first: String, second: String, third: String): String =
            first + second + third

        @JvmStatic
        fun concatBuilder(prefix: String, builder: StringBuilder?): String =
            StringBuilder(prefix).append(builder as Any?).toString()

        @JvmStatic
        fun appendIntAndChar(builder: StringBuilder, value: Int, c: Char): String {
            // Mutates the caller's builder, so the int and char remain in it after the returned
            // copy is made.
            builder.append(value)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun appendIntAndString(builder: StringBuilder, value: Int, text: String?): String {
            builder.append(value)
            builder.append(text)
            return builder.toString()
        }

        @JvmStatic
        fun appendStringAndInt(builder: StringBuilder, text: String?, value: Int): String {
            builder.append(text)
            builder.append(value)
            return builder.toString()
        }

        @JvmStatic
        fun uppercaseChecked(
            locale: Locale?,
            localeExpression: String,
            text: String,
            targetLocale: Locale,
            resultExpression: String,
        ): String {
            // Same checks as lowercaseChecked, with the text uppercased in targetLocale.
            Intrinsics.checkNotNullExpressionValue(locale, localeExpression)
            val result = text.uppercase(targetLocale)
            Intrinsics.checkNotNullExpressionValue(result, resultExpression)
            return result
        }

        @JvmStatic
        fun builderWithLong(value: Long, prefix: String, suffix: String?): StringBuilder =
            StringBuilder(prefix).append(value).append(suffix)

        @JvmStatic
        fun builderOf(text: String?): StringBuilder =
            StringBuilder().append(text)

        @JvmStatic
        fun builderWithInt(prefix: String, value: Int, suffix: String?): StringBuilder =
            StringBuilder(prefix).append(value).append(suffix)

        @JvmStatic
        fun appendClassName(type: Class<*>, builder: StringBuilder, suffix: String?) {
            // Class.name gives the binary name, e.g. a nested class contains "$".
            builder.append(type.name)
            builder.append(suffix)
        }
    }
}
