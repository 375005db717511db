package app.resorts

import android.os.Build
import android.os.Trace
import app.activity3.Resort
import app.filters.FilterLabels
import app.flow.suspend.BaseViewModel
import app.ixdaria.FriendsState
import app.model.AccessState
import app.tracing.TraceApi29
import app.trip.ui.UpcomingTripState
import app.trip.ui.UpcomingTripViewModel
import app.work2.Worker
import app.workimpl.StoppedException
import app.workimpl.TraceUtils
import app.workimpl.WorkRunner

// The rest of BranchedReducer: kind 0 (ResortState; no app.resorts ResortViewModel in the build), kind 2
// (work run end: app.work2.Worker, app.workimpl, app.tracing are not in the build) and kind 3 (FriendsState
// season: app.ixdaria.FriendsState, app.filters are not in the build), which no file in the tree constructs.
// Their constructors go back into the class and their branches into its `when` once a caller needs them
// and their names compile.
/*
    /**
     * Tracing is enabled through flag; the trace section is ended only when it is true and the
     * label is non-null.
     */
    constructor(worker: Worker, tracingEnabled: Boolean, traceLabel: String?, runner: WorkRunner) : this(
        kind = 2,
        arg0 = worker,
        arg1 = traceLabel,
        arg2 = runner,
        flag = tracingEnabled
    )
    /**
     * Season selection for the friends state:
     *   - [first] is the title source when [flag] is set, [second] otherwise.
     *   - [second] becomes the requested season.
     *   - [third] is the fallback when no seasons are available yet.
     */
    constructor(
        flag: Boolean,
        first: Pair<*, *>,
        second: Pair<*, *>,
        third: Pair<*, *>
    ) : this(
        kind = 3,
        arg0 = first,
        arg1 = second,
        arg2 = third,
        flag = flag
    )
*/
private fun BranchedReducer.rest(state: Any?): Any? = when (kind) {
        0 -> {
            val accessState = arg0 as AccessState
            val mapViewModel = arg1 as ResortViewModel
            val resort = arg2 as Resort?
            (state as ResortState).copy(
                canViewDetails = flag,
                isEligibleForTrial = accessState.isEligibleForTrial,
                isInTrial = accessState.isInTrial,
                canViewLiveStatus = mapViewModel.accessController.canShowPromo(resort),
                limitPremiumData = !(mapViewModel.accessController.supportsPasses() || (resort?.premiumMapsUnlocked == true))
            )
        }
        2 -> {
            val worker = arg0 as Worker
            val label = arg1 as String?
            val runner = arg2 as WorkRunner
            // The stop reason is set only while it still holds 0xFFFFFF00 as an Int, so a reason
            // recorded earlier is never overwritten.
            if (state is StoppedException) {
                worker.stopReason.compareAndSet(0xFFFFFF00.toInt(), state.reason)
            }
            if (flag && label != null) {
                // The cookie passed when ending the section is the spec's hash code, so it must
                // match the cookie used when the section was begun.
                val hashCode = runner.spec.hashCode()
                // From API 29 the async trace end call is public, so the reflection path is needed
                // only on older releases.
                if (Build.VERSION.SDK_INT >= 29) {
                    TraceApi29.endAsyncSection(hashCode, TraceUtils.truncatedLabel(label))
                } else {
                    val truncated = TraceUtils.truncatedLabel(label)
                    try {
                        // Before API 29 the async trace end call is only reachable through reflection.
                        if (TraceUtils.asyncTraceEndMethod == null) {
                            // The looked-up method is cached in TraceUtils, so reflection runs
                            // only once per process unless the lookup fails.
                            TraceUtils.asyncTraceEndMethod = Trace::class.java.getMethod(
                                "asyncTraceEnd",
                                Long::class.java,
                                String::class.java,
                                Int::class.java
                            )
                        }
                        TraceUtils.asyncTraceEndMethod!!.invoke(null, TraceUtils.traceTagApp, truncated, hashCode)
                    } catch (e: Exception) {
                        // Any reflection failure is handed to TraceUtils and swallowed, so tracing
                        // never breaks the work run.
                        TraceUtils.handleException("asyncTraceEnd", e)
                    }
                }
            }
            // This branch is run for its effects alone, so it returns Unit whatever the state is.
            Unit
        }
        else -> { // kind == 3
            val currentSelection = arg0 as Pair<*, *>
            val initialSelection = arg1 as Pair<*, *>
            val fallbackSeasons = arg2 as Pair<*, *>
            // An existing season list is kept as is, and the fallback is used only when the list
            // is empty.
            val existing = (state as FriendsState).availableSeasons
            // When flag is false, the title comes from the requested season rather than the
            // current one.
            state.copy(
                requestedSeason = initialSelection,
                seasonTitle = FilterLabels.labelFor(if (!flag) initialSelection else currentSelection),
                availableSeasons = if (existing.isEmpty()) listOf(fallbackSeasons) else existing
            )
        }
}
