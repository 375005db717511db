package app.rx

import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.rxSingle
import kotlin.coroutines.CoroutineContext

/** Coroutines as RxJava (2) sources. */
object RxCoroutines {
    /** A Single that runs [block] in [context] on subscription and emits its result. */
    fun <T : Any> single(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Single<T> =
        rxSingle(context, block)
}
