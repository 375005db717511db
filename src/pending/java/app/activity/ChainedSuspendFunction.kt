/*
 * Collects an upstream source in a way picked by `tag`, reading `delegate` and `payload` with
 * casts that depend on that tag. Tags 0 to 3 collect the `delegate` flow through a
 * `ComposedSuspendFunction` that changes each value before it reaches the downstream collector.
 * Tag 5 is a take-while that ends early. Tag 4 runs a suspend block and then collects a second
 * flow. Tag 6 and every other tag combine an array of flows.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.activity

import app.activity.importer.ConfigFetchAction
import logbook.LogbookViewModel
import app.state.CombinedStateTransform
import com.airbnb.mvrx.MavericksState
import kotlin.reflect.KProperty1
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.flow.internal.combineInternal
import java.util.LinkedHashMap

/**
 * A tag that does not match the types passed in fails with a ClassCastException when collection
 * starts, not at construction.
 */
internal class ChainedSuspendFunction(val tag: Int, val delegate: Any?, val payload: Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (tag) {
            0 -> {
                (this.delegate as Flow<Any?>).collect(ComposedSuspendFunction(0, collector, this.payload as EventRepository))
            }

            1 -> {
                (this.delegate as Flow<Any?>).collect(
                    ComposedSuspendFunction(
                        1,
                        collector,
                        this.payload as LinkedHashMap<*, *>
                    )
                )
            }

            // Flow tag 3 pairs with collector tag 5, which emits each state's single property
            // wrapped in MavericksTuple1.
            3 -> {
                (this.delegate as Flow<Any?>).collect(
                    ComposedSuspendFunction(
                        5,
                        collector,
                        this.payload as KProperty1<MavericksState, *>
                    )
                )
            }

            // Flow tag 2 pairs with collector tag 4, which filters each list and summarizes it.
            2 -> {
                (this.delegate as Flow<Any?>).collect(
                    ComposedSuspendFunction(
                        4,
                        collector,
                        this.payload as LogbookViewModel
                    )
                )
            }

            5 -> {
                // Collector tag 9 throws AbortFlowException with itself as owner once the
                // predicate rejects a value, which stops the upstream flow.
                val whileCollector = ComposedSuspendFunction(
                    9,
                    collector,
                    this.payload as ConfigFetchAction
                )
                try {
                    (this.delegate as Flow<Any?>).collect(whileCollector)
                } catch (e: AbortFlowException) {
                    // Only the abort raised by this collector is swallowed. One owned by another
                    // collector, such as a nested take-while, propagates so its own operator can
                    // handle it.
                    if (e.owner !== whileCollector) throw e
                    // Rethrows if the coroutine was cancelled meanwhile, so swallowing the abort
                    // never hides a cancellation.
                    currentCoroutineContext().ensureActive()
                }
            }

            4 -> {
                // SafeCollector checks that the block emits from the collector's coroutine
                // context.
                val safeCollector = SafeCollector(collector, currentCoroutineContext())
                // The payload flow is collected only if the block finishes normally.
                try {
                    (this.delegate as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    // Runs in finally so the SafeCollector is released even when the block throws.
                    safeCollector.releaseIntercepted()
                }
                (this.payload as Flow<Any?>).collect(collector)
            }

            6 -> {
                val flows = this.delegate as Array<Flow<Any?>>
                val combine = this.payload as suspend FlowCollector<Any?>.(Array<Any?>) -> Unit
                // Combine semantics: the transform runs with the latest values of all flows once
                // each flow has emitted at least once.
                collector.combineInternal(flows, { null }, { args -> combine(this, args) })
            }

            else -> {
                val flows = this.delegate as Array<Flow<Any?>>
                collector.combineInternal(flows, { null }, CombinedStateTransform(null, this.payload as CombinedStateSource))
            }
        }
    }

    /**
     * Fixes the tag at 6, so the transform is applied to each combined array.
     */
    constructor(flows: Array<Flow<Any?>>, transform: suspend FlowCollector<Any?>.(Array<Any?>) -> Unit) : this(6, flows, transform)
}
