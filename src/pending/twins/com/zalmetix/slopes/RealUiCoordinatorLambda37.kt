/*
 * Defers a RealUiCoordinator.runUpdateFlag call as a Runnable, capturing the coordinator, flag and
 * text at construction.
 */
package com.zalmetix.slopes

class RealUiCoordinatorLambda37(
  val coordinator: RealUiCoordinator,
  val flag: Boolean,
  val text: String
) : Runnable {
    override fun run() {
        RealUiCoordinator.runUpdateFlag(
          coordinator,
          flag,
          text
        )
    }
}
