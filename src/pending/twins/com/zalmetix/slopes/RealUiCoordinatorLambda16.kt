/*
 * Defers RealUiCoordinator.runPostSignIn, passing the captured action first and the coordinator
 * second.
 */
package com.zalmetix.slopes

class RealUiCoordinatorLambda16(
  val action: PostSignInAction,
  val coordinator: RealUiCoordinator
) : Runnable {
    override fun run() {
        RealUiCoordinator.runPostSignIn(
          action,
          coordinator
        )
    }
}
