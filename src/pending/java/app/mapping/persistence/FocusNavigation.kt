/*
 * Geometry helpers for moving focus between Android Rects, plus two small color conversions and a
 * helper that writes a trip. The direction code (17, 33, 66 or 130, as in the note below) picks
 * the axis: horizontal moves compare vertical spans, and vertical moves compare horizontal spans.
 * isCandidateInDirection combines overlapsInDirection and getGapInDirection to decide whether one
 * rectangle beats another. isStrictlyInDirection and getCenterDistance are separate measures that
 * stand on their own. Each geometry helper throws IllegalArgumentException for any other direction
 * code, and getInt produces the r, g, b, a order that toRgbaValues reads.
 */
package app.mapping.persistence

import android.graphics.Rect
import app.activity3.TripQueries
import app.activity3.TripWriter
import app.stats.FutureUtils
import com.mapbox.bindgen.Value
import java.time.Instant
import java.time.ZoneOffset
import kotlin.math.abs
import kotlin.math.max

// Directions are View.FOCUS_LEFT (17), FOCUS_UP (33), FOCUS_RIGHT (66) and FOCUS_DOWN (130).

/**
 * Whether [candidateRect] is a better focus target than [otherRect] when moving from [focusedRect] in [direction].
 */
fun isCandidateInDirection(direction: Int, focusedRect: Rect, candidateRect: Rect, otherRect: Rect): Boolean {
    val candidateOverlaps = overlapsInDirection(direction, focusedRect, candidateRect)
    // The candidate must share the perpendicular span with the focused rect and the other must
    // not; in every other case the candidate does not win.
    if (overlapsInDirection(direction, focusedRect, otherRect) || !candidateOverlaps) {
        return false
    }
    // True when the other rect reaches back past the focused rect's leading edge, so it is not
    // wholly ahead; moving left with focused.left 100 and other.right 120 gives true.
    val otherNotAhead = when (direction) {
        17 -> focusedRect.left < otherRect.right
        33 -> focusedRect.top < otherRect.bottom
        66 -> focusedRect.right > otherRect.left
        130 -> focusedRect.bottom > otherRect.top
        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
    }
    // A candidate inside the beam beats an other outside it whenever that other is not wholly
    // ahead, and for horizontal moves it wins every time.
    if (otherNotAhead || direction == 17 || direction == 66) {
        return true
    }
    // Only up and down reach this point; it measures from the focused leading edge to the other
    // rect's far edge, so up with focused.top 100 and other.top 40 gives 60.
    val farEdgeDistance = when (direction) {
        33 -> focusedRect.top - otherRect.top
        130 -> otherRect.bottom - focusedRect.bottom
        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
    }
    // Continuing the example, candidate.bottom 70 gives a gap of 30, which is less than 60, so the
    // result is true; max(1, ...) keeps the bound at least 1.
    return getGapInDirection(direction, focusedRect, candidateRect) < max(1, farEdgeDistance)
}

fun overlapsInDirection(direction: Int, focusedRect: Rect, candidateRect: Rect): Boolean {
    return when (direction) {
        // The comparisons are inclusive, so rects that only touch still count: focused top 0 and
        // bottom 50 overlaps a candidate with top 50 and bottom 80.
        17, 66 -> candidateRect.bottom >= focusedRect.top && candidateRect.top <= focusedRect.bottom
        33, 130 -> candidateRect.right >= focusedRect.left && candidateRect.left <= focusedRect.right
        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
    }
}

/**
 * Reads indexes 0 to 3 as r, g, b and a, so it needs at least four elements, as getInt returns; a
 * shorter array throws ArrayIndexOutOfBoundsException.
 */
fun FloatArray.toRgbaValues(): ArrayList<Value> {
    return arrayListOf(
        Value("rgba"),
        Value(this[0].toDouble()),
        Value(this[1].toDouble()),
        Value(this[2].toDouble()),
        Value(this[3].toDouble())
    )
}

/** Split an ARGB color into red, green, blue (0-255) and alpha (0-1). */
fun Int.getInt(): FloatArray {
    // Masking each shifted value with 255 drops the sign bits that the arithmetic shift carries
    // in, so alpha stays within 0 to 255 before the division; an alpha byte of 0x80 gives 128/255,
    // about 0.502.
    return floatArrayOf(
        (this shr 16 and 255).toFloat(),
        (this shr 8 and 255).toFloat(),
        (this and 255).toFloat(),
        (this shr 24 and 255).toFloat() / 255.0f
    )
}

fun isStrictlyInDirection(direction: Int, focusedRect: Rect, candidateRect: Rect): Boolean {
    return when (direction) {
        // Moving up, the candidate's bottom must be above the focused bottom (or at or above its
        // top) and its top must be strictly above the focused top; the other branches mirror this.
        33 -> (focusedRect.bottom > candidateRect.bottom || focusedRect.top >= candidateRect.bottom) && focusedRect.top > candidateRect.top
        130 -> (focusedRect.top < candidateRect.top || focusedRect.bottom <= candidateRect.top) && focusedRect.bottom < candidateRect.bottom
        17 -> (focusedRect.right > candidateRect.right || focusedRect.left >= candidateRect.right) && focusedRect.left > candidateRect.left
        66 -> (focusedRect.left < candidateRect.left || focusedRect.right <= candidateRect.left) && focusedRect.right < candidateRect.right
        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
    }
}

fun getGapInDirection(direction: Int, focusedRect: Rect, candidateRect: Rect): Int {
    // Gives the edge-to-edge gap along the move, clamped to 0 when the rects overlap; moving left
    // with focused.left 200 and candidate.right 150 gives 50, and candidate.right 220 gives 0.
    return max(
        0,
        when (direction) {
            17 -> focusedRect.left - candidateRect.right
            33 -> focusedRect.top - candidateRect.bottom
            66 -> candidateRect.left - focusedRect.right
            130 -> candidateRect.top - focusedRect.bottom
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
    )
}

fun getCenterDistance(direction: Int, focusedRect: Rect, candidateRect: Rect): Int {
    return when (direction) {
        // Gives the offset between centers on the perpendicular axis, with integer division
        // rounding each center down; tops 0 (height 10) and 20 (height 30) give |5 - 35| = 30.
        17, 66 -> abs((focusedRect.top + focusedRect.height() / 2) - (candidateRect.top + candidateRect.height() / 2))
        33, 130 -> abs((focusedRect.left + focusedRect.width() / 2) - (candidateRect.left + candidateRect.width() / 2))
        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
    }
}

/**
 * Write the trip with the given values through a [TripWriter] run by [FutureUtils.execute].
 */
fun TripQueries.createEvent(
    id: String,
    label: String?,
    name: String,
    owner: String,
    registered: List<String>,
    destinations: List<String>,
    start: Instant,
    end: Instant,
    timeZoneOffset: ZoneOffset,
    note: String?,
    role: String,
    tag: String?
) {
    // TripWriter takes id after role rather than first, so the argument order here differs from
    // this function's parameter order; this is passed both to execute and to TripWriter.
    FutureUtils.execute(
        this,
        TripWriter(
            this,
            label,
            name,
            owner,
            registered,
            destinations,
            start,
            end,
            timeZoneOffset,
            note,
            role,
            id,
            tag
        )
    )
}
