// RxJava's (2) internal Functions under the short names the code uses: e reports an error that no
// one handles (ON_ERROR_MISSING), c does nothing (EMPTY_ACTION).
@file:Suppress("ClassName", "unused")

package bb

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

object c_2 {
    @JvmField
    val e: Consumer<Throwable> = Functions.ON_ERROR_MISSING

    @JvmField
    val c: Action = Functions.EMPTY_ACTION
}
