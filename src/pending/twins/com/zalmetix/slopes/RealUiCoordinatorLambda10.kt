/*
 * Defers a RealUiCoordinator.runWithFlag call as a Runnable, capturing the coordinator, flag and
 * text at construction.
 */
package com.zalmetix.slopes

class RealUiCoordinatorLambda10(
  val coordinator: RealUiCoordinator,
  val flag: Boolean,
  val text: String
) : Runnable {
    override fun run() {
        RealUiCoordinator.runWithFlag(
          coordinator,
          flag,
          text
        )
    }
}
