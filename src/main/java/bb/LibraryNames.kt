// RxJava 3's function helpers under the short names the code uses: c_2.e is the missing-error
// handler, c_2.c the empty action, c_2.b(value, message) the null check, b_2.INSTANCE the supplier
// of new array lists.
@file:Suppress("ClassName", "unused")

package bb

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions
import java.util.Objects

typealias b_2 = io.reactivex.rxjava3.internal.util.ArrayListSupplier

object c_2 {
    /** Functions.ON_ERROR_MISSING */
    @JvmField
    val e: Consumer<Throwable> = Functions.ON_ERROR_MISSING

    /** Functions.EMPTY_ACTION */
    @JvmField
    val c: Action = Functions.EMPTY_ACTION

    /** Objects.requireNonNull(value, message) */
    @JvmStatic
    fun <T> b(value: T?, message: String): T = Objects.requireNonNull(value, message)!!
}
