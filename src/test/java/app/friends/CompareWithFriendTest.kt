package app.friends

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.database.TaggedDelegate
import app.net.BackendStandIn
import app.stats2.StatType
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.ui.logbook.LogbookFragmentDirections
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment
import java.time.Instant
import logbook.StartedLogbook
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppGraph
import testsupport.OtherSkier

/**
 * Comparing with a friend from a day's summary opened in MainActivity: the rode-with card loads the
 * day's stats with friends from the backend stand-in, and a friend tapped on it opens the versus sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class CompareWithFriendTest {
    /**
     * One backend serves every test in the class. It starts before the first test and closes after
     * the last.
     */
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    /**
     * Every uploaded activity runs for one hour from this instant, so the user's and the friend's
     * days overlap.
     */
    private val day = Instant.parse("2025-01-10T09:00:00Z")

    /**
     * Opens MainActivity and returns the summary fragment for the given day.
     */
    private fun daySummary(dayId: String): SummaryFragment {
        val app = RuntimeEnvironment.getApplication()
        // The welcome flag is written with commit before the activity is built, so it is already
        // set when setup runs.
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling the main looper runs the work that setup posted before the navigation is
        // requested.
        shadowOf(Looper.getMainLooper()).idle()
        activity.navController.navigate(LogbookFragmentDirections.actionGlobalNavToSummary(arrayOf(dayId)))
        // Waits until the NavHostFragment's child fragments include a SummaryFragment.
        return StartedLogbook.await("the day's summary") {
            activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<SummaryFragment>()?.firstOrNull()
        }
    }

    /**
     * Posts a one-hour activity with the given vertical. An id is sent only when given, so the
     * user's upload can share the local day's id while the friend's carries none.
     */
    private fun upload(skier: OtherSkier, id: String?, vertical: Double) {
        val body = JSONObject().put("start", day.toString()).put("end", day.plusSeconds(3600).toString()).put("vertical", vertical)
        skier.call("POST", "activities", if (id != null) body.put("id", id) else body)
    }

    @Test
    fun aFriendOnTheDaysRodeWithCardIsComparedWithTheUser() {
        val me = AppGraph.signIn()
        val fran = OtherSkier(backend.baseUrl, "Fran")
        // Fran adds the signed-in user by their id, so each counts as the other's friend on the
        // server.
        fran.call("POST", "app/addFriend/$me")
        val dayId = "compare-${System.nanoTime()}"
        StartedLogbook.addDay(dayId, day, runs = listOf(12.0))
        // The user's upload carries 800 m of vertical against Fran's 1500, so the two rows can be
        // told apart by value.
        upload(OtherSkier.appUser(backend.baseUrl), dayId, 800.0)
        upload(fran, null, 1500.0)

        val summary = daySummary(dayId)
        // Waits until rodeWithStats is complete, which covers both Success and Fail.
        val loaded = StartedLogbook.await("the day's stats with friends") { withState(summary.viewModel) { it.rodeWithStats.takeIf { s -> s.complete } } }
        // A Fail is rethrown with its error as the cause, so the failure shows why the stats did
        // not load.
        val stats = (loaded as? Success)?.invoke() ?: throw AssertionError("no stats", (loaded as Fail).error)
        // getValue throws if the stats have no TOTAL_VERTICAL entry.
        val vertical = stats.stats.getValue(StatType.TOTAL_VERTICAL)
        assertEquals(1500.0, vertical.single { it.id == fran.id }.value, 0.0)
        // The user's own row is found by the user's id and must be marked isSelf.
        assertTrue(vertical.single { it.id == me }.isSelf)

        // What the card's friend and stat rows do on a tap.
        TaggedDelegate(24, summary).onFriendsSelected(View(summary.requireContext()), fran.id, "Fran Vale")
        // Pending transactions run now so the sheet that the tap added is in the child fragment
        // manager.
        summary.childFragmentManager.executePendingTransactions()
        val sheet = summary.childFragmentManager.fragments.filterIsInstance<IxdaRiaDialogFragment>().single()
        // ifEmpty turns a blank title into null, so the wait goes on until the second avatar has
        // its name.
        StartedLogbook.await("both sides of the versus sheet") { sheet.binding?.secondAvatar?.title?.text?.toString()?.ifEmpty { null } }
        val binding = sheet.binding!!
        // The header shows the full name that the tap passed in. The avatars show first names: the
        // friend's and the signed-in user's.
        assertEquals("Fran Vale", binding.textView.text.toString())
        assertEquals("Fran", binding.secondAvatar.title.text.toString())
        assertEquals("Ann", binding.firstAvatar.title.text.toString())
    }

    @Test
    fun signedOutTheCardLoadsNoStatsAndATapOpensNothing() {
        val dayId = "signed-out-${System.nanoTime()}"
        // This day is added without runs.
        StartedLogbook.addDay(dayId, day)

        val summary = daySummary(dayId)
        // Waiting for the friends to load lets the summary settle first. Signed out, rodeWithStats
        // must still be Uninitialized afterwards.
        StartedLogbook.await("the day's friends") { withState(summary.viewModel) { it.friends() } }
        assertEquals(Uninitialized, withState(summary.viewModel) { it.rodeWithStats })
        TaggedDelegate(24, summary).onFriendsSelected(View(summary.requireContext()), "someone", "Someone")
        summary.childFragmentManager.executePendingTransactions()
        // Signed out, the tap adds no versus sheet.
        assertTrue(summary.childFragmentManager.fragments.none { it is IxdaRiaDialogFragment })
    }
}
