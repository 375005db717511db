// kotlinx-coroutines-rx2's rxSingle under the short name the code uses (U7.b_2.c0).
@file:Suppress("ClassName", "UNCHECKED_CAST")

package U7

import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.rxSingle

object b_2 {
    /** rxSingle(block): a Single of what the suspending [block] (a suspending function object) returns. */
    @JvmStatic
    fun c0(block: Any): Single<Any> = rxSingle(block = block as suspend CoroutineScope.() -> Any)
}
