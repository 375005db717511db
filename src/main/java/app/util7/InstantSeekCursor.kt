package app.util7

import java.time.Instant

/**
 * Seeks forward or backward through a [List] by [Instant], returning an [R] for every seek position.
 *
 * The [valueSelector] is always called for a call to [lookup], even if no direct match was found, so there always is a
 * value to return.
 */
class InstantSeekCursor<T, R> internal constructor(
    private val items: List<T>,
    private val timeSelector: (T) -> Instant,
    private val valueSelector: (T?, Instant, Boolean) -> R,
) {
    /**
     * Forward seeks resume from lastIndex; seeking before lastInstant counts as backward.
     */
    private var lastIndex: Int = 0
    private var lastInstant: Instant

    init {
        // An empty list falls back to the current time.
        lastInstant = items.firstOrNull()?.let { timeSelector(it) } ?: Instant.now()
    }

    fun lookup(instant: Instant): R {
        if (items.isEmpty()) {
            return valueSelector(null, instant, true)
        }
        // True when the instant lies outside the first-to-last range of the list.
        val exact = instant < timeSelector(items.first()) || instant > timeSelector(items.last())
        val newIndex = when (lastInstant <= instant) {
            // seeking forward
            true -> lookupAdjacent(items, { timeSelector(it) <= instant }, lastIndex, MultipleResults.RIGHT)
            // seeking backward
            false -> {
                // The backward search starts up to three entries past lastIndex, but no later than
                // the second-to-last entry.
                var result = lookupAdjacent(items, { timeSelector(it) <= instant }, minOf(lastIndex + 3, items.size - 2), MultipleResults.LEFT)
                // step back once, then on while the entry shares its instant with its predecessor
                if (result > 0) {
                    while (--result > 0 && timeSelector(items[result]) == timeSelector(items[result - 1])) {
                    }
                }
                result
            }
        }
        lastIndex = newIndex
        lastInstant = instant
        val entry: T? = items[lastIndex]
        return valueSelector(entry, instant, exact)
    }
}
