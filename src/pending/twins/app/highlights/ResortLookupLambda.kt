/*
 * Runs one of three suspending resort lookups, chosen by kind, against the repository held in
 * ArgHolder. Kind 0 returns the cached-or-synced resorts for the ids, and kind 1 returns the
 * groupResortsByCountry result. Any other kind returns a display string.
 */
package app.highlights

import app.activity.ResortRepository
import app.stats2.ResortNames
import com.zalmetix.slopes.R

internal class ResortLookupLambda(
    private val context: ArgHolder,
    private val ids: List<String>,
    private val kind: Int
) {
    internal suspend operator fun invoke(): Any? = when (kind) {
        0 -> (context.repository as ResortRepository)
            .getCachedOrSyncResorts(ids)

        1 -> (context.repository as ResortRepository)
            .groupResortsByCountry(ids)

        else -> {
            val resources = context.resources
            val list = (context.repository as ResortRepository)
                .getCachedOrSyncResorts(ids)
            // The first resort found gives the name. If the lookup is empty, ids containing the
            // fixed sentinel get overall_stats, and anything else gets unknown_resort.
            if (list.isNotEmpty()) {
                ResortNames.getDisplayNameOrCustom(list.first(), context.columns)
            } else if (ids.contains("00000000-0000-0000-0000-000000000000")) {
                resources.getString(R.string.overall_stats)
            } else {
                resources.getString(R.string.unknown_resort)
            }
        }
    }
}
