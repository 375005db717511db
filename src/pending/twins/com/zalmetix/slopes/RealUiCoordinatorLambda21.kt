/*
 * Adapts RealUiCoordinator.onAccountResponse to a one-argument function; the argument is cast to
 * DataAccountResponse, so null or another type throws.
 */
package com.zalmetix.slopes

import com.zalmetix.slopes.vo.DataAccountResponse
import kotlin.jvm.functions.Function1

class RealUiCoordinatorLambda21(val coordinator: RealUiCoordinator) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return RealUiCoordinator.onAccountResponse(
          coordinator,
          p1 as DataAccountResponse
        )
    }
}
