package app.activities

import analytics.AnalyticsManager
import app.activity.ActivityFilter
import app.stats.ActivityRecomputer
import app.sync.SplitActivityLauncher
import com.zalmetix.slopes.location.vo.CompletedRecordingData
import com.zalmetix.slopes.vo.ActivitySource
import io.reactivex.rxjava3.core.Observable

/**
 * Saves a completed recording as a new activity: the processor-to-activity adapter writes the
 * activity and its actions from the recording's segments, clean locations, metadata and overrides,
 * and the new activity's id is emitted. The activity is tracked in analytics unless [skipTracking]
 * (the caller then tracks it itself once the save is done).
 */
@Suppress("UNUSED_PARAMETER")
fun saveRecordingAndEnqueueSync(
    activityStore: ActivityFilter,
    processorToActivityAdapterFactory: ActivityRecomputer,
    analyticsManager: AnalyticsManager,
    syncManager: SplitActivityLauncher,
    data: CompletedRecordingData,
    skipTracking: Boolean,
): Observable<String> = Observable.fromCallable {
    val activityId = processorToActivityAdapterFactory.create(
        ActivitySource.ANDROID,
        data.segments,
        data.cleanLocations,
        data.metadata,
        data.overrides,
        data.start,
        data.end,
    ).createActivity()
    if (!skipTracking) {
        analyticsManager.trackActivity(activityId)
    }
    activityId
}
