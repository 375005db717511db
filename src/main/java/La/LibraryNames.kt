// RxJava 2's function helpers under the short name La.c_2: e is the missing-error handler, c the
// empty action, b(value, message) the null check.
@file:Suppress("ClassName", "unused")

package La

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper

object c_2 {
    /** Functions.ON_ERROR_MISSING */
    @JvmField
    val e: Consumer<Throwable> = Functions.ON_ERROR_MISSING

    /** Functions.EMPTY_ACTION */
    @JvmField
    val c: Action = Functions.EMPTY_ACTION

    /** ObjectHelper.requireNonNull */
    @JvmStatic
    fun <T> b(value: T?, message: String): T = ObjectHelper.requireNonNull(value, message)!!
}
