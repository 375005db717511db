package app.highlights

import app.friends.FriendStat
import app.injection.AppInjectorComponent
import app.injection.SwitchingProvider
import app.net.BackendStandIn
import app.stats2.StatType
import app.stats2.YearHighlights
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.db.ActivityStatsBetweenDates
import highlights.HighlightsViewModelFactory
import java.time.Instant
import logbook.StartedLogbook
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.AppGraph
import testsupport.OtherSkier

/** A year's highlights through the view model factory the DI graph gives the highlights sheet (SwitchingProvider id 22). */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class HighlightsViewModelTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    @Test
    fun aYearsDaysGiveItsStreakAndBestStats() {
        // The 10 and 11 January days are consecutive and 20 January stands alone, so the longest
        // streak is two days. The largest run value across the three days is 16.0, from d2, which
        // is the top speed the test expects.
        StartedLogbook.addDay("d1", Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(10.0))
        StartedLogbook.addDay("d2", Instant.parse("2025-01-11T09:00:00Z"), runs = listOf(16.0, 12.0))
        StartedLogbook.addDay("d3", Instant.parse("2025-01-20T09:00:00Z"), runs = listOf(8.0))
        val component = StartedLogbook.component
        // The provider's result is cast to HighlightsViewModelFactory, so the test stops with a
        // ClassCastException if the graph wires another type there.
        val factory = SwitchingProvider(component, AppInjectorComponent(component), 22).viewModelFactoryProvider.get() as HighlightsViewModelFactory
        // The window's bounds are midnight UTC at the start of 2025 and at the start of 2026; all
        // the days added above fall between them.
        val year = YearHighlights(2025, Instant.parse("2025-01-01T00:00:00Z"), Instant.parse("2026-01-01T00:00:00Z"), emptyList(), "logbook")

        val vm = factory.create(HighlightsState(year))
        // await returns the block's first non-null result, so the assertions run on the filled-in
        // value rather than on whatever the state held when create returned.
        val streak = StartedLogbook.await("the streak") { withState(vm) { it.biggestStreak } }
        val best = StartedLogbook.await("the best stats") { withState(vm) { it.highlightBestStats } }

        assertEquals(2, streak)
        // The 1e-9 tolerance only absorbs floating-point noise; the expected 16.0 is exactly the
        // largest run value added.
        assertEquals(16.0, best.topSpeed, 1e-9)
    }

    /** A day whose location list holds two resorts counts each of its runs once. */
    @Test
    fun aDayAtTwoResortsCountsEachRunOnce() {
        StartedLogbook.addDay("d1", Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(10.0, 16.0))
        // The day is given two location ids. A run count of 2 for its two runs shows they were not
        // counted once per resort, which would give 4.
        StartedLogbook.db.authRepository.updateLocationId("d1", listOf("r1", "r2"))
        val component = StartedLogbook.component
        val factory = SwitchingProvider(component, AppInjectorComponent(component), 22).viewModelFactoryProvider.get() as HighlightsViewModelFactory
        val year = YearHighlights(2025, Instant.parse("2025-01-01T00:00:00Z"), Instant.parse("2026-01-01T00:00:00Z"), emptyList(), "logbook")

        val vm = factory.create(HighlightsState(year))
        // stats() is read as nullable until the async value arrives, so the cast to
        // ActivityStatsBetweenDates? lets await keep polling instead of failing.
        val stats = StartedLogbook.await("the year's stats") { withState(vm) { it.stats() } as ActivityStatsBetweenDates? }

        assertEquals(2L, stats.runCount)
    }

    /** The year's time on runs among the user's friends ranks the one who rode longest first (the time-on-runs card's rank 1 leads the group). */
    @Test
    fun theFriendWithTheMostTimeOnRunsRanksFirst() {
        // signIn returns the user's id, which is both the target of Fran's friend request and the
        // second entry in the expected ranking.
        val me = AppGraph.signIn()
        val fran = OtherSkier(backend.baseUrl, "Fran")
        // Fran adds the signed-in user as a friend through the backend, so her activity can appear
        // among the friends' stats.
        fran.call("POST", "app/addFriend/$me")
        // Fran's day has 40 minutes on runs, the user's 20.
        for ((skier, seconds) in listOf(OtherSkier.appUser(backend.baseUrl) to 1200, fran to 2400)) {
            // Both skiers post an activity on the same day, 9:00 to 12:00 UTC. Each holds a single
            // run action, and the run durations are the only difference between them.
            skier.call("POST", "activities", JSONObject().put("start", "2025-01-10T09:00:00Z").put("end", "2025-01-10T12:00:00Z")
                .put("actions", JSONArray().put(JSONObject().put("type", "run").put("duration", seconds))))
        }
        val component = StartedLogbook.component
        val factory = SwitchingProvider(component, AppInjectorComponent(component), 22).viewModelFactoryProvider.get() as HighlightsViewModelFactory
        val year = YearHighlights(2025, Instant.parse("2025-01-01T00:00:00Z"), Instant.parse("2026-01-01T00:00:00Z"), emptyList(), "logbook")

        val vm = factory.create(HighlightsState(year))
        val stats = StartedLogbook.await("the friends' stats") { withState(vm) { it.friendStats() } as Map<*, *>? }

        // The TIME_ON_RUNS entry is a list of FriendStat. Its expected order and ranks are Fran
        // (2400 s) as 1 and the user (1200 s) as 2, so ranks start at 1 and the longer time comes
        // first.
        assertEquals(listOf(fran.id to 1, me to 2), (stats[StatType.TIME_ON_RUNS] as List<*>).map { (it as FriendStat).friend.id to it.rank })
    }
}
