/*
 * The kind value chosen at construction selects the behaviour. Kind 0 takes repository events and
 * writes a new current resort into the recording, kind 1 stores a location fix on the owner and
 * passes it to the repository, and any other kind returns a Resort's localized name. Each kind
 * casts its argument to the type it expects.
 */
package app.location

import com.zalmetix.slopes.db.Resort
import app.log.AppLog
import app.stats2.ResortNames

class ResortUpdateHandler(
    private val owner: ResortManager,
    private val kind: Int,
) : (Any?) -> Any? {

    override operator fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> {
                val u1 = owner
                // Only a CurrentResortEvent with a resort does anything; other events, and a null
                // resort on leaving, return Unit.
                val q = p0 as RefreshEvent?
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
                // Entries for the new resort are removed before it is appended, so the new resort
                // always ends up last.
                list.removeIf { it.id == a.id }
                // With recording resorts [A, B] and event resort A, the list becomes [B, A].
                list.add(a)
                @Suppress("UNCHECKED_CAST")
                AppLog.log.info(
                    "Updating resorts to ".plus(
                        list.joinToString(transform = ResortUpdateHandler(u1, 2) as (Resort) -> CharSequence)
                    )
                )
                // Without a recording service, the update stops after the log line.
                val z = u1.recordingService ?: return Unit
                val c = z.processor
                if (c != null) {
                    val t = c.metadata
                    // The metadata's resortIds are replaced by the list's ids in list order.
                    val a1 = list.mapTo(ArrayList(list.size)) { it.id }
                    val b = t.copy(resortIds = a1)
                    // The processor reads the resorts and the sport again from the new metadata,
                    // so the segment tracker matches it.
                    c.updateMetadata(b)
                }
                val y2 = z
                // The recording's backup keeps the new resort list.
                y2.saveBackup()
                // Every resort in the list, not just the new one, is added to recent resorts, in
                // list order with the new one last.
                for (k in list) {
                    val s4 = y2.userStore
                    val a3 = k.id
                    s4.addRecentResort(a3)
                }
                Unit
            }

            1 -> {
                val u1 = owner
                // The manager stores every fix here, while the repository's own lastLocation
                // changes only when a location is evaluated.
                val p = p0 as Location2?
                u1.lastLocation = p
                val b = u1.repository as ResortRepository

                b.onLocationChanged(p!!)
                Unit
            }

            else -> {
                // Any kind other than 0 or 1 expects a Resort and returns its localized name from
                // the owner's formatter.
                val p = p0 as Resort
                ResortNames.getLocalizedName(p, owner.formatter)
            }
        }
    }
}
