// kotlinx-coroutines-rx2's rxCompletable under the short name the code uses (nb.a_2.n).
@file:Suppress("ClassName", "unused", "UNCHECKED_CAST")

package nb

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.rxCompletable

object a_2 {
    /**
     * rxCompletable(context, block): a Completable that runs the suspending [block] (a suspend
     * lambda object) when subscribed.
     */
    @JvmStatic
    fun n(context: CoroutineContext, block: Any): eb.b_2 =
        eb.b_2(0, rxCompletable(context, block as suspend CoroutineScope.() -> Unit))
}
