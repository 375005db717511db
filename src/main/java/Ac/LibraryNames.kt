// kotlinx-coroutines-rx2's rxSingle (Ac.j_2.a) and rxCompletable (Ac.d_2.a) under the short names
// the code uses.
@file:Suppress("ClassName", "unused", "UNCHECKED_CAST")

package Ac

import io.reactivex.Completable
import io.reactivex.Single
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

object j_2 {
    /** rxSingle(context, block) */
    @JvmStatic
    fun <T : Any> a(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Single<T> = rxSingle(context, block)

    /** rxSingle(context, block) for a block given as a suspending function object. */
    @JvmStatic
    fun a(context: CoroutineContext, block: Any): Single<Any> = rxSingle(context, block as suspend CoroutineScope.() -> Any)
}

object d_2 {
    /** rxCompletable(context, block) */
    @JvmStatic
    fun a(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Completable = rxCompletable(context, block)
}
