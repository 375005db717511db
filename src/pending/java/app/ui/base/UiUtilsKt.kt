@file:JvmName("UiUtilsKt")

package app.ui.base

import android.graphics.drawable.Drawable
import android.util.Size
import android.view.View
import androidx.annotation.DrawableRes
import app.deeplink.AppUtils
import app.friends.FriendAction
import app.friends.PersonMenuRow
import app.friends.StatsPeriod
import app.io.BufferCursor
import app.solnenor.PrimitiveDescriptor
import app.solnenor.PrimitiveTypeTyped
import app.solnenor.names.JvmTypes
import app.solnenor.unbox
import app.cancel.OneArgFunction
import app.library.CallbackAdapter
import app.menu.ColumnAdapters
import app.menu.MenuHelpers
import app.util.dpToPx
import app.util3.AppHelpers
import com.bumptech.glide.RequestBuilder
import kotlin.experimental.xor
import org.w3c.dom.Element
import java.util.ArrayList

fun Element.getDoubleAttribute(localName: String): Double? {
    // An attribute that is missing, blank or not a number gives null.
    return getAttribute(localName).takeIf { it.isNotEmpty() }?.trim()?.toDoubleOrNull()
}

// Swaps a primitive type for its boxed object type when boxing is requested.
fun mapPrimitiveType(possiblyPrimitiveType: Any, mapPrimitives: Boolean): Any = if (!mapPrimitives) possiblyPrimitiveType else (possiblyPrimitiveType as PrimitiveTypeTyped).let {
    when (it) {
        is PrimitiveDescriptor -> it.type?.let { t -> unbox(JvmTypes.byFqName(t.wrapperName()).internalName) } ?: it
        else -> it
    }
}

inline fun Element.getFirstChildElement(localName: String): Element?
        = childElements.firstOrNull { it.localTagName == localName }

val Element.childElements: List<Element> get() {
    val nodes = childNodes
    return List(nodes.length) { nodes.item(it) }.filterIsInstance<Element>()
}

inline fun Element.getChildText(localName: String): String? = getFirstChildElement(localName)?.trimmedText

inline fun Element.getChildElementsByTag(localName: String): List<Element> = childElements.filter { it.localTagName == localName }

