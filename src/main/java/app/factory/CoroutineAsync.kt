package app.factory

import io.reactivex.rxjava3.core.Single
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.rx3.rxSingle

/**
 * Runs a suspending block for the screens' view models: as a cold flow that emits the block's
 * result once (what their execute takes), or as an Rx single. The block runs in the given
 * context each time the flow is collected or the single subscribed. Blocks come as Kotlin
 * lambdas or as the compiled suspend lambdas of the tree (two-argument functions taking the
 * scope and the continuation).
 */
object CoroutineAsync {
    @Suppress("UNCHECKED_CAST")
    private fun <T> Function2<*, *, *>.asBlock(): suspend CoroutineScope.() -> T = this as suspend CoroutineScope.() -> T

    @JvmStatic
    fun <T> of(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Flow<T> =
        flow { emit(coroutineScope { block() }) }.flowOn(context)

    @JvmStatic
    @JvmName("ofLambda")
    fun <T> of(context: CoroutineContext, block: Function2<*, *, *>): Flow<T> = of(context, block.asBlock<T>())

    operator fun <T> invoke(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Flow<T> = of(context, block)

    @JvmStatic
    fun <T> flow(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Flow<T> = of(context, block)

    @JvmStatic
    fun <T> suspendFlow(context: CoroutineContext, block: Function2<*, *, *>): Flow<T> = of(context, block.asBlock<T>())

    @JvmStatic
    fun <T> asyncFlow(context: CoroutineContext, block: Function2<*, *, *>): Flow<T> = of(context, block.asBlock<T>())

    @JvmStatic
    fun <T : Any> single(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Single<T> = rxSingle(context, block)

    /** [single] under the name the profile screens launch their uploads by. */
    @JvmStatic
    fun <T : Any> launchSingle(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Single<T> = rxSingle(context, block)

    @JvmStatic
    @JvmName("singleOfLambda")
    fun <T : Any> single(context: CoroutineContext, block: Function2<*, *, *>): Single<T> = rxSingle(context, block.asBlock<T>())
}
