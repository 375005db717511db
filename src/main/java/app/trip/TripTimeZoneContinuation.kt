/*
 * Provides a suspend block with two unrelated jobs chosen by kind. Each constructor packs its
 * arguments into the untyped source, input and extra fields, and invoke casts them back. Kind 0
 * returns a ZoneOffset by trying each fallback in turn until one gives a value. Kind 1 returns
 * Unit after collecting for as long as the fragment's view lifecycle lasts. The zone ref is used
 * only by kind 1.
 */
package app.trip

import librarymembers.*
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.activity.TimeZoneFetcher
import app.coroutines.MultiStateCoroutine
import app.db.ActivityQuery
import app.db.CursorFactory
import app.db.Trip
import app.event2.EventOverviewFragment
import com.airbnb.mvrx.Success
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.OffsetResponse
import java.time.ZoneId
import java.time.ZoneOffset
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block with two uses: kind 0 resolves the time zone offset of a trip,
 * kind 1 runs [MultiStateCoroutine] while the fragment's view is started.
 */
class TripTimeZoneContinuation private constructor(
    private val kind: Int,
    private val source: Any,
    private val input: Any,
    private val extra: Any,
    private val zoneRef: Ref.ObjectRef<*>?,
) : suspend (CoroutineScope) -> Any {

    /**
     * Kind 0 layout: source is the view model, input is the state, extra is the list of location
     * ids, and there is no ref.
     */
    constructor(
        viewModel: CraftTripViewModel,
        state: CraftTripState,
        locationIds: List<String>,
    ) : this(0, viewModel, state, locationIds, null)

    /**
     * Kind 1 layout: source is the fragment, input is the flow, extra is the action, and the ref
     * is passed through to MultiStateCoroutine.
     */
    constructor(
        fragment: EventOverviewFragment,
        flow: Any,
        zoneRef: Ref.ObjectRef<*>,
        action: () -> Unit,
    ) : this(1, fragment, flow, action, zoneRef)

    override suspend fun invoke(scope: CoroutineScope): Any =
        when (kind) {
            0 -> resolveTimeZone()
            else -> {
                collectWhileStarted()
                Unit
            }
        }

    /**
     * Tries the saved trip, then the locations' UTC offsets, then the stored offsets per
     * location id, then a lookup for the first location's coordinate.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun resolveTimeZone(): ZoneOffset {
        val vmContext = source as CraftTripViewModel
        val state = input as CraftTripState
        val locationIds = extra as List<String>
        var resolvedTimeZone: ZoneOffset? = null
        val editTrip = state.editTrip
        // A trip that is being edited and is already loaded keeps its saved offset. New trips, or
        // edits whose trip has not loaded, fall through to the location data.
        if (!vmContext.isNewTrip && editTrip is Success<*>) {
            resolvedTimeZone = (editTrip() as Trip).time_zone_offset
        } else {
            val firstLocation = state.locations.firstOrNull { it.utcOffsetMinutes != null }
            val utcOffsetMinutes = firstLocation?.utcOffsetMinutes
            if (utcOffsetMinutes != null) {
                // Minutes are converted to seconds, e.g. -300 minutes becomes -18000 seconds,
                // which is UTC-05:00. ofTotalSeconds throws if the result lies outside ±18 hours.
                resolvedTimeZone = ZoneOffset.ofTotalSeconds(utcOffsetMinutes * 60)
            }
        }
        if (resolvedTimeZone == null) {
            // Stops at the first location id whose query returns a row. An empty id list skips
            // this step entirely.
            for (locationId in locationIds) {
                val queries = vmContext.activityQueries
                val maxTimeZone = ActivityQuery(
                    queries,
                    locationId,
                    CursorFactory(queries, 11), 4
                ).executeAsList().firstOrNull() as ZoneOffset?
                if (maxTimeZone != null) {
                    resolvedTimeZone = maxTimeZone
                    break
                }
            }
        }
        if (resolvedTimeZone == null) {
            val finalLocation = state.locations.firstOrNull()
            val locCoordinate: LocationCoordinate2D? =
                finalLocation?.location?.coordinate
            if (locCoordinate != null) {
                // The lookup instant is local midnight of the start date in the device's default
                // zone, not in the trip's zone.
                val startInstant = state.localStartDate.atStartOfDay(ZoneId.systemDefault()).toInstant()
                val timezone =
                    vmContext.timeZoneFacade.fetchTimeZoneOffset(
                        locCoordinate.latitude,
                        locCoordinate.longitude,
                        startInstant
                    )
                // The offset from the response is read as whole hours.
                resolvedTimeZone = ZoneOffset.ofHours(timezone.offset)
            }
        }
        // When every source fails, the coroutine ends with IllegalStateException, which whoever
        // runs it must handle.
        return resolvedTimeZone ?: throw IllegalStateException("Couldn't get timezone for trip")
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun collectWhileStarted() {
        val fragment = source as EventOverviewFragment
        val lifecycleOwner = fragment.viewLifecycleOwner
        // repeatOnLifecycle starts the block each time the view reaches STARTED and cancels it
        // when the view drops below STARTED. It suspends until the view lifecycle is destroyed.
        lifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            MultiStateCoroutine(input, zoneRef, extra as () -> Unit, null, 11) as suspend CoroutineScope.() -> Unit,
        )
    }
}
