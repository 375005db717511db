package app.library

/**
 * Held in the view model's pendingReturn. The type may be absent.
 */
data class PendingReturn(
  val featureId: String,
  val type: String?,
  val framed: Boolean,
)
