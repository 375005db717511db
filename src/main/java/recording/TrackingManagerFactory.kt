package recording

import app.location.ResortRepositoryContract
import app.location.createLocation
import com.zalmetix.slopes.api.TimeZoneService
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.recording.processor.ActivityProcessor
import fileimport.ProcessingActivityBuilder
import importer.ActivityBuilder
import importer.ImportedActivity
import java.io.File
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import tracking.TrackingDependencies

/**
 * The importer's activity builder as the component builds it (ServiceProviderFactory kind 0 hands
 * it to the activity importer): the points run through the recording engine's processor, the time
 * zone comes from the server's time-zone service, and the resort is the one the nearby-resort
 * repository finds close to the track's first point. The providers are read when an activity is
 * built, not when the component is.
 */
class TrackingManagerFactory(private val dependencies: TrackingDependencies) : ActivityBuilder {

    private fun builder() = ProcessingActivityBuilder(
        dependencies.activityProcessorFactory.get() as ActivityProcessor.Factory,
        ::resortNear,
        dependencies.timeZoneService.get() as TimeZoneService,
    )

    /** Looks for the resorts around [first] and answers the one the point is in or close to. */
    private fun resortNear(first: Location): Resort? {
        val resorts = dependencies.nearbyResortResolver.get() as ResortRepositoryContract
        val location = createLocation(
            first.coordinate, first.altitude, first.horizontalAccuracy, first.verticalAccuracy,
            first.course, first.courseAccuracy, first.speed, first.timestamp,
        )
        runBlocking { resorts.fetchIfNeeded(location, first.timestamp) }
        return resorts.closeResort()
    }

    override fun resolveZoneId(track: List<Location>): ZoneId = builder().resolveZoneId(track)

    override fun buildActivity(
        locations: List<Location>,
        zoneId: ZoneId,
        destination: File,
        rawLogName: String,
        sourceFileName: String,
    ): ImportedActivity? = builder().buildActivity(locations, zoneId, destination, rawLogName, sourceFileName)
}
