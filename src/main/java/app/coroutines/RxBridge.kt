package app.coroutines

import io.reactivex.Single
import kotlin.coroutines.EmptyCoroutineContext

/** kotlinx-coroutines-rx2's rxSingle for a block given as a suspending function object. */
object RxBridge {
    @JvmStatic
    fun rxSingle(block: Any): Single<Any> = rxbridge.rxSingle(EmptyCoroutineContext, block)
}
