package com.zalmetix.slopes.ui.logbook.summary

import android.content.Context
import app.stats2.MetricDirection
import app.stats2.MetricType
import app.stats2.StatType
import app.friends.IxdaRiaStat
import app.friends.IxdaRiaStatTypes
import app.logbook.RodeWithStat
import mapping.mapRodeWithStat

data class SummaryRodeWithStats(
    val hasFriends: Boolean,
    val stats: Map<StatType, List<RodeWithStat>>
) {
    /**
     * True if the id appears under any stat type. This scans every list until the first match.
     */
    fun hasPerson(personId: String): Boolean {
        stats.values.forEach { rodeWithStats ->
            rodeWithStats.forEach { stat ->
                if (stat.id == personId)
                    return true
            }
        }
        return false
    }

    /**
     * The keys are kept and each stat is rebuilt through mapRodeWithStat.
     */
    fun copyStats() = stats.mapValues { prevEntry ->
        prevEntry.value.map { mapRodeWithStat(it) }
    }

    /** The user's own value under [type] in the user's units; empty with no row of their own there. */
    @Suppress("UNUSED_PARAMETER")
    fun format(context: Context, type: StatType, metricType: MetricType): CharSequence =
        stats[type]?.firstOrNull { it.isSelf }?.let { type.formatted(it.value, metricType, MetricDirection.VERTICAL) } ?: ""

    /** The stats as the friend-versus sheet reads them (app.friends' stat class, from [copyStats]' app.ixdaria twin). */
    fun versusStats() = IxdaRiaStatTypes(copyStats().mapValues { (_, list) ->
        list.map { IxdaRiaStat(it.friendId, it.isSelf, it.name, it.shortName, it.initials, it.avatarUrl, it.hasPremium, it.value, it.rank) }
    })

    /** The same conversion under the name the summary and past-trip callbacks call. */
    fun convertStats() = copyStats()
}
