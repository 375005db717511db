package app.event2

import app.event.EventRepository
import app.activity.UserStore
import app.net.BackendStandIn
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.api.EventService
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.widget.SegmentsBarView
import org.junit.AfterClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.awaitValue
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
        // The joined event lands in a later setState, which also drops the roster loaded before the join.
        awaitThat("the joined event") { withState(sheet) { it.event()?.user } != null }
        sheet.selectTab(SectionKind.ROSTER)
        awaitThat("the leaderboard") { withState(sheet) { it.leaderboard } is Success }
        assertEquals(listOf(me), withState(sheet) { it.leaderboard()!!.data.top }.map { it.participant.id })

        sheet.leaveEvent()
        awaitThat("the leave") { withState(sheet) { it.leave } is Success }
        awaitThat("the reloaded event") { withState(sheet) { it.event()?.participantCount } == 0 }
    }

    @Test
    fun theEventsLinkOpensItsSheetWhoseJoinButtonPutsTheUserOnItsLeaderboard() {
        AppGraph.signIn()
        val app = RuntimeEnvironment.getApplication()
        val activity = openLink("vertical-winter")
        fun sheet() = sheetOn(activity)
        fun shown(text: String): View? = shownOn(activity, text)
        // Each rebuild sets the toggle to the state's tab: a tap landing before the view model's state
        // store has taken an earlier change is set back, and tapped again, as a user would.
        fun on(tab: Int, text: String): View? {
            sheet()?.binding?.attendance?.takeIf { it.checkedButtonId != tab }?.check(tab)
            return shown(text)
        }
        awaitValue { on(R.id.infoTab, app.getString(R.string.action_join)) }.performClick()
        awaitValue { on(R.id.infoTab, app.getString(R.string.action_leave)) }

        // The attendance toggle's roster button shows the leaderboard, with the user on it.
        awaitValue { on(R.id.roster, "Ann Lee") ?: shown("Ann") }
        // Its goal's progress row, for a running event below its goal, bears no banner that the event has passed.
        assertNull(shown(app.getString(R.string.event_passed_message)))
        // Its bar spans the row, showing the part still to go (all of the goal, nothing ridden yet).
        val bar = find(sheet()!!.binding!!.list) { it is SegmentsBarView } as ViewGroup
        assertEquals((bar.parent as View).width, (bar.getChildAt(0) as ViewGroup).getChildAt(1).width)

        // Its info tab's leave button takes them off again.
        awaitValue { on(R.id.infoTab, app.getString(R.string.action_leave)) }.performClick()
        awaitValue { on(R.id.infoTab, app.getString(R.string.action_join)) }
    }

    private fun openLink(key: String): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("slopes://app/event/" + key)).setPackage(app.packageName)
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        awaitValue { shadowOf(Looper.getMainLooper()).idle(); sheetOn(activity) }
        return activity
    }

    // The sheet on screen, looked up on each read: the fragment manager may have replaced the one first seen.
    private fun sheetOn(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<EventOverviewFragment>().lastOrNull { it.binding != null }

    private fun shownOn(activity: MainActivity, text: String): View? {
        shadowOf(Looper.getMainLooper()).idle()
        val list = sheetOn(activity)?.binding?.list ?: return null
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return find(list) { it is TextView && it.isShown && it.text.toString() == text }
    }

    private fun find(view: View, match: (View) -> Boolean): View? = if (match(view)) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), match) } }

    @Test
    fun aKeyThatNamesNoEventLeavesNothingToJoin() {
        AppGraph.signIn()
        val sheet = eventSheet("no-such-event")
        awaitThat("the failed load") { withState(sheet) { it.event } is com.airbnb.mvrx.Fail }
        sheet.joinEvent()
        assertEquals(com.airbnb.mvrx.Uninitialized, withState(sheet) { it.join })

        // Its link opens the sheet on the failed row, which reads the error text.
        val activity = openLink("no-such-event")
        awaitValue { shownOn(activity, RuntimeEnvironment.getApplication().getString(com.zalmetix.slopes.ui.R.string.empty_message_error_text)) }
    }
}
