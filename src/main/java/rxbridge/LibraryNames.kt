// kotlinx-coroutines-rx2's rxSingle under the package name the code uses, for a block given as a
// suspending function object.
@file:Suppress("unused", "UNCHECKED_CAST")

package rxbridge

import io.reactivex.Single
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** rxSingle(context, block) */
fun rxSingle(context: CoroutineContext, block: Any): Single<Any> =
    kotlinx.coroutines.rx2.rxSingle(context, block as suspend CoroutineScope.() -> Any)
