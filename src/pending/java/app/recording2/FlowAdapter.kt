/*
 * Implements several flows in one class, and collect picks by kind how delegate is read. Most
 * cases collect an upstream flow through a SuspendOperator wrapped around the downstream
 * collector, each with its own code. Kind 5, set by the one-argument constructor, runs a
 * suspending block against a wrapped collector, and kind 1 combines an array of flows through
 * wc.c_2.a.
 */
package app.recording2

import app.flow.suspend.SuspendOperator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class FlowAdapter(private val delegate: Any, private val kind: Int) : Flow<Any?> {

    /**
     * Tags the block with kind 5 so that collect runs it as the flow body.
     */
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(block, 5)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            // Unlike the other operator cases, delegate here must itself be a FlowAdapter.
            0 -> (delegate as FlowAdapter).collect(SuspendOperator(collector, 2))
            1 -> {
                val flows = delegate as Array<Flow<Any?>>
                wc.c_2.a(app.account.auth.H_2(flows, 5), n2.h_2(3, null), collector, flows)
            }
            2 -> (delegate as Flow<Any?>).collect(SuspendOperator(collector, 15))
            3 -> (delegate as Flow<Any?>).collect(SuspendOperator(collector, 16))
            4 -> (delegate as Flow<Any?>).collect(SuspendOperator(collector, 19))
            5 -> {
                // Runs the flow block through a safe collector that is released afterwards
                val safeCollector = wc.v_2(collector, coroutineContext)
                try {
                    (delegate as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }
            6 -> suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                val block = h3.b0_2(delegate as vc.o_2, collector, null, 20)
                val coroutine = wc.r_2(continuation, continuation.context)
                val result = u4.b_2.k(coroutine, true, coroutine, block)
                // Returns Unit when the work finished without suspending, and otherwise the
                // suspension marker, so the caller waits until the continuation resumes.
                if (result !== COROUTINE_SUSPENDED) Unit else result
            }
            7 -> (delegate as Flow<Any?>).collect(SuspendOperator(collector, 22))
            else -> (delegate as Flow<Any?>).collect(SuspendOperator(collector, 23))
        }
    }
}
