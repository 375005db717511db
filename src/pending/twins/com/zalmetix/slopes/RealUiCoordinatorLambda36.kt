/*
 * Defers RealUiCoordinator.runSeasonUpdate as a Runnable, passing the captured coordinator, both
 * dates, the season type and the text in constructor order.
 */
package com.zalmetix.slopes

import com.zalmetix.slopes.vo.SeasonType
import java.time.LocalDate

class RealUiCoordinatorLambda36(
  val coordinator: RealUiCoordinator,
  val firstDate: LocalDate,
  val secondDate: LocalDate,
  val type: SeasonType,
  val text: String
) : Runnable {
    override fun run() {
        RealUiCoordinator.runSeasonUpdate(
          coordinator,
          firstDate,
          secondDate,
          type,
          text
        )
    }
}
