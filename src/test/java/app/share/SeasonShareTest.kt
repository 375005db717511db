package app.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.friendshare.FriendShareCardFragment
import app.map.share.ResortsShareCardFragment
import app.net.BackendStandIn
import app.sharecard.CardType
import app.stats.SummaryItemClickHandler
import com.zalmetix.slopes.databinding.FragmentFriendShareCardBinding
import com.zalmetix.slopes.databinding.FragmentResortsShareCardBinding
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.ui.logbook.LogbookFragmentDirections
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import java.io.File
import java.time.Instant
import logbook.StartedLogbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppGraph
import testsupport.OtherSkier
import testsupport.StartApplication

/**
 * A season's summary opened in MainActivity: its share action shows the share sheet (app.share) for
 * that season, filled by the app's injector table.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class SeasonShareTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()

        private const val AURORA_PEAK = "5e0c1a7b-0001-4c2e-9a1d-000000000001"
    }

    @Test
    fun theSeasonSummarysShareActionShowsTheShareSheet() {
        // A friend who rode this season: the sheet's friend card compares with her season.
        val fran = OtherSkier(backend.baseUrl, "Fran")
        fran.call("POST", "app/addFriend/${AppGraph.signIn()}")
        fran.call("POST", "activities", JSONObject().put("start", "2025-01-11T09:00:00Z").put("end", "2025-01-11T10:00:00Z").put("vertical", 1500.0))
        StartedLogbook.addDay("share-1", Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(10.0))
        StartedLogbook.addDay("share-2", Instant.parse("2025-01-12T09:00:00Z"), runs = listOf(12.0))
        val season = StartedLogbook.db.logger.selectAll().executeAsList().single().id
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.navController.navigate(LogbookFragmentDirections.actionNavToSeasonSummary(season, true))
        val summary = StartedLogbook.await("the season summary") {
            activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<OverallSummaryFragment>()?.firstOrNull()
        }
        StartedLogbook.await("the season's days") { withState(summary.viewModel) { s -> s.season()?.let { s.activities() } } }
        StartedLogbook.await("the season's stats with Fran") { withState(summary.viewModel) { it.rodeWithStats() } }

        SummaryItemClickHandler(summary, 6).onClick(null)
        // The sheet is added and filled by the table; its cards' pages (laid out on the next frames) are not run here.
        summary.childFragmentManager.executePendingTransactions()
        val sheet = summary.childFragmentManager.fragments.filterIsInstance<ShareDialogFragment>().single()
        assertTrue(sheet.isAdded)
        assertNotNull(sheet.vmFactory.providers)
        val card = withState(sheet.viewModel) { it.source } as Season
        assertEquals(season, card.seasonId)
        assertEquals(setOf("share-1", "share-2"), card.activities.toSet())
        assertEquals(fran.id, card.selectedFriendId)
        // The card's totals come from the days' runs (one each), read off the main thread.
        val deadline = System.currentTimeMillis() + 20_000
        while (withState(sheet.viewModel) { it.runCount } == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(2.0, withState(sheet.viewModel) { it.runCount })
    }

    @Test
    fun theSeasonSheetsResortPinsCardShowsTheSeasonsTotalsAndResort() {
        // The days are at a resort of the stand-in, which the sheet's resort load stores and reads back.
        StartedLogbook.addDay("card-1", Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(10.0), resortId = AURORA_PEAK, resort = "Aurora Peak")
        StartedLogbook.addDay("card-2", Instant.parse("2025-01-12T09:00:00Z"), runs = listOf(12.0, 8.0), resortId = AURORA_PEAK, resort = "Aurora Peak")
        val season = StartedLogbook.db.logger.selectAll().executeAsList().single().id
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.navController.navigate(LogbookFragmentDirections.actionNavToSeasonSummary(season, true))
        val summary = StartedLogbook.await("the season summary") {
            activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<OverallSummaryFragment>()?.firstOrNull()
        }
        StartedLogbook.await("the season's days") { withState(summary.viewModel) { s -> s.season()?.let { s.activities() } } }
        SummaryItemClickHandler(summary, 6).onClick(null)
        summary.childFragmentManager.executePendingTransactions()
        val sheet = summary.childFragmentManager.fragments.filterIsInstance<ShareDialogFragment>().single()

        // The pager lays out its first page: the season's resort pins card, which renders the
        // sheet's totals once they are read (three runs on two days).
        val pager = sheet.binding!!.pager
        val card = StartedLogbook.await("the resort pins card") {
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            pager.layout(0, 0, 1080, 1920)
            sheet.childFragmentManager.fragments.filterIsInstance<ResortsShareCardFragment>().firstOrNull()?.takeIf { it.view != null }
        }
        assertEquals(CardType.RESORT_PINS, card.cardType)
        // Once bound, the card draws itself into its image (no later state change asks it again),
        // which Share sends as a file named after the sheet's title (a season's title holds a "/").
        StartedLogbook.await("the resort pins image") { withState(sheet.viewModel) { it.resortPinsBitmap() } }
        sheet.binding!!.thirdButton.performClick()
        val chooser = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        val image = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertTrue(File(app.cacheDir, "Share/" + image.lastPathSegment).length() > 0)
        val binding = card.binding as FragmentResortsShareCardBinding
        // The days recorded come from the sheet's other load, in a setState of their own.
        StartedLogbook.await("the days recorded") { withState(sheet.viewModel) { it.daysRecorded } }
        StartedLogbook.await("the card's totals") {
            card.invalidate()
            binding.thirdStat.value?.takeIf { it == 3.0 }
        }
        assertEquals(withState(sheet.viewModel) { it.daysRecorded }, binding.lastStat.value)
        assertEquals(withState(sheet.viewModel) { it.vertical }, binding.firstStat.value)
        // The stored resort fills the first logo slot; the other slots are hidden.
        StartedLogbook.await("the card's resort") {
            card.invalidate()
            binding.imageTwoCard.takeIf { it.visibility == View.GONE }
        }
        assertEquals(View.VISIBLE, binding.imageOneCard.visibility)
        assertEquals(listOf(AURORA_PEAK), withState(sheet.viewModel) { it.resorts() }?.map { it.id })
        // The card holds its title, totals, logos and image (they stood around an empty card of no height).
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 1920)
        val frame = android.graphics.Rect(0, 0, binding.cardView.width, binding.cardView.height)
        for (view in listOf(binding.titleText, binding.firstStat, binding.lastStat, binding.imageOne, binding.cardImage)) {
            assertTrue(frame.contains(android.graphics.Rect().also { view.getDrawingRect(it); binding.cardView.offsetDescendantRectToMyCoords(view, it) }))
        }

        // The friend page (the third) titles its image stack with the resort's name.
        pager.setCurrentItem(2, false)
        val friend = StartedLogbook.await("the friend card") {
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            pager.layout(0, 0, 1080, 1920)
            sheet.childFragmentManager.fragments.filterIsInstance<FriendShareCardFragment>().firstOrNull()?.takeIf { it.view != null }
        }
        friend.invalidate()
        assertEquals("Aurora Peak", friend.binding<FragmentFriendShareCardBinding>()!!.imageStack.title)
    }
}
