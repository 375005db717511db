/*
 * Captures an event name and a first-registration flag so that a later suspend invoke sends one
 * join request through the repository's service.
 */
package app.activity2

import com.zalmetix.slopes.api.EventService
import com.zalmetix.slopes.vo.EventRegistrationBody

class EventJoinLambda(
    private val eventService: EventDetailRepository,
    private val eventName: String,
    private val isFirstRegistration: Boolean
) {
    suspend operator fun invoke() =
        eventService.service.join(eventName, EventRegistrationBody(isFirstRegistration))
}
