package logbook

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
            3 -> logbook.copy(lifetimeCellModel = value as com.airbnb.mvrx.Async<LifetimeSummaryCellUiModel>)
            4 -> logbook.copy(recordingsBySeason = value as com.airbnb.mvrx.Async<Map<SeasonDescriptor, List<RecentActivityCellUiModel>>>)
            // The map pins of the visited resorts (FlowTransform kind 2), after each activity change.
            5 -> logbook.copy(pins = value as List<app.map3.PinVisit>)
            6 -> logbook.copy(upcomingTrips = value as com.airbnb.mvrx.Async<List<UpcomingTripCellUiModel>>)
            // The inbox (NotificationStore.notifications()): the badge shows while any is unread.
            7 -> logbook.copy(hasUnreadNotifications = (value as List<com.zalmetix.slopes.db.Notification>).any { !it.read })
            8 -> logbook.copy(hasRecordingsThisSeason = value as com.airbnb.mvrx.Async<Boolean>)
            9 -> logbook.copy(highlightsPopupType = value as com.airbnb.mvrx.Async<HighlightsPopupDetails?>)
            else -> throw IllegalArgumentException("StateReducer kind ${caseIndex} has no logbook reducer")
        }
    }

    /**
     * The one-argument kinds: 25 here; the others (5 and 6, another version's compare-runs
     * reducers) throw.
     */
    override operator fun invoke(state: Any?): Any? {
        return when (caseIndex) {
            // The edit screen's activity as read (EditActivityViewModel): its recorded times in
            // its own zone, its stored photo (null when it has none), and every snow condition with
            // the day's stored ones selected.
            25 -> {
                val activity = first as com.zalmetix.slopes.db.Activity
                val photoFile = second as java.io.File?
                (state as app.edit.EditActivityState).copy(
                    recordStartDateTime = activity.record_start.atZone(activity.time_zone_offset),
                    recordEndDateTime = activity.record_end.atZone(activity.time_zone_offset),
                    originalPhoto = photoFile,
                    conditions = com.airbnb.mvrx.Success(app.records.SnowSurface.values().map { app.edit.ConditionSelection(it, activity.conditions.any { c -> c.name == it.name }) }),
                )
            }
            else -> throw IllegalArgumentException("StateReducer has no kind ${caseIndex}")
        }
    }
}
