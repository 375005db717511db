package app.library

import app.bridge2.EmptyOptional
import app.bridge2.OptionalValue
import app.bridge2.UiState
import app.db.UserMapFeature

/**
 * UI state for one library item. Async results are applied only while featureId still matches, so
 * late replies for another item are dropped.
 */
data class LibraryItemState(
  val featureId: String? = null,
  val feature: UserMapFeature? = null,
  val gone: Boolean = false,
  val areaStats: AreaStats? = null,
  val routeStats: OptionalValue<RouteStatistics> = EmptyOptional,
  val elevation: OptionalValue<ElevationResponse> = EmptyOptional,
  val userId: String = "",
  val userInitials: String = "",
  val userAvatarUrl: String? = null,
) : UiState
