/*
 * Holds an abstract callback type and a companion of static helpers that keep no state between
 * calls. The helpers put image, bold and colour spans into TextView text, map snow surfaces to
 * string and colour resources, and build health read-permission names. Others round and mix
 * integers, turn drawables into bitmaps and map JSON arrays and objects through caller-supplied
 * functions. No helper needs another to be called first. When a span helper changes a view, it
 * rebuilds the text as a SpannableStringBuilder and hands it back with setText in SPANNABLE mode.
 */
package com.bumptech.glide

import P4.PushFunction
import Z0.HealthRecordTypes
import android.text.style.ImageSpan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView


import com.zalmetix.slopes.analytics.ServerEvent
import com.google.android.gms.internal.measurement.h2_2
import com.google.android.material.textview.MaterialTextView



import java.math.RoundingMode
import java.util.Collections

import kc.StringUtils2

import kotlin.math.roundToInt
import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.impl.types.checker.TypeCheckingProcedureCallbacks

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import app.activity3.Resort

/**
 * Subclasses supply the abstract members; only A has a body in this class.
 */
public abstract class d_2 : TypeCheckingProcedureCallbacks {

    public abstract fun F(text: String?)

    public abstract fun v(): String

    public abstract fun w(): List<*>

    public abstract fun x(): Bundle

    public abstract fun z(): Resort

    /**
     * Returns null unless a subclass overrides it.
     */
    public open fun A(): ServerEvent? = null

