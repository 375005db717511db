/*
 * Writes one manual activity. It creates a fresh lowercase UUID, turns the start and end seconds
 * into instants using the response's hour offset, and picks the resort ids, names and sport from
 * the lookup. It then saves the activity through ActivityWriter and archives an empty list for the
 * same UUID into a temp file in the cache directory. The UUID is returned only when archiving
 * succeeds, and a failed archive throws ArchiveWriteException out of invoke.
 */
package app.logbook

import android.content.Context
import app.activity2.ActivityRepository2
import app.activity2.ResortLookup
import app.activity2.SeasonRepository
import app.format.ActivityNotificationFactory
import app.model.EquipmentType
import app.model.Sport
import app.model.TrackSource
import app.storage.ActivityWriter
import com.zalmetix.slopes.vo.OffsetResponse
import v2.ArchiveWriteException
import v2.Transaction
import java.io.File
import java.time.Instant
import java.time.ZoneOffset
import java.util.Locale
import java.util.UUID

class ManualActivityCreator(
    private val dependencies: CreateManualViewModel,
    private val context: Context,
    private val startEpochSecond: Long,
    private val endEpochSecond: Long,
    private val offsetResponse: OffsetResponse,
    private val settings: EquipmentType,
    private val defaultActivityType: Sport,
    private val locationInfo: ResortLookup
) : (Transaction) -> String {

    override fun invoke(transaction: Transaction): String {
        // A fixed locale keeps lowercasing independent of the device locale, and this one id names
        // both the saved activity and its archive.
        val uuid = UUID.randomUUID().toString().lowercase(Locale.US)
        // ZoneOffset.ofHours throws DateTimeException for offsets outside -18 to 18.
        val zoneOffset = ZoneOffset.ofHours(offsetResponse.offset)
        // The inputs are treated as wall-clock seconds at that offset: with offset 2, totalSeconds
        // is 7200, so a start of 36000 becomes the instant at epoch second 28800.
        val offsetStart = Instant.ofEpochSecond(startEpochSecond - zoneOffset.totalSeconds)
        val offsetEnd = Instant.ofEpochSecond(endEpochSecond - zoneOffset.totalSeconds)
        val location = locationInfo.location

        val resortName: String
        // The first list holds the resort ids and the second the names. The placeholder branch
        // uses a fixed id and a string resource label and leaves resortName unassigned, which
        // compiles because only the other branch reads it.
        val (resortId, regionIds) = if (locationInfo.isPlaceholderId) {
            // No known resort: use the placeholder id and its label
            Pair(
                listOf("00000000-0000-0000-0000-000000000000"),
                listOf(dependencies.stringResources.getString(2132018768))
            )
        } else {
            // Use the group name when enabled, otherwise a formatted description of the place
            resortName = (if (locationInfo.useGroupNaming) {
                // partOf is used only when group naming is on and it is non-null. Otherwise the
                // place is described through the language manager.
                locationInfo.partOf
            } else {
                null
            }) ?: ActivityNotificationFactory.describe(locationInfo, dependencies.languageManager)
            Pair(
                listOf(locationInfo.resortId),
                listOf(resortName)
            )
        }

        // The placeholder branch always puts this id in the list, so an activity without a known
        // resort is recorded as SNOW_BACKCOUNTRY, while any other id keeps the caller's default
        // sport.
        val activityType = if ("00000000-0000-0000-0000-000000000000" in resortId) {
            Sport.SNOW_BACKCOUNTRY
        } else {
            defaultActivityType
        }

        // The season is found from the end instant, the offset and the latitude. The end and start
        // instants are each passed twice, and the numeric arguments other than the coordinates are
        // zero.
        ActivityWriter.saveActivity(
            0.0,
            0.0,
            location.latitude,
            location.longitude,
            0.0,
            0.0,
            0.0,
            0.0,
            0.0,
            (dependencies.seasonRepository as SeasonRepository).seasonFor(offsetEnd, zoneOffset, location.latitude).id,
            3466L,
            TrackSource.MANUAL,
            settings,
            activityType,
            uuid,
            null,
            null,
            null,
            null,
            null,
            null,
            offsetEnd,
            offsetEnd,
            offsetStart,
            offsetStart,
            zoneOffset,
            resortId,
            regionIds,
            emptyList(),
            emptyList(),
            dependencies.activityQueries,
            false
        )

        // A null suffix gives the default ".tmp", and the random UUID in the prefix keeps separate
        // entries from sharing a name.
        val tempFile = File.createTempFile("Manual_${UUID.randomUUID()}", null, context.cacheDir)

        // On failure the transaction parent's thread check runs before ArchiveWriteException is
        // thrown, so the id is not returned for an activity whose archive failed.
        if (!(dependencies.activityStore as ActivityRepository2).archiveActivity(uuid, emptyList(), tempFile, null, null)) {
            transaction.parent.checkThread()
            throw ArchiveWriteException()
        }
        return uuid
    }
}
