package app.library

import app.bridge2.EmptyOptional
import app.bridge2.OptionalValue
import com.airbnb.mvrx.MavericksState
import app.db.UserMapFeature
import app.profile.RouteStats

/**
 * UI state for one library item. Async results are applied only while featureId still matches, so
 * late replies for another item are dropped.
 */
data class LibraryItemState(
  val featureId: String? = null,
  val feature: UserMapFeature? = null,
  val gone: Boolean = false,
  val areaStats: AreaStats? = null,
  val routeStats: OptionalValue<RouteStats> = EmptyOptional,
  val elevation: OptionalValue<Double> = EmptyOptional,
  val userId: String = "",
  val userInitials: String = "",
  val userAvatarUrl: String? = null,
) : MavericksState
