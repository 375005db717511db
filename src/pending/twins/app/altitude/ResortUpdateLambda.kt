/*
 * Callback for ResortTracker, with caseId choosing the job. Case 0 handles a resort state, case 1
 * passes a location to the NearbyResortTracker, and any other value returns a resort's display
 * name. In case 0, work is done only for a DoubleLongFactory state with a non-null resort. That
 * resort is merged into the service's selected resorts, and the result is written to the recording
 * metadata, cached, and recorded as recent.
 */
package app.altitude

import app.activity2.UserStore2
import app.activity3.Resort
import app.core.Strings
import app.localization.ActivityNotificationFactory
import app.navigation.ResortRepository
import app.recording.coroutines.SuspendRecordingCoroutine
import com.zalmetix.slopes.recording.RecordingService
import coroutines.CoroutineLauncher
import logging.Logger3
import recording.RecordingMetadata

class ResortUpdateLambda(private val owner: ResortTracker, caseId: Int) : (Any?) -> Any {
     private val caseId: Int
    override fun invoke(value: Any?): Any {
        when (this.caseId){
            0 -> {
                val state: ShareState? = value as ShareState?
                if (state is DoubleLongFactory) {
                    val resort: Resort? = state.resort
                    if (resort != null) {
                        val resorts: MutableList<Resort> = ArrayList<Resort>()
                        val service: RecordingService? = this.owner.recordingService
                        if (service != null) {
                            val serviceResorts: List<Resort>? = service.selectedResorts()
                            if (serviceResorts != null) {
                                for (serviceResort in serviceResorts) {
                                    resorts.add(serviceResort)
                                }
                            }
                        }

                        // The predicate wraps StateUpdateLambda case 0, which matches on id, so
                        // the new resort appears once and ends up last. E.g. selected [A, B] with
                        // new A gives [B, A], and with new C gives [B, A, C].
                        resorts.removeIf(ActivityDatabase(StateUpdateLambda(resort, 0), 0))
                        resorts.add(resort)
                        @Suppress("UNCHECKED_CAST")
                        Logger3.tree.info(Strings.concat("Updating resorts to ", resorts.joinToString(transform = ResortUpdateLambda(this.owner, 2) as (Resort) -> CharSequence)))
                        val service2: RecordingService? = this.owner.recordingService
                        // recordingService is read again here, so if the service disconnected
                        // after the first read, the metadata, cache and recent-resort steps are
                        // skipped.
                        if (service2 != null) {
                            val proc = service2.metadataState
                            if (proc != null) {
                                val currentMetadata = proc.value as RecordingMetadata
                                // The current metadata is copied, with resortIds replaced by the
                                // merged list's ids in the same order.
                                proc.publish(currentMetadata.copy(resortIds = resorts.map(Resort::id)))
                            }

                            CoroutineLauncher.launch(service2.serviceScope, null, null, SuspendRecordingCoroutine(service2, null, 0), 3)
                            (service2.resortRepository() as ResortRepository).cacheResorts(resorts)

                            for (resort2 in resorts) {
                                (service2.userStore as UserStore2).addRecentResort(resort2.id)
                            }
                        }
                    }
                }

                return Unit
            }
            1 -> {
                val location: TrackPoint? = value as TrackPoint?
                (this.owner.stateStore as NearbyResortTracker).onLocationChanged(location!!)
                return Unit
            }
            else -> return ActivityNotificationFactory.displayName(value as Resort, this.owner.locationTracker)
        }
    }

    init {
        this.caseId = caseId
    }
}
