/*
 * Stateless Function1 that forwards each Throwable to a static WelcomeRunnable method and returns
 * its result.
 */
package com.zalmetix.slopes

class RealUiCoordinatorWelcomeRunnableLambda2():Function1<Throwable, Any?> {
    override fun invoke(throwable: Throwable): Any? {
        return RealUiCoordinator.WelcomeRunnable.`$r8$lambda$RNxTuMkOf4ENdA0ZKwIcRH91u3Q`(throwable)
    }
}
