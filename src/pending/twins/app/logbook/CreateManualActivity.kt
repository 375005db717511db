/*
 * Wraps the inputs in a ManualActivityCreator and hands it, with the activity queries, to
 * FutureUtils.executeForResult, which produces the creator's returned id.
 */
package app.logbook

import android.content.Context
import app.activity2.ResortLookup
import app.stats.FutureUtils
import app.model.EquipmentType
import app.model.Sport
import com.zalmetix.slopes.vo.OffsetResponse

// Inserts the manual activity in a transaction and returns the new activity's id
suspend fun createManualActivity(
    dependencies: CreateManualViewModel,
    context: Context,
    startSeconds: Long,
    endSeconds: Long,
    offsetResponse: OffsetResponse,
    settings: EquipmentType,
    defaultActivityType: Sport,
    locationInfo: ResortLookup,
): String {
    // A null result becomes IllegalArgumentException, while a non-null result that is not a String
    // fails the cast instead.
    return (FutureUtils.executeForResult(
        dependencies.activityQueries,
        ManualActivityCreator(dependencies, context,
            startSeconds, endSeconds, offsetResponse, settings, defaultActivityType, locationInfo)
    ) as String?) ?: throw IllegalArgumentException("Failed to create manual activity")
}
