/*
 * Each emitted value is cast to b_2, transformed on the supplied context by a step chosen by stage
 * (0, 1, or any other value), and the result is emitted to next.
 */
package flow.stages

import librarymembers.*
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import t8.l_2
import v2.a_2
import v2.b_2
import kotlin.coroutines.CoroutineContext

class StagedCollector(
    val next: FlowCollector<Any?>,
    val context: CoroutineContext,
    val stage: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a b_2 throws ClassCastException here.
        val query = value as b_2

        // Each stage runs its query step on the given context before handing the result on
        val result = when (stage) {
            0 -> withContext(context) {
                query.b(a_2(query, 2)).b
            }

            1 -> withContext(context) {
                l_2.a(query)
            }

            else -> withContext(context) {
                query.b(a_2(query, 3)).b
            }
        }
        // This runs after withContext returns, so next receives the result on the caller's
        // context.
        next.emit(result)
    }
}
