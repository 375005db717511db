/*
 * Checks the tab choice derived from EventOverviewState: the tab key taken from the event's roster
 * kind, the tab that takes effect given the default and the user's choice, and whether the roster
 * still has to be loaded. Each state is built from an EventDetail in which only the roster string
 * changes.
 */
package app.event2

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.zalmetix.slopes.vo.EventDetail
import com.zalmetix.slopes.vo.EventDisplay
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class EventOverviewStateTest {

    /**
     * Every field is fixed except display.roster, so each test varies only the roster kind.
     */
    private fun event(roster: String) = EventDetail(
        id = "e1", title = "Vertical challenge", slug = "vertical-challenge",
        startsRaw = "2026-12-01T00:00:00", endsRaw = "2027-04-01T00:00:00", timeIsLocal = false,
        isPrivate = false, canShare = true, eventType = "challenge", locationSharingEnabled = false,
        participantCount = 3, joinCutoff = Instant.EPOCH, lastRefresh = Instant.EPOCH, nextRefresh = Instant.EPOCH,
        display = EventDisplay(progressMode = "total", roster = roster),
    )

    @Test
    fun runningEventOpensOnItsLeaderboardAndAsksForIt() {
        // A roster of "leaderboard" with ROSTER as the default gives that key and that tab.
        // Nothing has been loaded yet, so needsRoster is true.
        val state = EventOverviewState(key = "vertical-challenge", event = Success(event("leaderboard")), defaultTab = SectionKind.ROSTER)

        assertEquals("leaderboard", state.selectedTabKey)
        assertEquals(SectionKind.ROSTER, state.effectiveTab)
        assertTrue(state.needsRoster)
    }

    @Test
    fun theUsersTabWinsOverTheDefaultAndALoadingRosterIsNotAskedForAgain() {
        // The user's INFO choice overrides the ROSTER default, and the info tab needs no roster.
        val onInfo = EventOverviewState(event = Success(event("participants")), defaultTab = SectionKind.ROSTER, selectedTab = SectionKind.INFO)
        assertEquals(SectionKind.INFO, onInfo.effectiveTab)
        assertFalse(onInfo.needsRoster)

        // A participants load that is already Loading counts as asked for, so needsRoster stays
        // false even on the roster tab.
        val loading = onInfo.copy(selectedTab = SectionKind.ROSTER, participants = Loading())
        assertEquals(SectionKind.ROSTER, loading.effectiveTab)
        assertFalse(loading.needsRoster)
    }

    @Test
    fun anEventWithoutARosterKindOnlyHasItsInfoTab() {
        // An empty roster value is no roster kind: the roster tab cannot be chosen.
        val state = EventOverviewState(event = Success(event("")), selectedTab = SectionKind.ROSTER)

        // An empty roster string gives no key, so the effective tab falls back to INFO.
        assertNull(state.selectedTabKey)
        assertEquals(SectionKind.INFO, state.effectiveTab)
        assertFalse(state.needsRoster)
    }
}
