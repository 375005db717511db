/*
 * Reducer that ViewModel.execute applies when an elevation load (kind 0) or route-stats load (any
 * other kind) finishes, writing the result into LibraryItemState.
 */
package app.library

import com.airbnb.mvrx.Async
import app.cancel.TwoArgFunction
import app.db.UserMapFeature
import app.profile.RouteStats

class StatsUpdater(
  private val kind: Int,
  private val feature: UserMapFeature,
) : TwoArgFunction {
    override fun invoke(
      p1: Any,
      p2: Any,
    ): Any {
      when (kind) {
        0 -> {
          val state = p1 as LibraryItemState
          val result = p2 as Async<Double>
          // A result for an item that is no longer shown is dropped by returning the state
          // unchanged.
          return if (state.featureId == feature.id) state.copy(elevation = result) else state
        }
        else -> {
          val state = p1 as LibraryItemState
          val result = p2 as Async<RouteStats>
          return if (state.featureId == feature.id) state.copy(routeStats = result) else state
        }
      }
    }
  }
