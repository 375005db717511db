/*
 * Function1 that hands each Throwable, with the held coordinator, to a static RealUiCoordinator
 * method and returns its result.
 */
package com.zalmetix.slopes

class RealUiCoordinatorLambda42(private val coordinator: RealUiCoordinator):Function1<Throwable, Any?> {
    override fun invoke(throwable: Throwable): Any? {
        return RealUiCoordinator.`$r8$lambda$lz74aE_WJ93qw_D6ERYcVs5HlpU`(coordinator, throwable)
    }
}
