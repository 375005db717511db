package app.highlights

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import app.activity.FriendStore
import app.deeplink.RecordFabController
import app.highlights2.HighlightsYearFragment
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.ui.databinding.HighlightsStatLabelBinding
import com.zalmetix.slopes.vo.OnlineFriend
import java.time.Duration
import java.time.Instant
import logbook.StartedLogbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StartApplication

/** The year's highlights sheet, opened in MainActivity as the highlights link opens it, for days ridden with a kept friend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class HighlightsSocialCardTest {
    @Test
    fun theSocialCardNamesTheFriendsRiddenWithMostFirstAndTheBiggestDayBinds() {
        (StartedLogbook.component.accountRepositoryProvider.get() as FriendStore)
            .storeFriends(listOf(OnlineFriend(id = "friend-kim", name = "Kim Vale", shortName = "Kim", hasPremium = false),
                OnlineFriend(id = "friend-lee", name = "Lee Vale", shortName = "Lee", hasPremium = false)))
        StartedLogbook.addDay("social-1", Instant.parse("2025-02-01T09:00:00Z"), runs = listOf(10.0, 12.0), rodeWith = listOf("friend-kim", "friend-lee"))
        StartedLogbook.addDay("social-2", Instant.parse("2025-02-03T09:00:00Z"), runs = listOf(8.0), rodeWith = listOf("friend-lee"))
        val app = RuntimeEnvironment.getApplication()
        // Animations off: the story stays on a screen until tapped on (its segments don't run out under the test).
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // What the highlights link (HighlightsManager.showYear) does inside the year window, here for 2025.
        (activity.uiCoordinator as RecordFabController).highlightsManager.loadYearHighlights(2025, activity, null)
        val sheet = StartedLogbook.await("the highlights sheet") {
            activity.supportFragmentManager.findFragmentByTag(HighlightsYearFragment.TAG) as HighlightsDialogFragment?
        }
        StartedLogbook.await("the social and biggest-day cards' data") {
            withState(sheet.viewModel) { it.highlightSocial is Success<*> && it.mostTimeOnRunsResortName is Success<*> && it.mostTimeOnRunsActivity.complete }.takeIf { it }
        }
        // The render that shows that data is posted to the main looper after it lands: wait for the label.
        val friends = StartedLogbook.await("the social card's friends") {
            HighlightsStatLabelBinding.bind(sheet.binding!!.social.firstStatLabel).valueTextView.text.toString().takeIf { it.isNotEmpty() }
        }
        // The friends ridden with most come first: Lee (two days), then Kim (one).
        assertEquals("Lee\nKim", friends)
        // The biggest day (the one with the most time on runs) is read with its run totals.
        val biggestDay = withState(sheet.viewModel) { it.mostTimeOnRunsActivity() } as app.activity3.ActivityWithRunCount?
        assertEquals(2L, biggestDay?.runCount)
        assertTrue(sheet.binding!!.biggestDay.title.text.startsWith("Your biggest day was"))
        // Once every slide's image is taken, the story shows its slides (some slides are captured in posted turns).
        val screens = StartedLogbook.await("the sheet's slides") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            withState(sheet.viewModel) { it.screens }?.takeIf { it.isNotEmpty() }
        }
        // The welcome slide's image shows its title (a sizeless top divider once pushed it out of the slide).
        val welcome = screens.first().bitmap
        assertTrue(IntArray(welcome.width * welcome.height).also { welcome.getPixels(it, 0, welcome.width, 0, 0, welcome.width, welcome.height) }.any { it != 0 })
        // One slide shows at a time, as its image; the slides themselves are unseen (they all drew over each other,
        // the buttons below them off the screen). A tap on the right goes on to the best stats, with Save and Share on screen.
        val binding = sheet.binding!!
        // The render that shows the first screen is posted after the screens land: wait for its image.
        assertSame(welcome, StartedLogbook.await("the first screen's image") { binding.secondImageView.drawable as BitmapDrawable? }.bitmap)
        assertFalse(binding.welcome.root.isShown || binding.social.root.isShown)
        val time = SystemClock.uptimeMillis()
        binding.root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, binding.root.width * 0.9f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(screens[1].bitmap, (binding.secondImageView.drawable as BitmapDrawable).bitmap)
        for (button in listOf(binding.button, binding.thirdButton)) {
            val at = IntArray(2).also { button.getLocationInWindow(it) }
            assertTrue(button.isShown && at[1] + button.height <= button.rootView.height)
        }
    }
}
