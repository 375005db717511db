package reprocessing

import app.activity.SeasonManager
import app.session.ProcessorToActivityAdapterFactory
import app.stats2.LocaleHelper
import app.util7.ResourceStrings
import com.zalmetix.slopes.db.ActionQueries
import com.zalmetix.slopes.db.ActivityQueries
import com.zalmetix.slopes.db.ResortQueries
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.vo.RecordingMetadata
import com.zalmetix.slopes.recording.processor.Segment
import com.zalmetix.slopes.recording.processor.SegmentOverride
import com.zalmetix.slopes.recording.processor.adapter.ProcessorToActivityAdapter
import com.zalmetix.slopes.vo.ActivitySource
import java.time.Instant

/**
 * The processor-to-activity adapter's assisted factory as the component builds it: the six
 * providers hold, in order, the activity, action and resort queries, the season manager, the
 * resource strings and the locale helper, read again for each adapter.
 */
class ReprocessorFactory(private val dependencies: SixDependencyDelegate) : ProcessorToActivityAdapterFactory {
    override fun create(
        source: ActivitySource,
        segments: List<Segment>,
        cleanLocations: List<Location>,
        metadata: RecordingMetadata,
        overrides: List<SegmentOverride>,
        recordStart: Instant,
        recordEnd: Instant,
    ): ProcessorToActivityAdapter = ProcessorToActivityAdapter(
        source,
        segments,
        cleanLocations,
        metadata,
        overrides,
        recordStart,
        recordEnd,
        dependencies.first.get() as ActivityQueries,
        dependencies.second.get() as ActionQueries,
        dependencies.third.get() as ResortQueries,
        dependencies.fourth.get() as SeasonManager,
        dependencies.fifth.get() as ResourceStrings,
        dependencies.sixth.get() as LocaleHelper,
    )
}
