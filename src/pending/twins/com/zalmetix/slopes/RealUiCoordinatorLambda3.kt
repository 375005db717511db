/*
 * Defers RealUiCoordinator.runWithCode as a Runnable, capturing the coordinator, the integer code
 * and the text.
 */
package com.zalmetix.slopes

class RealUiCoordinatorLambda3(
  val coordinator: RealUiCoordinator,
  val code: Int,
  val text: String
) : Runnable {
    override fun run() {
        RealUiCoordinator.runWithCode(
          coordinator,
          code,
          text
        )
    }
}