    public companion object {

        @JvmStatic
        public fun e(view: TextView, width: Int, height: Int) {
            // The two leading spaces give the image a character to cover at index 0 and leave the
            // second space as a gap before the original text, e.g. "Lift" becomes "  Lift" with
            // the icon drawn over the first space.
            val spannable = SpannableStringBuilder("  ${view.text}")
            val drawable = view.context.getDrawable(0x7f080297)

            // When getDrawable returns null the view keeps its text unchanged.
            if (drawable != null) {
                // mutate() gives this drawable its own state, so changes made to it are not shared
                // with other drawables loaded from the same resource; setBounds then fixes the
                // image size to width by height pixels.
                drawable.mutate()
                drawable.setBounds(0, 0, width, height)
                spannable.setSpan(ImageSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                view.setText(spannable, TextView.BufferType.SPANNABLE)
            }
        }

        /** A plain value (string, number, boolean, list, map) as the map style takes it. */
        @JvmStatic
        public fun M(value: Any): com.mapbox.bindgen.Value = com.mapbox.bindgen.Value.fromObject(value)

        /** Rounds to the nearest Int (what the pixel-size callers, e.g. account.WorkerFactory, want). */
        @JvmStatic
        public fun L(value: Float): Int = Math.round(value)

        /** Rounds to the nearest Int (as [L]; the callers' counts, percentages and pixel sizes). */
        @JvmStatic
        public fun K(value: Double): Int = value.roundToInt()

        /** The name of a snow surface (the string resource the surface pickers and search rows show). */
        @JvmStatic
        public fun t(surface: app.records.SnowSurface): Int = when (surface) {
            app.records.SnowSurface.DUMPING -> com.zalmetix.slopes.R.string.snow_surface_dumping
            app.records.SnowSurface.FRESH_POWDER -> com.zalmetix.slopes.R.string.snow_surface_fresh_powder
            app.records.SnowSurface.PACKED -> com.zalmetix.slopes.R.string.snow_surface_packed
            app.records.SnowSurface.GROOMED -> com.zalmetix.slopes.R.string.snow_surface_groomed
            app.records.SnowSurface.GRANULAR -> com.zalmetix.slopes.R.string.snow_surface_granular
            app.records.SnowSurface.WET -> com.zalmetix.slopes.R.string.snow_surface_wet
            app.records.SnowSurface.ICY -> com.zalmetix.slopes.R.string.snow_surface_icy
            app.records.SnowSurface.THIN -> com.zalmetix.slopes.R.string.snow_surface_thin
        }

        /** The colour of a snow surface (the colour resource its icon is tinted with). */
        @JvmStatic
        public fun q(surface: app.records.SnowSurface): Int = when (surface) {
            app.records.SnowSurface.DUMPING -> com.zalmetix.slopes.R.color.snow_surface_dumping
            app.records.SnowSurface.FRESH_POWDER -> com.zalmetix.slopes.R.color.snow_surface_fresh_powder
            app.records.SnowSurface.PACKED -> com.zalmetix.slopes.R.color.snow_surface_packed
            app.records.SnowSurface.GROOMED -> com.zalmetix.slopes.R.color.snow_surface_groomed
            app.records.SnowSurface.GRANULAR -> com.zalmetix.slopes.R.color.snow_surface_granular
            app.records.SnowSurface.WET -> com.zalmetix.slopes.R.color.snow_surface_wet
            app.records.SnowSurface.ICY -> com.zalmetix.slopes.R.color.snow_surface_icy
            app.records.SnowSurface.THIN -> com.zalmetix.slopes.R.color.snow_surface_thin
        }

        @JvmStatic
        public fun y(recordType: KClass<*>): String {
            // The map is read with an unchecked cast and keyed by the KClass itself, so a class
            // with no entry, including a subclass of a listed type, lands in the exception below.
            val permission = (HealthRecordTypes.permissionNames as Map<*, *>)[recordType]
            if (permission == null) {
                throw IllegalArgumentException("Given recordType is not valid : ${recordType.simpleName}")
            }
            // E.g. an entry value of STEPS yields android.permission.health.READ_STEPS; a value
            // that isn't a String fails this cast with ClassCastException.
            return "android.permission.health.READ_${permission as String}"
        }

        @JvmStatic
        public fun J(obj: Any?): Set<Any?> {
            // Gives an immutable one-element set; null is accepted as that element, and add or
            // remove on the result throws UnsupportedOperationException.
            return Collections.singleton(obj)
        }

        @JvmStatic
        public fun d(view: MaterialTextView, text: String, drawableRes: Int, width: Int, height: Int) {
            // Unlike e, no padding is added: the span replaces the characters of the first match
            // of text inside the view's current text.
            val spannable = SpannableStringBuilder(view.text)
            val context = view.context
            val drawable = context.getDrawable(drawableRes)

            if (drawable != null) {
                drawable.mutate()
                drawable.setBounds(0, 0, width, height)
                // The search starts at index 0; when text is absent the index is negative, no span
                // is set, and the view still gets its text back as a plain copy.
                val indexOfFirst = StringUtils2.indexOf(view.text, text, 0, false, 6)
                if (indexOfFirst >= 0) {
                    spannable.setSpan(ImageSpan(drawable), indexOfFirst, text.length + indexOfFirst, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                view.setText(spannable, TextView.BufferType.SPANNABLE)
            }
        }

        @JvmStatic
        public fun O(input: Int): Int {
            // Murmur3 mixing step
            val h2 = input * -862048943
            // Both multiplications wrap around on Int overflow instead of throwing, and the
            // rotation moves the top 15 bits to the bottom; input 0 yields 0.
            val shified = Integer.rotateLeft(h2, 15)
            val h3 = shified * 461845907
            return h3
        }

        @JvmStatic
        public fun N(arg: Int): Int {
            // Returns arg + 1 for arg 0, 1 or 2 and 1 for anything else, e.g. N(2) is 3, while
            // N(0) and N(7) are both 1.
            for (item in intArrayOf(1, 2, 3)) {
                if (item + -1 != arg) continue
                return item
            }
            return 1
        }

        @JvmStatic
        public fun D(x: Int): Int {
            // Zero or negative x throws IllegalArgumentException before any rounding logic.
            require(x > 0) { "x ($x) must be > 0" }

            // With the mode fixed to UNNECESSARY, x must be an exact power of two. x = 8 passes,
            // since 7 and 8 share no bits, and falls through to the floor log below. x = 6 throws
            // ArithmeticException, since 5 and 6 share bit value 4.
            val mode = RoundingMode.UNNECESSARY

            when (mode) {
                RoundingMode.UNNECESSARY -> {
                    if (!(x > 0 && ((x - 1) and x) == 0)) {
                        throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                    }
                }
                RoundingMode.DOWN,
                RoundingMode.FLOOR -> {}
                RoundingMode.UP,
                RoundingMode.CEILING -> {
                    val mostSignificantBit = Integer.numberOfLeadingZeros(x - 1)
                    val logFloor = 31 - mostSignificantBit
                    return logFloor + 1
                }
                RoundingMode.HALF_DOWN,
                RoundingMode.HALF_UP,
                RoundingMode.HALF_EVEN -> {
                    val leadingZeros = Integer.numberOfLeadingZeros(x)
                    val logFloor = 31 - leadingZeros
                    val halfPower = (-1257966797 ushr leadingZeros) - x
                    val shouldRoundUp = halfPower ushr 31
                    return logFloor + shouldRoundUp
                }
                else -> throw AssertionError()
            }

            // For x = 8 numberOfLeadingZeros is 28, so the result is 31 - 28 = 3, the position of
            // the highest set bit.
            val leadingZerosxx = Integer.numberOfLeadingZeros(x)
            return 31 - leadingZerosxx
        }

        @JvmStatic
        public fun a(index: Int) {
            // Always ends in IllegalArgumentException and never returns; index picks both the
            // parameter name and the method name for the message.
            val args = arrayOfNulls<Any>(3)
            // E.g. index 5 yields parameter 'subtype' of assertSubtype, and index 9 yields
            // 'typeProjection' of capture. Index 0, or any unlisted index, yields 'a' of
            // assertEqualTypes.
            args[0] = when (index) {
                1, 4 -> "b"
                2, 7 -> "typeCheckingProcedure"
                5, 10 -> "subtype"
                6, 11 -> "supertype"
                8 -> "type"
                9 -> "typeProjection"
                else -> "a"
            }
            args[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl"
            args[2] = when (index) {
                3, 4 -> "assertEqualTypeConstructors"
                5, 6, 7 -> "assertSubtype"
                8, 9 -> "capture"
                10, 11 -> "noCorrespondingSupertype"
                else -> "assertEqualTypes"
            }
            // The class path in args[1] fills the second %s, between the parameter name and the
            // method name.
            val message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", *args)
            throw IllegalArgumentException(message)
        }

        @JvmStatic
        public fun i(view: TextView, boldText: String, colorRes: Int?) {
            // The spans are laid over a copy of the current text, so spans it already carries are
            // kept, while the search below runs on its plain string form.
            val textAfterBold = view.text
            val spannable = SpannableStringBuilder(textAfterBold)
            val fullText = view.text.toString()
            // Only the first match is styled; when boldText is missing nothing is styled, but
            // setText still runs with the unchanged copy.
            val index = StringUtils2.indexOf(fullText, boldText, 0, false, 6)

            if (index >= 0) {
                // EXCLUSIVE_EXCLUSIVE keeps the style from spreading to text inserted at either
                // edge of the match.
                spannable.setSpan(StyleSpan(Typeface.BOLD), index, boldText.length + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                if (colorRes != null) {
                    // A null theme is passed, so theme attributes inside the colour resource are
                    // not resolved.
                    val color = view.resources.getColor(colorRes, null)
                    spannable.setSpan(ForegroundColorSpan(color), index, boldText.length + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            view.setText(spannable, TextView.BufferType.SPANNABLE)
        }

        @JvmStatic
        public fun C(scopes: List<*>?): String? {
            if (scopes != null) {
                // LinkedHashSet drops repeated scopes while keeping first-seen order, e.g. [email,
                // profile, email] becomes "email profile".
                val set = LinkedHashSet<String>()
                // The list is cast unchecked; an element that isn't a String fails with
                // ClassCastException when the loop reaches it.
                for (scope in scopes as List<String>) {
                    h2_2.h("individual scopes cannot be null or empty", !TextUtils.isEmpty(scope))
                    set.add(scope)
                }

                // An empty list gives null, the same as a null list, and never an empty string.
                if (!set.isEmpty()) {
                    return TextUtils.join(" ", set)
                }
            }

            return null
        }

        @JvmStatic
        public fun K(drawable: Drawable): Bitmap {
            // The intrinsic size decides the bitmap size on both paths.
            val width = drawable.intrinsicWidth
            val height = drawable.intrinsicHeight

            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                if (bitmap == null) {
                    throw IllegalArgumentException("bitmap is null")
                }

                // A bitmap already at the intrinsic size is returned as is, the same object the
                // drawable holds; only a size mismatch makes a filtered, scaled copy.
                if (width != bitmap.width || height != bitmap.height) {
                    val newBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
                    return newBitmap
                }

                return bitmap
            }

            // The current bounds are saved so they can be put back after drawing at the intrinsic
            // size, leaving the drawable's own placement as it was.
            val bitmapBounds = drawable.bounds
            val left = bitmapBounds.left
            val top = bitmapBounds.top
            val right = bitmapBounds.right
            val bottom = bitmapBounds.bottom

            // createBitmap throws IllegalArgumentException if either intrinsic dimension is zero
            // or negative, as it is (-1) for drawables with no intrinsic size.
            val bitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap2)
            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas)
            drawable.setBounds(left, top, right, bottom)
            return bitmap2
        }

        @JvmStatic
        @Throws(JSONException::class)
        public fun r(jsonArray: JSONArray?, function: (JSONObject) -> Any?): List<Any?> {
            // A null array counts as empty and gets the immutable empty list, while a non-null
            // input always gets a new ArrayList.
            if (jsonArray == null) {
                return emptyList()
            }
            val result = ArrayList<Any?>()
            for (i in 0 until jsonArray.length()) {
                // getJSONObject throws JSONException for an element that isn't an object, which
                // ends the whole mapping.
                val jsonObject = jsonArray.getJSONObject(i)
                val transformed = function.invoke(jsonObject)
                // Null results are dropped, so the output can be shorter than the array; order
                // follows the array.
                if (transformed != null) {
                    result.add(transformed)
                }
            }
            return result
        }

        @JvmStatic
        @Throws(JSONException::class)
        public fun s(jsonObject: JSONObject?, function2: PushFunction): List<Any?> {
            if (jsonObject == null) {
                return emptyList()
            }
            val result = ArrayList<Any?>()
            // Results come in the order keys() yields the keys.
            val keysIterator = jsonObject.keys()

            while (keysIterator.hasNext()) {
                val key = keysIterator.next()
                // Every value must be a JSONObject, otherwise JSONException; unlike r, null
                // results from the function are kept.
                val internalValue = jsonObject.getJSONObject(key)
                val transformed = function2.invoke(internalValue, key)
                result.add(transformed)
            }

            return result
        }

    }
}
