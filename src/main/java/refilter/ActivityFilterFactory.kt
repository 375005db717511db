package refilter

import com.zalmetix.slopes.db.LiftQueries
import com.zalmetix.slopes.db.ResortQueries
import com.zalmetix.slopes.location.vo.RecordingMetadata
import com.zalmetix.slopes.recording.processor.SegmentOverride
import com.zalmetix.slopes.recording.processor.SegmentProcessor
import delegation.PairDependencyDelegate

/**
 * The segment processor's assisted factory as the component builds it: the lift and resort
 * queries come from the pair's providers (first, second), read again for each processor.
 */
class ActivityFilterFactory(private val dependencies: PairDependencyDelegate) : SegmentProcessor.Factory {
    override fun create(metadata: RecordingMetadata, segmentOverrides: List<SegmentOverride>): SegmentProcessor =
        SegmentProcessor(
            metadata,
            segmentOverrides,
            dependencies.first.get() as LiftQueries,
            dependencies.second.get() as ResortQueries,
        )
}
