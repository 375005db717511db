package app.ui.base
import android.view.View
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
import kotlin.experimental.xor

// The rest of app/ui/base/UiUtilsKt.kt: the top-level functions no file in the tree calls (the friend
// menu rows, primitive boxing, cursor xor; easing and the index checks stand in UiUtilsKt.kt now).
// They lack app.friends.PersonMenuRow, app.menu.MenuHelpers, app.io.BufferCursor, app.solnenor's
// PrimitiveTypeTyped/unbox/names.JvmTypes, and a ColumnAdapters popup menu. Each goes back into
// UiUtilsKt.kt once its names compile.

// Swaps a primitive type for its boxed object type when boxing is requested.
fun mapPrimitiveType(possiblyPrimitiveType: Any, mapPrimitives: Boolean): Any = if (!mapPrimitives) possiblyPrimitiveType else (possiblyPrimitiveType as PrimitiveTypeTyped).let {
    when (it) {
        is PrimitiveDescriptor -> it.type?.let { t -> unbox(JvmTypes.byFqName(t.wrapperName()).internalName) } ?: it
        else -> it
    }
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
