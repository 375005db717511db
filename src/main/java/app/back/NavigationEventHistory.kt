/*
 * Holds a list of navigation events together with the position of the current one, and checks that
 * pair when constructed, so an instance cannot exist with an out-of-range index. The internal
 * constructor takes both values, and the public no-argument constructor builds the empty history.
 * Equality and hashing use both fields.
 */
package app.back

/**
 * Guarantees:
 *
 * - If [mergedHistory] is empty, [currentIndex] must be -1.
 * - If [mergedHistory] is not empty, [currentIndex] is within [mergedHistory] indices.
 */
public class NavigationEventHistory internal constructor(
    public val mergedHistory: List<NavigationEvent>,
    public val currentIndex: Int
) {
    /**
     * An empty history pairs an empty list with -1, the only index the init check accepts for an
     * empty list.
     */
    public constructor() : this(
        emptyList(),
        -1
    )

    init {
        // Example: a list of 3 events accepts indices 0 to 2, while 3 or -1 throws
        // IllegalArgumentException.
        require(
            (mergedHistory.isEmpty() && currentIndex == -1) ||
                    (
                            mergedHistory.isNotEmpty() &&
                                    currentIndex >= 0 &&
                                    currentIndex < mergedHistory.size
                            )
        ) {
            "Invalid 'NavigationEventHistory' state:  'currentIndex' must be within the bounds of" +
                    " 'mergedHistory' (or -1 if empty). Received: currentIndex = '$currentIndex'," +
                    " bounds = '${mergedHistory.indices}'."
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as NavigationEventHistory
        if (currentIndex != other.currentIndex) return false
        if (mergedHistory != other.mergedHistory) return false
        return true
    }

    override fun hashCode(): Int {
        var result = currentIndex
        result = 31 * result + mergedHistory.hashCode()
        return result
    }

    override fun toString(): String =
        "NavigationEventHistory(currentIndex=$currentIndex, mergedHistory=$mergedHistory)"
}
