/*
 * Relays values from a Flow to a FlowCollector, gated by lifecycle state that a SegmentData
 * observer feeds into a conflated Boolean channel. The producer runs in its own coroutine and
 * sends into a rendezvous channel. The loop selects between the two channels: values pass straight
 * through while started, and otherwise only the latest is kept until the next true arrives. When
 * either channel closes the loop ends, and a failing emit shuts both channels before rethrowing.
 */
package app.bridge2

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.selects.select

internal class StateCollector<T>(
    private val owner: LifecycleOwner,
    private val collector: FlowCollector<T>,
    private val producer: Flow<T>,
) {
    // Forwards the producer's values to the collector while the owner is started; otherwise the latest value is held back.
    suspend fun collect(scope: CoroutineScope) {
        val lifecycle = owner.lifecycle
        // Conflated, so a burst of lifecycle changes collapses into the newest state; closing it
        // also unregisters the observer.
        val source = Channel<Boolean>(Channel.CONFLATED)
        val observer = SegmentData(source)
        lifecycle.addObserver(observer)
        source.invokeOnClose { lifecycle.removeObserver(observer) }
        val merged = scope.produce(capacity = Channel.RENDEZVOUS) {
            producer.collect { send(it) }
        }
        // A private marker for "no value", so that a null T is still forwarded.
        val sentinel = Any()
        // Stays null until the first lifecycle state arrives, so values before then are held back.
        var started: Boolean? = null
        var lastValue: Any? = sentinel
        var stop = false
        while (true) {
            if (stop) {
                // Closing the source runs the invokeOnClose handler, which removes the observer.
                source.close()
                return
            }
            val result = select<Any?> {
                source.onReceiveCatching { received ->
                    if (received.isClosed) {
                        merged.cancel()
                        stop = true
                        sentinel
                    } else {
                        val isStarted = received.getOrThrow()
                        started = isStarted
                        // Example: value 5 arrives while stopped, then true arrives; 5 is returned
                        // for emission and lastValue is reset to the sentinel.
                        if (isStarted && lastValue != sentinel) {
                            val pending = lastValue
                            lastValue = sentinel
                            pending
                        } else {
                            sentinel
                        }
                    }
                }
                merged.onReceiveCatching { received ->
                    if (received.isClosed) {
                        stop = true
                        sentinel
                    } else {
                        val value = received.getOrThrow()
                        // Held values overwrite each other: 1 then 2 while stopped leaves only 2
                        // for the next start.
                        if (started == true) {
                            value
                        } else {
                            lastValue = value
                            sentinel
                        }
                    }
                }
            }
            if (result != sentinel) {
                try {
                    @Suppress("UNCHECKED_CAST")
                    collector.emit(result as T)
                } catch (e: Throwable) {
                    // Both channels are shut before rethrowing, so the observer is removed and the
                    // producer coroutine is cancelled.
                    source.close()
                    merged.cancel()
                    throw e
                }
            }
        }
    }
}
