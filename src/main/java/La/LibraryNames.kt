// RxJava's (2) internal helpers under the short names the code uses: e reports an error that no
// one handles (Functions.ON_ERROR_MISSING), c does nothing (Functions.EMPTY_ACTION), b checks an
// argument is not null (ObjectHelper.requireNonNull).
@file:Suppress("ClassName", "unused")

package La

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

object c_2 {
    @JvmField
    val e: Consumer<Throwable> = Functions.ON_ERROR_MISSING

    @JvmField
    val c: Action = Functions.EMPTY_ACTION

    @JvmStatic
    fun <T> b(value: T?, message: String): T = value ?: throw NullPointerException(message)
}
