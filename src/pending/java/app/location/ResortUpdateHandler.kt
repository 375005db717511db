package app.location

import app.activities.RecordingStopTask
import app.activity.UserStore
import app.activity.processing.SegmentTracker
import com.zalmetix.slopes.db.Resort
import app.edit.FilterPredicate
import app.filter.LiveResortRepository
import app.guide.ItemStateUpdater
import app.log.AppLog
import app.recording2.RecordingMetadata
import app.stats2.ResortNames
import app.ui.scrim.ScrimFactory
import kotlinx.coroutines.launch

/**
 * Callback shared by ResortManager subscriptions; kind selects the job: 0 handles resort events, 1
 * handles location updates, any other value turns a Resort into its localized name.
 */
class ResortUpdateHandler(
    private val owner: ResortManager,
    private val kind: Int,
) : (Any?) -> Any? {

    override operator fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> {
                val u1 = owner
                // Only CurrentResortEvent with a non-null resort is handled; other events and a
                // null resort return without change.
                val q = p0 as RecordState?
                if (q !is CurrentResortEvent) return Unit
                val a = q.resort ?: return Unit
                val list = ArrayList<Resort>()
                val y = u1.recordingService
                if (y != null) {
                    val iterable = y.resorts
                    if (iterable != null) {
                        for (k in iterable) {
                            list.add(k)
                        }
                    }
                }
                val w = ItemStateUpdater(a, 2)
                val x = FilterPredicate(2, w)
                // Entries matching the predicate built from the new resort are removed before it
                // is appended, so the new resort always ends up last.
                list.removeIf(x)
                list.add(a)
                @Suppress("UNCHECKED_CAST")
                AppLog.log.info(
                    "Updating resorts to ".plus(
                        list.joinToString(transform = ResortUpdateHandler(u1, 2) as (Resort) -> CharSequence)
                    )
                )
                // The list is logged even when no recording service is bound; nothing is updated
                // in that case.
                val z = u1.recordingService ?: return Unit
                val c = z.metadataHolder
                if (c != null) {
                    val t = c.metadata as RecordingMetadata
                    val a1 = list.mapTo(ArrayList(list.size)) { it.id }
                    val b = t.copy(resortIds = a1)
                    c.metadata = b
                    val x2 = c.segmentTracker as SegmentTracker
                    // Resort areas are recomputed from the new id list so the segment tracker
                    // matches the updated metadata.
                    val matchResortIds = ScrimFactory.matchResortIds(x2.resortQueries, b.resortIds)
                    x2.resortAreas = matchResortIds
                    x2.refreshResortPoints()
                    val snowMode = b.sportType
                    x2.snowMode = snowMode
                }
                val y2 = z
                val a2 = y2.scope
                val b1 = RecordingStopTask(y2, null, 0)
                a2.launch(block = b1)
                (y2.manager as LiveResortRepository).useKnownResorts(list)
                for (k in list) {
                    val s4 = y2.userStore
                    val a3 = k.id
                    (s4 as UserStore).addRecentResort(a3)
                }
                Unit
            }

            1 -> {
                val u1 = owner
                val p = p0 as Location2?
                u1.lastLocation = p
                val b = u1.repository as ResortRepository

                // Throws if the location subject ever emits null; lastLocation is already stored
                // by then.
                b.onLocationChanged(p!!)
                Unit
            }

            else -> {
                val p = p0 as Resort
                ResortNames.getLocalizedName(p, owner.formatter)
            }
        }
    }
}
