/*
 * Serves events from a local cache and a remote source. Reads and observation use only the cache,
 * while fetch, join and leave call the remote source and throw SosResponseException when no body
 * comes back. Construction subscribes a cache-clearing observer to the store's migration queue.
 */
package event.repo

import librarymembers.*
import La.c_2
import Na.e_2
import Qa.k_2
import api.ScreenEvent
import app.activity2.EventDataSource
import app.activity2.EventDetailSource
import app.activity2.SosResponseException
import app.activity2.UserStore
import com.zalmetix.slopes.vo.EventDetail
import kotlinx.coroutines.flow.Flow

class EventRepository2(
	val cache: EventDataSource,
	val remoteSource: EventDetailSource,
	val settings: UserStore,
) : EventRepository {

	init {
		// Observes the settings stream for as long as the repository lives
		val filter = { loggedIn: Boolean -> !loggedIn }
		val observer = e_2({ _: Any? -> cache.clear() }, c_2.e, c_2.c)
		try {
			// The observer is paired with a predicate that negates its Boolean.
			// NullPointerException propagates unchanged, and any other failure is wrapped through
			// a_2.d.
			settings.migrationQueue.i(k_2(observer, filter, 1))
		} catch (e: NullPointerException) {
			throw e
		} catch (e: Throwable) {
			throw com.google.android.libraries.places.internal.a_2.d(
				e,
				e,
				"Actually not, but can't throw other exceptions due to RS",
				e,
			)
		}
	}

	override fun observeEvents(): Flow<List<EventDetail>> = cache.observeEvents()

	override suspend fun fetchEvent(id: String): EventDetail {
		val loggedIn = settings.isLoggedIn()
		return remoteSource.run {
			// The signed-in state chooses between fetchEventDetails and fetchEventDetailsAlt.
			if (loggedIn) fetchEventDetails(id) else fetchEventDetailsAlt(id)
		}?.also { detail ->
			// Only the signed-in response is cached, and only for joined events
			if (loggedIn && detail.eligibility?.joined == true && detail.version != null) {
				cache.save(detail)
			}
		} ?: throw SosResponseException("Get event response missing body")
	}

	/**
	 * The same string is tried first as an id, then as a slug, giving null if neither matches.
	 */
	override suspend fun getEventBySlug(id: String): EventDetail? = cache.findById(id)
		?: cache.findBySlug(id)

	override suspend fun joinEvent(eventId: String, overrideRules: Boolean): EventDetail {
		val event = remoteSource.fetchEventDetailsFiltered(eventId, overrideRules)
			?: throw SosResponseException("Join event response missing body")
		// Unlike fetchEvent, this caches the result with no eligibility or version check.
		cache.save(event)
		return event
	}

	override suspend fun leaveEvent(id: String): ScreenEvent {
		val response = remoteSource.leaveEvent(id)
		return response?.also {
			cache.exists(id)
		} ?: throw SosResponseException("Leave event response missing body")
	}
}
