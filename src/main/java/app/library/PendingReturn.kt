package app.library

/**
 * Held in the view model's pendingReturn. The type may be absent.
 */
data class PendingReturn(
  val featureId: String,
  val type: String?,
  val framed: Boolean,
) {
  /** The library sheet's names: the item's id, and whether the map followed its items (framed). */
  val id: String get() = featureId
  val isTracked: Boolean get() = framed
}
