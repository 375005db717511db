package app.guide

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// The rest of GuideFlowAction: kind 4 (scoped flows, the `else` of GuideFlowAction's `when`), which
// no built file constructs. Kinds 1, 2 (with emitChangedTables) and 3 stand in GuideFlowAction
// (session 30). Still missing: the od package (od.k_2, od.h_2, od.j_2) exists nowhere.

            else -> {
                // Cancels the previous child before collecting the latest value.
                val jobRef = third as Ref.ObjectRef<Job?>
                // The previous child is cancelled and joined before the next launch, so two
                // children never run together.
                val previous = jobRef.element
                if (previous != null) {
                    previous.cancel(od.k_2("Child of the scoped flow was cancelled"))
                    previous.join()
                }
                // UNDISPATCHED starts the new child in the caller's thread, up to its first
                // suspension.
                jobRef.element = (second as CoroutineScope).launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = od.h_2(fourth as od.j_2, first as FlowCollector<Any?>, value, null)
                )
            }
