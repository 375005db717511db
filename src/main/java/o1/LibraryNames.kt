// kotlinx-coroutines-rx2's rxSingle under the short name the code uses (o1.a_2.n).
@file:Suppress("ClassName", "unused", "UNCHECKED_CAST")

package o1

import io.reactivex.Single
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.rxSingle

object a_2 {
    /** rxSingle(context, block): a Single of what the suspending [block] returns. */
    @JvmStatic
    fun <T : Any> n(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Single<T> = rxSingle(context, block)

    /** rxSingle(context, block) for a block given as a suspending function object. */
    @JvmStatic
    fun n(context: CoroutineContext, block: Any): Single<Any> = rxSingle(context, block as suspend CoroutineScope.() -> Any)
}
