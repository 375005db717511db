/*
 * Small helpers used by the UI: DOM element readers that match tags by local name ignoring any
 * namespace prefix, Glide shortcuts that use one image for both placeholder and error, a view-size
 * fallback, a cubic easing curve and index checks that throw with readable messages. The element
 * readers build on childElements and localTagName, so text and comment nodes are never returned.
 */
@file:JvmName("UiUtilsKt")

package app.ui.base

import android.graphics.drawable.Drawable
import android.util.Size
import android.view.View
import androidx.annotation.DrawableRes
import app.deeplink.AppUtils
import app.util.dpToPx
import app.util3.AppHelpers
import com.bumptech.glide.RequestBuilder
import org.w3c.dom.Element
import java.util.ArrayList

fun Element.getDoubleAttribute(localName: String): Double? {
    // An empty or missing attribute and non-numeric text both give null; " 2.5 " is trimmed and
    // gives 2.5.
    return getAttribute(localName).takeIf { it.isNotEmpty() }?.trim()?.toDoubleOrNull()
}

inline fun Element.getFirstChildElement(localName: String): Element?
        = childElements.firstOrNull { it.localTagName == localName }

val Element.childElements: List<Element> get() {
    val nodes = childNodes
    // childNodes also holds text and comment nodes, which filterIsInstance drops.
    return List(nodes.length) { nodes.item(it) }.filterIsInstance<Element>()
}

inline fun Element.getChildText(localName: String): String? = getFirstChildElement(localName)?.trimmedText

inline fun Element.getChildElementsByTag(localName: String): List<Element> = childElements.filter { it.localTagName == localName }

fun Element.getDescendantElements(localName: String): ArrayList<Element> {

    // Depth-first pre-order: a match is added before its own descendants are searched, so results
    // follow document order.
    fun collectDescendants(localName: String, result: ArrayList<Element>, current: Element) {
        current.childElements.forEach { child ->
            if (child.localTagName == localName) result.add(child)
            collectDescendants(localName, result, child)
        }
    }

    return ArrayList<Element>().also { result ->
        collectDescendants(localName, result, this)
    }
}

fun <T> RequestBuilder<T>.withErrorRes(@DrawableRes placeholder: Int): RequestBuilder<T> = placeholder(placeholder).error(placeholder)

fun <T> RequestBuilder<T>.withErrorDrawable(placeholder: Drawable): RequestBuilder<T> = placeholder(placeholder).error(placeholder)

// Falls back to the screen width, then to a fixed width; the height falls back to the width.
fun View?.getMeasuredSize(): Size {
    // Fallback values: when the screen width is also unknown, 1080dp is converted to pixels; 2160
    // is used only when there is no view at all.
    val width = (this?.width?.takeIf { it > 0 } ?: this?.context?.let { with(AppUtils) { it.getScreenWidth() } } ?: 0)
        .takeIf { it > 0 } ?: this?.resources?.let { AppHelpers.roundToPx(it.dpToPx(1080f)) } ?: 2160
    return Size(width, this?.height?.takeIf { it > 0 } ?: width)
}

// Tag name without its namespace prefix.
val Element.localTagName: String
    get() {
        val tag = tagName
        // "gpx:trkpt" becomes "trkpt"; a tag with no colon is returned as it is.
        return tag.substringAfter(':', tag)
    }

val Element.trimmedText: String? get() = textContent?.trim()?.takeIf { it.isNotEmpty() }

// Cubic ease-in-out.
fun easeInOutCubic(fraction: Float, delta: Float, totalValue: Float): Float {
    // With totalValue 1: fraction 0.25 gives time 0.5 and 0.0625×delta; fraction 0.75 gives time
    // 1.5, then −0.5, and 0.9375×delta. The curve starts at 0.
    val time = fraction / (totalValue / 2f)
    return if (time < 1) delta / 2 * time * time * time + 0 else {
        val time = time - 2
        delta / 2 * (time * time * time + 2) + 0
    }
}

fun checkElementIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        // A non-negative index with a negative size is reported as a bad size, not a bad index.
        if (index >= 0 && size < 0) {
            throw IllegalArgumentException("negative size: $size")
        }
        throw IndexOutOfBoundsException(when {
            // Example: index 5 with size 5 fails as "index (5) must be less than size (5)".
            index >= 0 -> formatLenient("%s (%s) must be less than size (%s)", "index", index, size)
            else -> formatLenient("%s (%s) must not be negative", "index", index)
        })
    }
}

fun checkPositionIndexes(start: Int, end: Int, size: Int) {
    // Valid ranges satisfy 0 ≤ start ≤ end ≤ size; start 3, end 2 and size 5 gives "end index (2)
    // must not be less than start index (3)".
    if (start < 0 || end < start || end > size) {
        throw IndexOutOfBoundsException(
            when {
                // The start index is checked before the end index, so when both are out of range
                // only the start is reported.
                start < 0 || start > size -> badPositionIndex(start, size, "start index")
                end < 0 || end > size -> badPositionIndex(end, size, "end index")
                else -> formatLenient(
                    "end index (%s) must not be less than start index (%s)",
                    end,
                    start
                )
            }
        )
    }
}

fun badPositionIndex(index: Int, size: Int, desc: String): String {
    return when {
        index < 0 -> formatLenient("%s (%s) must not be negative", desc, index)
        // A negative size throws here instead of returning a message.
        size < 0 -> throw IllegalArgumentException("negative size: $size")
        else -> formatLenient(
            "%s (%s) must not be greater than size (%s)",
            desc,
            index,
            size
        )
    }
}
