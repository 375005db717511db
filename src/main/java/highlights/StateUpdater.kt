package highlights

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import librarymembers.*
import app.logbook.SelectResortState
import app.logbook.LogbookState
import app.inbox.InboxState

/**
 * Each mode is a reducer for one state type and one field. The casts must match the caller's
 * arguments or a ClassCastException is thrown. Modes 15 and 27 have side effects and return Unit.
 * Modes above 28 (the comparedRuns update) throw.
 */
class StateUpdater(val mode: Int) : Function2<Any?, Any?, Any> {
    /** The mapping form (SelectResortViewModel): mode 24 maps each value of a flow through [target]. */
    private var target: ((Any?) -> Any?)? = null

    constructor(target: (Any?) -> Any?, mode: Int) : this(mode) { this.target = target }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?, arg2: Any?): Any {
        return when (mode) {
            0 -> {
                val state = arg1 as HighlightsState
                val async = arg2 as Async<Nothing>
                return state.copy(highlightYourWorld = async)
            }
            1 -> {
                val state = arg1 as HighlightsState
                val async = arg2 as Async<Nothing>
                return state.copy(statSummaryBitmap = async)
            }
            2 -> {
                val state = arg1 as HighlightsState
                val async = arg2 as Async<Nothing>
                return state.copy(streakBitmap = async)
            }
            3 -> {
                val state = arg1 as HighlightsState
                val async = arg2 as Async<Nothing>
                return state.copy(customTimeOnRunsBitmap = async())
            }
            4 -> {
                val state = arg1 as HighlightsState
                val async = arg2 as Async<Nothing>
                return state.copy(biggestDayBitmap = async)
            }
            7, 12, 15, 16, 17, 18, 19, 20, 21, 22, 26, 27, 28 -> throw IllegalArgumentException("StateUpdater has no kind ${mode}")
            5 -> {
                val state = arg1 as HighlightsState
                val async = arg2 as Async<Nothing>
                return state.copy(customBiggestDayBitmap = async())
            }
            6 -> {
                val state = arg1 as HighlightsState
                val async = arg2 as Async<Nothing>
                return state.copy(activities = async)
            }
            9 -> {
                val state = arg1 as HighlightsState
                val async = arg2 as Async<Nothing>
                return state.copy(stats = async)
            }
            10 -> {
                val state = arg1 as HighlightsState
                val async = arg2 as Async<Nothing>
                return state.copy(biggestStreak = async())
            }
            13 -> {
                val state = arg1 as HighlightsState
                val async = arg2 as Async<Nothing>
                return state.copy(friendStats = async)
            }
            14 -> {
                val inbox = arg1 as InboxState
                val async = arg2 as Async<Nothing>
                return inbox.copy(notifications = async)
            }
            23 -> {
                val state = arg1 as LogbookState
                val async = arg2 as Async<Nothing>
                val healthSource = state.hasRecordingsThisSeason
                // When the incoming value is a Loading, the value already held is rewrapped through
                // a() instead of being replaced. Any other value replaces the field as is.
                val nextHealthSource = if (async is Loading<*>) Loading(healthSource.a()) else async
                return state.copy(hasRecordingsThisSeason = nextHealthSource)
            }
            8 -> {
                val state = arg1 as HighlightsState
                val async = arg2 as Async<Nothing>
                return state.copy(highlightStatSummary = async())
            }
            11 -> {
                val state = arg1 as HighlightsState
                val async = arg2 as Async<Nothing>
                return state.copy(timeOnLifts = async())
            }
            24 -> {
                target?.let { return it(arg1) ?: Unit }
                val state = arg1 as LogbookState
                val async = arg2 as Async<Nothing>
                val highlightsPopupType = state.highlightsPopupType
                // If the stored value is a Fail, an incoming Loading keeps it unchanged. Otherwise
                // a Loading rewraps the stored a() value, and any other value replaces the field.
                val nextPopupType = if (async is Loading<*> && highlightsPopupType is Fail<*>) highlightsPopupType
                else if (async is Loading<*>) Loading(highlightsPopupType.a())
                else async
                return state.copy(highlightsPopupType = nextPopupType as Async<Nothing>)
            }
            25 -> {
                val state = arg1 as SelectResortState
                val async = arg2 as Async<Nothing>
                return state.copy(visitedResorts = async)
            }
            else -> throw IllegalArgumentException("StateUpdater has no kind ${mode}")
        }
    }
}
