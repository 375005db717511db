package app.event2

import app.event.EventRepository
import app.activity.UserStore
import app.net.BackendStandIn
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.api.EventService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.AppGraph
import testsupport.awaitThat
import testsupport.injected

/** The event sheet's jobs (join, leaderboard, leave) through its view model from the app's DI. */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class EventJobsTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private fun eventSheet(key: String): EventOverviewViewModel {
        val deps = injected(EventOverviewFragment()).viewModelFactory.delegateFactory
        return EventOverviewViewModel(EventOverviewState(key = key), deps.first.get() as EventRepository,
            deps.second.get() as EventService, deps.third.get() as UserStore, deps.fourth.get() as app.feedback.PassStatusManager)
    }

    @Test
    fun joiningPutsTheUserOnTheLeaderboardAndLeavingTakesThemOff() {
        val me = AppGraph.signIn()
        val sheet = eventSheet("vertical-winter")
        awaitThat("the event") { withState(sheet) { it.event } is Success }
        assertNull(withState(sheet) { it.event()!!.user })

        sheet.joinEvent()
        awaitThat("the join") { withState(sheet) { it.join } is Success }
        sheet.selectTab(SectionKind.ROSTER)
        awaitThat("the leaderboard") { withState(sheet) { it.leaderboard } is Success }
        assertEquals(listOf(me), withState(sheet) { it.leaderboard()!!.data.top }.map { it.participant.id })

        sheet.leaveEvent()
        awaitThat("the leave") { withState(sheet) { it.leave } is Success }
        awaitThat("the reloaded event") { withState(sheet) { it.event()?.participantCount } == 0 }
    }

    @Test
    fun aKeyThatNamesNoEventLeavesNothingToJoin() {
        AppGraph.signIn()
        val sheet = eventSheet("no-such-event")
        awaitThat("the failed load") { withState(sheet) { it.event } is com.airbnb.mvrx.Fail }
        sheet.joinEvent()
        assertEquals(com.airbnb.mvrx.Uninitialized, withState(sheet) { it.join })
    }
}
