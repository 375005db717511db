package app.banner

import app.event2.EventDates
import java.time.LocalDate

/** The days the logbook shows the event's banner (both inclusive): the event's own dates. */
object EventBannerDates {
    @JvmField
    val BANNER_START: LocalDate = EventDates.eventStart

    @JvmField
    val BANNER_END: LocalDate = EventDates.eventEnd
}
