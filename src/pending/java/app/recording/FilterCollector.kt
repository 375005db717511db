package app.recording

import app.slopes.map.CameraFollowMode
import kotlinx.coroutines.flow.FlowCollector

// Passes a value on to the delegate only when its id equals the key.
class FilterCollector(
    val delegate: FlowCollector<Any?>,
    val key: String,
    val kind: Int,
): FlowCollector<Any?> {
    override suspend fun emit(value: Any?): Unit {
        // The cast is unchecked against the declared type, so any value that is not a
        // CameraFollowMode throws ClassCastException.
        val data = value as CameraFollowMode
        if (data.id == key) {
            delegate.emit(value)
        }
    }
}
