/*
 * A FlowCollector whose `emit` behaves according to `tag`, reading `delegate` and `payload`
 * through tag-specific casts. Most tags change or filter each value and then forward it to a
 * downstream collector kept in `delegate`. Tags 2, 3 and 13 use the value to set up a map fragment
 * or react to a window posture change. Tag 6 pushes each value into a point source, and any other
 * tag reports constraint changes to a WorkManager listener. Shared mutable state travels in Ref
 * objects held in `payload`: a counter, a flag, a captured throwable or a found value. The creator
 * reads these after collection ends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.activity

import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.WindowMetricsCalculator
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.model.WorkSpec
import app.activity.importer.ConfigFetchAction
import app.db.Event
import app.data.LogbookEntry
import account.WorkerFactory
import logbook.LogbookViewModel
import app.map.MapControls
import app.map3.BaseMapEntry
import app.map3.IdleMapMode
import app.map3.MapController
import app.map3.PassiveMapState
import app.garvatec.GarvaTecStateHandler
import app.shared.Adapters
import app.stats2.OutlineCache
import app.summary.summarizeEntries
import app.util.ui.ValueHolderState
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksTuple1
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.ui.library.crop.GarvaTecFragment
import com.zalmetix.slopes.ui.library.move.PlaceMoveFragment
import com.mapbox.geojson.Point
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import timber.log.Timber

internal class ComposedSuspendFunction : FlowCollector<Any?> {
    constructor(tag: Int, delegate: Any?, payload: Any?) {
        this.tag = tag
        this.delegate = delegate
        this.payload = payload
    }

    /**
     * The argument order differs from the primary constructor: the Serializable becomes `payload`
     * and the collector becomes `delegate`.
     */
    constructor(serializable: Serializable, collector: FlowCollector<Any?>, tag: Int) {
        this.tag = tag
        this.payload = serializable
        this.delegate = collector
    }

    /**
     * Fixes tag 11: the action runs on each value before that value is forwarded.
     */
    constructor(collector: FlowCollector<Any?>, action: suspend (Any?) -> Unit) {
        this.tag = 11
        this.delegate = collector
        this.payload = action
    }

    override suspend fun emit(value: Any?) {
        when (tag) {
            // When pointSource is null the value is dropped without error.
            6 -> { // forward the point to the holder's source
                (this.delegate as ValueHolderState).pointSource?.update(value as Point)
            }

            // sortedWith is stable and returns a new list, so equal-ranked items keep their
            // upstream order.
            1 -> { // sort by rank
                (this.delegate as FlowCollector<Any?>).emit(
                    (value as List<*>).sortedWith(
                        RankComparator(
                            this.payload as LinkedHashMap<*, *>,
                            0
                        )
                    )
                )
            }

            5 -> { // select a single state property
                (this.delegate as FlowCollector<Any?>).emit(
                    MavericksTuple1((this.payload as KProperty1<MavericksState, *>).get(value as MavericksState))
                )
            }

            0 -> { // map each event
                (this.delegate as FlowCollector<Any?>).emit(
                    (value as List<*>)
                        .map { (this.payload as EventRepository).fromRow(it as Event) }
                )
            }

            3 -> { // map ready
                val mapController = value as MapController
                val fragment = this.delegate as PlaceMoveFragment
                fragment.mapController = mapController
                // Assumes every MapController reaching this branch is also a BaseMapEntry.
                val entry = mapController as BaseMapEntry
                entry.setMode(IdleMapMode)
                val binding = this.payload as MapControls?
                binding?.also { entry.attach(Adapters(it, entry, fragment, 21, false)) }
                // The inset is reset to 0 before updateBottomInset recomputes it.
                fragment.bottomInset = 0
                fragment.updateBottomInset()
                // Runs only after the controller is stored, put into idle mode and attached, so
                // the place move uses a ready map.
                fragment.sendPlaceMove()
            }

            4 -> { // keep the included entries and summarize them
                // Preferences and selection are read once for each emitted list.
                val viewModel = this.payload as LogbookViewModel
                val preferences = viewModel.preferences
                val selection = viewModel.selection
                (this.delegate as FlowCollector<Any?>).emit(
                    summarizeEntries(
                        preferences,
                        selection,
                        (value as List<*>).filter { LogbookEntryFilter.isIncluded(it as LogbookEntry) }
                    )
                )
            }

            7 -> { // catch
                // Only exceptions thrown by the downstream emit are recorded. The creator can
                // check the ref to tell a downstream failure from an upstream one.
                try {
                    (this.delegate as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    (this.payload as Ref.ObjectRef<Throwable?>).element = e
                    // Rethrown so the failure keeps propagating after it is recorded.
                    throw e
                }
            }

            8 -> { // drop first
                val count = this.payload as Ref.IntRef
                // With the ref starting at 0, the first value only raises the count to 1 and is
                // dropped. Every later value is forwarded, so exactly one value is skipped.
                if (count.element >= 1) {
                    (this.delegate as FlowCollector<Any?>).emit(value)
                } else {
                    count.element++
                }
            }

            9 -> { // take while
                if (!(this.payload as ConfigFetchAction).invoke(value)) {
                    // The rejected value is never forwarded. ChainedSuspendFunction tag 5 catches
                    // this abort by checking its owner.
                    throw AbortFlowException(this)
                }
                (this.delegate as FlowCollector<Any?>).emit(value)
            }

            10 -> { // first matching value
                // Here `delegate` is the predicate. Values that do not match are discarded, and
                // nothing is ever forwarded downstream.
                if ((this.delegate as suspend (Any?) -> Boolean).invoke(value)) {
                    (this.payload as Ref.ObjectRef<Any?>).element = value
                    // Aborting after storing the match stops the upstream flow, so only the first
                    // match is kept.
                    throw AbortFlowException(this)
                }
            }

            11 -> { // on each
                (this.payload as suspend (Any?) -> Unit).invoke(value)
                (this.delegate as FlowCollector<Any?>).emit(value)
            }

            2 -> { // passive map mode switch
                val state = (value as MapController) as PassiveMapState
                val fragment = this.delegate as GarvaTecFragment
                fragment.mapController = state
                // mapReady is cleared before the new controller is configured.
                fragment.mapReady = false
                state.setMode(IdleMapMode)
                val attached = this.payload as MapControls?
                attached?.also { state.attach(it) }
                fragment.bottomInset = 0
                fragment.updateBottomInset()
                // withState hands the view model's current state to the handler once.
                withState(
                    fragment.viewModel,
                    GarvaTecStateHandler(fragment, 2)
                )
            }

            12 -> {
                // Non-integer numbers are truncated by toInt before the check.
                this.startOnce((value as Number).toInt())
            }

            13 -> { // folding adaptation
                val posture = value as WindowLayoutInfo
                val activity = this.delegate as MainActivity
                // The cache is refreshed from the current window bounds, the posture and the
                // screen density on every emission.
                OutlineCache.updateCache(
                    WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity).bounds,
                    posture,
                    activity.getResources().getDisplayMetrics().density
                )
                val now = WorkerFactory.getDisplayState(activity)
                // `payload` holds the display state the activity was built for.
                val previouslyBuilt = this.payload as List<*>
                Timber.tag("WindowPosture").d("posture %s → %s (built for %s)", posture.displayFeatures, now, previouslyBuilt)
                // The activity is recreated only when the display state differs from the one it
                // was built for. Posture changes that leave it the same keep the activity.
                if (now != previouslyBuilt) {
                    activity.recreate()
                }
            }

            else -> { // constraints changed
                (this.delegate as OnConstraintsStateChangedListener).onConstraintsStateChanged(
                    this.payload as WorkSpec,
                    value as ConstraintsState
                )
            }
        }
    }

    /**
     * Fixed at construction and used to pick the branch in every `emit` call.
     */
    val tag: Int
    val delegate: Any?
    val payload: Any?
    suspend fun startOnce(delta: Int) {
        // Only the first positive value sends START. For values 0, 2 and 3, the 0 is ignored, 2
        // sets the flag and sends START, and 3 returns early. The flag is set before emitting, so
        // a repeat cannot send START twice.
        if (delta <= 0 || (this.payload as Ref.BooleanRef).element) return
        (this.payload as Ref.BooleanRef).element = true
        (this.delegate as FlowCollector<Any?>).emit(SharingCommand.START)
    }
}
