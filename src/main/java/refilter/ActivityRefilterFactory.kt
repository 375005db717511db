package refilter

import com.zalmetix.slopes.db.ResortQueries
import com.zalmetix.slopes.location.vo.RecordingMetadata
import com.zalmetix.slopes.recording.processor.ActivityProcessor
import com.zalmetix.slopes.recording.processor.SegmentOverride
import com.zalmetix.slopes.recording.processor.SegmentProcessor
import prefs.SharedPrefsStore

/**
 * The activity processor's assisted factory as the component builds it: the resort queries
 * (first provider) and the segment processor's factory (second provider, [ActivityFilterFactory]).
 */
class ActivityRefilterFactory(private val dependencies: SharedPrefsStore) : ActivityProcessor.Factory {
    override fun create(
        metadata: RecordingMetadata,
        segmentOverrides: List<SegmentOverride>,
        distanceFilter: Double,
    ): ActivityProcessor = ActivityProcessor(
        metadata,
        segmentOverrides,
        distanceFilter,
        dependencies.first.get() as ResortQueries,
        dependencies.second.get() as SegmentProcessor.Factory,
    )
}
