// A flow under the name the code imports from package flows: its implementers take a ChannelSink
// in collect (the combining flows of app.flow.suspend), and it can be collected as any Flow.
package flows

import kotlinx.coroutines.flow.Flow

interface FlowCollector : Flow<Any?> {
    /** Sends this flow's values to [collector]. */
    suspend fun collect(collector: ChannelSink)

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        collect(collector as? ChannelSink ?: object : ChannelSink {
            override suspend fun collect(value: Any?) = collector.emit(value)
        })
    }
}

/**
 * The values of [source], each handed to [action] before it goes on to the collector (Kotlin's
 * onEach); [kind] tells the call sites apart.
 */
@Suppress("UNUSED_PARAMETER")
fun FlowCollector(source: Flow<Any?>, action: suspend (Any?) -> Unit, kind: Int): FlowCollector =
    object : FlowCollector {
        override suspend fun collect(collector: ChannelSink) {
            source.collect { value ->
                action(value)
                collector.emit(value)
            }
        }
    }
