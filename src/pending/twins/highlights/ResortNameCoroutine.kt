/*
 * Runs one of three resort-store calls picked by kind; the branches return different types, so the
 * caller gets Any? and must know which kind it requested.
 */
package highlights

import app.activity2.ResortRepository
import notifications.ActivityNotificationFactory

class ResortNameCoroutine(
    private val kind: Int,
    private val context: StatsViewModel,
    private val resortIds: List<String>,
) {
    suspend fun invokeSuspend(): Any? {
        return when (kind) {
            0 -> (context.resortStore as ResortRepository).ensureResortsLoaded(resortIds)
            1 -> (context.resortStore as ResortRepository).summarizeResortRegions(resortIds)
            else -> {
                val resorts = (context.resortStore as ResortRepository).ensureResortsLoaded(resortIds)
                // Only the first loaded resort is named; the nil-id check runs only when none
                // load, and anything else yields the unknown-resort string.
                if (resorts.isNotEmpty()) {
                    ActivityNotificationFactory.resortDisplayName(resorts.first(), context.languageManager)
                } else if (resortIds.contains("00000000-0000-0000-0000-000000000000")) {
                    // The nil id stands for "no resort visited yet".
                    context.stringResources.getString2(R.string.text_no_visits_yet)
                } else {
                    context.stringResources.getString2(R.string.unknown_resort)
                }
            }
        }
    }
}
