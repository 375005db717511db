package app.event

import app.activity.EventFacade
import app.activity.EventRepository2
import app.activity.EventStore
import app.activity.UserStore2
import app.logging.AppLog
import com.zalmetix.slopes.api.EventService
import com.zalmetix.slopes.db.Event
import com.zalmetix.slopes.vo.EventDetail
import com.zalmetix.slopes.vo.EventRegistrationBody
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

class EventRepository(
    eventStore: EventStore,
    eventFacade: EventFacade,
    val settings: UserStore2
) : EventManager, EventFacade, EventTracker {
    /** The app passes the event table's store and the event service's facade (EventRepository2). */
    val localStore = eventStore as app.activity.EventRepository
    val remoteApi: EventService = (eventFacade as EventRepository2).eventService

    /**
     * Observes all events stored in the local database.
     */
    override fun observeEvents(): Flow<List<EventDetail>> = localStore.observeAll()

    /** [observeEvents], as the logbook calls it. */
    fun events(): Flow<List<EventDetail>> = observeEvents()

    suspend fun getEvent(id: String): EventDetail {
        // Login state is read once, so the endpoint choice and the caching decision below always
        // agree.
        val loggedIn = settings.isLoggedIn()

        // A null body from either endpoint throws, so callers never receive null.
        val body =
            if (loggedIn) {
                remoteApi.get(id).bodyOrThrow("Get event response missing body")
            } else {
                remoteApi.getPublic(id).bodyOrThrow("Get event response missing body")
            }.data

        // Only the logged-in response is cached, and only for joined events.
        if (loggedIn) {
            // A null eligibility also skips caching.
            body.eligibility?.let {
                if (it.joined) {
                    localStore.insert(body)
                }
            }
        }

        return body
    }

    /**
     * The stored event with this id or slug, or null when none is stored.
     */
    suspend fun getEventBySlug(slug: String): EventDetail? =
        localStore.findById(slug) ?: localStore.findBySlug(slug)

    suspend fun joinEvent(
        id: String,
        force: Boolean
    ): EventDetail {
        // A null body throws before the insert, leaving the store untouched.
        val body = remoteApi.join(id, EventRegistrationBody(shareLocation = force))
            .bodyOrThrow("Join event response missing body").data

        // Unlike getEvent, a joined event is stored whatever its eligibility says.
        localStore.insert(body)

        return body
    }

    suspend fun leaveEvent(id: String): ResponseBody {
        val body = remoteApi.leave(id).bodyOrThrow("Leave event response missing body")

        // The local row is deleted only after the remote call returns a body; any throw keeps it.
        localStore.deleteById(id)

        return body
    }

    /**
     * For the sync jobs: fetches the user's copy of the event and stores it when the server sends
     * one; the server's reply either way.
     */
    override suspend fun loadEvent(eventId: String): Response<*> {
        val response = remoteApi.get(eventId)
        val body = response.body()
        if (response.isSuccessful && body != null) {
            localStore.insert(body.data)
        }
        return response
    }

    /** Refreshes each of these stored events from the server; the reply for the last one. */
    override suspend fun updateEvents(events: List<Event>): Response<*> =
        events.map { loadEvent(it.id) }.lastOrNull() ?: Response.success(Unit)

    /**
     * The navigator reports here which source opened a screen and whether the user asked for it;
     * the repository only notes it in the app log.
     */
    override fun track(source: String, userInitiated: Boolean) {
        AppLog.d("Screen opened from %s (user initiated: %s)", source, userInitiated)
    }

    private fun <T> Response<T>.bodyOrThrow(message: String): T {
        if (!isSuccessful) throw HttpException(this)
        return body() ?: throw IllegalStateException(message)
    }
}
