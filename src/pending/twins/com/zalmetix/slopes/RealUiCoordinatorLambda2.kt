/*
 * Defers RealUiCoordinator.runWithMessage on the captured coordinator and text until the Runnable
 * runs.
 */
package com.zalmetix.slopes

class RealUiCoordinatorLambda2(
  val coordinator: RealUiCoordinator,
  val text: String
) : Runnable {
    override fun run() {
        RealUiCoordinator.runWithMessage(
          coordinator,
          text
        )
    }
}
