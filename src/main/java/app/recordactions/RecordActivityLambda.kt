package app.recordactions

import app.recording4.RecordViewModel
import com.zalmetix.slopes.vo.ActivityType
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The record screen's start, off the main thread: kind 13 makes the recording metadata for
 * [activityType] (RecordViewModel.recordingMetadata), which the start hands to the recording service.
 */
class RecordActivityLambda(
    private val viewModel: RecordViewModel,
    private val activityType: ActivityType,
    @Suppress("unused") private val continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any = when (kind) {
        13 -> viewModel.recordingMetadata(activityType)
        else -> throw IllegalArgumentException("RecordActivityLambda kind $kind")
    }
}
