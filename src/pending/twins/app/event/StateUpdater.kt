/*
 * Two reducers copy sign-in flags into screen state. The first fills a TimelineState with the
 * flags plus the skip-lifts preference and trial status, both read each time it runs. The second
 * fills an EventState, works out hasInfo from the event and picks a default action row.
 */
package app.event

import app.logbook.timeline2.TimelineState
import app.logbook.timeline2.TimelineViewModel
import com.zalmetix.slopes.vo.EventDetail

private class StateUpdater(
    private val viewModel: TimelineViewModel,
    private val _signedOut: Boolean,
    private val _canSeeRoster: Boolean,
    private val _signedIn: Boolean,
): (TimelineState) -> TimelineState {

    override fun invoke(p1: TimelineState): TimelineState {
        // Defaults to true when the preference has never been stored.
        val skipLifts = viewModel.slopesSettings.prefs.getBoolean("pref_skip_lift_during_playback", true)
        val inTrial = viewModel.subscriptionManager.isInTrial()
        return p1.copy(
            canViewDetails = _signedOut,
            canShowLifts = _canSeeRoster,
            canCompareRuns = _signedIn,
            isInTrial = inTrial,
            skipLiftsDuringPlayback = skipLifts,
        )
    }
}
private class StateUpdater2(
    private val _signedOut: Boolean,
    private val _canSeeRoster: Boolean,
    private val _signedIn: Boolean,
    private val event: EventDetail,
): (EventState) -> EventState {

    /**
     * An action already in state is kept. Otherwise ROSTER is chosen only for canSeeRoster true,
     * signedIn true and signedOut false, and any other mix gives INFO; hasInfo is true when any
     * one of website URL, additional info or rules is non-empty.
     */
    override fun invoke(p1: EventState): EventState {
        // retain state if possible
        return p1.copy(
            signedIn = _signedIn,
            canSeeRoster = !_signedOut,
            signedOut = _signedOut,
            hasInfo = !event.websiteUrl.isNullOrEmpty() || !event.additionalInfo.isNullOrEmpty() || !event.rules.isNullOrEmpty(),
            action = p1.action ?: if (_canSeeRoster && _signedIn && !_signedOut) ActionRow.ROSTER else ActionRow.INFO
        )
    }
}
