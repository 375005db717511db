/*
 * Function1 that hands each DataAccountResponse and the held coordinator to a static
 * RealUiCoordinator method and returns its result.
 */
package com.zalmetix.slopes

import com.zalmetix.slopes.vo.DataAccountResponse

class RealUiCoordinatorLambda40(private val coordinator: RealUiCoordinator):Function1<DataAccountResponse, Any?> {
    override fun invoke(response: DataAccountResponse): Any? {
        return RealUiCoordinator.`$r8$lambda$KTE4xuq3SePvg27CnhIHzTRbNHI`(coordinator, response)
    }
}
