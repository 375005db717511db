/*
 * Defers a RealUiCoordinator.runWithFlagAndText call as a Runnable, capturing the coordinator,
 * flag and text at construction.
 */
package com.zalmetix.slopes

class RealUiCoordinatorLambda13(
  val coordinator: RealUiCoordinator,
  val flag: Boolean,
  val text: String
) : Runnable {
    override fun run() {
        RealUiCoordinator.runWithFlagAndText(
          coordinator,
          flag,
          text
        )
    }
}