fun Element.getDescendantElements(localName: String): ArrayList<Element> {

    // Pre-order depth-first walk: each match is added before its own descendants, matches nested
    // in matches are included, and the root itself is never tested.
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

// Cubic ease-in-out.
fun easeInOutCubic(fraction: Float, delta: Float, totalValue: Float): Float {
    // Time runs 0..2 over the whole span and the start value is always 0. With totalValue 1 and
    // delta 10: fraction 0.25 gives 0.625, 0.75 gives 9.375, and 1 gives 10.
    val time = fraction / (totalValue / 2f)
    return if (time < 1) delta / 2 * time * time * time + 0 else {
        val time = time - 2
        delta / 2 * (time * time * time + 2) + 0
    }
}

fun <T> RequestBuilder<T>.withErrorRes(@DrawableRes placeholder: Int): RequestBuilder<T> = placeholder(placeholder).error(placeholder)

fun <T> RequestBuilder<T>.withErrorDrawable(placeholder: Drawable): RequestBuilder<T> = placeholder(placeholder).error(placeholder)

// Falls back to the screen width, then to a fixed width; the height falls back to the width.
fun View?.getMeasuredSize(): Size {
    // Example: an unmeasured view whose screen width reads 0 falls back to 1080dp converted to
    // pixels; a null view falls back to 2160.
    val width = (this?.width?.takeIf { it > 0 } ?: this?.context?.let { AppUtils.getScreenWidth(it) } ?: 0)
        .takeIf { it > 0 } ?: this?.resources?.let { AppHelpers.roundToPx(it.dpToPx(1080f)) } ?: 2160
    return Size(width, this?.height?.takeIf { it > 0 } ?: width)
}

// Tag name without its namespace prefix.
val Element.localTagName: String
    get() {
        val tag = tagName
        // Names with no prefix come back whole.
        return tag.substringAfter(':', tag)
    }

fun getBottomNavMenuOptions(
    scope: StatsPeriod,
    isCurrentUser: Boolean,
    hasSimilarDistancePreference: Boolean,
    isNotFriend: Boolean
) : List<PersonMenuRow>
{
    // The current user gets no rows, so populateMenu shows no menu.
    if (isCurrentUser) return emptyList()
    val options = mutableListOf<PersonMenuRow>()
    // The order of these adds is the menu order. DAILY gives compare-runs then compare-totals;
    // SEASON gives compare-totals then search; LIFETIME gives search only.
    if (scope == StatsPeriod.DAILY) {
        options.add(PersonMenuRow(FriendAction.COMPARE_RUNS, true))
    }
    if (scope != StatsPeriod.LIFETIME) {
        options.add(PersonMenuRow(FriendAction.COMPARE_TOTALS, hasSimilarDistancePreference))
    }
    if (scope == StatsPeriod.SEASON || scope == StatsPeriod.LIFETIME) {
        options.add(PersonMenuRow(FriendAction.SEARCH_ACTIVITIES, true))
    }
    if (isNotFriend) {
        options.add(PersonMenuRow(FriendAction.SEND_FRIEND_REQUEST, true))
    }
    return options.toList()
}

fun View.populateMenu(
    rows: List<PersonMenuRow>,
    listener: OneArgFunction
) {

    if (rows.isEmpty()) return

    val popupMenu = ColumnAdapters(context, this, 0)
    val menu = popupMenu.menu

    // The friend request goes in its own group; the item id is the action ordinal, and the list
    // index keeps the rows in order.
    rows.forEachIndexed { index, row ->
        menu.add(
            if (row.action == FriendAction.SEND_FRIEND_REQUEST) 1 else 0,
            row.action.ordinal,
            index,
            when (row.action) {
                FriendAction.COMPARE_RUNS -> 2132018493
                FriendAction.COMPARE_TOTALS -> 2132018494
                FriendAction.SEARCH_ACTIVITIES -> 2132019000
                FriendAction.SEND_FRIEND_REQUEST -> 2132018495
            }
        ).also{ it.isEnabled = row.enabled }
    }

    MenuHelpers.prepare(menu)

    popupMenu.menuItemClickListener = CallbackAdapter(8, listener)
    popupMenu.show()
}

// XORs every byte reachable through the cursor with the repeating key.
fun xorCursor(cursor: BufferCursor, key: ByteArray) {
    val size = key.size
    var i = 0
    while (true) {
        val partialRead = cursor.data
        var position = cursor.start
        val end = cursor.end
        if (partialRead != null) {
            while (position < end) {
                // The key position carries across cursor segments, so the key stays aligned over
                // the whole stream; an empty key throws on the first byte.
                val keyIndex = i % size
                partialRead[position] = partialRead[position] xor key[keyIndex]
                position++
                i = keyIndex + 1
            }
        }
        // Reaching the end of the buffer before the seek reports -1 is an error rather than a
        // normal finish.
        if (cursor.offset == cursor.buffer!!.size) {
            throw IllegalStateException("no more bytes")
        }
        // An offset of -1 means nothing is positioned yet, so reading starts at 0; otherwise it
        // moves past the segment just processed.
        val next = cursor.offset.let { if (it == -1L) 0L else it + (cursor.end - cursor.start) }
        if (cursor.seek(next) == -1) {
            break
        }
    }
}

val Element.trimmedText: String? get() = textContent?.trim()?.takeIf { it.isNotEmpty() }

fun checkElementIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        // Any negative index is reported as negative, whatever the size; a negative size is only
        // reported when the index is non-negative.
        if (index >= 0 && size < 0) {
            throw IllegalArgumentException("negative size: $size")
        }
        throw IndexOutOfBoundsException(when {
            index >= 0 -> CoreUtils.formatLenient("%s (%s) must be less than size (%s)", "index", index, size)
            else -> CoreUtils.formatLenient("%s (%s) must not be negative", "index", index)
        })
    }
}

fun checkPositionIndexes(start: Int, end: Int, size: Int) {
    // Valid ranges keep 0 <= start <= end <= size, so end may equal size. Errors about start are
    // reported before errors about end, and those before errors about order.
    if (start < 0 || end < start || end > size) {
        throw IndexOutOfBoundsException(
            when {
                start < 0 || start > size -> badPositionIndex(start, size, "start index")
                end < 0 || end > size -> badPositionIndex(end, size, "end index")
                else -> CoreUtils.formatLenient(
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
        index < 0 -> CoreUtils.formatLenient("%s (%s) must not be negative", desc, index)
        // A negative size throws here instead of producing a message.
        size < 0 -> throw IllegalArgumentException("negative size: $size")
        else -> CoreUtils.formatLenient(
            "%s (%s) must not be greater than size (%s)",
            desc,
            index,
            size
        )
    }
}
