package app.bridge2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.channels.SendChannel

/**
 * Reports the owner's started flag to StateCollector: true on start, false on stop; destroy
 * closes the channel, which ends the collection.
 */
internal class SegmentData(private val started: SendChannel<Boolean>) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> started.trySend(true)
            Lifecycle.Event.ON_STOP -> started.trySend(false)
            Lifecycle.Event.ON_DESTROY -> started.close()
            else -> {}
        }
    }
}
