package app.event

import J2.g
import app.activity.ChainedSuspendFunction
import app.activity.CoroutineFlowWrapper
import app.activity.EventFacade
import app.activity.EventServiceCall
import app.activity.EventStore
import app.activity.LocalEventStore
import app.activity.RemoteEventFacade
import app.activity.TimezoneResponseException
import app.activity.UserStore
import app.activity.UserStore2
import app.beacon2.BeaconExecutor
import app.collect.CollectAction
import app.db.ActionHandler
import app.db.CursorMapper
import app.db.EventQuery
import app.db.MapperKindDefault
import app.db.SlugMapperDefault
import app.dispatch4.DispatchResult
import app.errors.ExceptionUtils
import app.library.StateSelector
import app.query.QueryFactory
import app.rx.RxDefaults
import app.scheduling.IoDispatcher
import app.slopes.util.SlopesUtils
import com.zalmetix.slopes.vo.EventDetail
import db.e_2
import app.startup.M_2

class EventRepository(
    val localStore: EventStore,
    val remoteApi: EventFacade,
    val settings: UserStore2
) : EventDataSource {
    init {
        // Subscribes to the user store's changes with a filter in front of the handler.
        val changes = (settings as UserStore).changes
        val predicate = BeaconExecutor(11, StateSelector(20))
        val onNext = BeaconExecutor(12, ActionHandler(27, this))
        val onError = RxDefaults.onErrorMissing
        val onComplete = RxDefaults.emptyAction
        val observer = e_2(onNext, onError, onComplete)
        // A NullPointerException is rethrown unchanged; any other failure while subscribing goes
        // through ExceptionUtils.wrapFailure before being rethrown.
        try {
            changes.subscribeObserver(CollectAction(observer, predicate, 1))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw ExceptionUtils.wrapFailure(e, e, "Actually not, but can't throw other exceptions due to RS", e)
        }
    }

    /**
     * Observes all events stored in the local database.
     */
    override fun observeEvents(): CoroutineFlowWrapper {
        // Throws ClassCastException if localStore is not a LocalEventStore.
        val store = localStore as LocalEventStore
        val queries = store.queries
        MapperKindDefault.instance
        val query = QueryFactory.create(
            -1543124952,
            arrayOf("event"),
            queries.driver as g,
            "Event.sq",
            "selectAll",
            "SELECT event.id, event.version, event.title, event.slug, event.starts_raw, event.ends_raw, event.time_is_local, event.join_cutoff, event.last_refresh, event.next_refresh, event.logo_url, event.header_url, event.prizes, event.is_private, event.website_url, event.description, event.rules, event.additional_info, event.can_share, event.event_url, event.event_type, event.sport_scope, event.equipment_scope, event.location_sharing_enabled, event.goal, event.group_progress, event.participant_count, event.display, event.eligibility, event.user_data FROM event",
            CursorMapper(queries, 0)
        )
        val eventsFlow = SlopesUtils.toFlow(query)
        M_2.a
        // Row mapping is moved onto IoDispatcher.instance.
        val ioFlow = SlopesUtils.mapResultsOn(eventsFlow, IoDispatcher.instance)

        return CoroutineFlowWrapper(4, ChainedSuspendFunction(0, ioFlow, store))
    }

    override suspend fun getEvent(id: String): EventDetail {
        // Login state is read once, so the endpoint choice and the caching decision below always
        // agree.
        val loggedIn = settings.isLoggedIn()

        // A null body from either endpoint throws, so callers never receive null.
        val body =
            if (loggedIn) {
                remoteApi.fetchEvent(id)
            } else {
                remoteApi.fetchEventDetails(id)
            }
                ?: throw TimezoneResponseException(
                    "Get event response missing body", 0
                )

        // Only the logged-in response is cached, and only for joined events with a display.
        if (loggedIn) {
            // A null eligibility also skips caching.
            body.eligibility?.let {
                if (it.joined && body.display != null) {
                    localStore.insert(body)
                }
            }
        }

        return body
    }

    override suspend fun getEventBySlug(slug: String): EventDetail? {
        var detail = localStore.findById(slug)
        // Falls back to a slug query when findById finds nothing; that row is not written back, so
        // the next call queries again. Null when neither finds it.
        if (detail == null) {
            val store = localStore as LocalEventStore
            val queries = store.queries
            SlugMapperDefault.instance
            val row = EventQuery(queries, slug, CursorMapper(queries, 1), 0.toByte()).executeAsOneOrNull()
            if (row != null) {
                detail = store.toEventDetail(row)
            }
        }
        return detail
    }

    override suspend fun joinEvent(
        id: String,
        force: Boolean
    ): EventDetail {
        // A null body throws before the insert, leaving the store untouched.
        val body = remoteApi.fetchEventStatus(id, force)
            ?: throw TimezoneResponseException(
                "Join event response missing body", 0
            )

        // Unlike getEvent, a joined event is stored whatever its display or eligibility.
        localStore.insert(body)

        return body
    }

    override suspend fun leaveEvent(id: String): DispatchResult {
        // Throws ClassCastException if remoteApi is not a RemoteEventFacade.
        val facade = remoteApi as RemoteEventFacade
        val body =
            facade.executeCall(EventServiceCall(facade, id, null, 3))
                ?: throw TimezoneResponseException(
                    "Leave event response missing body", 0
                )

        // The local row is deleted only after the remote call returns a body; any throw keeps it.
        localStore.deleteById(id)

        return body
    }
}
