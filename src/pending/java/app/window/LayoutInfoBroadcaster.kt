/*
 * Caches the latest layout snapshot mapped from WindowLayoutInfo and forwards it to a set of
 * listeners. accept maps each update through WindowLayoutMapper, stores it and pushes it to every
 * listener. addListener replays the cached snapshot before adding the listener, and one lock
 * covers both methods.
 */
package app.window

import androidx.window.extensions.layout.WindowLayoutInfo
import androidx.window.reflection.Consumer2
import app.fold.ForwardingConsumer
import app.fold.WindowLayoutSnapshot
import app.layoutinfo.LayoutInfoObserver
import com.zalmetix.slopes.MainActivity
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class LayoutInfoBroadcaster(val activity: MainActivity) : LayoutInfoObserver,
    Consumer2<WindowLayoutInfo> {

    /** Last state observed, snapshotted. */
    var lastValue: WindowLayoutSnapshot? = null
    val lock = ReentrantLock()
    val listeners = mutableSetOf<ForwardingConsumer>()
    fun addListener(listener: ForwardingConsumer) {
        lock.withLock {
            // Replaying and adding under the same lock means a new listener neither misses nor
            // double-receives an update arriving meanwhile.
            lastValue
                ?.also { listener.accept(it) }
            listeners.add(listener)
        }
    }

    override fun accept(value: WindowLayoutInfo) {
        lock.withLock {
            val newValue = WindowLayoutMapper.map(activity, value)
            lastValue = newValue
            listeners.forEach { it.accept(newValue) }
        }
    }

}
