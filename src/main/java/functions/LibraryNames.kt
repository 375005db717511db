// RxJava's (2) internal Functions under the name the code uses: ON_ERROR_MISSING reports an error
// that no one handles, EMPTY_ACTION does nothing.
@file:Suppress("unused")

package functions

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

object RxFunctions {
    @JvmField
    val ON_ERROR_MISSING: Consumer<Throwable> = Functions.ON_ERROR_MISSING

    @JvmField
    val missingErrorHandler: Consumer<Throwable> = Functions.ON_ERROR_MISSING

    @JvmField
    val EMPTY_ACTION: Action = Functions.EMPTY_ACTION
}
