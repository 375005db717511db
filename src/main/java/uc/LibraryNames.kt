// SQLDelight's coroutine extensions under the short name uc.o_2: d(query) is query.asFlow(),
// b(flow, context) maps each result to its list of rows on context.
@file:Suppress("ClassName", "unused")

package uc

import app.cash.sqldelight.Query
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow

object o_2 {
    /** query.asFlow() */
    @JvmStatic
    fun <T : Any> d(query: Query<T>): Flow<Query<T>> = query.asFlow()

    /** flow.mapToList(context) */
    @JvmStatic
    fun <T : Any> b(flow: Flow<Query<T>>, context: CoroutineContext): Flow<List<T>> = flow.mapToList(context)
}
