package logbook

import android.view.View
import app.logbook.edit.CompareRunsState
import com.zalmetix.slopes.databinding.FragmentCompareRunsBinding
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsViewModel
import db.RunSegment
import dispatchers.IoDispatcher
import formatting.Formatters
import geo.TimedTrackPoint
import launchers.SingleLauncher
import loaders.RunLoader
import model.ActionType
import model.ComparedRun
import reducers.StateResets
import runs.ResultHandlers
import runs.StateUpdates
import runs.Transforms
import series.MappedSeries
import uploads.RunData
import async.Loaded
import db.RunRecord

/**
 * Dispatches on caseIndex to one of several unrelated reducers or effects. first and second are
 * the captured inputs, each cast to the type its branch expects, and invoke receives the current
 * state, a database connection or a list of IDs, depending on the branch.
 */
class StateReducer(val caseIndex: Int, val first: Any?, val second: Any?) : Function1<Any?, Any?>, Function2<Any?, Any?, Any?> {

    /** The logbook view model's flow reducers: [caseIndex] names the state field a value goes into. */
    constructor(caseIndex: Int) : this(caseIndex, null, null)

    /**
     * The logbook's reducers (LogbookViewModel): the current state and the value (or the Async of a
     * loading value) its flow or single delivered.
     */
    override operator fun invoke(state: Any?, value: Any?): Any? {
        val logbook = state as LogbookState
        return when (caseIndex) {
            2 -> logbook.copy(events = value as List<com.zalmetix.slopes.vo.EventDetail>)
            3 -> logbook.copy(lifetimeCellModel = value as app.bridge2.OptionalValue<LifetimeSummaryCellUiModel>)
            4 -> logbook.copy(recordingsBySeason = value as app.bridge2.OptionalValue<Map<SeasonDescriptor, List<RecentActivityCellUiModel>>>)
            6 -> logbook.copy(upcomingTrips = value as app.bridge2.OptionalValue<List<UpcomingTripCellUiModel>>)
            8 -> logbook.copy(hasRecordingsThisSeason = value as app.bridge2.OptionalValue<Boolean>)
            9 -> logbook.copy(highlightsPopupType = value as app.bridge2.OptionalValue<HighlightsPopupDetails?>)
            else -> throw IllegalArgumentException("StateReducer kind ${caseIndex} has no logbook reducer")
        }
    }

    /**
     * Kinds 5 and 6 are the compare-runs reducers (their callers: app.logbook.edit
     * CompareAvatarClickListener and CompareRunsCallback); the other kinds wait in
     * StateReducer.2.kt for the names their bodies need.
     */
    override operator fun invoke(state: Any?): Any? {
        return when (caseIndex) {
            5 -> {
                val action = first as RunRecord
                val fragment = second as CompareRunsFragment
                val st = state as CompareRunsState

                // Tapping the run that is already selected clears the selection and empties the
                // chart series instead of reloading the run.
                if (st.selectedRun.id == action.id) {
                    val lens = fragment.viewModel
                    lens.setState(StateResets(29))
                    lens.series = lens.emptySeries
                } else {
                    val runsById = st.runs
                    if (runsById is Loaded<*>) {
                        // If the runs are not loaded yet, or the run ID has no data, the state is
                        // left as it is, but the content views are still revealed below.
                        val runData = (runsById.value as Map<*, *>)[action.id] as RunData?
                        if (runData != null) {
                            val lens = fragment.viewModel
                            val points = runData.points
                            val activities = runData.activities
                            val firstActivity = activities.firstOrNull()
                            val center = if (firstActivity != null) {
                                LocationCoordinate2D(firstActivity.latitude, firstActivity.longitude)
                            } else {
                                // Falls back to 0,0 when the run has no activities.
                                LocationCoordinate2D(0.0, 0.0)
                            }

                            // Only RUN and USER_ASCENT actions become segments. Other action types
                            // are dropped.
                            val runActions = activities.flatMap { it.actions }.filter {
                                it.type == ActionType.RUN || it.type == ActionType.USER_ASCENT
                            }

                            val segments = runActions.map { run ->
                                val topSpeedLocation = run.topSpeedLocation
                                RunSegment(
                                    run.start.epochSecond,
                                    run.duration,
                                    run.maxAltitude,
                                    run.endAltitude,
                                    run.number,
                                    run.difficulty,
                                    activities.firstOrNull()?.id ?: "",
                                    run.avgSpeed,
                                    null,
                                    run.distance,
                                    run.end,
                                    run.minAltitude,
                                    run.startAltitude,
                                    run.maxSlope,
                                    run.avgSlope,
                                    run.topSpeed,
                                    run.start,
                                    run.pace,
                                    topSpeedLocation.speed,
                                    topSpeedLocation.latitude,
                                    topSpeedLocation.longitude,
                                    run.vertical,
                                    run.trailIds?.split(","),
                                    run.type,
                                    // Only the track points recorded during this run.
                                    points.filter { point ->
                                        val time = (point as TimedTrackPoint).timestamp()
                                        // The bounds are inclusive at both ends, so a point
                                        // stamped exactly at the start or end of a run belongs to
                                        // that run, and to the neighbouring one if they share a
                                        // boundary.
                                        time >= run.start && time <= run.end
                                    },
                                    run.rating ?: 0.0,
                                    run.verticalOverride ?: run.vertical,
                                )
                            }

                            // Both loaders share the same segments and runData. They differ in the
                            // second argument (the center point versus the first activity) and in
                            // their mode and result handler.
                            lens.execute(
                                SingleLauncher.launch(
                                    IoDispatcher,
                                    RunLoader(lens, segments, center, runData, null, 4),
                                ),
                                ResultHandlers(1),
                            )

                            lens.execute(
                                SingleLauncher.launch(
                                    IoDispatcher,
                                    RunLoader(lens, segments, firstActivity, runData, null, 5),
                                ),
                                ResultHandlers(3),
                            )

                            lens.series = MappedSeries(points, Transforms(0), Formatters(7))
                            lens.setState(StateUpdates(action, 2))
                        }
                    }
                }

                // Returns Unit once the views are updated, or null if the fragment has no binding,
                // for example after its view is gone.
                val viewBinding = fragment.viewBinding
                if (viewBinding != null) {
                    val binding = viewBinding as FragmentCompareRunsBinding
                    binding.progressIndicator.visibility = View.GONE
                    binding.messageText.visibility = View.GONE
                    binding.contentContainer.visibility = View.VISIBLE
                    Unit
                } else {
                    null
                }
            }

            6 -> {
                val run = first as ComparedRun
                val lens = second as CompareRunsViewModel
                (state as CompareRunsState).copy(
                    selectedRun = run,
                    isInTrial = lens.subscription.isInTrial(),
                )
            }

            else -> throw IllegalArgumentException("StateReducer kind ${caseIndex} waits in StateReducer.2.kt")
        }
    }
}
