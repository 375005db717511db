/*
 * Stats keyed by StatType, with views derived across all types.
 */
package app.ixdaria

import android.os.Parcelable
import app.stats2.StatType
import kotlinx.parcelize.Parcelize

@Parcelize
data class IxdaRiaStatTypes(
    val stats: Map<StatType, List<IxdaRiaStat>>
): Parcelable {
    /**
     * Every non-self stat from all types, lowest value first.
     */
    val listOtherStats get() = stats.values.flatten()
        .filter { !it.isSelf }
        .sortedBy { it.value }

    /**
     * distinctBy keeps the first occurrence, so after the ascending sort each friend keeps their
     * lowest-valued stat.
     */
    val distinctByFriend get() = listOtherStats
        .distinctBy {
            it.friendId
        }

    fun findSelfStat() = stats.values.flatten().firstOrNull { it.isSelf }
}
