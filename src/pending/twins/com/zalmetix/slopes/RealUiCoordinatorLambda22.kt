/*
 * Adapts RealUiCoordinator.onError to a one-argument function; the argument is cast to Throwable,
 * so null throws.
 */
package com.zalmetix.slopes

import kotlin.jvm.functions.Function1

class RealUiCoordinatorLambda22(val coordinator: RealUiCoordinator) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return RealUiCoordinator.onError(
          coordinator,
          p1 as Throwable
        )
    }
}
