/*
 * Holds one library item sheet's Mavericks state: the shown item's id and stored row, whether it
 * vanished, its area stats, and its route-stats and elevation loads.
 */
package app.library

import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import app.db.UserMapFeature
import app.profile.RouteStats

data class LibraryItemState(
  val featureId: String? = null,
  val feature: UserMapFeature? = null,
  val gone: Boolean = false,
  val areaStats: AreaStats? = null,
  val routeStats: Async<RouteStats> = Uninitialized,
  val elevation: Async<Double> = Uninitialized,
  val userId: String = "",
  val userInitials: String = "",
  val userAvatarUrl: String? = null,
) : MavericksState
