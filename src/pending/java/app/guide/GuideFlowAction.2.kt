package app.guide

import app.map.MapControls
import app.map.MapSheetController
import app.map3.DefaultMapMode
import app.map3.FocusPinsState
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksTuple3
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import kotlin.jvm.internal.Ref
import kotlin.reflect.KProperty1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// The rest of GuideFlowAction: kinds 1 (the overall summary's pins, which OverallSummaryFragment
// now shows through MapHost.openMap and MapHost.focus), 2 (table version changes; its continuation
// SuspendBContinuation waits too), 3 (Mavericks tuples) and 4 (scoped flows, od.*), which no built
// file constructs. Each goes back into the `when` of GuideFlowAction.kt once a caller needs it and
// its names compile.

    // Emits the names whose table versions changed since the previous emission.
    suspend fun emitChangedTables(versions: IntArray) {
        // names[i] pairs with tableIds[i], and versions is indexed by table id. For example, names
        // ["a","b"] with tableIds [3,7] compares versions[3] and versions[7].
        val names = fourth as Array<String>
        val target = second as FlowCollector<Set<String>>
        val lastVersions = third as Ref.ObjectRef<IntArray?>
        // The first emission has no earlier versions to compare, so every name is reported.
        if (lastVersions.element == null) {
            target.emit(names.toSet())
        } else {
            val tableIds = first as IntArray
            val changed = mutableListOf<String>()
            for ((i, name) in names.withIndex()) {
                val previous = checkNotNull(lastVersions.element)
                val tableId = tableIds[i]
                if (previous[tableId] != versions[tableId]) {
                    changed.add(name)
                }
            }
            // When no table version changed, nothing is emitted.
            if (!changed.isEmpty()) {
                target.emit(changed.toSet())
            }
        }
        // Set after emitting, so the next call compares against this call's versions.
        lastVersions.element = versions
    }

            1 -> {
                val focusController = value as FocusPinsState
                focusController.setMode(DefaultMapMode)
                focusController.attach(first as MapControls)
                val sheet = second as MapSheetController
                sheet.setUp()
                sheet.tearDown()
                val summaryFragment = third as OverallSummaryFragment
                val name = fourth as String

                withState(summaryFragment.viewModel) { state ->
                    val pins = state.pins
                    if (pins != null) {
                        // Nothing is focused until pins are loaded.
                        focusController.focusPins(name, pins, state.pinFocusPoints, null)
                    }
                }
            }
            2 -> emitChangedTables(value as IntArray)
            3 -> {
                val target = third as FlowCollector<MavericksTuple3<Any?, Any?, Any?>>
                val state = value as MavericksState
                // The tuple holds second, fourth, then first, in that order, so callers must pass
                // the properties in that order.
                target.emit(
                    MavericksTuple3(
                        (second as KProperty1<MavericksState, Any?>).get(state),
                        (fourth as KProperty1<MavericksState, Any?>).get(state),
                        (first as KProperty1<MavericksState, Any?>).get(state)
                    )
                )
            }
            else -> {
                // Cancels the previous child before collecting the latest value.
                val jobRef = third as Ref.ObjectRef<Job?>
                // The previous child is cancelled and joined before the next launch, so two
                // children never run together.
                val previous = jobRef.element
                if (previous != null) {
                    previous.cancel(od.k_2("Child of the scoped flow was cancelled"))
                    previous.join()
                }
                // UNDISPATCHED starts the new child in the caller's thread, up to its first
                // suspension.
                jobRef.element = (second as CoroutineScope).launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = od.h_2(fourth as od.j_2, first as FlowCollector<Any?>, value, null)
                )
            }
