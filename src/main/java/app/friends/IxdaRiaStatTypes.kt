package app.friends

import android.os.Parcelable
import app.stats2.StatType
import kotlinx.parcelize.Parcelize

@Parcelize
data class IxdaRiaStatTypes(
    val stats: Map<StatType, List<IxdaRiaStat>>
) : Parcelable {
    /**
     * This is the first self entry in map iteration order. It is null when no list contains one.
     */
    val selfStat: IxdaRiaStat?
        get() = stats.values.flatten().firstOrNull { it.isSelf }

    /**
     * Get other stats excluding yourself, sorted by stat value and rank
     */
    fun getSortedOtherStats(): List<IxdaRiaStat> =
        stats.values.flatten()
            .filter { !it.isSelf }
            .sortedWith(Comparator { stat1, stat2 ->
                when {
                    // Higher value sorts first, and equal values fall back to lower rank first.
                    // For example, (5, rank 2) precedes (5, rank 3), and both precede (4, rank 1).
                    stat1.value < stat2.value -> 1
                    stat1.value > stat2.value -> -1
                    stat1.rank < stat2.rank -> -1
                    stat1.rank > stat2.rank -> 1
                    else -> 0
                }
            })

    /**
     * Get a distinct list of other stats, preserving the sorted order
     */
    fun getDistinctStats(): List<IxdaRiaStat> {
        // add returns false for a repeated id, so a friend listed under several stat types keeps
        // only its best-sorted entry.
        val seenIds = mutableSetOf<String>()
        return getSortedOtherStats().filter { seenIds.add(it.friendId) }
    }
}
