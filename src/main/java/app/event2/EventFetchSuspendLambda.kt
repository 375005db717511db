package app.event2

import java.util.Optional

internal class EventFetchSuspendLambda(
  val variant: Int,
  val viewModel: EventOverviewViewModel,
  val eventId: String
) {
  /**
   * variant picks the call: 0 leaves, 1 loads the event, 2 loads the leaderboard and any other
   * value the participants. Optional wraps the roster bodies, so a missing body still returns.
   */
  suspend operator fun invoke(): Any? {
    val res = when (variant) {
      0 -> viewModel.eventManager.leaveEvent(eventId)
      1 -> viewModel.eventManager.getEvent(eventId)
      2 -> Optional.ofNullable(viewModel.eventService.leaderboard(eventId).body())
      else -> Optional.ofNullable(viewModel.eventService.participants(eventId).body())
    }
    return res
  }
}
