package app.event2

import app.activity.EventRepository2
import app.activity.EventServiceCall
import app.event.EventRepository
import java.util.Optional

internal class EventFetchSuspendLambda(
  val variant: Int,
  val viewModel: EventOverviewViewModel,
  val eventId: String
) {
  /**
   * variant picks the call: 0 leaves, 1 loads the event, any other value runs an EventServiceCall
   * with code 2 (variant 2) or 4. Optional wraps the result, so null still returns.
   */
  suspend operator fun invoke(): Any? {
    var res = when (variant) {
      0 -> (viewModel.eventManager as EventRepository).leaveEvent(eventId)
      1 -> (viewModel.eventManager as EventRepository).getEvent(eventId)
      2 -> Optional.ofNullable(
        (viewModel.eventFacade as EventRepository2).executeCall(
          EventServiceCall(
            viewModel.eventFacade as EventRepository2,
            eventId,
            null,
            2
          )
        )
      )
      else -> {
        Optional.ofNullable(
          (viewModel.eventFacade as EventRepository2).executeCall(
            EventServiceCall(
              viewModel.eventFacade as EventRepository2,
              eventId,
              null,
              4
            )
          )
        )
      }
    }
    return res
  }
}
