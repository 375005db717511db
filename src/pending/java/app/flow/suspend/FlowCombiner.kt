/*
 * Projects each upstream state into a MapHost holding the values of three property references by
 * wrapping the downstream sink in a kind-0 LocationStateCollector.
 */
package app.flow.suspend

import flows.ChannelSink
import flows.FlowCollector
import flows.ObservableValue
import kotlin.jvm.internal.PropertyReference1Impl

class FlowCombiner(
    upstream: ObservableValue,
    val s1: PropertyReference1Impl,
    val s2: PropertyReference1Impl,
    val s3: PropertyReference1Impl,
) : FlowCollector {
    val upstream: FlowCollector = upstream

    override suspend fun collect(collector: ChannelSink) {
        upstream.collect(LocationStateCollector(collector, s1, s2, s3, 0))
    }
}
