package app.premium

import app.activity3.Collective
import com.airbnb.mvrx.Fail
import app.logging.Logger
import app.meltavio.RunByRunStatsDialog
import app.recording.coroutines.RecordingStateEvent
import app.recording.coroutines.RecordingStateIdle
import app.resorts.CollectiveState
import app.share.ShareState
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.Snapshotter
import app.places.search.PlacesSearchState
import app.resorts.CollectiveQuery
import app.resorts.ResortsState

/**
 * Single function object that, depending on [kind], applies one of several state reducers
 * or UI callbacks to [target] and the invocation argument.
 */
class StateReducer(val target: Any?, val kind: Int): (Any?) -> Any? {
    /**
     * Dispatches on kind, which is fixed at construction; p1 must match the type each branch casts
     * it to, or the cast throws ClassCastException. Kinds 11, 12, 14, 20, 24 and 28 have bodies;
     * any other kind throws.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
        11 -> with(this.target as RunByRunStatsDialog) {
            val arg = (p1 as RecordingStateEvent)
            when (arg) {
                is RecordingStateIdle -> invalidate()
                else -> Unit
            }
            Unit
        }
        12 -> with(this.target as Collective) {
            val arg = (p1 as CollectiveState)
            arg.copy(collective = this)
        }
        14 -> with(this.target as CollectiveQuery) {
            val arg = (p1 as ResortsState)
            arg.copy(collectiveQuery = this)
        }
        20 -> with(this.target as Exception) {
            val arg = (p1 as PlacesSearchState)
            arg.copy(
                selectedPlace = Fail(this, null)
            )
        }
        24 -> with(this.target as ShareState) {
            val arg = (p1 as Throwable)
            Logger.logError(arg, "Error getting action summary for share: ${source}")
        }
        28 -> with(this.target as CameraOptions) {
            val arg = (p1 as Snapshotter)
            this@with
        }
        else -> throw IllegalArgumentException("StateReducer has no kind $kind")
        }
    }

}
