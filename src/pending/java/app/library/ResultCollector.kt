// The flow operator cases call into kotlinx.coroutines internals.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.library

import androidx.lifecycle.lifecycleScope
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.friends.FriendsState
import logbook.LogbookState
import app.map.MapControls
import app.map.MapSheetController
import app.map3.FocusPinsState
import app.map3.MapController
import app.map3.MapDefaults
import app.map3.MapEntry
import app.map3.PinGroup
import app.mapcontrols.MapControlsAdapter
import app.trip.PastTripState
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksTuple2
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.ui.friends.FriendsFragment
import com.zalmetix.slopes.ui.library.LibraryListFragment
import com.zalmetix.slopes.ui.logbook.LogbookFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragmentCallbacks
import com.zalmetix.slopes.ui.logbook.summary.SummaryState
import com.zalmetix.slopes.ui.trip.PastTripFragment
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.DistinctFlowImpl
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAbort
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.launch

/**
 * Collects results for one of several flows. The case index selects the flow.
 */
class ResultCollector(
    private val caseIndex: Int,
    private val owner: Any?,
    private val context: Any?,
    private val handler: Any?,
) : FlowCollector<Any?> {

    /**
     * Builds case 7, storing matched as owner, downstream as context and predicate as handler, the
     * order emitAfterDrop casts them back in.
     */
    constructor(
        matched: Ref.BooleanRef,
        downstream: FlowCollector<Any?>,
        predicate: suspend (Any?) -> Boolean,
    ) : this(7, matched, downstream, predicate)

    /**
     * Builds case 9, computing the thread context elements of emitContext once here so each
     * emission reuses them, and wrapping downstream in a lambda that emitInContext runs.
     */
    constructor(downstream: FlowCollector<Any?>, emitContext: CoroutineContext) : this(
        9,
        emitContext,
        threadContextElements(emitContext),
        emitterOf(downstream),
    )

    /**
     * Every field is typed Any?, so each case casts the fields to the types it expects; a
     * collector built with the wrong types for its index fails with ClassCastException on its
     * first value.
     */
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> runCase0(value)
            1 -> runCase1(value)
            2 -> runCase2(value)
            3 -> emitTuple(value)
            4 -> emitQueryResult(value)
            5 -> runCase5(value)
            6 -> emitDistinct(value)
            7 -> emitAfterDrop(value)
            8 -> emitTaken(value)
            9 -> emitInContext(value)
            10 -> runCase10(value)
            else -> runDefault(value)
        }
    }

    private suspend fun runCase0(value: Any?) {
        val controller: MapController = value as MapController
        val binding: FeatureState = handler as FeatureState
        val fragment: ProgramAreaFragment = context as ProgramAreaFragment
        val firstRun: Ref.BooleanRef = owner as Ref.BooleanRef
        // The shared flag makes only the first emitted controller do this setup; later values pass
        // through with no effect.
        if (!firstRun.element) {
            firstRun.element = true
            fragment.viewModel.mapLayerProvider = null
            val areas = binding.primary.toSet()
            controller.setHighlightedFeatures(areas, true)
            fragment.currentView?.let { fragment.updateMapPadding(it) }
            if (binding.isTracked) {
                // The value from bearing2, or 0.0 when it returns null, is passed on as zoom.
                val zoom: Double = controller.bearing2() ?: 0.0
                // The move is launched in the host's lifecycle scope, so emit returns without
                // waiting for the camera move to finish.
                fragment.host.B0().lifecycleScope.launch {
                    controller.moveTo(
                        lat = binding.resort.latDouble,
                        lng = binding.resort.lonDouble,
                        zoom = zoom,
                    )
                }
            }
        }
    }

    private suspend fun runCase1(value: Any?) {
        val controller: MapController = value as MapController
        controller.onEnter(MapDefaults)
        val fragment: LibraryListFragment = context as LibraryListFragment
        controller.attach(
            MapControlsAdapter(
                16,
                handler as MapControls,
                fragment,
                false,
            ),
        )
        val mapController: MapSheetController = owner as MapSheetController
        mapController.setUp()
        mapController.tearDown()
        // The controller is stored and centring is reset before the state is read, so
        // showItemsOnMap and updateCollectionSelection run with this controller already on the
        // fragment.
        fragment.mapController = controller
        fragment.hasCenteredMap = false
        // Reads the view model state once, at the moment this controller arrives; later state
        // changes are not observed here.
        withState(fragment.viewModel) { currentState: LibraryListState ->
            fragment.showItemsOnMap(currentState.rows)
            fragment.updateCollectionSelection(currentState.rows)
        }
    }

    private suspend fun runCase2(value: Any?) {
        val controller: FocusPinsState = value as FocusPinsState
        controller.onEnter(MapDefaults)
        controller.attach(owner as MapControls)
        val mapController: MapSheetController = context as MapSheetController
        mapController.setUp()
        mapController.tearDown()
        val fragment: LogbookFragment = handler as LogbookFragment
        // Pins are focused only when the logbook state holds pins; with null pins the controller
        // is attached but nothing is focused.
        withState(fragment.viewModel) { currentState: LogbookState ->
            currentState.pins?.let { pins ->
                controller.focusPins(
                    PinGroup.RECORD_KEY,
                    pins,
                    currentState.pinFocusPoints,
                    null,
                )
            }
        }
    }

    /**
     * Each upstream state yields one MavericksTuple2 built from the two property getters held in
     * context and handler, in that order.
     */
    private suspend fun emitTuple(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val downstream = owner as FlowCollector<Any?>
        val state = value as MavericksState
        @Suppress("UNCHECKED_CAST")
        val tuple = MavericksTuple2(
            (context as KProperty1<MavericksState, Any?>).get(state),
            (handler as KProperty1<MavericksState, Any?>).get(state),
        )
        downstream.emit(tuple)
    }

    /**
     * The incoming value only serves as a trigger and is not read; each emission runs the handler
     * block as a read-only, non-transactional Room query and emits its result downstream.
     */
    private suspend fun emitQueryResult(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val downstream = owner as FlowCollector<Any?>
        @Suppress("UNCHECKED_CAST")
        val result = performSuspending(
            context as RoomDatabase,
            isReadOnly = true,
            inTransaction = false,
            block = handler as (SQLiteConnection) -> Any?,
        )
        downstream.emit(result)
    }

    private suspend fun runCase5(value: Any?) {
        val controller: MapEntry = value as MapEntry
        val fragment: SummaryFragment = context as SummaryFragment
        controller.attach(
            SummaryFragmentCallbacks(
                handler as MapControls,
                fragment,
            ),
        )
        val mapController: MapSheetController = owner as MapSheetController
        mapController.setUp()
        mapController.tearDown()
        withState(fragment.viewModel) { currentState: SummaryState ->
            fragment.updateSummaryLocations(controller, currentState.summaries)
            fragment.drawSummaryPolyline(
                controller,
                currentState.mapData,
                currentState.dayCoordinate,
                currentState.activityLocation,
            )
        }
    }

    /**
     * The NULL sentinel in previousKey marks that nothing has been emitted yet, so the first value
     * always passes. Later values pass only when areEquivalent rejects them against the last
     * emitted one; with plain equality, 1, 1, 2, 2, 1 emits 1, 2, 1.
     */
    private suspend fun emitDistinct(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val previousKey = context as Ref.ObjectRef<Any?>
        @Suppress("UNCHECKED_CAST")
        val flow = owner as DistinctFlowImpl<Any?>
        val previous = previousKey.element
        if (previous === NULL || !flow.areEquivalent(previous, value)) {
            previousKey.element = value
            @Suppress("UNCHECKED_CAST")
            (handler as FlowCollector<Any?>).emit(value)
        }
    }

    /**
     * Drops values while the predicate holds, then passes the first one that fails it. From then
     * on the flag skips the predicate entirely; with it < 3, values 1, 2, 3, 1 emit 3 and 1.
     */
    private suspend fun emitAfterDrop(value: Any?) {
        val matched = owner as Ref.BooleanRef
        @Suppress("UNCHECKED_CAST")
        val downstream = context as FlowCollector<Any?>
        if (matched.element) {
            downstream.emit(value)
            return
        }
        @Suppress("UNCHECKED_CAST")
        val predicate = handler as suspend (Any?) -> Boolean
        if (!predicate(value)) {
            matched.element = true
            downstream.emit(value)
        }
    }

    private suspend fun emitTaken(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val downstream = context as FlowCollector<Any?>
        val consumed = owner as Ref.IntRef
        // The counter is pre-incremented before the test, so starting from 0 the first value makes
        // it 1 and goes to emitAbort with handler as its owner token. Only a counter that starts
        // below zero lets values through the plain emit branch.
        if (++consumed.element < 1) {
            downstream.emit(value)
        } else {
            downstream.emitAbort(value, handler as Any)
        }
    }

    /**
     * Runs the handler, the lambda from emitterOf, in the owner coroutine context without
     * dispatching, with context holding the precomputed thread context elements.
     */
    private suspend fun emitInContext(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        withContextUndispatched(
            owner as CoroutineContext,
            value,
            context as Any,
            handler as suspend (Any?) -> Unit,
        )
    }

    /**
     * Same attach and set-up order as the logbook case, but the state is handed to
     * submitActivities for past-trip activities, location ids and resorts.
     */
    private suspend fun runCase10(value: Any?) {
        val controller: FocusPinsState = value as FocusPinsState
        controller.onEnter(MapDefaults)
        controller.attach(owner as MapControls)
        val mapController: MapSheetController = context as MapSheetController
        mapController.setUp()
        mapController.tearDown()
        val fragment: PastTripFragment = handler as PastTripFragment
        withState(fragment.viewModel) { currentState: PastTripState ->
            fragment.submitActivities(
                controller,
                currentState.activities,
                currentState.locationIds,
                currentState.resorts,
            )
        }
    }

    /**
     * Any index outside 0 to 10 lands here and expects friends-screen types; the season title and
     * stats from one state snapshot go to updateMapState.
     */
    private suspend fun runDefault(value: Any?) {
        val controller: FocusPinsState = value as FocusPinsState
        controller.onEnter(MapDefaults)
        controller.attach(owner as MapControls)
        val mapController: MapSheetController = context as MapSheetController
        mapController.setUp()
        mapController.tearDown()
        val fragment: FriendsFragment = handler as FriendsFragment
        withState(fragment.viewModel) { currentState: FriendsState ->
            fragment.updateMapState(
                controller,
                currentState.seasonTitle,
                currentState.allStats,
            )
        }
    }

    /**
     * Private, so only the secondary constructor above uses emitterOf.
     */
    private companion object {
        // Forwards each value to the downstream collector.
        fun emitterOf(downstream: FlowCollector<Any?>): suspend (Any?) -> Unit = { downstream.emit(it) }
    }
}
