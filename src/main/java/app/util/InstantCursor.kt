package app.util

import java.time.Instant

/**
 * This cursor manages navigation through an ordered list of items by time, remembering the last
 * position and time it was moved to so the next search starts from there.
 *
 * @param items The data items to enumerate over, ordered by time
 * @param timeOf Function that expresses the formal time value for each item in the given list of items
 * @param render Function that receives the item found for the given time, the time itself and
 * whether that time lies outside of the items' time span, and provides the cursor's result value */
class InstantCursor<I, R>(
    val items: List<I>,
    private val timeOf: (I) -> Instant,
    private val render: (
        item: I?, time: Instant, insufficient: Boolean?) -> R
) {
    private var index: Int = 0
    /**
     * With no items the start time is the current clock, which only decides the first search
     * direction.
     */
    private var current: Instant = this.items.firstOrNull()?.let { timeOf(it) } ?: Instant.now()

    /**
     * Seeks to the given time value and renders the item found there
     *
     * @returns The rendered value for the provided state */
    fun seek(to: Instant): R {
        // Check whether there is data to present, otherwise display the default view state
        if (items.isEmpty()) {
            // Empty lists always report insufficient, and no index is touched.
            return render(null, to, true)
        }

        // Check whether the time lies outside of the time window
        val insufficient = to < timeOf(items.first()) || to > timeOf(items.last())

        // Seek to the given time, starting at the last time the cursor was moved
        val direction = if (current > to) ActivityContext.LEFT else ActivityContext.RIGHT
        // The stored index is reused as the start of the next seek, so repeated seeks near each
        // other stay cheap.
        index = when (direction) {
            ActivityContext.LEFT -> {
                // Start the search a few items further on, but no further than the list allows
                val maxCount = kotlin.math.min(index + 3, items.size - 2)

                // The start is capped at size - 2 so the search never begins on the last item.
                var idx = findNeighborIndex(items, { item: I -> timeOf(item) > to }, maxCount, direction)
                if (idx > 0) {
                    // Step back and skip over the items that share the same time
                    do {
                        // Stepping back lands on the last item not after the target; equal-time
                        // neighbours are passed over to the first of that group.
                        idx--
                    } while (idx > 0 && timeOf(items[idx]) == timeOf(items[idx - 1]))
                }
                idx
            }
            // Moving forward looks for the last item at or before the target, starting from the
            // current index.
            ActivityContext.RIGHT -> findNeighborIndex(items,
                { item: I -> timeOf(item) <= to }, index, direction)
        }

        // Keep track of the last index & time value for the next search
        current = to

        // Render the state
        return render(items[index], to, insufficient)
    }
}
