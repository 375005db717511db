/*
 * Adapts RealUiCoordinator.handleAccountResponse to a one-argument function; the argument is cast
 * to DataAccountResponse, so any other value, including null, throws.
 */
package com.zalmetix.slopes

import com.zalmetix.slopes.vo.DataAccountResponse
import kotlin.jvm.functions.Function1

class RealUiCoordinatorLambda0(val coordinator: RealUiCoordinator) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return RealUiCoordinator.handleAccountResponse(
          coordinator,
          p1 as DataAccountResponse
        )
    }
}
