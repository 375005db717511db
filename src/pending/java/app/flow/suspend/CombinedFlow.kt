/*
 * Adapts an upstream flow for collection in one of three modes picked by kind. Kind 0 projects two
 * state properties into a pair, kind 1 turns each emission into a purchase descriptor, and kind 2
 * merges two flows through a three-argument transform. The first two modes wrap the downstream
 * sink in a FragmentStateCollector of the same kind, while the third hands both flows to a shared
 * combine routine.
 */
package app.flow.suspend

import combine.TransformLambda
import flowinternal.FlowInternals
import flows.ArrayFactories
import flows.ChannelSink
import flows.FlowCollector
import app.database.PurchaseAssistantState
import purchaseconfig.PurchaseConfig
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.reflect.KProperty1
import com.airbnb.mvrx.MavericksState

class CombinedFlow : FlowCollector {
    val kind: Int
    val upstream: FlowCollector
    val other: Any?
    val function: Function<*>

    /**
     * Kind 0 expects two property references and kind 1 expects a state and a config; collect
     * casts them to these types and throws ClassCastException if they do not match.
     */
    constructor(upstream: FlowCollector, other: Any?, function: Function1<*, *>, kind: Int) {
        this.kind = kind
        this.upstream = upstream
        this.other = other
        this.function = function
    }

    /**
     * Always selects the merge mode, so other must itself be a flow.
     */
    constructor(upstream: FlowCollector, other: FlowCollector, function: Function3<*, *, *, *>) {
        kind = 2
        this.upstream = upstream
        this.other = other
        this.function = function
    }

    override suspend fun collect(collector: ChannelSink) {
        when (kind) {
            0 -> {
                upstream.collect(FragmentStateCollector(
                    0,
                    collector,
                    other as KProperty1<MavericksState, *>,
                    function as KProperty1<MavericksState, *>
                ))
            }
            1 -> {
                upstream.collect(FragmentStateCollector(1, collector, other as PurchaseAssistantState, function as PurchaseConfig))
            }
            else -> {
                // Combines both flows through the transform lambda.
                val sources = arrayOf(upstream, other as FlowCollector)
                val transform = TransformLambda(function as Function3<*, *, *, *>, null)
                // The block's result becomes collect's result, so combineAll may finish directly
                // or return the suspension marker and resume this continuation later.
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    FlowInternals.combineAll(continuation, ArrayFactories.nullArray, transform, collector, sources)
                }
            }
        }
    }
}
