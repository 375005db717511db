/*
 * Adapts RealUiCoordinator.onErrorThrowable to a one-argument function for the captured
 * coordinator; the argument must be a non-null Throwable.
 */
package com.zalmetix.slopes

import kotlin.jvm.functions.Function1

class RealUiCoordinatorLambda24(val coordinator: RealUiCoordinator) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return RealUiCoordinator.onErrorThrowable(
          coordinator,
          p1 as Throwable
        )
    }
}
