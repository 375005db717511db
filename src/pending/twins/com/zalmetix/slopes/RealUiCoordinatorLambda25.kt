/*
 * Lets RxJava call the wrapped function as a Consumer; each emitted value reaches
 * RealUiCoordinator.acceptSnapshot uncast.
 */
package com.zalmetix.slopes

import io.reactivex.functions.Consumer
import kotlin.jvm.functions.Function1

class RealUiCoordinatorLambda25(val function: Function1<Any?, Any?>) : Consumer<Any?> {
    override fun accept(t: Any?) {
        RealUiCoordinator.acceptSnapshot(
          function,
          t
        )
    }
}
