/*
 * Lets RxJava call the wrapped function as a Consumer, handing each value to
 * RealUiCoordinator.acceptEvents uncast.
 */
package com.zalmetix.slopes

import io.reactivex.functions.Consumer
import kotlin.jvm.functions.Function1

class RealUiCoordinatorLambda33(val function: Function1<Any?, Any?>) : Consumer<Any?> {
    override fun accept(t: Any?) {
        RealUiCoordinator.acceptEvents(
          function,
          t
        )
    }
}
