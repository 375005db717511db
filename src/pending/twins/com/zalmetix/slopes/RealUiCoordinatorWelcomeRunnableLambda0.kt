/*
 * Stateless Function1 that passes a no-argument function to a static WelcomeRunnable method and
 * returns its result.
 */
package com.zalmetix.slopes

class RealUiCoordinatorWelcomeRunnableLambda0():Function1<() -> Unit, Any?> {
    override fun invoke(function: () -> Unit): Any? {
        return RealUiCoordinator.WelcomeRunnable.`$r8$lambda$bzmXicVPZKm0cST6Iyz_wPGfQRA`(function)
    }
}
