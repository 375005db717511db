package app.coroutine

import io.reactivex.Single
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import kotlin.coroutines.CoroutineContext

/** Dispatchers.IO: blocking I/O (the database, the network). */
val IoDispatcher: CoroutineDispatcher = Dispatchers.IO

/** Suspending work as an RxJava 2 Single. */
object CoroutineSingles {
    /** [block] run on [context] when the Single is subscribed; its result is the Single's value. */
    @JvmStatic
    fun <T : Any> from(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Single<T> = rxSingle(context, block)
}
